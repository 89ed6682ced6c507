/*
 * Fetches news for one language in the background while a translucent progress dialog covers the
 * screen, then opens NewsActivity or tells the user why it can't. onPreExecute shows the dialog
 * and records cancellation, doInBackground stores the manager's reply in a field, and
 * onPostExecute reads that field back on the UI thread. If the user cancelled the dialog, the
 * reply is dropped silently. A successful reply with at least one news item opens the activity, an
 * empty list gives a toast, and a missing or unsuccessful reply gives an alert.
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
import com.brarelor.NewsActivity;
import com.brarelor.R;

public class NewsAsynchTask extends AsyncTask<String, Void, String> {
	private Dialog mdialog;
	/**
	 * Written by the cancel listener and read in onPostExecute, both on the UI thread.
	 */
	private boolean isDialogCancled = false;
	String response = "";
	private Context mContext;
	private String url;
	private String mLangid;
	private String name;
	InitialRequestResponseDto mInitialRequestResponseDto;

	public NewsAsynchTask(Context ctx, String url, String langid, String name) {
		mContext = ctx;
		this.url = url;
		mLangid = langid;
		this.name = name;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mdialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();
		// Cancelling the dialog, for example with the back key, only sets the flag; the background
		// request keeps running and its reply is then ignored.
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
			// The reply comes back through this field rather than the return value, which is null;
			// an exception leaves the field null, which onPostExecute handles like an unsuccessful
			// reply.
			mInitialRequestResponseDto = MainManager.getInstance()
					.makeNewsRequest(url, mLangid);
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (!isDialogCancled) {
			mdialog.dismiss();

			// Checking for null first sends a failed request to the alert branch instead of
			// dereferencing a missing reply.
			if (mInitialRequestResponseDto != null && mInitialRequestResponseDto.isSuccess()) {

				if (mInitialRequestResponseDto.getInitialResposeBean()
						.getNewsdtolist() != null
						&& mInitialRequestResponseDto.getInitialResposeBean()
								.getNewsdtolist().size() > 0) {

					Intent intent = new Intent(mContext, NewsActivity.class);
					// CLEAR_TOP brings an existing NewsActivity in the task to the front and
					// finishes the activities above it instead of stacking another copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("news", mInitialRequestResponseDto);
					intent.putExtra("langid", mLangid);
					intent.putExtra("name", name);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "No Data to Display",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setTitle(mContext.getResources().getString(
						R.string.server_disconnect_title));
				alert.setMessage(mContext.getResources().getString(
						R.string.server_disconnect_message));
				alert.setIcon(R.drawable.ic_launcher);
				alert.setPositiveButton(
						mContext.getResources().getString(R.string.okay),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});

				AlertDialog a = alert.create();
				a.show();
			}

		}

	}

}
