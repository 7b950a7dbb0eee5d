/*
 * Stand-in for AChartEngine (not served here): the point styles that the app names.
 */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
