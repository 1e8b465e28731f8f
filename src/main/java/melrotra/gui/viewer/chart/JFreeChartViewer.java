/*
 * Shows a chart item in a Swing frame, drawn by JFreeChart under a toolbar that holds one Help
 * button. The constructor wraps a structure listener in a callback, registers it with the chart
 * and builds the first chart. Each later structure change schedules setChart on the Swing event
 * thread. setChart releases the old dataset adapters, asks the builder for new adapters and a new
 * chart, and replaces the content pane. The adapter array and the chart panel are shared by the
 * builds, by window closing and by the constructor's check for a failed first build.
 */
package melrotra.gui.viewer.chart;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import melrotra.gui.IMessageView;
import melrotra.gui.MainGUI;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.AWTImageSWT;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.item.events.chart.ChartStructureEvent;
import melrotra.item.events.chart.IChartStructureListener;
import melrotra.remote.callback.ChartStructureListenerCallback;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRChartStructureListener;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class JFreeChartViewer extends JFrame{
    
    private static Logger log = Logger.getLogger(JFreeChartViewer.class.getSimpleName());

    private static final long serialVersionUID = 3905524895491174710L;

    /**
     * The chart from the last successful build, drawn by the chart panel.
     */
    private JFreeChart jfreeChart;

    /**
     * The adapters from the last successful createDataSet, and null before the first build; they
     * are released before each rebuild and on window close.
     */
    private IDatasetAdapter[] arrDataSetAdapter;

    /**
     * Taken from the main GUI before the first build, because setChart reports build failures
     * here.
     */
    private IMessageView messageView;

    /**
     * Assigned only after a successful first build; the Help button reads it when clicked, not
     * when the toolbar is built.
     */
    private HelpHelper.HelpHelperForWindow helper;

    private JPanel mainPanel;

    /**
     * Stays null until a build succeeds, which is how the constructor spots a failed first build;
     * a later failed rebuild keeps the previous panel.
     */
    private JPanel chartPanel;

    private JToolBar bar;
    
    // Source of the help helper and the toolbar images.
    private DialogSettings dialogSettings;

    /**
     * Rebuilds the datasets and the chart from the builder, then swaps in a fresh content pane
     * with the toolbar on top and the chart in the center. The old adapters are released before
     * the new ones are made. If either builder call throws ChartException, the error goes to the
     * message view and the method returns before the panels are touched, so the frame keeps
     * showing what it had.
     */
    private void setChart(final IJFreeChartBuilder builder, final IRChart chart) {
        try {
            dataSetCleanup();
            arrDataSetAdapter = builder.createDataSet(chart, messageView);
            jfreeChart = builder.createChart(chart, arrDataSetAdapter);
        } catch (final ChartException e) {
            messageView.addMessage("Chart.Viewer", "Building a JFreeChart chart got", e);
            return;
        }
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        setContentPane(mainPanel);
        bar = buildToolBar();
        chartPanel = new ChartPanel(jfreeChart);
        mainPanel.add(bar, BorderLayout.PAGE_START);
        mainPanel.add(chartPanel, BorderLayout.CENTER);
    }

    /**
     * Calls cleanup on each adapter of the last build, and does nothing before the first build;
     * the array is not cleared, so it points at the released adapters until a build replaces it.
     */
    private void dataSetCleanup() {
        if (arrDataSetAdapter != null) {
            for (IDatasetAdapter adapter : arrDataSetAdapter) {
               adapter.cleanup();
            }
        }
    }

    /**
     * Throws ChartException when the first build yields no chart or when a RemoteException arises
     * while exporting or registering the callback; the frame title carries the chart's name and
     * package.
     */
    public JFreeChartViewer(final IJFreeChartBuilder builder, final IRChart chart, final Shell shell, final MainGUI gui)
            throws ChartException {
        super("View Chart " + RemoteItemHelp.getNamePackage(chart));
        messageView = gui.getMessageView();
        final IChartStructureListener structureListener;
        try {
            structureListener = new StructureChartListener(builder, chart);
            // The chart reaches the listener through this wrapper, which is handed to
            // RemoteItemHelp together with the chart before it is registered.
            final IRChartStructureListener wraper = new ChartStructureListenerCallback(structureListener);
            RemoteItemHelp.exportObjectIfReallyRemote(wraper, chart);
            // Has to be set before setChart, because buildToolBar reads the toolbar icons from its
            // image pool.
            dialogSettings = gui.getDialogSettings();

            // Registered before the first build, so from here on every structure change reaches
            // StructureChartListener.
            chart.addListener(wraper);
 
            // Unregisters from the chart on close so no further rebuilds reach this frame, then
            // releases the adapters. A RemoteException from removeListener is only logged, and the
            // adapters are released all the same.
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    try {
                        chart.removeListener(wraper);
                    } catch (RemoteException e1) {
                        log.log(Level.SEVERE,"Closing the jfree chart viewer got", e1);
                    }
                    dataSetCleanup();
                }
            });

            // The first build runs on the constructor's own thread, while later rebuilds run on
            // the event thread.
            setChart(builder, chart);
            // A first build that failed leaves no chart to show: the chart stops calling this
            // viewer, which is never shown, and the adapters built before the failure are released.
            if (chartPanel == null) {
                // Still inside the try, so a RemoteException here is wrapped by the catch below.
                chart.removeListener(wraper);
                dataSetCleanup();
                try {
                    UnicastRemoteObject.unexportObject(wraper, true);
                } catch (NoSuchObjectException e) {
                    // a local chart calls the callback directly: it was never exported
                }
                throw new ChartException("Building the jfree chart viewer from the chart "
                        + RemoteItemHelp.getNamePackage(chart) + " got no chart: the messages tell why");
            }

            // Lets the chart panel take the keyboard focus, e.g. for the F1 help.
            chartPanel.setFocusable(true);
            chartPanel.setRequestFocusEnabled(true);

            // Help is tied to the SWT shell given to the constructor and to this frame.
            helper = dialogSettings.getHelpHelper().from(shell, this);
            helper.addF1HelpToSwingWindow(chartPanel);
        } catch (final RemoteException e) {
            // Any RemoteException from exporting, registering or unregistering the callback comes
            // out as a ChartException that names the chart.
            throw new ChartException("building the jfree chart viewer from the chart "
                    + RemoteItemHelp.getNamePackage(chart) + " got", e);
        }

    }

    /**
     * Keeps the builder and the chart passed to the constructor, so each structure change rebuilds
     * with the same pair.
     */
    private final class StructureChartListener implements IChartStructureListener {
        private final IJFreeChartBuilder builder;

        private final IRChart chart;

        private StructureChartListener(IJFreeChartBuilder builder, IRChart chart) {
            this.builder = builder;
            this.chart = chart;
        }

        /**
         * May be called off the Swing event thread; invokeLater moves the rebuild onto it, and
         * validate lays out the newly set content pane.
         */
        public void chartStructureHasChanged(final ChartStructureEvent event) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    log.fine("The chart "+event.getNamePackage()+" changed strucure");
                    setChart(builder, chart);
                    validate();
                }
            });
        }
    }

    /**
     * bar.add creates a button bound to the action, and the text is set afterwards to the right of
     * the icon; the icon is the pool's SWT image converted to AWT image data.
     */
    private JButton addToolBarButton(final JToolBar bar, final String text, final String imageName, final Action action) {
        JButton button = bar.add(action);
        button.setHorizontalTextPosition(SwingConstants.RIGHT);
        button.setText(text);
        Image image = dialogSettings.getImagePool().getImage(imageName);
        button.setIcon(new ImageIcon(AWTImageSWT.convertToAWT(image.getImageData())));
        return button;
    }

    /**
     * A fixed toolbar whose single Help button opens help through the helper field.
     */
    private JToolBar buildToolBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        addToolBarButton(bar, "Help", "help", new AbstractAction() {
            private static final long serialVersionUID = 1676917575309107451L;

            public void actionPerformed(ActionEvent e) {
                helper.openHelpSwing();
            }
        });
        return bar;
    }

}
