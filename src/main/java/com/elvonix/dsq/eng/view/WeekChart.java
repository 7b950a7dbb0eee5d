/*
 * Builds a one-series line chart of a week's ratings with AChartEngine, with x positions 1 to 7
 * labelled SUN to SAT and y running from 0 to 100. init creates the renderer and dataset from
 * weeklyValues using helpers inherited from AbstractWeekChart. execute rebuilds both on every call
 * and wraps them in a line-chart Intent, while getDataSet and getRenderer build them only when
 * they are still null.
 */
package com.elvonix.dsq.eng.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class WeekChart extends AbstractWeekChart{

    public static final String DAILY_PROGRESS = "Daily Progress";
    XYMultipleSeriesDataset dataSet;
    XYMultipleSeriesRenderer renderer;
    double[] weeklyValues;
    /**
     * The array is kept by reference and read only when init runs, so later changes to it appear
     * in the next build.
     */
    public WeekChart(double[] weeklyValues){
        this.weeklyValues=weeklyValues;
    }

    @Override
    public String getName() {
        return DAILY_PROGRESS;
    }

    @Override
    public String getDesc() {
        return DAILY_PROGRESS;
    }

    public void init(){
        String[] titles = new String[] { "Rating per day" };
        List<double[]> x = new ArrayList<double[]>();
        // Adds one x array per title, so the single title gets the seven day positions.
        for (int i = 0; i < titles.length; i++) {
            x.add(new double[] { 1, 2, 3, 4, 5,6,7 });
        }
        List<double[]> values = new ArrayList<double[]>();
        values.add(weeklyValues);
        // colors is sized by titles, so only index 0 exists, and it receives the single series
        // colour.
        int[] colors = new int[titles.length];
        colors[0] = Color.rgb(255,183,0);
        PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
        renderer = buildRenderer(colors, styles);
        int length = renderer.getSeriesRendererCount();
        // Each series renderer is cast to XYSeriesRenderer so that its circle markers are drawn
        // filled.
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer sRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            sRenderer.setFillPoints(true);
        }
        // The numbers 1, 7, 0 and 100 give the x span of the week and the y span of the ratings.
        setChartSettings(renderer, DAILY_PROGRESS, "",
                "", 1, 7,
                0,100, Color.GRAY, Color.GRAY);
        // Zero numeric x labels leave only the day names added below.
        renderer.setXLabels(0);
        renderer.setYLabels(5);
        renderer.setXLabelsAlign(Paint.Align.RIGHT);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setZoomButtonsVisible(false);
        // Pan and zoom limits match the axis ranges, keeping the view inside the week and inside 0
        // to 100.
        renderer.setPanLimits(new double[] { 1, 7, 0, 100 });
        renderer.setZoomLimits(new double[] { 1, 7, 0,100 });
        renderer.setAntialiasing(true);
        renderer.setShowGridY(false);
        renderer.setShowGridX(true);
        // Text labels sit at x 1 to 7, matching the positions in x, starting with Sunday.
        renderer.addXTextLabel(1, "SUN");
        renderer.addXTextLabel(2, "MON");
        renderer.addXTextLabel(3, "TUE");
        renderer.addXTextLabel(4, "WED");
        renderer.addXTextLabel(5, "THU");
        renderer.addXTextLabel(6, "FRI");
        renderer.addXTextLabel(7, "SAT");
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(Color.rgb(255, 248, 237));
        renderer.setMarginsColor(Color.rgb(255, 248, 237));
        dataSet = buildDataSet(titles,x,values);
    }

    @Override
    public Intent execute(Context context) {
        // init runs on every call, replacing any earlier dataset and renderer.
        init();
        Intent intent = ChartFactory.getLineChartIntent(context, dataSet, renderer,
                DAILY_PROGRESS);
        return intent;
    }
    
    public XYMultipleSeriesDataset getDataSet(){
    	// Because init also sets renderer, calling either getter first fills both fields.
    	if (dataSet==null) {
			init();
		}
		return dataSet;
    }
    
    public XYMultipleSeriesRenderer getRenderer(){
    	if (renderer==null) {
			init();
		}
		return renderer;
    }

}
