/*
 * Full-screen statistics screen. It shows the overall right and wrong answer totals as text and as
 * an animated pie chart. It offers buttons to clear all stored data and to open the week view.
 * onCreate loads the week statistics into a static array that feeds both the text fields and the
 * PieView. The same bouncing scale-and-fade animation as the pie fragment is then attached. Back
 * starts MainActivity instead of closing the screen.
 */
package com.elvonix.dsq.eng;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvonix.dsq.eng.data.model.WeekStatistics;
import com.elvonix.dsq.eng.view.PieView;

public class StatisticsActivity extends ActionBarActivityWithRepositories {
	
	/**
	 * This array is separate from the pie fragment's. When load() returns null the screen keeps
	 * the totals from an earlier onCreate in this process, or zeros before that.
	 */
	static float[] values = new float[]{
		0.0f,
		0.0f
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getSupportActionBar().hide();
		setContentView(R.layout.activity_statistics);

		WeekStatistics weekStatistics = getRepositoryFactory().getWeekStatisticsRepository().load();

		if (weekStatistics != null) {
			values[0] = weekStatistics.getOverAllDaysRightAnswers().longValue();
			values[1] = weekStatistics.getOverAllDaysWrongAnswers().longValue();
		}
		
		EditText textCountRight = (EditText)findViewById(R.id.textCountRight);
		// The float is concatenated as is, so a total of 12 shows as "> 12.0".
		textCountRight.setText("> " + values[0]);
		
		EditText textCountWrong = (EditText)findViewById(R.id.textCountWrong);
		// Likewise 3 wrong answers shows as "3.0 <".
		textCountWrong.setText(values[1] + " <");

		PieView pieView = new PieView(this, values);

		LinearLayout linear = (LinearLayout) findViewById(R.id.viewPieChart);
		linear.addView(pieView);

		Button buttonClearStatistics = (Button) findViewById(R.id.btnClearStatistics);
		buttonClearStatistics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
		    	// The new StatisticsActivity cannot run its onCreate until this click handler
		    	// returns on the main thread, so clearData below is called before that instance
		    	// loads its statistics. This activity is not finished and stays below the new one.
		    	Intent intentStatistics = new Intent(getApplicationContext(), StatisticsActivity.class);
		    	
				startActivity(intentStatistics);
		    	
				getRepositoryFactory().clearData();
			}
		});

		Button buttonWeek = (Button) findViewById(R.id.btnWeek);
		buttonWeek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		    	// Opens the per-week view on top of this screen.
		    	Intent intentWeek = new Intent(getApplicationContext(), WeekActivity.class);
				startActivity(intentWeek);
			}
		});

		// animation setup
		TranslateAnimation translate = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

		ScaleAnimation scale = new ScaleAnimation(.1f, 1.0f, .1f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		scale.setInterpolator(new BounceInterpolator());

		AlphaAnimation anim2 = new AlphaAnimation(0.2f, 1.0f);
		anim2.setInterpolator(new BounceInterpolator());

		// false keeps each child's own bounce interpolator; the 500 ms duration then applies to
		// every child animation.
		AnimationSet setAnimation = new AnimationSet(false);
		setAnimation.addAnimation(translate);
		setAnimation.addAnimation(scale);
		setAnimation.addAnimation(anim2);
		setAnimation.setFillAfter(true);
		setAnimation.setDuration(500);
		setAnimation.start();
		pieView.setAnimation(setAnimation);
		// Set after attaching, so the whole set starts 300 ms late.
		setAnimation.setStartOffset(300L);
		pieView.startAnimation(800);

	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {

		// Show the Up button in the action bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Uses the framework action bar rather than the support action bar hidden in onCreate.
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.statistics, menu);
		// Returning true makes the inflated statistics menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ok = false;
		switch (item.getItemId()) {
		
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// navigateUpFromSameTask goes to the parent activity declared for this one in the
			// manifest.
			NavUtils.navigateUpFromSameTask(this);
			ok = true;
			break;
		default:
			ok = super.onOptionsItemSelected(item);
			break;
		}
		
		return ok;		
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so this activity is not finished; MainActivity is started on top of
		// it.
		Intent intentBackToMenu  = new Intent(getApplicationContext(),MainActivity.class);			
		startActivity(intentBackToMenu);
	}
}
