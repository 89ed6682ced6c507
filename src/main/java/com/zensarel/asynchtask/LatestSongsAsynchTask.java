/*
 * Fetches the latest-songs album list for a language in the background behind a translucent
 * progress dialog. It then opens LatestSongsAlbumActivity with the response and the program name.
 * doInBackground stores the MainManager result in a shared field, and onPostExecute checks it in
 * order: null or failure, then an empty list, then navigation. Cancelling the dialog only sets a
 * flag, and that flag makes onPostExecute skip every step. The execute parameters are ignored; the
 * URL and language come from the constructor.
 */
package com.zensarel.asynchtask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Toast;

import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.manager.MainManager;
import com.brarelor.LatestSongsAlbumActivity;
import com.brarelor.R;

public class LatestSongsAsynchTask extends AsyncTask<String, Void, String> {

	InitialRequestResponseDto mInitialRequestResponseDto;
	private Context mContext;
	private Dialog mdialog;
	/**
	 * This flag is written by the dialog's cancel callback and read in onPostExecute, both on the
	 * UI thread, so no synchronisation is needed.
	 */
	private boolean isDialogCancled = false;
	String response = "";
	private String url;
	private String langid;
	private String mprgmname;
	InitialRequestResponseDto mBackresp;
	InitialRequestResponseDto mPrfsnBack;

	public LatestSongsAsynchTask(Context ctx, String url, String langid,
			String prgmname) {
		super();
		this.mContext = ctx;
		this.url = url;
		this.langid = langid;
		this.mprgmname = prgmname;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		mdialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();
		mdialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isDialogCancled = true;
			}
		});
	}

	@Override
	protected String doInBackground(String... params) {
		try {

			// An exception here leaves the field null; onPostExecute then shows the alert, not the
			// toast.
			mInitialRequestResponseDto = MainManager.getInstance()
					.makeLatestSongsRequest(url, langid);

		} catch (Exception e) {

		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		if (!isDialogCancled) {
			mdialog.dismiss();
			if (mInitialRequestResponseDto != null
					&& mInitialRequestResponseDto.isSuccess()) {

				// Both checks are needed: a null list and a list of size 0 each lead to the "No
				// Songs to Display" toast.
				if (mInitialRequestResponseDto.getInitialResposeBean()
						.getLatestsongsdto() != null
						&& mInitialRequestResponseDto.getInitialResposeBean()
								.getLatestsongsdto().size() > 0) {

					Intent intent = new Intent(mContext,
							LatestSongsAlbumActivity.class);

					intent.putExtra("languageid", langid);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The response is sent under "latestalbums", so its type must stay
					// Serializable or Parcelable for this putExtra overload.
					intent.putExtra("latestalbums", mInitialRequestResponseDto);
					intent.putExtra("name", mprgmname);
					mContext.startActivity(intent);

				} else {
					Toast.makeText(mContext, "No Songs to Display",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// Reached when the response is null or isSuccess() is false; the alert's button
				// only dismisses the alert and leaves the current screen open.
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setTitle(mContext.getResources().getString(
						R.string.server_disconnect_title));
				alert.setMessage(mContext.getResources().getString(
						R.string.server_disconnect_message));
				alert.setIcon(R.drawable.ic_launcher);
				alert.setPositiveButton(mContext.getResources().getString(
						R.string.okay), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = alert.create();
				alertDialog.show();
			}

		}

	}

}
