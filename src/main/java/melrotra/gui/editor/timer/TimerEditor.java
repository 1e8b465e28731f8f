/*
 * Builds an SWT form for creating or editing a timer: the scheduling type, time unit, initial
 * delay, delay or period, excluded periods and the functions to fire. On Save the form's values
 * become a TimerBuild that goes to the remote project through addTimer for a new timer or
 * updateTimer for an existing one. The result is then put into a future and the shell closes. The
 * factory methods set isNew, pckg and timer before buildGUI, because the build steps read those
 * fields. The delay is converted between seconds and the chosen unit both when it is loaded and
 * when it is saved.
 */
package melrotra.gui.editor.timer;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.GUIException;
import melrotra.gui.MainGUI;
import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.LayoutWithButtons;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelPanel;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.windows.WIndowPositionException;
import melrotra.gui.windows.WinPosIdMaker;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.NameAndPackage;
import melrotra.item.build.timer.ExcludedBuildPart;
import melrotra.item.build.timer.ScheduledBuildPart;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.events.message.MessageType;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.item.type.WindowType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.timer.IRTimer;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * The GUI to create/edit timers.
 * 
 * @see ItemType#TIMER
 * 
 */
public class TimerEditor extends Composite {

	/**
	 * Stays null for a new timer; the build steps test it to decide whether to prefill the widgets
	 * from the remote timer.
	 */
	private IRTimer timer;
	/**
	 * Set only after a successful add or update, so a cancelled or failed save leaves it unset.
	 */
	private GUIFuture<IRItem> futureResult = new GUIFuture<IRItem>();
	private ProjectGUI projectGUI;
	/**
	 * Used only for new timers, as the default package in the name dialog.
	 */
	private String pckg;
	private Combo cboFixed;
	private Combo cboTimeUnit;
	private Spinner spnInitialDelay;
	private Spinner spnDelay;
	private ExcludedEditor pnlExcluded;
	private FunctionsToFireEditor pnlFunction;
	private boolean isNew;
	private HelpHelper.HelpHelperForWindow helper;

	/**
	 * Unit sizes in seconds: 60, 3600 and 86400, used both to split a stored delay and to rebuild
	 * it.
	 */
	private static int SECONDS_PER_MINUTE = 60;
	private static int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
	private static int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;

