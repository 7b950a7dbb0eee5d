/*
 * Stand-in for AChartEngine (not served here): the settings of one chart and its series'
 * renderers. Zoom, pan and label alignment are kept but not used, as the stand-in's chart is
 * drawn once, without interaction.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private String chartTitle = "";
    /**
     * Axis titles, label counts, the y grid flag and the margins colour are stored, but nothing
     * here reads them; AChartEngine draws all of these.
     */
    private String xTitle = "";
    private String yTitle = "";
    /**
     * Bounds start at 0 here; AChartEngine starts them unset and fits them to the data.
     */
    private double xAxisMin;
    private double xAxisMax;
    private double yAxisMin;
    private double yAxisMax;
    /**
     * Colours start at 0, which is transparent, and antialiasing starts off; AChartEngine starts
     * axes and labels light grey with antialiasing on.
     */
    private int axesColor;
    private int labelsColor;
    private int xLabels;
    private int yLabels;
    private Paint.Align xLabelsAlign;
    private Paint.Align yLabelsAlign;
    private boolean zoomButtonsVisible;
    private double[] panLimits;
    private double[] zoomLimits;
    private boolean antialiasing;
    private boolean showGridX;
    private boolean showGridY;
    private boolean applyBackgroundColor;
    private int backgroundColor;
    private int marginsColor;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public String getChartTitle() { return chartTitle; }
    public void setChartTitle(String chartTitle) { this.chartTitle = chartTitle; }
    public void setXTitle(String xTitle) { this.xTitle = xTitle; }
    public void setYTitle(String yTitle) { this.yTitle = yTitle; }
    public double getXAxisMin() { return xAxisMin; }
    public void setXAxisMin(double xAxisMin) { this.xAxisMin = xAxisMin; }
    public double getXAxisMax() { return xAxisMax; }
    public void setXAxisMax(double xAxisMax) { this.xAxisMax = xAxisMax; }
    public double getYAxisMin() { return yAxisMin; }
    public void setYAxisMin(double yAxisMin) { this.yAxisMin = yAxisMin; }
    public double getYAxisMax() { return yAxisMax; }
    public void setYAxisMax(double yAxisMax) { this.yAxisMax = yAxisMax; }
    public int getAxesColor() { return axesColor; }
    public void setAxesColor(int axesColor) { this.axesColor = axesColor; }
    public int getLabelsColor() { return labelsColor; }
    public void setLabelsColor(int labelsColor) { this.labelsColor = labelsColor; }
    public void setXLabels(int xLabels) { this.xLabels = xLabels; }
    public void setYLabels(int yLabels) { this.yLabels = yLabels; }
    public void setXLabelsAlign(Paint.Align align) { this.xLabelsAlign = align; }
    public void setYLabelsAlign(Paint.Align align) { this.yLabelsAlign = align; }
    public void setZoomButtonsVisible(boolean visible) { this.zoomButtonsVisible = visible; }
    public void setPanLimits(double[] panLimits) { this.panLimits = panLimits; }
    public void setZoomLimits(double[] zoomLimits) { this.zoomLimits = zoomLimits; }
    public boolean isAntialiasing() { return antialiasing; }
    public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
    public boolean isShowGridX() { return showGridX; }
    public void setShowGridX(boolean showGridX) { this.showGridX = showGridX; }
    public void setShowGridY(boolean showGridY) { this.showGridY = showGridY; }
    public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
    public void setApplyBackgroundColor(boolean apply) { this.applyBackgroundColor = apply; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public void setMarginsColor(int marginsColor) { this.marginsColor = marginsColor; }
}
