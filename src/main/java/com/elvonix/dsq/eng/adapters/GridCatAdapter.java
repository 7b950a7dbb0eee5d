/*
 * Supplies one page of the level-selection grid. Each cell maps its page position to a 1-based
 * global level number. The level's status comes from a comma-separated star-rating string in
 * preferences, overridden by a premium lock for premium levels when the user is not premium.
 * isEnabled and getView share that status through checkLevelStatus: statuses of 5 or more disable
 * the cell, and the status also picks the stars and background drawn. Titles come from the page's
 * own string array, indexed by local position.
 */
package com.elvonix.dsq.eng.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonix.dsq.eng.R;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

public class GridCatAdapter extends BaseAdapter {
	private Context mContext;
	private SharedPreferences sharedPref;

	private int money;
	/**
	 * Split once at construction; entry i holds the rating of level i + 1, and each entry must
	 * parse as an int when its level is shown.
	 */
	private String []levelStars;

	/**
	 * String array resource with this page's titles; its length sets the cell count.
	 */
	private int mArrayId;
	/**
	 * 1-based page number used to offset positions into global level numbers.
	 */
	private int mPageId;
	
	private boolean mIsPremium;
	
	/**
	 * Above the highest star count (3), so it can only come from the premium lock in
	 * checkLevelStatus unless a stored rating reaches 5.
	 */
	private static final int LEVEL_LOCKED_PREMIUM = 5;

	public GridCatAdapter(Context c, int arrayId, int pageId, boolean isPremium) {
		mContext = c;
		mArrayId = arrayId;
		mPageId = pageId;
		mIsPremium = isPremium;
		
		sharedPref = mContext.getSharedPreferences(
				ApplicationConfig.PREFS, Context.MODE_PRIVATE);
		
		money = sharedPref.getInt(ApplicationConfig.PREFS_TOTAL_KEY, ApplicationConfig.PREFS_TOTAL_KEY_DEFAULT);
		levelStars = sharedPref.getString(ApplicationConfig.PREFS_LEVELS_RATING, ApplicationConfig.PREFS_LEVELS_RATING_DEFAULT)
				.split(",");
	}

	public int getCount() {
		Resources res = mContext.getResources();
		String[] categories = res.getStringArray(mArrayId);
		return categories.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// For example, position 0 on page 1 is level 1, and position 2 on page 3 is 3 + 2 ×
		// ITEMS_ON_PAGE.
		int realPosition = position + 1 + (mPageId - 1) * ApplicationConfig.ITEMS_ON_PAGE;
		// Only statuses of 5 or more make a cell unclickable; a stored rating of 4 stays clickable
		// though getView draws it in the gray branch.
		return checkLevelStatus(realPosition) < LEVEL_LOCKED_PREMIUM;
	}
	
	// create a new View for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		Resources res = mContext.getResources();
		String[] categories = res.getStringArray(mArrayId);

		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View MyView;
		ViewHolder holder;
		
		// A new cell caches its child views in a holder stored as the view's tag, so recycled
		// cells can skip the lookups.
		if (convertView == null) {
			MyView = layoutInflater.inflate(R.layout.grid_item_category, null);
			
			holder = new ViewHolder();
			
			holder.tvNum = (TextView) MyView.findViewById(R.id.tvGridItemNum);
            holder.text = (TextView) MyView.findViewById(R.id.tvGridItemText);
            holder.imageStar1 = (ImageView)MyView.findViewById(R.id.ivGridItemStar1);
            holder.imageStar2 = (ImageView)MyView.findViewById(R.id.ivGridItemStar2);
            holder.imageStar3 = (ImageView)MyView.findViewById(R.id.ivGridItemStar3);
            holder.linearLayout = (LinearLayout)MyView.findViewById(R.id.linearLayoutGridItemCategory);
            
            MyView.setTag(holder);
		} else {
			MyView = convertView;
			holder = (ViewHolder)MyView.getTag();
		}
		
		// Must match the formula in isEnabled so a cell's look and clickability refer to the same
		// level.
		int realPosition = position + 1 + (mPageId - 1) * ApplicationConfig.ITEMS_ON_PAGE;
		
        // Shows the global level number; the locked branch below replaces it with "$".
        holder.tvNum.setText(""+realPosition);
        // Titles use the page-local position because each page has its own array, while ratings
        // use the global level number.
        holder.text.setText(categories[position]);
		holder.linearLayout = (LinearLayout)MyView.findViewById(R.id.linearLayoutGridItemCategory);
		
		// Statuses 0–3 fill that many stars. Anything else, including the premium lock, takes the
		// gray locked look; a recycled cell first gets the layout's own look back.
		holder.linearLayout.setBackgroundResource(0);
		holder.tvNum.setTextColor(mContext.getResources().getColor(R.color.text_dark_brown));
		switch(checkLevelStatus(realPosition)) {
		case 0:
			holder.imageStar1.setImageResource(R.drawable.ic_action_important);
			holder.imageStar2.setImageResource(R.drawable.ic_action_important);
			holder.imageStar3.setImageResource(R.drawable.ic_action_important);
			break;
		case 1:
			holder.imageStar1.setImageResource(R.drawable.star);
			holder.imageStar2.setImageResource(R.drawable.ic_action_important);
			holder.imageStar3.setImageResource(R.drawable.ic_action_important);
			break;
		case 2:
			holder.imageStar1.setImageResource(R.drawable.star);
			holder.imageStar2.setImageResource(R.drawable.star);
			holder.imageStar3.setImageResource(R.drawable.ic_action_important);
			break;
		case 3:
			holder.imageStar1.setImageResource(R.drawable.star);
			holder.imageStar2.setImageResource(R.drawable.star);
			holder.imageStar3.setImageResource(R.drawable.star);
			break;
		default:
			holder.linearLayout.setBackgroundResource(R.drawable.bg_rect_gray);
			holder.imageStar1.setImageResource(R.drawable.ic_action_important);
			holder.imageStar2.setImageResource(R.drawable.ic_action_important);
			holder.imageStar3.setImageResource(R.drawable.ic_action_important);
			
			holder.tvNum.setTextColor(Color.WHITE);
			holder.tvNum.setText("$");
			break;
		}
		
		return MyView;
	}

	private int checkLevelStatus(int position) {
		// position is 1-based, so the ratings string needs at least as many entries as the highest
		// level shown, or indexing fails.
		int starLevel = Integer.parseInt(levelStars[position - 1]);
		
		// A nonzero PREMIUM_LEVELS entry marks a premium level; the stored rating is replaced with
		// the lock value only when this adapter was built for a non-premium user.
		if (ApplicationConfig.PREMIUM_LEVELS[position - 1] != 0) {
			if (!mIsPremium) {
				starLevel = LEVEL_LOCKED_PREMIUM; 
			}
		}
		
		return starLevel;
	}
	
    /**
     * Per-cell cache of child views kept in the cell's tag; linearLayout is looked up again on
     * every getView anyway.
     */
    private class ViewHolder {
    	TextView tvNum;
    	TextView text;
    	ImageView imageStar1;
    	ImageView imageStar2;
    	ImageView imageStar3;
    	LinearLayout linearLayout;
	}
}
