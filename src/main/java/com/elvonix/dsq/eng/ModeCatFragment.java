/*
 * Shows one page of a level grid and starts a level game when a cell is tapped. onCreateView
 * inflates the layout and finds the grid. onActivityCreated then reads the category array id, page
 * number and premium flag from the fragment arguments, reads the show-all preference, builds the
 * adapter and wires the tap handler. A tap turns the cell position into a level number counted
 * across all pages, then hands that number, mode 1 and the show-all flag to GameActivity.
 */
package com.elvonix.dsq.eng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvonix.dsq.eng.adapters.GridCatAdapter;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

public class ModeCatFragment extends Fragment {

	private View mRootView;
	private GridView mGridView;
	private GridCatAdapter mGridAdapter;
	
	private SharedPreferences sharedPref;
	private boolean mIsShowAll;
	
	private int pageId;
	private int catArrayId;
	private boolean mIsPremium;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mRootView = inflater.inflate(R.layout.fragment_cat_easy, container, false);
		mGridView = (GridView) mRootView.findViewById(R.id.gridViewFragmentCat);
		return mRootView;
	}
	

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(getActivity() != null){
			// The creator must put these keys in the arguments; a missing key reads as 0 or false.
			catArrayId = getArguments().getInt("keyCatArrayId");
			pageId = getArguments().getInt("keyPageId");
			mIsPremium = getArguments().getBoolean("keyIsPremium");
			
			sharedPref = getActivity().getSharedPreferences(
					ApplicationConfig.PREFS, Context.MODE_PRIVATE);
			// Read once here, so a change made in settings only shows after the fragment is
			// created again.
			mIsShowAll = sharedPref.getBoolean(ApplicationConfig.PREFS_IS_SHOW_ALL_ON, false);

			mGridAdapter = new GridCatAdapter(getActivity(), catArrayId, pageId, mIsPremium);
			if(mGridView != null){
				mGridView.setAdapter(mGridAdapter);
			}
			
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View v, int position,
						long id) {
					
					Intent intentNewGame = new Intent(mRootView.getContext(), GameActivity.class);
					// Mode 1 marks a level game, whose parameter ResultActivity uses as the level
					// number.
					intentNewGame.putExtra(ApplicationConfig.TAG_MODE, 1);
					
					//+1 to make level nr 1-based instead of 0-based
					//+(pageId-1)*9, based upon the id of the page & 9 grid cells on it
					int realPosition = position + 1 + (pageId-1)*ApplicationConfig.ITEMS_ON_PAGE;
					// If ITEMS_ON_PAGE is 9, the third cell (position 2) on page 2 gives 2 + 1 + 9
					// = 12, so level 12.
					intentNewGame.putExtra(ApplicationConfig.TAG_MODE_PARAM, realPosition);
					intentNewGame.putExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, mIsShowAll);
					
					//open the game activity
					ModeCatFragment.this.startActivity(intentNewGame);
				}
			});
		}

	}
}
