/*
 * Draws a line between two points and a filled triangular arrowhead at the end point.
 */
package melrotra.gui.util;

import org.eclipse.swt.graphics.GC;

public class GCDrawArrow {

	public static void drawArrow(GC gc, int aFromX, int aFromY, int aToX, int aToY) {
	    gc.drawLine(aFromX, aFromY, aToX, aToY);

	    double size = 1.0d;
	    // The angle points from the end back toward the start. The head's two sides lie 0.5
	    // radians either side of it.
	    double angle = Math.atan2( aFromY-aToY, aFromX-aToX);
	    double angle10 = angle + 0.5;
	    double angle20 = angle - 0.5;

	    // This gives 12 + 1*2 = 14 pixels. For a line from (0,0) to (100,0), the angle is π and
	    // the corners land at (88,-6) and (88,6).
	    int speerLength = (int) (12d + size * 2d);
	    /* Arrow head as a filled triangle at the end point */
	    gc.fillPolygon( new int[]{ aToX , aToY ,
	    		aToX + xCor(speerLength,angle10) , aToY + yCor(speerLength,angle10) ,
	    		aToX + xCor(speerLength,angle20) , aToY + yCor(speerLength,angle20) ,
	    		aToX , aToY } );
	  }

	  /**
	   * The cast truncates toward zero.
	   */
	  private static int xCor(int speerLength, double angle) {
	    return (int) (speerLength * Math.cos(angle));
	  }

	  private static int yCor(int speerLength, double angle) {
	    return (int) (speerLength * Math.sin(angle));
	  }

	  
	  
	  
}
