/*
 * Fills a text panel with the player's lifetime totals. It loads the saved game progress once per
 * view creation and appends lines to one TextView: played time broken into months down to seconds,
 * games and perfect games, combo, diamonds, and answer counts.
 */
package com.elvonix.dsq.eng;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvonix.dsq.eng.data.model.GameProgress;

import org.joda.time.Period;

public class StatPlayerFragment extends FragmentWithRepositories {

	private View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mRootView = inflater.inflate(R.layout.fragment_stat_player, container,
				false);

		// The loaded progress is read directly by every append below.
		GameProgress gameProgress = getRepositoryFactory().getGameProgressRepository().load();

		TextView textView = (TextView) mRootView.findViewById(R.id.textViewPlayerStat);
		
		// Joda's Period splits the stored game duration into the calendar and clock fields read on
		// the next lines.
		Period period = new Period(gameProgress.getGameDuration());

		// append adds to whatever text the layout already gives the view rather than replacing it;
		// the paired "\n" appends below leave a blank line between groups.
		textView.append("Played time:\n" + 
				period.getMonths()+ ":months " + period.getWeeks() + ":weeks " + period.getDays()+ ":days \n" + 
				period.getHours() +":hours " + period.getMinutes() +":minutes " + period.getSeconds() + ":seconds");

		textView.append("\n");
		textView.append("\n");

		textView.append("Games: " + gameProgress.getGamesPlayed());
		textView.append("\n");
		textView.append("Perfect games: " + gameProgress.getGamesPerfectlyPassed());

		textView.append("\n");
		textView.append("\n");

		textView.append("Combo count: " + gameProgress.getCombo());

		textView.append("\n");
		textView.append("\n");
		
		textView.append("Diamonds: " + gameProgress.getDiamonds());

		textView.append("\n");
		textView.append("\n");

		textView.append("Answers: " + gameProgress.getAllAnswers());
		textView.append("\n");

		textView.append("Correct answers: " + gameProgress.getCorrectAnswers());

		textView.append("\n");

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
