/*
 * Shows a line chart of the week's right answers in a fragment. On view creation it loads the week
 * statistics and wraps the right-answer series in a WeekChart. It then asks achartengine for a
 * line-chart view from the chart's dataset and renderer and adds it to the layout. mChartView is
 * set while a view exists and is cleared in onDestroyView, so each new view gets a newly built
 * chart.
 */
package com.elvonix.dsq.eng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvonix.dsq.eng.data.model.WeekStatistics;
import com.elvonix.dsq.eng.view.WeekChart;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;

public class StatProgressChartFragment extends FragmentWithRepositories {

	private View mRootView;

	/**
	 * Holds the chart view belonging to the current layout; null before the first view and after
	 * each onDestroyView.
	 */
	private GraphicalView mChartView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_stat_progress, container,
				false);

		// The chart is built for each new view; onDestroyView drops it with the old layout.
		if (mChartView == null)
		{
			LinearLayout layout = (LinearLayout) mRootView.findViewById(R.id.viewLinearFragment);

			WeekStatistics weekStatistics = getRepositoryFactory().getWeekStatisticsRepository().load();

			WeekChart chart = new WeekChart(weekStatistics.getWeekRightAnswersBunch());

			// getLineChartView combines the WeekChart's series data and renderer settings into a
			// drawable GraphicalView.
			mChartView = ChartFactory.getLineChartView(container.getContext(),
					chart.getDataSet(), chart.getRenderer());

			layout.addView(mChartView, new 
					LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			// Reached only if onCreateView runs again without onDestroyView in between; the chart
			// is then repainted, but the newly inflated layout gets no chart.
			mChartView.repaint();
		}
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the reference means the next onCreateView builds a new chart into the new
		// layout instead of reusing a view that still belongs to the discarded one.
		mChartView = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null) {

		}
	}

}
