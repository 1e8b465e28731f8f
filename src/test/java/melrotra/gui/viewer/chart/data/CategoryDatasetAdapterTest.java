/*
 * Checks a category dataset adapter built over two series and a category named by prefix. Each
 * series is a mock numeric vector of two values, named "a" and "b". Rows are the series and
 * columns are positions in the vectors, and the column keys come from the category prefix. A fresh
 * project and adapter are built before each test, and one axis data object goes to both series and
 * to the adapter.
 */
package melrotra.gui.viewer.chart.data;

import java.util.List;

import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.internal.CategoryItemByPrefix;
import melrotra.item.chart.data.internal.SimpleItem;
import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.AxisChartItemType;
import melrotra.remote.obj.chart.item.RemoteCategoryItem;
import melrotra.remote.obj.chart.item.RemoteSimpleItem;
import melrotra.remote.ri.chart.item.IRSimpleItem;
import melrotra.test.MockMessageView;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CategoryDatasetAdapterTest {
    
    private CategoryDatasetAdapter adapter;
    
    /**
     * Series "a" reads valuesA (10, 20) and series "b" reads valuesB (30, 40), and both belong to
     * the same category chart.
     */
    @Before
    public void startup() throws ProjectException, ArgumentException, ChartException {
        Project project = MockObjects.getMockProject();
        
        MockObjects.getMockNumericVector(project, "test.valuesA", new double[]{10,20});
        MockObjects.getMockNumericVector(project, "test.valuesB", new double[]{30,40});
        CategoryChart categoryChart = new CategoryChart(NameAndPackage.fromText("test.category"), project);

        LocalProject localProject = MockRemoteObjects.getMockLocalProject(project);
        
        // testGetAxisData expects both flags back from hasOwnXAxis and hasOwnYAxis, along with the
        // BAR type.
        AxisData axisData = new AxisData(true, true, AxisChartItemType.BAR);
        
        IRSimpleItem remoteSeries1 = new RemoteSimpleItem(new SimpleItem(new SimpleData("a",NameAndPackage.fromText("test.valuesA"), axisData), categoryChart), localProject);
        IRSimpleItem remoteSeries2 = new RemoteSimpleItem(new SimpleItem(new SimpleData("b",NameAndPackage.fromText("test.valuesB"), axisData), categoryChart), localProject);

        IRSimpleItem[] arrSeries = new IRSimpleItem[] {remoteSeries1, remoteSeries2};
        // With two values per series, the tests expect two column keys, each made of the prefix
        // "zap", a space and an index counting from 0.
        RemoteCategoryItem remoteCategory = new RemoteCategoryItem(new CategoryItemByPrefix(new CategoryDataByPrefix("zap",1)), localProject);

        adapter = new CategoryDatasetAdapter(arrSeries, remoteCategory, localProject, axisData, new MockMessageView());
    }
       
    @Test
    public void testGetRowKeys() throws ChartException, ProjectException, ArgumentException{
        // Row keys follow the order of the series array, "a" then "b".
        @SuppressWarnings("unchecked")
        List<String> spyRows = adapter.getRowKeys();
        Assert.assertEquals(2L, spyRows.size());
        Assert.assertEquals("a",spyRows.get(0));
        Assert.assertEquals("b",spyRows.get(1));
    }
    
    @Test
    public void testGetColumnKeys() throws ProjectException, ArgumentException, ChartException{
        // There are two columns, one for each value position in the series vectors.
        @SuppressWarnings("unchecked")
        List<String> spyColumns = adapter.getColumnKeys();
        Assert.assertEquals(2L, spyColumns.size());
        Assert.assertEquals("zap 0",spyColumns.get(0));
        Assert.assertEquals("zap 1",spyColumns.get(1));
    }
    
    @Test
    public void testGetValueIntInt() throws ProjectException, ArgumentException, ChartException{
        
        // getValue takes row then column: the row picks the series and the column picks the
        // position in its vector, so (1, 0) is valuesB[0] = 30.
        Assert.assertEquals(10.0, adapter.getValue(0,0).doubleValue(), 0.00000001);
        Assert.assertEquals(20.0, adapter.getValue(0,1).doubleValue(), 0.00000001);
        Assert.assertEquals(30.0, adapter.getValue(1,0).doubleValue(), 0.00000001);
        Assert.assertEquals(40.0, adapter.getValue(1,1).doubleValue(), 0.00000001);
    }
    
    @Test
    public void testGetAxisData() throws ProjectException, ArgumentException, ChartException{
       
        // The adapter returns axis data holding the values it was built with.
        AxisData spyAxisData  = adapter.getAxisData();
        
        Assert.assertEquals(AxisChartItemType.BAR, spyAxisData.getType());
        Assert.assertTrue(spyAxisData.hasOwnXAxis());
        Assert.assertTrue(spyAxisData.hasOwnYAxis());
    }

}
