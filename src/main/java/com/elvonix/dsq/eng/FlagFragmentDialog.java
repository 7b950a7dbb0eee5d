package com.elvonix.dsq.eng;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.elvonix.dsq.eng.providers.FlagImages;

/**
 * Flag grid dialog: the tapped position goes to the host activity, and then the dialog closes.
 */
public class FlagFragmentDialog extends DialogFragment {

	NoticeDialogListener mListener;

	/* The activity that creates an instance of this dialog fragment must
	 * implement this interface in order to receive event callbacks. */
	public interface NoticeDialogListener {
		/**
		 * selectedImage is the grid position of the tapped flag.
		 */
		public void onFinishImageDialog(int selectedImage);
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	        mListener = (NoticeDialogListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()
	                + " must implement NoticeDialogListener");
	    }
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_flag, null);
		builder.setView(layout);

		GridView gridview = (GridView) layout.findViewById(R.id.gridViewFlagPicker);
		gridview.setAdapter(new BaseAdapter() {
			public int getCount() {
				return FlagImages.mThumbIds.length;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = convertView == null ? new ImageView(getActivity()) : (ImageView) convertView;
				imageView.setImageResource(FlagImages.mThumbIds[position]);
				return imageView;
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				mListener.onFinishImageDialog(which);
				FlagFragmentDialog.this.dismiss();
			}
		});

		return builder.create();
	}
}
