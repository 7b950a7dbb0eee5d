/*
 * Helpers for subclasses that build AChartEngine line charts. buildRenderer makes one series
 * renderer per colour, setChartSettings puts titles, axis ranges and colours on that renderer, and
 * buildDataSet makes the series. Renderers and series are matched by index, so each chart needs as
 * many colours as titles for every series to get its own renderer.
 */
package com.elvonix.dsq.eng.view;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * Builds the renderer and the data set of a line chart, one series per title.
 */
public abstract class AbstractWeekChart implements IWeekChart {

    /**
     * One series renderer per colour, each with the point style of the same index.
     */
    protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        for (int i = 0; i < colors.length; i++) {
            XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
            seriesRenderer.setColor(colors[i]);
            // styles must be at least as long as colors, or this throws
            // ArrayIndexOutOfBoundsException.
            seriesRenderer.setPointStyle(styles[i]);
            renderer.addSeriesRenderer(seriesRenderer);
        }
        return renderer;
    }

    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
                                    String yTitle, double xMin, double xMax, double yMin, double yMax,
                                    int axesColor, int labelsColor) {
        renderer.setChartTitle(title);
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
    }

    /**
     * Series i is titled titles[i] and pairs xValues.get(i) with yValues.get(i) by index.
     */
    protected XYMultipleSeriesDataset buildDataSet(String[] titles, List<double[]> xValues,
                                                   List<double[]> yValues) {
        XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
        // titles sets the series count; xValues and yValues each need at least titles.length
        // arrays, or get(i) throws.
        for (int i = 0; i < titles.length; i++) {
            XYSeries series = new XYSeries(titles[i]);
            double[] xV = xValues.get(i);
            double[] yV = yValues.get(i);
            // Points pair up by index: x {1,2,3} with y {5,7,4} gives (1,5), (2,7) and (3,4); a y
            // array shorter than its x array throws.
            for (int k = 0; k < xV.length; k++) {
                series.add(xV[k], yV[k]);
            }
            dataSet.addSeries(series);
        }
        return dataSet;
    }
}
