package com.elvonix.dsq.eng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elvonix.dsq.eng.adapters.ImageAdapter;
import com.elvonix.dsq.eng.data.repository.GameCurrentStatusRepository;
import com.elvonix.dsq.eng.utils.ApplicationConfig;
import com.elvonix.dsq.eng.utils.GameStorage;

/**
 * Shop grid dialog: the tapped position goes to the host activity, and then the dialog closes.
 */
public class ShopFragmentDialog extends DialogFragment {

	ShopDialogListener mListener; 
	
	/* The activity that creates an instance of this dialog fragment must
	 * implement this interface in order to receive event callbacks. */
	public interface ShopDialogListener {
		/**
		 * selectedImage is the grid position of the tapped image.
		 */
		public abstract void onFinishShopDialog(int selectedImage);
	}

	// Override the Fragment.onAttach() method to instantiate the ShopDialogListener
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    // Verify that the host activity implements the callback interface
	    try {
	        // Instantiate the ShopDialogListener so we can send events to the host
	        mListener = (ShopDialogListener) activity;
	    } catch (ClassCastException e) {
	        // The activity doesn't implement the interface, throw exception
	        throw new ClassCastException(activity.toString()
	                + " must implement ShopDialogListener");
	    }
	}
	
	
	TextView mTextViewMoney;
	private SharedPreferences sharedPref;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		sharedPref = getActivity().getSharedPreferences(ApplicationConfig.PREFS, Context.MODE_PRIVATE);		
		// The total is read once when the dialog is built and is not refreshed while the dialog is
		// open.
		int total = sharedPref.getInt(ApplicationConfig.PREFS_TOTAL_KEY, ApplicationConfig.PREFS_TOTAL_KEY_DEFAULT);
		
		// construct and set the view of the dialog fragment
		View layout = inflater.inflate(R.layout.dialog_shop, null);
		builder.setView(layout);
		
		//create instance of click listener
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int which, long id) {   
	           	// Send the event to the host activity
				ShopDialogListener activity = (ShopDialogListener) getActivity();
				// The host gets the position before the dialog is dismissed.
				activity.onFinishShopDialog(which);
				//close the window
				ShopFragmentDialog.this.dismiss();
			}
		};

		//construct the Image Adapter for the grid view
		GridView gridview = (GridView) layout.findViewById(R.id.gridViewImagePicker);
		// The adapter gets the application context rather than the activity.
		gridview.setAdapter(new ImageAdapter(getActivity().getApplicationContext()));
	
		//and set the on click listener to the grid view
		gridview.setOnItemClickListener(itemClickListener);
	
		//stored total plus the diamonds of the current game
		TextView money = (TextView) layout.findViewById(R.id.tvDialogShopMoney);
		// The current game is read through the GameCurrentStatusRepository singleton, not through
		// a repository factory.
		money.setText( total + 
				GameCurrentStatusRepository.getInstance(GameStorage.getInstance(getActivity()
						.getApplicationContext())).load().getDiamonds() + "");
		
		return builder.create();
		
	} //onCreateDialog
	
} //class end