	/**
	 * Private so that only the factories create editors, each setting its mode fields before
	 * building the GUI.
	 */
	private TimerEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
	}

	/**
	 * Creates the editor for a new timer in the given package.
	 */
	public static TimerEditor newTimer(Composite parent, ProjectGUI projectGUI, String pack) {
		final TimerEditor editor = new TimerEditor(parent, projectGUI);
		editor.isNew = true;
		editor.pckg = pack;
		editor.buildGUI();
		return editor;
	}

	/**
	 * Editing an existing timer
	 */
	public static TimerEditor editTimer(Composite parent, ProjectGUI projectGUI, IRTimer timer) {
		final TimerEditor editor = new TimerEditor(parent, projectGUI);
		editor.isNew = false;
		editor.timer = timer;
		editor.buildGUI();
		return editor;
	}

	/**
	 * Lays out two equal columns, the schedule group on the left and the functions group on the
	 * right. The time unit group must be built before the delay group, because loading an existing
	 * delay selects a unit in cboTimeUnit. If a step throws, the steps after it are skipped and
	 * pnlFunction can stay null, which save checks.
	 */
	private void buildContent(Composite parent) {
		final GridLayout layout = new GridLayout(2, true);
		parent.setLayout(layout);
		// The HELP button later uses this helper; it is assigned before the OK/Cancel panel
		// exists.
		helper = projectGUI.getDialogSettings().getHelpHelper().from(this, this).addF1HelpToSWTWindow();

		// Schedule group
		Group grpSchedule = new Group(parent, SWT.NONE);
		grpSchedule.setLayout(new GridLayout());
		grpSchedule.setText("Schedule");
		grpSchedule.setLayoutData(new GridData(GridData.FILL_BOTH));

		// General parameters
		Group grpGeneral = new Group(grpSchedule, SWT.NONE);
		final RowLayout rowLayout = new RowLayout(SWT.VERTICAL);
		rowLayout.fill = true;
		grpGeneral.setLayout(rowLayout);
		grpGeneral.setText("General Parameters");
		grpGeneral.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		try {
			buildFixedGroup(grpGeneral);
			buildTimeUnitGroup(grpGeneral);
			buildDelayGroup(grpGeneral);
			buildExcludedGroup(grpSchedule);
			buildScheduledGroup(parent);
			pnlFunction.setLayoutData(new GridData(GridData.FILL_BOTH));
		} catch (GUIException e) {
			MessageBoxAndLog.show(getShell(), "Timer Editor", "Building the editor GUI got", e);
		}
	}

	private void buildFixedGroup(Group grpGeneral) throws GUIException {
		try {
			Group grpFixedDelay = new Group(grpGeneral, SWT.NONE);
			grpFixedDelay.setText("Scheduling type");
			grpFixedDelay.setLayout(new GridLayout());
			cboFixed = new Combo(grpFixedDelay, SWT.READ_ONLY);
			cboFixed.setItems(new String[] { "Fixed Rate", "Fixed Delay" });
			if (timer != null) {
				// Index 0 means fixed rate and 1 fixed delay; save maps index 0 back to true. New
				// timers default to fixed rate.
				cboFixed.select(timer.isFixedRate() ? 0 : 1);
			} else {
				cboFixed.select(0);
			}
			cboFixed.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		} catch (RemoteException e) {
			throw new GUIException("Building the fixed delay/rate GUI got", e);
		}
	}

	private void buildTimeUnitGroup(Group grpGeneral) {
		Group grpTimeUnit = new Group(grpGeneral, SWT.NONE);
		grpTimeUnit.setText("Time unit");
		grpTimeUnit.setLayout(new GridLayout());
		cboTimeUnit = new Combo(grpTimeUnit, SWT.READ_ONLY);
		cboTimeUnit.setItems(new String[] { "Seconds", "Minutes", "Hours", "Days" });
		// Seconds is only the initial choice; for an existing timer buildDelayGroup replaces it
		// through setDelayInGUI.
		cboTimeUnit.select(0);
		cboTimeUnit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	private void buildDelayGroup(Group grpGeneral) throws GUIException {
		try {
			Group grpInitialDelay = new Group(grpGeneral, SWT.NONE);
			grpInitialDelay.setText("Initial Delay (in seconds)");
			grpInitialDelay.setLayout(new GridLayout());
			spnInitialDelay = SWTUtils.addSpinner(grpInitialDelay, SWT.BORDER, 0, 200, 1, 0);
			spnInitialDelay.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			Group grpDelay = new Group(grpGeneral, SWT.NONE);
			grpDelay.setText("Delay/Period (in time units)");
			grpDelay.setLayout(new GridLayout());
			spnDelay = SWTUtils.addSpinner(grpDelay, SWT.BORDER, 1, 200, 1, 1);
			spnDelay.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			if (timer != null) {
				// Splits the stored delay into a count and a unit.
				setDelayInGUI(timer.getDelay());
				// The long initial delay is narrowed to int for the spinner.
				spnInitialDelay.setSelection((int) timer.getInitialDelay());
			}
		} catch (RemoteException e) {
			throw new GUIException("Building the delay GUI got", e);
		}
	}

	private void buildScheduledGroup(Composite parent) throws GUIException {
		try {
			final Group grpFunction = new Group(parent, SWT.NONE);
			grpFunction.setLayout(new GridLayout());
			grpFunction.setText("Functions to fire");
			grpFunction.setLayoutData(new GridData(GridData.FILL_BOTH));
			// Tests isNew, not timer; the factories keep the two in step, since only editTimer
			// sets timer.
			if (!isNew) {
				final List<NameAndPackage> namePackages = new ArrayList<NameAndPackage>();
				// Keeps only the name and package of each scheduled function handler, which is
				// what the functions editor works with.
				for (IRFunctionHandler functionHandler : timer.getScheduled()) {
					namePackages.add(functionHandler.getNamePackage());
				}
				pnlFunction = FunctionsToFireEditor.editFunctionsToFireEditor(grpFunction, projectGUI,
						namePackages);
			} else {
				pnlFunction = FunctionsToFireEditor.newFunctionsToFireEditor(grpFunction, projectGUI);
			}
		} catch (RemoteException e) {
			throw new GUIException("Building the scheduled functions GUI got", e);
		}
	}

	private void buildExcludedGroup(Group grpSchedule) throws GUIException {
		try {
			final Group grpExcluded = new Group(grpSchedule, SWT.NONE);
			grpExcluded.setText("Excluded periods/days");
			grpExcluded.setLayout(new GridLayout());
			grpExcluded.setLayoutData(new GridData(GridData.FILL_BOTH));
			final MainGUI mainGUI = projectGUI.getMainGUI();
			if (timer != null) {
				// Passes the timer's current excluded entries so the editor starts from them.
				pnlExcluded = ExcludedEditor.editExcludedEditor(grpExcluded, timer.getExcluded(),
						mainGUI);
			} else {
				pnlExcluded = ExcludedEditor.newExcludedEditor(grpExcluded, mainGUI);
			}
			pnlExcluded.setLayoutData(new GridData(GridData.FILL_BOTH));
		} catch (RemoteException e) {
			throw new GUIException("Building the excluded functions GUI got", e);
		}
	}

	/**
	 * Picks the largest unit that divides the delay exactly. For example, 7200 is not a multiple
	 * of 86400 but is a multiple of 3600, so it shows as 2 hours. A delay of 90 divides by none of
	 * the units and stays 90 seconds. A delay of 0 passes the first test and shows as 0 days.
	 */
	private void setDelayInGUI(long delay) {
		if (delay % SECONDS_PER_DAY == 0) {
			spnDelay.setSelection((int) (delay / SECONDS_PER_DAY));
			cboTimeUnit.select(3);
		} else if (delay % SECONDS_PER_HOUR == 0) {
			spnDelay.setSelection((int) (delay / SECONDS_PER_HOUR));
			cboTimeUnit.select(2);
		} else if (delay % SECONDS_PER_MINUTE == 0) {
			spnDelay.setSelection((int) (delay / SECONDS_PER_MINUTE));
			cboTimeUnit.select(1);
		} else {
			spnDelay.setSelection((int) delay);
			cboTimeUnit.select(0);
		}
	}

	/**
	 * Collects the values from all panels, names the timer if it is new, sends the build to the
	 * remote project and closes the shell on success. On failure it shows the error and leaves the
	 * editor open.
	 */
	private void save() {
		// pnlFunction is built last, so without it the content failed to build and there is
		// nothing to save.
		if (pnlFunction == null) {
			MessageBoxHandler.show(getShell(), SWT.ICON_ERROR, "Timer Editor", "The content of the editor could not be built");
			return;
		}
		final List<NameAndPackage> lstFunctionsToFire = pnlFunction.getLstFunctionsToFire();
		final Shell parent = getShell();
		try {
			final NameAndPackage nameAndPackage;
			if (!isNew)	{
				// An existing timer keeps its name and package; no dialog is shown.
				nameAndPackage = timer.getNamePackage();
			} else {
				// ask for the name
				String defaultName;
				// Offers the first function to fire as the default name, or an empty name when the
				// list is empty.
				if (lstFunctionsToFire.size() > 0) {
					defaultName = lstFunctionsToFire.get(0).getName();
				} else {
					defaultName = "";
				}
				final String[] packages = projectGUI.getProject().extractPackages(ItemType.TIMER);
				nameAndPackage = NamePackageDialogHandler.show(getShell(), ItemType.TIMER, packages,
						new NameAndPackage(defaultName, pckg), projectGUI.getDialogSettings());
				// A null result means the user dismissed the name dialog; nothing is saved and the
				// editor stays open.
				if (nameAndPackage == null) {
					return;
				}
			}

			// get timer parameters
			long timeUnit = buildMultiplierFromCombo();
			// Only the period is scaled. For example, a count of 3 with Hours gives 3 * 3600 =
			// 10800, while the initial delay is passed on as entered.
			final TimerBuild build = new TimerBuild(nameAndPackage, spnInitialDelay.getSelection(),
					spnDelay.getSelection() * timeUnit, cboFixed.getSelectionIndex() == 0);
			final IRProject project = projectGUI.getProject();
			build.add(new ScheduledBuildPart(lstFunctionsToFire));
			build.add(new ExcludedBuildPart(pnlExcluded.getLstExcluded()));
			// Execute command
			try {
				final IRTimer timer;
				if (isNew) {
					// The window position is stored only for new timers, under an id made from the
					// project and the chosen name. It is stored first, so that a failure there adds
					// no timer.
					WinPosSWT.saveShellPosition(
							parent,
							WinPosIdMaker.makeDefaultIdForItem(WindowType.EDIT, ItemType.TIMER),
							WinPosIdMaker.makeSpecificIdForProjectItem(projectGUI.getProjectId(),
									nameAndPackage),
							projectGUI.getMainGUI().getWinPosRepository());
					timer = project.addTimer(build);
				} else {
					timer = project.updateTimer(build);
				}
				// The future is filled before the shell closes, so whoever waits on it gets the
				// timer.
				futureResult.set(timer);
				parent.close();
			} catch (ProjectException e) {
				MessageBoxAndLog.show(parent, "Timer Editor", "Creating the timer " + nameAndPackage
						+ " got", e);
			} catch (WIndowPositionException e) {
				MessageBoxAndLog.show(parent, "Timer Editor", "Creating the timer " + nameAndPackage
						+ " got", e);
			} catch (ProjectCheckException e) {
				// A check failure shows only its message, without logging, because it reports a
				// problem with the user's input.
				MessageBoxHandler.show(parent, SWT.ICON_ERROR, "Timer Editor", e.getMessage());
			}
		} catch (RemoteException e1) {
			MessageBoxAndLog.show(parent, "Timer Editor", "Saving the time "
					+ RemoteItemHelp.getNamePackage(timer) + " got", e1);
		} catch (GUIException e) {
			MessageBoxAndLog.show(parent, "Timer Editor", "Saving the time "
					+ RemoteItemHelp.getNamePackage(timer) + " got", e);
		}
	}

	/**
	 * Maps the combo index to seconds per unit: 0 to 1, 1 to 60, 2 to 3600, 3 to 86400. An index
	 * of -1, or any other value, ends in the exception.
	 */
	private long buildMultiplierFromCombo() throws GUIException {
		int index = cboTimeUnit.getSelectionIndex();
		final long multiplier;
		switch (index) {
		case 0:
			multiplier = 1;
			break;
		case 1:
			multiplier = SECONDS_PER_MINUTE;
			break;
		case 2:
			multiplier = SECONDS_PER_HOUR;
			break;
		case 3:
			multiplier = SECONDS_PER_DAY;
			break;
		default:
			throw new GUIException("No multiplier for the combo selection index " + index);
		}
		return multiplier;
	}

	/**
	 * Stacks a header, the content and the Save/Cancel/Help panel, then hands them to
	 * LayoutWithButtons.
	 */
	private void buildGUI() {
		final DialogSettings dialogSettings = projectGUI.getDialogSettings();
		final DialogHeader header = new DialogHeader(
				this,
				"Edit or create a timer (schedule).\n\nDefine which functions to schedule and how to schedule them.\nDefine periods in which the functions are not started.",
				true, dialogSettings);
		final Composite content = new Composite(this, SWT.NONE);
		buildContent(content);
		final OKCancelPanel okCancelPanel = new OKCancelPanel(this, SWT.NONE, "&Save", false,
				new IOKCancelPanelListener() {
					@Override
					public void buttonClicked(ButtonType buttonType) {
						switch (buttonType) {
						case OK:
							save();
							break;
						case CANCEL:
							// Cancel asks for confirmation first; answering No keeps the editor
							// open. A confirmed cancel closes the shell without setting the
							// future.
							int ok = MessageBoxHandler
									.show(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO,
											"Close Editor",
											"Are you sure to close the editor and lose the changes?");
							if (ok == SWT.NO) {
								return;
							}
							getShell().close();
							break;
						case HELP:
							helper.openHelpSWT();
							break;
						default:
							MessageBoxAndLog.show(getShell(), MessageType.ERROR, "Timer editor",
									"Button type " + buttonType + " not recognized");
						}
					}
				}, dialogSettings.getImagePool());
		LayoutWithButtons.layout(this, header, content, okCancelPanel, 0, 0);
		// With ESC disabled, the editor can't be dismissed by a key press that skips the Cancel
		// confirmation.
		SWTUtils.makeShellNotCloseableUsingESC(getShell());
	}

	/**
	 * Receives the created or updated timer once it has been saved.
	 * 
	 * @return future for the result
	 */
	public GUIFuture<IRItem> getFutureResult() {
		// Callers wait on this future to learn which timer was created or updated.
		return futureResult;
	}
}
