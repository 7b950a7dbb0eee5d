/*
 * Stand-in for AChartEngine (not served here): draws each series as a line through its points,
 * scaled to the renderer's axis ranges, skipping values that are not finite, under the
 * renderer's x text labels.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {

    private static final int MARGIN = 40;
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint();

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Invalidates directly, so it must be called on the UI thread; AChartEngine's repaint posts
     * the invalidate through a handler.
     */
    public void repaint() {
        invalidate();
    }

    /**
     * Axis bounds are used exactly as set, 0 when never set; AChartEngine works out bounds left
     * unset from the series' points.
     */
    private float toX(double x) {
        double range = renderer.getXAxisMax() - renderer.getXAxisMin();
        return (float) (MARGIN + (x - renderer.getXAxisMin()) / range * (getWidth() - 2 * MARGIN));
    }

    private float toY(double y) {
        double range = renderer.getYAxisMax() - renderer.getYAxisMin();
        return (float) (getHeight() - MARGIN - (y - renderer.getYAxisMin()) / range * (getHeight() - 2 * MARGIN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(renderer.isAntialiasing());
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        float bottom = getHeight() - MARGIN;
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(MARGIN, MARGIN, MARGIN, bottom, paint);
        canvas.drawLine(MARGIN, bottom, getWidth() - MARGIN, bottom, paint);
        paint.setTextSize(20);
        // Only the x text labels are drawn; unlike AChartEngine, no y labels, y grid or legend.
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            float x = toX(label.getKey());
            if (renderer.isShowGridX()) {
                paint.setColor(renderer.getAxesColor());
                canvas.drawLine(x, MARGIN, x, bottom, paint);
            }
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(label.getValue(), x - 20, bottom + 25, paint);
        }
        canvas.drawText(renderer.getChartTitle(), MARGIN, MARGIN - 10, paint);
        paint.setStrokeWidth(3);
        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
            paint.setColor(seriesRenderer.getColor());
            paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            float lastX = Float.NaN;
            float lastY = Float.NaN;
            for (int i = 0; i < series.getItemCount(); i++) {
                if (Double.isNaN(series.getY(i)) || Double.isInfinite(series.getY(i))) {
                    lastX = Float.NaN;
                    continue;
                }
                float x = toX(series.getX(i));
                float y = toY(series.getY(i));
                if (!Float.isNaN(lastX)) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
                    canvas.drawCircle(x, y, 6, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
