/*
 * Supplies the shop grid of item images. The constructor takes a one-time snapshot of available
 * money, which is the preferences total plus the current game's diamonds, and of the current life
 * count. The first three positions are enabled only when affordable; the life item also needs the
 * life count to differ from the maximum, and other positions are always enabled. getView applies
 * the same rule through checkItemStatus to choose the normal or disabled thumbnail, so the two
 * switches must stay in step for a cell's look to match its clickability.
 */
package com.elvonix.dsq.eng.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvonix.dsq.eng.data.repository.GameCurrentStatusRepository;
import com.elvonix.dsq.eng.providers.ShopImages;
import com.elvonix.dsq.eng.providers.ShopImagesDisabled;
import com.elvonix.dsq.eng.utils.ApplicationConfig;
import com.elvonix.dsq.eng.utils.GameStorage;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private SharedPreferences sharedPref;

	/**
	 * Snapshot taken at construction; purchases made later only show up in a newly built adapter.
	 */
	private long mMoney;
	private long mLivesLeft;
	
    public ImageAdapter(Context c) {
        mContext = c;
		sharedPref = mContext.getSharedPreferences(
	            ApplicationConfig.PREFS, Context
	                    .MODE_PRIVATE);
		
		mMoney = sharedPref.getInt(ApplicationConfig.PREFS_TOTAL_KEY, ApplicationConfig.PREFS_TOTAL_KEY_DEFAULT);
		
		// For example, a stored total of 30 plus 25 diamonds gives 55, and item 0 is enabled only
		// when 55 reaches SHOP_PRICE_50.
		mMoney += GameCurrentStatusRepository.getInstance(GameStorage.getInstance(mContext)).load().getDiamonds();
		// The repository is loaded a second time here, from the same singleton as the line above.
		mLivesLeft = GameCurrentStatusRepository.getInstance(GameStorage.getInstance(mContext)).load().getLivesCount();
    }

    public int getCount() {
        return ShopImages.mThumbIds.length;
    }
 
    public Object getItem(int position) {
        return null;
    }
 
    public long getItemId(int position) {
        return 0;
    }
 
    @Override
    public boolean isEnabled(int position) {
    	boolean isEnabled = true;
    	
        switch (position) {
        case 0:
            isEnabled = (mMoney >= ApplicationConfig.SHOP_PRICE_50);	
        	break;
        case 1:
        	// At MAX_LIVES the life item is disabled however much money there is.
        	isEnabled = (mLivesLeft != ApplicationConfig.MAX_LIVES && mMoney >= ApplicationConfig.SHOP_PRICE_LIFE);
        	break;
        case 2:
        	isEnabled = (mMoney >= ApplicationConfig.SHOP_PRICE_SPEECH);
        	break;
        default:
            isEnabled = true;
        	break;
        }
        
        return isEnabled;
    }
    
    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {  // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            // Only new views get this setting; recycled views keep it from when they were created.
            imageView.setAdjustViewBounds(true);
        } else {
            imageView = (ImageView) convertView;
        }
        
        if (checkItemStatus(position) > 0) {
        	// ShopImages and ShopImagesDisabled are indexed in parallel, so the disabled array
        	// needs an entry for every position that ShopImages counts.
        	imageView.setImageResource(ShopImages.mThumbIds[position]);
        } else {
        	imageView.setImageResource(ShopImagesDisabled.mThumbIds[position]);
        }
        
        return imageView;
    }
    
    /**
     * Repeats the isEnabled rule, returning 1 for enabled and 0 for disabled.
     */
    private int checkItemStatus(int position) {
        int isEnabled = 1;
    	
        switch (position) {
        case 0:
            isEnabled = (mMoney >= ApplicationConfig.SHOP_PRICE_50) ? 1 : 0;	
        	break;
        case 1:
        	isEnabled = (mLivesLeft != ApplicationConfig.MAX_LIVES && mMoney >= ApplicationConfig.SHOP_PRICE_LIFE) ? 1 : 0;
        	break;
        case 2:
        	isEnabled = (mMoney >= ApplicationConfig.SHOP_PRICE_SPEECH) ? 1 : 0;
        	break;
        default:
            isEnabled = 1;
        	break;
        }
        
        return isEnabled;
    }
}
