/*
 * Runs the item choose dialog end to end against a mock project that holds two numeric vectors and
 * one text vector under dir1, filtered to numeric matrices. A SWTBot thread waits for the shell
 * titled "Select a matrix", expands dir1, selects mat2 and clicks Ok, while the test thread blocks
 * in show. The bot script is registered before show is called, because show only returns once the
 * dialog closes. The returned name-and-package must read "dir1.mat2".
 */
package melrotra.gui.select;

import melrotra.client.LocalMachine;
import melrotra.client.LocalProject;
import melrotra.gui.action.IAddAction;
import melrotra.gui.menu.ITreeTopMenu;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.swtbot.ISWTBotDialogTest;
import melrotra.gui.util.swtbot.SWTBotDialogTestThread;
import melrotra.gui.util.test.MockForGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.filter.ItemFilter;
import melrotra.item.matrix.filter.MatrixFilterByType;
import melrotra.item.project.Project;
import melrotra.item.select.IItemsSource;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRItem;
import melrotra.test.MockObjects;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.junit.Assert;
import org.junit.Test;

public class ItemChooseDialogHandlerTest {

    @Test
    public void testShow() throws Exception {
        SWTBotDialogTestThread testThread = new SWTBotDialogTestThread();
        try {
            // The title must match the handler's "Select a " followed by the lower-cased item
            // type.
            SWTBotDialogTestThread.ITestEndWait workIsDone = testThread.workWithDialog("Select a matrix", new ISWTBotDialogTest() {
                public void testDialog(SWTBot bot, SWTBotShell dialog) throws WidgetNotFoundException {
                    bot.tree().getTreeItem("dir1").expandNode("mat2").select();
                    bot.button("Ok").click();
                }
            });
            Project project = MockObjects.getMockProject();
            MockObjects.getMockNumericVector(project, "dir1.mat1", new double[] {1, 2});
            MockObjects.getMockNumericVector(project, "dir1.mat2", new double[] {4});
            // The text vector fails the numeric filter, so only mat1 and mat2 appear under dir1.
            MockObjects.getMockTextVector(project, "dir1.mat3", new String[] {"a", "b", "c"});
            LocalMachine local = new LocalMachine(project.getMachine());
            LocalProject localProject = new LocalProject(project, local);
            IItemsSource source = new ProjectItemsSource(localProject, ItemType.MATRIX);
            ItemFilter filter = new MatrixFilterByType(MatrixType.NUMERIC);
            ITreeTopMenu menuHelper = null;
            // With a non-null action the New button is shown, but returning null makes pressing it
            // do nothing.
            IAddAction addAction = new IAddAction() {
                public GUIFuture<IRItem> add(Shell shell, String selectedPackage) {
                    return null;
                }
            };
            NameAndPackage nap = ItemChooseDialogHandler.show(testThread.getTopShell(), source, filter, menuHelper,
                    addAction,
                    MockForGUI.getMockDialogSettings(), MockForGUI.getMockMessageView());
            // Waits for the bot work to finish before asserting on the result.
            workIsDone.waitForWorkDone();
            Assert.assertEquals(nap.toString(), "dir1.mat2");
        } finally {
            // Closes the bot thread even when the dialog or the assertion fails.
            testThread.close();
        }
    }

}
