/*
 * Checks a high-low dataset adapter that holds one series, "a", reading five mock vectors of two
 * values each. The series steps one day at a time from a start timestamp. Every accessor takes the
 * series index and then the item index. Each Number-returning getter is checked against the same
 * values as its primitive ...Value twin. The expected y is the high value, and the expected x is
 * the step's timestamp in epoch milliseconds.
 */
package melrotra.gui.viewer.chart.data;

import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.internal.HighLowItemByStep;
import melrotra.item.chart.data.shared.HighLowDataByStep;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.HighLowChartItemType;
import melrotra.item.type.PeriodUnit;
import melrotra.remote.obj.chart.item.RemoteHighLowItem;
import melrotra.remote.ri.chart.item.IRHighLowItem;
import melrotra.test.MockMessageView;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;
import melrotra.util.TimestampUtil;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class HighLowDatasetAdapterTest {
    private HighLowDatasetAdapter adapter;

    @Before
    public void startup() throws ProjectException, ArgumentException, ChartException, TimestampUtil.TimestampParseException {

        // Each vector holds two values, so the series has two items.
        Project project = MockObjects.getMockProject();
        
        MockObjects.getMockNumericVector(project, "test.high", new double[]{10,20});
        MockObjects.getMockNumericVector(project, "test.low", new double[]{30,40});
        MockObjects.getMockNumericVector(project, "test.open", new double[]{50,60});
        MockObjects.getMockNumericVector(project, "test.close", new double[]{70,80});
        MockObjects.getMockNumericVector(project, "test.volume", new double[]{5,6});

        HighLowChart highlowChart = new HighLowChart(NameAndPackage.fromText("test.highlow"), project);
        
        LocalProject localProject = MockRemoteObjects.getMockLocalProject(project);
         
        // The vector arguments come in the order high, low, open, close, volume, and the interval
        // steps by one DAY from the start timestamp.
        HighLowDataByStep data = new HighLowDataByStep("a",new TimeStepInterval(TimestampUtil.fromPartialString("2010-01-01"), PeriodUnit.DAY, 1), NameAndPackage.fromText("test.high"), NameAndPackage.fromText("test.low"), NameAndPackage.fromText("test.open"), NameAndPackage.fromText("test.close"), NameAndPackage.fromText("test.volume"), HighLowChartItemType.CANDLESTICK); 
        // A single item in the array gives a series count of 1, so series index 0 is used in every
        // test below.
        IRHighLowItem[] arrHighLows = new IRHighLowItem[] {new RemoteHighLowItem( new HighLowItemByStep(data, highlowChart), localProject)}; 

        // The same CANDLESTICK type goes to the data and to the adapter, and testGetItemType
        // expects it back.
        adapter = new HighLowDatasetAdapter(arrHighLows, localProject, HighLowChartItemType.CANDLESTICK, new MockMessageView());
    }

    @Test
    public void testGetClose() {
        // Item 0 is close[0] = 70 and item 1 is close[1] = 80.
        Assert.assertEquals(70.0, adapter.getClose(0, 0).doubleValue(), 0.00000001);
        Assert.assertEquals(80.0, adapter.getClose(0, 1).doubleValue(), 0.00000001);
    }
    
    @Test
    public void testGetCloseValue(){
        Assert.assertEquals(70.0, adapter.getCloseValue(0, 0), 0.00000001);
        Assert.assertEquals(80.0, adapter.getCloseValue(0, 1), 0.00000001);
    }
    
    @Test
    public void testGetHigh(){
        Assert.assertEquals(10.0, adapter.getHigh(0, 0).doubleValue(), 0.00000001);
        Assert.assertEquals(20.0, adapter.getHigh(0, 1).doubleValue(), 0.00000001);
    }

    @Test
    public void testGetItemType(){
        Assert.assertEquals(HighLowChartItemType.CANDLESTICK, adapter.getItemType());
    }

    @Test
    public void testGetHighValue(){
        Assert.assertEquals(10.0, adapter.getHighValue(0, 0), 0.00000001);
        Assert.assertEquals(20.0, adapter.getHighValue(0, 1), 0.00000001);
    }
    
    @Test
    public void testGetLow(){
        Assert.assertEquals(30.0, adapter.getLow(0, 0).doubleValue(), 0.00000001);
        Assert.assertEquals(40.0, adapter.getLow(0, 1).doubleValue(), 0.00000001);
    }

    @Test
    public void testGetLowValue(){
        Assert.assertEquals(30.0, adapter.getLowValue(0, 0), 0.00000001);
        Assert.assertEquals(40.0, adapter.getLowValue(0, 1), 0.00000001);
    }

    @Test
    public void testGetOpen(){
        Assert.assertEquals(50.0, adapter.getOpen(0, 0).doubleValue(), 0.00000001);
        Assert.assertEquals(60.0, adapter.getOpen(0, 1).doubleValue(), 0.00000001);
    }
    
    @Test
    public void testGetOpenValue(){
        Assert.assertEquals(50.0, adapter.getOpenValue(0, 0), 0.00000001);
        Assert.assertEquals(60.0, adapter.getOpenValue(0, 1), 0.00000001);
    }
    
    @Test
    public void testGetVolume(){
        Assert.assertEquals(5.0, adapter.getVolume(0, 0).doubleValue(), 0.00000001);
        Assert.assertEquals(6.0, adapter.getVolume(0, 1).doubleValue(), 0.00000001);
    }
    
    @Test
    public void testGetVolumeValue(){
        Assert.assertEquals(5.0, adapter.getVolumeValue(0, 0), 0.00000001);
        Assert.assertEquals(6.0, adapter.getVolumeValue(0, 1), 0.00000001);
    }
    
    @Test
    public void testGetItemCount(){
        // The item count of series 0 equals the vector length, 2.
        Assert.assertEquals(2L, adapter.getItemCount(0));
    }
    
    @Test
    public void testGetX() throws TimestampUtil.TimestampParseException{
        // Item 1 lies one day step past item 0, so its x is the start of the following day,
        // compared as milliseconds from getTime.
        Assert.assertEquals(TimestampUtil.fromPartialString("2010-01-01").getTime(), adapter.getX(0, 0).longValue());
        Assert.assertEquals(TimestampUtil.fromPartialString("2010-01-02").getTime(), adapter.getX(0, 1).longValue());
    }
    
    @Test
    public void testGetXValue() throws TimestampUtil.TimestampParseException{
        Assert.assertEquals(TimestampUtil.fromPartialString("2010-01-01").getTime(), adapter.getXValue(0,0), 0.000000001);
        Assert.assertEquals(TimestampUtil.fromPartialString("2010-01-02").getTime(), adapter.getXValue(0,1), 0.000000001);
    }
    
    @Test
    public void testGetY(){
        // getY matches the high vector, 10 and 20, and not open or close.
        Assert.assertEquals(10, adapter.getY(0,0).doubleValue(),0.0000001);
        Assert.assertEquals(20, adapter.getY(0,1).doubleValue(),0.0000001);
    }
    
    @Test
    public void testGetYValue(){
        Assert.assertEquals(10, adapter.getYValue(0,0),0.0000001);
        Assert.assertEquals(20, adapter.getYValue(0,1),0.0000001);
    }

    @Test
    public void testGetSeriesCount(){
        Assert.assertEquals(1L, adapter.getSeriesCount());
    }
    
    @Test
    public void testGetSeriesKey(){
        // The series key is the name given to HighLowDataByStep.
        Assert.assertEquals("a", adapter.getSeriesKey(0));
    }
    
}
