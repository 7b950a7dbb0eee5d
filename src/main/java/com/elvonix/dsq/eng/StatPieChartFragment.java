/*
 * Shows the overall right and wrong answer totals as an animated pie chart inside a fragment. On
 * each view creation it loads the week statistics and copies the two totals into a static array.
 * It builds a PieView from that array and adds it to the layout's LinearLayout. It then attaches a
 * bouncing scale-and-fade animation set to the chart.
 */
package com.elvonix.dsq.eng;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.elvonix.dsq.eng.data.model.WeekStatistics;
import com.elvonix.dsq.eng.view.PieView;

public class StatPieChartFragment extends FragmentWithRepositories {

	private View mRootView;
	
	/**
	 * Index 0 holds right answers and index 1 wrong answers. Being static, the array outlives
	 * fragment instances, so when load() returns null the chart shows the last totals written in
	 * this process, or 0/0 before any were loaded.
	 */
	static float[] values = new float[]{
		0.0f,
		0.0f
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mRootView = inflater.inflate(R.layout.fragment_stat_pie, container, false);

		WeekStatistics weekStatistics = getRepositoryFactory().getWeekStatisticsRepository().load();
		
		if (weekStatistics != null) {
			values[0] = weekStatistics.getOverAllDaysRightAnswers().longValue();
			values[1] = weekStatistics.getOverAllDaysWrongAnswers().longValue();
		}

		// The chart receives the shared array itself, so it is built from whatever the two slots
		// hold at this point.
		PieView pieView = new PieView(container.getContext(), values);
		
		LinearLayout linear = (LinearLayout) mRootView.findViewById(R.id.viewPieChartFragment);
		linear.addView(pieView);
		
	      // animation setup
        TranslateAnimation translate = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 0);
        
        // Grows the chart from 10% to full size on both axes, pivoting on its own centre (0.5,
        // 0.5) so it expands in place.
        ScaleAnimation scale = new ScaleAnimation(.1f, 1.0f, .1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        
        scale.setInterpolator(new BounceInterpolator());
        
        // Fades from 20% to full opacity; the translate above moves from 0 to 0 on both axes, so
        // only scale and alpha change what is seen.
        AlphaAnimation anim2 = new AlphaAnimation(0.2f, 1.0f);
        anim2.setInterpolator(new BounceInterpolator());
        
        // Passing false lets each child keep its own interpolator, so scale and alpha both bounce.
        AnimationSet setAnimation = new AnimationSet(false);
        setAnimation.addAnimation( translate );
        setAnimation.addAnimation(scale);
        setAnimation.addAnimation(anim2);
        // Keeps the chart at full size and opacity after the set ends instead of snapping back to
        // the start values.
        setAnimation.setFillAfter(true);
        setAnimation.setDuration(500);
        setAnimation.start();
        pieView.setAnimation(setAnimation);
        // The offset is set after the set is attached but before it runs, so the 500 ms set begins
        // 300 ms after it starts.
        setAnimation.setStartOffset(300L);
        pieView.startAnimation(800);

		return mRootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null) {
			
		}
	}

}
