package com.elvonix.dsq.eng;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.elvonix.dsq.eng.utils.ApplicationConfig;

/**
 * Shows the result of one finished game. If lives are left, it stores diamonds and the level's
 * stars. It always folds the current game into progress and weekly statistics, then clears it.
 */
public class ResultActivity extends ActionBarActivityWithRepositories {

	boolean isSoundOn;
	private int mMode;
	private int mModeParam;
	private boolean mModeShowAll;
	private MediaPlayer mPlay;
	private SharedPreferences sharedPref;
	private boolean isPerfect = false;
	private boolean isGameOver = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getSupportActionBar().hide();
		setContentView(R.layout.activity_result);

		/*
		 * setup: track this screen on Google Analytics
		 */
		Tracker t = ((DsqEnglishApplication) getApplication())
				.getTracker(DsqEnglishApplication.TrackerName.APP_TRACKER);
		t.setScreenName("DsqEnglishApp Result ScreenView");
		t.send(new HitBuilders.AppViewBuilder().build());

		//read the results passed from the game screen
		Intent intentStartedFrom = getIntent();
		
		int correctAnswers = intentStartedFrom.getIntExtra(ApplicationConfig.TAG_CORRECT_ANSWERS_COUNT, 0);
		// An extra explicitly set to 0 still reaches the float division below, which then gives
		// NaN or Infinity rather than an exception.
		int allAnswers = intentStartedFrom.getIntExtra(ApplicationConfig.TAG_ALL_ANSWERS_COUNT, 1); //set initial value to 1 to avoid a division by zero
		
		//get the diamonds received on the game screen and add them to the currently stored ones
		int currentDiamonds = intentStartedFrom.getIntExtra(ApplicationConfig.TAG_CURRENT_DIAMONDS, 0);
		int livesLeft = intentStartedFrom.getIntExtra(ApplicationConfig.TAG_LIVES_LEFT, 0);
		final String[] allMistakes = intentStartedFrom.getStringArrayExtra(ApplicationConfig.TAG_MISTAKES);

