package melrotra.gui.export;

import java.io.File;

import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks the file to export a matrix to and, for text files, the column separator
 */
public class ExportFormatDialog extends Dialog {
	private static final String[] SEPARATOR_NAMES = { "Tab", ";", "," };
	private static final String[] SEPARATORS = { "\t", ";", "," };

	private String extension;
	private boolean askSeparator;
	private Shell shell;
	private Text txtFile;
	private Combo cmbSeparator;
	private String fileName;
	private String separator = SEPARATORS[0];
	private boolean accepted;

	/**
	 * @param extension the extension of the file, e.g. "csv"
	 * @param askSeparator true to let the user choose the column separator
	 */
	public ExportFormatDialog(Shell parent, String title, String extension, boolean askSeparator) {
		super(parent, SWT.NONE);
		setText(title);
		this.extension = extension;
		this.askSeparator = askSeparator;
	}

	/**
	 * Opens the dialog and waits until it is closed
	 * @return true if the user accepted a file
	 */
	public boolean open() {
		accepted = false;
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setText(getText());
		shell.setLayout(new GridLayout(3, false));

		new Label(shell, SWT.NONE).setText("File");
		txtFile = new Text(shell, SWT.BORDER);
		GridData fileData = new GridData(GridData.FILL_HORIZONTAL);
		fileData.widthHint = 300;
		txtFile.setLayoutData(fileData);
		SWTUtils.addPushButton(shell, "...", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				chooseFile();
			}
		});

		if (askSeparator) {
			new Label(shell, SWT.NONE).setText("Column separator");
			cmbSeparator = new Combo(shell, SWT.READ_ONLY);
			cmbSeparator.setItems(SEPARATOR_NAMES);
			cmbSeparator.select(0);
			GridData separatorData = new GridData();
			separatorData.horizontalSpan = 2;
			cmbSeparator.setLayoutData(separatorData);
		}

		Composite buttons = new Composite(shell, SWT.NONE);
		GridData buttonsData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		buttonsData.horizontalSpan = 3;
		buttons.setLayoutData(buttonsData);
		buttons.setLayout(new RowLayout(SWT.HORIZONTAL));
		Button btnOk = SWTUtils.addPushButton(buttons, "Ok", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				okClicked();
			}
		});
		SWTUtils.addPushButton(buttons, "Cancel", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		shell.setDefaultButton(btnOk);

		SWTUtils.openCenteredAndWait(shell, getParent());
		return accepted;
	}

	private void chooseFile() {
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*." + extension });
		String name = dialog.open();
		if (name != null) {
			txtFile.setText(name.contains(".") ? name : name + "." + extension);
		}
	}

	/** Closes the dialog if there is a file name and the user agrees to overwrite an existing file */
	private void okClicked() {
		String name = txtFile.getText().trim();
		if (name.length() == 0) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR | SWT.OK, getText(), "Please give the name of the file");
			return;
		}
		if (new File(name).exists()
				&& MessageBoxHandler.show(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO, getText(), "The file " + name + " exists. Overwrite it?") != SWT.YES) {
			return;
		}
		fileName = name;
		if (cmbSeparator != null) {
			separator = SEPARATORS[cmbSeparator.getSelectionIndex()];
		}
		accepted = true;
		shell.close();
	}

	/** The file chosen */
	public String getFileName() {
		return fileName;
	}

	/** The column separator chosen, a tab if none was asked */
	public String getSeparator() {
		return separator;
	}
}
