/*
 * Stand-in for AChartEngine (not served here): builds the line chart view that the app shows.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    public static final String TITLE = "title";

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }

    /**
     * An Intent that carries the chart's title; no chart activity exists on this host.
     */
    public static Intent getLineChartIntent(Context context, XYMultipleSeriesDataset dataset,
                                            XYMultipleSeriesRenderer renderer, String title) {
        return new Intent().putExtra(TITLE, title);
    }
}
