/*
 * Runs the language request off the main thread. onPreExecute shows a full-screen translucent
 * progress dialog. doInBackground stores the manager's result in a field, and onPostExecute, back
 * on the main thread, reads that field to choose between starting HomePage and showing an alert.
 * AsyncTask runs these three in that order, so the field is always written before it is read.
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

import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.manager.MainManager;
import com.brarelor.HomePage;
import com.brarelor.R;

/**
 * Fetches the languages behind a progress dialog and opens the language picker, HomePage, with
 * them; a failed request or an empty list shows the server-disconnect alert.
 */
public class LanguagesGetAsnchTask extends AsyncTask<Void, Void, Void> {
	private Dialog mdialog;
	/**
	 * Set only by the dialog's cancel listener; once true, onPostExecute does nothing, so no
	 * screen and no alert follows.
	 */
	private boolean isDialogCancled = false;
	private Context mContext;
	private String url;
	LanguageResponseDtoMain mLanguageResponse;

	public LanguagesGetAsnchTask(Context ctx, String url) {
		mContext = ctx;
		this.url = url;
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
	protected Void doInBackground(Void... params) {
		// Runs on the worker thread; the result is read only in onPostExecute, which AsyncTask
		// calls after this returns.
		mLanguageResponse = MainManager.getInstance().makeLanguageRequest(url);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!isDialogCancled) {
			mdialog.dismiss();
			// A failed request and a successful one with zero languages both fall through to the
			// alert branch.
			if (mLanguageResponse.isSuccess()
					&& mLanguageResponse.getLangResponse().getLanguagesDtoList().size() > 0) {
				Intent intent = new Intent(mContext, HomePage.class);
				// If HomePage is already in the task, CLEAR_TOP closes the activities above it
				// rather than stacking a new copy on top of them.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The whole response travels as a Serializable extra, so the receiving screen has
				// to read it back under this same key.
				intent.putExtra("InitialResposeBean", mLanguageResponse);
				mContext.startActivity(intent);
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setTitle(mContext.getResources().getString(R.string.server_disconnect_title));
				alert.setMessage(mContext.getResources().getString(R.string.server_disconnect_message));
				alert.setIcon(R.drawable.ic_launcher);
				alert.setPositiveButton(mContext.getResources().getString(R.string.okay),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.create().show();
			}
		}
	}
}
