/*
 * Loads event data for a language in the background behind a translucent progress dialog, then
 * opens EventsActivity, shows a toast or shows an alert, depending on the result. The response is
 * shared between the worker step and the UI step through a single field. A cancel flag set by the
 * dialog decides whether the result is acted on at all. The network call is made through
 * MainManager with the stored URL and language id; the execute parameters are ignored.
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
import com.brarelor.EventsActivity;
import com.brarelor.R;

public class EventsAsynchTask extends AsyncTask<String, Void, String> {

	InitialRequestResponseDto mInitialRequestResponseDto;
	private Context mContext;
	private Dialog mdialog;
	private boolean isDialogCancled = false;
	String response = "";
	private String url, mLangid, name;

	public EventsAsynchTask(Context ctx, String url, String langid, String name) {
		super();
		this.mContext = ctx;
		this.url = url;
		this.mLangid = langid;
		this.name = name;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		mdialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();
		// The listener is attached after show(), but cancellation can only come from user input
		// handled later on the UI thread, so no cancel is missed.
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

			// A thrown exception is dropped and the field stays null, so the user sees the
			// server-disconnect alert rather than a crash.
			mInitialRequestResponseDto = MainManager.getInstance()
					.makeEventsRequest(url, mLangid);

		} catch (Exception e) {

		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		// When the dialog was cancelled, nothing runs: no dismiss is needed, and neither
		// navigation nor a message happens even if the data arrived.
		if (!isDialogCancled) {
			mdialog.dismiss();
			if (mInitialRequestResponseDto != null
					&& mInitialRequestResponseDto.isSuccess()) {

				// Success alone is not enough; a null or zero-size events list gives the "No Data
				// to Display" toast instead of opening an empty screen.
				if (mInitialRequestResponseDto.getInitialResposeBean()
						.getEvevtsdto() != null
						&& mInitialRequestResponseDto.getInitialResposeBean()
								.getEvevtsdto().size() > 0) {

					Intent intent = new Intent(mContext, EventsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The whole response is passed as the "events" extra, so EventsActivity
					// receives the list without issuing a second request.
					intent.putExtra("events", mInitialRequestResponseDto);
					intent.putExtra("languageid", mLangid);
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
