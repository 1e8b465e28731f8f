/*
 * Checks a pie dataset adapter that reads a pie chart through its remote wrapper. The chart's data
 * pairs a mock text vector "a" to "d", used as keys, with a mock numeric vector 10 to 40, used as
 * values. Index i therefore gives the i-th text and the i-th number. The remote chart is kept in a
 * field so that testGetChart can compare identity.
 */
package melrotra.gui.viewer.chart.data;

import java.util.List;

import melrotra.client.LocalProject;
import melrotra.gui.GUIException;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.chart.specific.PieChart;
import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.remote.obj.chart.RemotePieChart;
import melrotra.remote.ri.chart.IRPieChart;
import melrotra.test.MockMessageView;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class PieDatasetAdapterTest {
    
    private PieDatasetAdapter adapter;
    private IRPieChart rPieChart;
    
    @Before
    public void startup() throws ProjectException, ArgumentException, ChartException, GUIException{
        
        Project project = MockObjects.getMockProject();
        MockObjects.getMockNumericVector(project, "test.values", new double[]{10, 20 ,30, 40});
        MockObjects.getMockTextVector(project, "test.texts", new String[] { "a", "b", "c", "d"});
        LocalProject localProject = MockRemoteObjects.getMockLocalProject(project);
        PieChart pieChart = new PieChart(NameAndPackage.fromText("test.pie"), project);
        // PieData takes the text vector first and the numeric vector second, as the key and value
        // tests show.
        pieChart.setData(new PieData(NameAndPackage.fromText("test.texts"),NameAndPackage.fromText("test.values")));
        rPieChart = new RemotePieChart(pieChart, localProject);
        // The adapter is built from the remote chart alone, and its data comes through that
        // wrapper.
        adapter = new PieDatasetAdapter(rPieChart, new MockMessageView());
    }
    
    @Test
    public void testGetKey(){
        Assert.assertEquals("a", adapter.getKey(0));
        Assert.assertEquals("b", adapter.getKey(1));
        Assert.assertEquals("c", adapter.getKey(2));
        Assert.assertEquals("d", adapter.getKey(3));
    }
    
    @Test
    public void testGetKeys(){
        // Keys come back in vector order, one for each text.
        @SuppressWarnings("unchecked")
        List<Comparable> keys = adapter.getKeys();
        Assert.assertEquals(4L, keys.size());
        Assert.assertEquals("a",keys.get(0));
        Assert.assertEquals("b",keys.get(1));
        Assert.assertEquals("c",keys.get(2));
        Assert.assertEquals("d",keys.get(3));
    }
    
    @Test
    public void testGetItemCount(){
        // Four texts and four values give four items.
        Assert.assertEquals(4L, adapter.getItemCount());
    }
    
    @Test
    public void testGetValueInt(){
        // Index 2 yields the third value, 30, which pairs with key "c".
        Assert.assertEquals(10.0,adapter.getValue(0).doubleValue(),0.00000001);
        Assert.assertEquals(20.0,adapter.getValue(1).doubleValue(),0.00000001);
        Assert.assertEquals(30.0,adapter.getValue(2).doubleValue(),0.00000001);
        Assert.assertEquals(40.0,adapter.getValue(3).doubleValue(),0.00000001);
    }
    
    @Test
    public void testGetChart(){
        // assertSame means the adapter must return the very wrapper it was built with.
        Assert.assertSame(rPieChart,adapter.getChart());
    }   
    
}
