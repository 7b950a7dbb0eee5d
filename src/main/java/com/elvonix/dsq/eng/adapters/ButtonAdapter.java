/*
 * Supplies the buttons of a grid, one per entry of the categories string array. The constructor
 * opens the app's private preferences and reads the stored money total once. Each getView call
 * inflates a new button or reuses a recycled one, then sets its text to the category at that
 * position.
 */
package com.elvonix.dsq.eng.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.elvonix.dsq.eng.R;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

public class ButtonAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Private preferences file named by ApplicationConfig.PREFS, opened once at construction.
     */
    private SharedPreferences sharedPref;

    /**
     * Read once from preferences at construction; later changes to the stored total are not picked
     * up by this adapter.
     */
    private int money;
    
    public ButtonAdapter(Context c) {
        mContext = c;
		sharedPref = mContext.getSharedPreferences(
	            ApplicationConfig.PREFS, Context
	                    .MODE_PRIVATE);
		money = sharedPref.getInt(ApplicationConfig.PREFS_TOTAL_KEY, ApplicationConfig.PREFS_TOTAL_KEY_DEFAULT);
    }

    /**
     * The array is re-read from resources on each call, so the count always equals the resource
     * array's length.
     */
    public int getCount() {
        String[] categories = mContext.getResources().getStringArray(R.array.categories_array);
        return categories.length;
    }

    /**
     * Every position returns null and the id below is 0 for all rows, so callers cannot tell rows
     * apart by item or id.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new View for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        Button button;

        String[] categories = mContext.getResources().getStringArray(R.array.categories_array);

        LayoutInflater layoutInflater = (LayoutInflater) 
        		mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Inflating with a null root means the layout's own root layout_ parameters are not
            // applied against the grid.
            button = (Button)layoutInflater.inflate(R.layout.grid_item_button, null);
        } else {
            // A recycled view here must be a Button inflated by this adapter, or the cast fails.
            button = (Button) convertView;
        }
        
        // position runs from 0 to getCount() - 1, which matches the category array index.
        button.setText(categories[position]);
        
        return button;
    }
}
