package com.elvonix.dsq.eng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.elvonix.dsq.eng.data.repository.AbstractRepositoryFactory;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

/**
 * Pause dialog with three choices, reported to the host as 0 for resume, 1 for restart and 2 for
 * menu.
 */
public class PauseFragmentDialog extends DialogFragment {

	NoticeDialogListener mListener; 
	
	/* The activity that creates an instance of this dialog fragment must
	 * implement this interface in order to receive event callbacks. */
	public interface NoticeDialogListener {
		/**
		 * choice is 0, 1 or 2, fixed by the three button handlers below.
		 */
		public void onFinishPauseDialog(int choice);
	}

	// Override the Fragment.onAttach() method to instantiate the NoticeDialogListener
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    // Verify that the host activity implements the callback interface
	    try {
	        // Instantiate the NoticeDialogListener so we can send events to the host
	        mListener = (NoticeDialogListener) activity;
	    } catch (ClassCastException e) {
	        // The activity doesn't implement the interface, throw exception
	        throw new ClassCastException(activity.toString()
	                + " must implement NoticeDialogListener");
	    }
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		// construct and set the view of the dialog fragment
		View layout = inflater.inflate(R.layout.dialog_pause, null);
		builder.setView(layout);
		
		// add the single resume button
		Button btnResume = (Button) layout.findViewById(R.id.btnPauseResume);
		btnResume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Send the event to the host activity
				NoticeDialogListener activity = (NoticeDialogListener) getActivity();
				// The host is told first; the stored game status is updated afterwards.
				activity.onFinishPauseDialog(ApplicationConfig.ID_RESUME);
				
				//resume the timer of the current game
				getRepositoryFactory().getGameCurrentStatusRepository().load().timerOnResume();
				// Save after timerOnResume so the resumed timer is what gets persisted.
				getRepositoryFactory().getGameCurrentStatusRepository().save();
				
				//finally close the dialog
				dismiss();
			}
		});  
		
		// add the single restart button
		Button btnRestart = (Button) layout.findViewById(R.id.btnPauseRestart);
		btnRestart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Send the event to the host activity
				NoticeDialogListener activity = (NoticeDialogListener) getActivity();
				// Restart and menu both wipe the stored current game; only the choice value tells
				// the host which one it was.
				activity.onFinishPauseDialog(ApplicationConfig.ID_REPLAY);
				
				//clean the already started game
				getRepositoryFactory().getGameCurrentStatusRepository().clearAndSave();
				
				//finally close the dialog
				dismiss();
			}
		});  
		
		// add the single menu button
		Button btnMenu = (Button) layout.findViewById(R.id.btnPauseMenu);
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Send the event to the host activity
				NoticeDialogListener activity = (NoticeDialogListener) getActivity();
				activity.onFinishPauseDialog(ApplicationConfig.ID_MENU);
				
				//clean the already started game
				getRepositoryFactory().getGameCurrentStatusRepository().clearAndSave();

				//finally close the dialog
				dismiss();
			}
		});  
		
		return builder.create();
		
	} //onCreateDialog

    /**
     * Static, so one factory is shared by every instance of this dialog in the process. Its
     * context always comes from the activity of the dialog that first created it.
     */
    private static AbstractRepositoryFactory repositoryFactory;
    public AbstractRepositoryFactory getRepositoryFactory() {
        if ( repositoryFactory == null ) {
            repositoryFactory = new AbstractRepositoryFactory() {
                @Override
                public Context getGUIElementContext() {
                    return PauseFragmentDialog.this.getActivity().getApplicationContext();
                }
            };
            // init runs only once, when the shared factory is first built.
            repositoryFactory.init();
        }
        return repositoryFactory;
    } //getRepositoryFactory
	
} //class end