		// Mode defaults to 2 when absent; it is only used to start a replay.
		mMode      = intentStartedFrom.getIntExtra(ApplicationConfig.TAG_MODE, 2);
		mModeParam = intentStartedFrom.getIntExtra(ApplicationConfig.TAG_MODE_PARAM, 0);	
		mModeShowAll = intentStartedFrom.getBooleanExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, false);
		
		sharedPref = getSharedPreferences(
				ApplicationConfig.PREFS, Context.MODE_PRIVATE);
		
		int currentTotal = sharedPref.getInt(ApplicationConfig.PREFS_TOTAL_KEY, ApplicationConfig.PREFS_TOTAL_KEY_DEFAULT);		
		
		isSoundOn = sharedPref.getBoolean(ApplicationConfig.PREFS_IS_SOUND_ON, false);		
		
		// The default holds 32 zeros, one star count per level, and level n is at index n-1.
		String levelString = sharedPref.getString(ApplicationConfig.PREFS_LEVELS_RATING, 
				          ApplicationConfig.PREFS_LEVELS_RATING_DEFAULT);
		String[] levelsStars = levelString.split(",");
		
		//save the results only in case it's not a complete loss ( when no lives left )
		if( livesLeft > 0 ){
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(ApplicationConfig.PREFS_TOTAL_KEY, currentTotal + currentDiamonds);
			
			// Stars belong to level games (mode 1), whose parameter is the level number, so level
			// n is at index n-1. A level keeps its best count of stars.
			if (mMode == 1) {
				levelsStars[mModeParam-1] = Math.max(livesLeft, Integer.parseInt(levelsStars[mModeParam-1])) + "";
			}
			
			// convert back into a single string
			StringBuilder sb = new StringBuilder();
            // Rejoin with commas in the same order, so the next split gives the same indices.
            for (String n : levelsStars) {
                   if (sb.length() > 0) sb.append(',');
               sb.append(n);
            }
            String resultLevels = sb.toString(); 

			editor.putString(ApplicationConfig.PREFS_LEVELS_RATING, resultLevels);

			editor.commit();
		}
		
		//share of correct answers scaled to 3 stars
		float rate = (float) correctAnswers / allAnswers * 3; 

		// Example: 7 correct of 10 gives 7 / 10 * 3 = 2.1 stars.
		RatingBar stars = (RatingBar) findViewById(R.id.ratingResultStars);
		stars.setRating(rate);
		
		TextView answers = (TextView) findViewById(R.id.tvResultAnswers);
		answers.setText("Correct: " + correctAnswers + "/" + allAnswers);

		TextView score = (TextView) findViewById(R.id.tvResultScore);
		score.setText(currentDiamonds + "");

		TextView resultTitle = (TextView) findViewById(R.id.tvResultTitle);
		
		//load 'success' sound for the activity
		mPlay = MediaPlayer.create(this, R.raw.success2);
		
		//choose the title of the result screen
		//according to the number of lives left
		// Lives left pick the title; any value outside 0 to 3 matches no case and leaves the
		// layout as it is.
		switch(livesLeft){
		case 3:
			resultTitle.setText(getResources().getString(R.string.result_title_perfect));
			ImageView crown = (ImageView) findViewById(R.id.imageResultCrown);
			crown.setVisibility(View.VISIBLE);
			if(isSoundOn){
				mPlay.start();
			}
			isPerfect = true;
			break;
		case 2:
			resultTitle.setText(getResources().getString(R.string.result_title_good));
			resultTitle.setTextColor(getResources().getColor(R.color.text_dark_brown));
			if(isSoundOn){
				mPlay.start();
			}
			break;
		case 1:
			resultTitle.setText(getResources().getString(R.string.result_title_average));
			resultTitle.setTextColor(getResources().getColor(R.color.text_dark_grey));
			if(isSoundOn){
				mPlay.start();
			}
			break;
		case 0:
			resultTitle.setText(getResources().getString(R.string.result_title_over));
			resultTitle.setTextColor(getResources().getColor(R.color.text_dark_red));
			ImageView fool = (ImageView) findViewById(R.id.imageResultFool);
			// Game over: nothing was saved above, so stars, score and diamond are hidden.
			stars.setVisibility(View.GONE);
			fool.setVisibility(View.VISIBLE);
			score.setVisibility(View.GONE);
			ImageView diamond = (ImageView) findViewById(R.id.imageResultDiamond);
			diamond.setVisibility(View.GONE);
			isGameOver = true;
			break;
		}
		
		//increment number of Games Perfectly Passed (if that was the case)
		//also increment number of Games Played
		long addPerfect = isPerfect ? 1L : 0L;
		// Perfect is only true with 3 lives left; every result counts as one game played.
		getRepositoryFactory().getGameCurrentStatusRepository().load()
			.addGamesPerfectlyPassed(addPerfect)
			.addGamesPlayed(1L);
		// Save the counters before the status is added into progress below.
		getRepositoryFactory().getGameCurrentStatusRepository().save();
		
		//the data from current array goes to GameProgress, which is preserved
		getRepositoryFactory().getGameProgressRepository().load()
			.add(getRepositoryFactory().getGameCurrentStatusRepository()
										.load());
		getRepositoryFactory().getGameProgressRepository().save();
		
		//add the number of right and wrong answers from GameCurrentRepository to WeeklyStatistics data storage construct
		getRepositoryFactory().getWeekStatisticsRepository().load()
			.addRightAnswers(getRepositoryFactory().getGameCurrentStatusRepository().load().getCorrectAnswers())
			.addWrongAnswers(getRepositoryFactory().getGameCurrentStatusRepository().load().getWrongAnswers());
		// The current status is read for progress and for weekly stats above; clearing it must
		// stay after both, or they would receive emptied counts.
		getRepositoryFactory().getWeekStatisticsRepository().save();		
		
		//clean the current game 
		getRepositoryFactory().getGameCurrentStatusRepository().clearAndSave();
		
		//+++++++++++++++++++BUTTONS+++++++++++++++++++++//
		// closing the activity
		Button menu = (Button) findViewById(R.id.btnResultMenu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// replay the same game and close this activity
		Button replay = (Button) findViewById(R.id.btnResultReplay);
		// Replay sends the same mode, level and show-all flag back. finish keeps this screen out
		// of the back stack.
		replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// start the game activity with the same mode
				Intent intentReplay = new Intent(getApplicationContext(),
						GameActivity.class);
				
				intentReplay.putExtra(ApplicationConfig.TAG_MODE, mMode);					
				intentReplay.putExtra(ApplicationConfig.TAG_MODE_PARAM, mModeParam);
				intentReplay.putExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, mModeShowAll);
				
				startActivity(intentReplay);
				finish();
			} 
		});
		
		//mistakes button, shown when there are some mistakes, hidden when no mistakes
		Button mistakes = (Button) findViewById(R.id.btnResultMistakes);
		
		// The array is null when the game sent no mistakes extra.
		if(allMistakes != null && allMistakes.length > 0){
			mistakes.setVisibility(View.VISIBLE);
			mistakes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentMistakes = new Intent(getApplicationContext(), MistakesActivity.class);
					intentMistakes.putExtra(ApplicationConfig.TAG_MISTAKES, allMistakes);
					ResultActivity.this.startActivity(intentMistakes);
				}
			}); //end onClick
		}else{
			//no mistakes ? ---> hide button to show them
			mistakes.setVisibility(View.GONE);
		}
		
	} //onCreate

	/**
	 * Set up the {@link android.app.ActionBar}, if the API is available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	} //setupActionBar
	
	@Override
	public void onBackPressed(){
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only stopped here; the player is released in onDestroy.
		if(mPlay != null){
			mPlay.stop();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mPlay != null){
			mPlay.release();
			// Null so a later onPause skips the released player.
			mPlay = null; 
		}	
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    // Get an instance of the Google Analytics tracker and report that the
		// app was started.	  
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	  protected void onStop() {
	    super.onStop();
	    // Get an instance of the Google Analytics tracker and report that the
	    // app was stopped.
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

} //class end
