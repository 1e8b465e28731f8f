/*
 * Hosts an SWT editor where scripts of each type offered by the script factory can be started from
 * a template, loaded, edited, saved and run. The toolbar menus call newScript, load, save and
 * runScript, which share currentScriptType, filePath and isNew. A null currentScriptType means
 * nothing is open, and save, run and language help then only warn. Running first saves any unsaved
 * edits, then builds the function from the saved file. It feeds that function the parameters and
 * matrices of the side lists and sends its output to the lower pane. The constructor is private,
 * so instances come from show.
 */
package melrotra.gui.editor.script;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import melrotra.file.FileLoader;
import melrotra.gui.GUIException;
import melrotra.gui.LocalMachineGUI;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTBrowser;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.MachineException;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.functions.IFunctionData;
import melrotra.item.matrix.Matrix;
import melrotra.item.template.IScriptFunctionFactory;
import melrotra.item.template.ScriptNotFoundException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ScriptEditor extends Composite {
  /**
   * Null until newScript or load succeeds. It chooses the file extension, syntax, template and
   * help page taken from the factory.
   */
  private String currentScriptType;
  private LocalMachineGUI machineGUI;
  /**
   * Path of the script on disk; null after newScript until the first save picks a path.
   */
  private String filePath;
  /**
   * True after construction and newScript, false after a save or load. The Save button passes it
   * to save, so only a script that was never saved asks for a path.
   */
  private boolean isNew;
  /**
   * Contain everything we put in the other componenst
   */
  private ScriptProject scriptProject = new ScriptProject();
  private InputMatrixList inputMatrixList;
  private OutputMatrixList outputMatrixList;
  private ParameterList parameterList;
  private TextEditor txtScript;
  private ScriptOutput txtOutput;
  /**
   * Assigned at the start of buildGUI. Both toolbar builders read its image pool, so it must be
   * set before they run.
   */
  private DialogSettings settings;
  /**
   * Created in buildGUI after the toolbars. The Help menu entry only reads it when clicked, by
   * which time it is set.
   */
  private HelpHelper.HelpHelperForWindow helper;

  private IScriptFunctionFactory scriptFactory;

  /**
   * Creates a script editor
   * 
   * @throws ScriptNotFoundException
   */
  private ScriptEditor(final Composite parent, IScriptFunctionFactory scriptFactory,
      LocalMachineGUI machineGUI) throws ScriptNotFoundException {
    super(parent, SWT.NONE);
    this.scriptFactory = scriptFactory;
    this.isNew = true;
    this.machineGUI = machineGUI;
    buildGUI();
  }

  /**
   * Creates a script editor, showing an error message and returning null if it fails
   */
  public static ScriptEditor show(Composite parent, String minTypeUsable, LocalMachineGUI machineGUI,
      IScriptFunctionFactory scriptFactory) {
    ScriptEditor scr;
    try {
      // No editor exists yet, so a failure is reported on the parent's shell.
      scr = new ScriptEditor(parent, scriptFactory, machineGUI);
    } catch (ScriptNotFoundException e) {
      MessageBoxAndLog.show(parent.getShell(), "script editor",
          "Getting the html help page for the type " + minTypeUsable + " got ", e);
      return null;
    }
    return scr;
  }

  /**
   * Save the current type of script
   * 
   * @param isNewFile true whether the file to save has to be asked with a dialog
   * @return true whether the file has been saved
   */
  public boolean save(boolean isNewFile) throws GUIException {
    Shell shell = getShell();
    if (currentScriptType == null) {
      MessageBoxHandler.show(shell,
          "Please load a file or create a new file before you save");
      return false;
    }
    String newFilePath;
    try {
      // Example: Save on a script made from a template passes isNew true and opens the dialog, and
      // Save As always passes true. Once a save succeeds, isNew is false and Save rewrites
      // filePath without asking.
      if (isNewFile) {
        newFilePath = SWTUtils.fileToSaveWithDialog(shell, "script", "script",
            scriptFactory.getFileExtensionForType(currentScriptType));
        // A null path means the dialog was cancelled. It falls through to the null check below and
        // returns false with no state changed.
        if (newFilePath != null && new File(newFilePath).exists()) {
          if (MessageBoxHandler.show(shell, SWT.YES | SWT.NO,
              "Save script", "The file " + newFilePath
                  + " already exists. Area you sure you want to overwrite it?") == SWT.NO) {
            return false;
          }
        }
      } else {
        newFilePath = filePath;
      }
      if (newFilePath == null) {
        return false;
      }
      machineGUI.getMachine().saveScript(newFilePath, txtScript.getText());
      // Clears the editor's unsaved mark, which runScript checks through needsToBeSaved before
      // running.
      txtScript.textHasBeenSaved();

      // Path and isNew change only after the write succeeded, so a failed save keeps the previous
      // target.
      filePath = newFilePath;
      isNew = false;
      txtOutput.writeInfo("File " + newFilePath + " saved");
      return true;
    } catch (ScriptNotFoundException e) {
      throw new GUIException("Saving the script got", e);
    } catch (IOException e) {
      throw new GUIException("Saving the script got", e);
    }
  }

  /**
   * Builds the right-hand toolbar with one Help drop-down: general help through the F1 helper, and
   * the language page for the current script type.
   */
  private ToolBar buildHelpToolBar(Composite parent) {
    IImagePool pool = settings.getImagePool();

    ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);

    Menu mainMenu = new Menu(toolBar);
    SWTUtils.addToolItemWithMenu(toolBar, mainMenu, "Help", pool.getImage("help"));

    SWTUtils.addPushMenu(mainMenu, "Help", pool.getImage("help"), true, new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent ev) {
        helper.openHelpSWT();
      }
    });
    SWTUtils.addPushMenu(mainMenu, "Language Help", pool.getImage("info"), true,
        new SelectionAdapter() {
          @Override
          public void widgetSelected(SelectionEvent ev) {
            showLanguageHelp();
          }
        });
    return toolBar;
  }

  /**
   * Builds the main toolbar. The New and Load drop-downs get one entry per type returned by the
   * factory, and each listener keeps its own final copy of the type.
   */
  private ToolBar buildToolBar(Composite parent) {
    IImagePool pool = settings.getImagePool();

    ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);

    Image imgNew = pool.getImage("new");
    Menu mainMenu = new Menu(toolBar);
    SWTUtils.addToolItemWithMenu(toolBar, mainMenu, "New", imgNew);
    for (final String type : scriptFactory.getScriptTypes()) {
      SWTUtils.addPushMenu(mainMenu, type, imgNew, true, new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent ev) {
          newScript(type);
        }
      });
    }

    Menu menuLoad = new Menu(toolBar);
    SWTUtils.addToolItemWithMenu(toolBar, menuLoad, "Load", pool.getImage("load"));
    for (final String type : scriptFactory.getScriptTypes()) {
      SWTUtils.addPushMenu(menuLoad, type, imgNew, true, new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent ev) {
          load(type);
        }

      });
    }

    // Save asks for a path only for a script never saved, while Save As always asks.
    SWTUtils.addToolItem(toolBar, SWT.PUSH, "Save", pool.getImage("save"), new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent ev) {
        try {
          save(isNew);
        } catch (GUIException e) {
          MessageBoxAndLog.show(getShell(), "Script editor", "Saving the file got", e);
        }
      }
    });
    SWTUtils.addToolItem(toolBar, SWT.PUSH, "Save As", pool.getImage("save"),
        new SelectionAdapter() {
          @Override
          public void widgetSelected(SelectionEvent ev) {
            try {
              save(true);
            } catch (GUIException e) {
              MessageBoxAndLog.show(getShell(), "Script editor", "Saving the file got", e);
            }
          }
        });
    new ToolItem(toolBar, SWT.SEPARATOR);

    SWTUtils.addToolItem(toolBar, SWT.PUSH, "Run", pool.getImage("run"), new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent ev) {
        runScript();
      }
    });
    return toolBar;
  }

  /**
   * Lets the user pick a file with the type's extension; a cancelled dialog or a path that does
   * not exist does nothing. Editor state changes only after the file was read, so a failed load
   * leaves the previous script in place.
   */
  protected void load(String type) {
    try {
      String fileLoad = SWTUtils.fileToLoadWithDialog(getShell(), "script", "script",
          scriptFactory.getFileExtensionForType(type));
      if (fileLoad != null && new File(fileLoad).exists()) {
        String str = machineGUI.getMachine().loadScript(fileLoad);
        txtScript.setText(str, type, scriptFactory.getSyntaxForType(type));
        // setText fired the modify listener, but the text is the file's
        txtScript.textHasBeenSaved();
        // The text area starts disabled in buildGUI and is enabled by the first successful load or
        // new script.
        txtScript.enableTextEditor(true);
        currentScriptType = type;
        filePath = fileLoad;
        isNew = false;
        txtOutput.writeInfo("File " + filePath + " loaded");
      }
    } catch (ScriptNotFoundException e) {
      MessageBoxAndLog.show(getShell(), "Script Editor", "Loading a script of type " + type
          + " got", e);
    } catch (MachineException e) {
      MessageBoxAndLog.show(getShell(), "Script Editor", "Loading a script of type " + type
          + " got", e);
    }
  }

  /**
   * Lays out a two-column top row holding the main and help toolbars. Below it, a horizontal sash
   * has the three side lists on the left and the script text above the output pane on the right.
   */
  private void buildGUI() {
    // Must come first, because both toolbar builders read the image pool from these settings.
    settings = machineGUI.getDialogSettings();
    setLayout(new GridLayout());
    Composite composite = new Composite(this, SWT.NONE);
    composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    composite.setLayout(new GridLayout(2, false));
    // toolbar on the top of the window
    buildToolBar(composite).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // Sits in the second column at its natural size, pushed to the right by the main toolbar,
    // which grabs the spare width.
    buildHelpToolBar(composite);
    // all composite
    SashForm sashMainGUI = new SashForm(this, SWT.HORIZONTAL);
    sashMainGUI.setLayoutData(new GridData(GridData.FILL_BOTH));

    // lists of input matrices, output matrices and parameters
    SashForm sashMainH = new SashForm(sashMainGUI, SWT.VERTICAL);
    inputMatrixList = new InputMatrixList(sashMainH, scriptProject, machineGUI);
    outputMatrixList = new OutputMatrixList(sashMainH, scriptProject, machineGUI);
    parameterList = new ParameterList(sashMainH, machineGUI);
    SashForm sashWrightScript = new SashForm(sashMainGUI, SWT.VERTICAL);
    // editor for the script itself
    txtScript = new TextEditor(sashWrightScript, SWT.NONE);
    // Stays disabled until newScript or load, so no text can be typed before a script type is
    // chosen.
    txtScript.enableTextEditor(false);
    // editor for the output
    txtOutput = new ScriptOutput(sashWrightScript, SWT.NONE);

    helper = settings.getHelpHelper().from(this, this).addF1HelpToSWTWindow();

    // SashForm weights are relative shares, and SWT rejects an array whose length differs from the
    // number of children created above. Here it is 75/25 for script and output, 35/35/30 for the
    // three lists and 30/70 for left and right.
    sashWrightScript.setWeights(new int[] {
        75, 25 });
    sashMainH.setWeights(new int[] {
        35, 35, 30 });
    sashMainGUI.setWeights(new int[] {
        30, 70 });

    // When the shell closes, its position is stored under the id script.
    getShell().addShellListener(new ShellAdapter() {
      @Override
      public void shellClosed(ShellEvent ev) {
        WinPosSWT.saveShellPosition(getShell(), "script", "", machineGUI.getMainGUI()
            .getWinPosRepository());
      }
    });

  }

  /**
   * Loads the type's template as the new text. filePath becomes null and isNew true, so the first
   * save asks for a path. If the template cannot be read, the previous script and state stay as
   * they were.
   */
  private void newScript(String type) {
    try {
      String script = FileLoader.loadFile(scriptFactory.getTemplateFileForType(type));
      txtScript.setText(script, type, scriptFactory.getSyntaxForType(type));
      isNew = true;
      filePath = null;
      currentScriptType = type;
      txtScript.enableTextEditor(true);
    } catch (ScriptNotFoundException e) {
      MessageBoxAndLog.show(getShell(), "Script Editor",
          "Loading the template for the script type " + type + " got", e);
    } catch (IOException e) {
      MessageBoxAndLog.show(getShell(), "Script Editor",
          "Loading the template for the script type " + type + " got", e);
    }

  }

  private void runScript() {
    if (currentScriptType == null) {
      MessageBoxHandler.show(getShell(), SWT.ICON_WARNING, "Script Editor",
          "Please load or create a script");
      return;
    }
    // The script function is built from filePath, not from the editor text, so unsaved edits must
    // reach the file first. A cancelled or failed save aborts the run.
    if (txtScript.needsToBeSaved()) {
      try {
        if (!save(isNew)) {
          return;
        }
      } catch (GUIException e) {
        MessageBoxAndLog.show(getShell(), "Script Editor", "Saving the script before running it got", e);
        return;
      }
    }
    try {
      txtOutput.writeInfo("Running Script " + filePath);
      // Sends script output to the output pane. Each write is appended at once, with the line ends
      // the script wrote, so flush and close have nothing to do.
      Writer writer = new Writer() {

        @Override
        public void write(char[] cbuf, int off, int len) throws IOException {
          ScriptEditor.this.txtOutput.write(String.valueOf(cbuf, off, len));
        }

        @Override
        public void flush() throws IOException {
        }

        @Override
        public void close() throws IOException {
        }
      };
      // A new function is requested from the factory on each run, with the writer above as its
      // output.
      scriptFactory.getScriptFunction(currentScriptType, filePath, writer).recalculate(
          new IFunctionData() {

        @Override
        public boolean isDebug() {
          // Runs started from the editor are always in debug mode.
          return true;
        }

        // Each getter reads the side lists when the function calls it, not when the run starts, so
        // it returns what the lists hold at that moment.
        @Override
        public Object[] getParameters() {
          return parameterList.getParameters();
        }

        @Override
        public Matrix[] getMatricesOut() {
          return outputMatrixList.getOutputMatrices();
        }

        @Override
        public Matrix[] getMatricesIn() {
          return inputMatrixList.getInputMatrices();
        }
      });
      // Reached only when recalculate returned without throwing.
      txtOutput.writeInfo("Script " + filePath + " terminated with success");
    } catch (RuntimeException e) {
      MessageBoxAndLog.show(getShell(), "Script Editor", "Loading the function in the path " + filePath + " got", e);
    } catch (ScriptNotFoundException e) {
      MessageBoxAndLog.show(getShell(), "Script Editor", "Loading the function in the path " + filePath + " got", e);
    } catch (FunctionCalculationException e) {
      txtOutput.writeError(e);
    }

  }

  /**
   * Show a window for the current type of script
   */
  private void showLanguageHelp() {
    // With no script open there is no help page to choose, so only a warning is shown.
    if (currentScriptType != null) {

      DialogSettings dialogSettings = machineGUI.getDialogSettings();
      Shell dlg = WinPosSWT.buildShellFromDefaultId(getShell(), SWT.CLOSE | SWT.TITLE | SWT.MAX
          | SWT.MIN | SWT.RESIZE, "Help", "help", dialogSettings.getWinPosRepository());
      // On failure the message box is parented to the help shell, which is then disposed, so no
      // empty window is left open.
      try {
        SWTBrowser.show(dlg, scriptFactory.getHelpHtmlPageForType(currentScriptType),
            dialogSettings.getImagePool());
        dlg.open();
      } catch (IOException e) {
        MessageBoxAndLog.show(dlg, "Script editor", "Showing the help page with the browser got_", e);
        dlg.dispose();
      } catch (ScriptNotFoundException e) {
        MessageBoxAndLog.show(dlg, "Script editor", "Showing the help page with the browser got_", e);
        dlg.dispose();
      }

    } else {
      MessageBoxHandler.show(getShell(), SWT.ICON_WARNING | SWT.OK, "Script Editor",
          "Please load or create a script");
    }
  }
}
