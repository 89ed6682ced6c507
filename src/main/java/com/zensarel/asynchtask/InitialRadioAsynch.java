/*
 * Requests the radio channel list for a language and, if at least one channel comes back, opens
 * MainHomePage with that response. A translucent dialog is shown while the MainManager call runs
 * on the worker thread. The response is held in a field that is set in doInBackground and read in
 * onPostExecute. If the user cancelled the dialog, the result is ignored. A successful response
 * with no channels shows the server-disconnect alert.
 */
package com.zensarel.asynchtask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;

import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.manager.MainManager;
import com.brarelor.MainHomePage;
import com.brarelor.R;

/**
 * AsyncTask to make the initial Radio Request
 * 
 **/
public class InitialRadioAsynch extends AsyncTask<String, Object, String> {

	InitialRequestResponseDto mInitialRequestResponseDto;
	private Context mContext;
	private Dialog mdialog;
	private boolean isDialogCancled = false;
	String response = "";
	private String url, mLangid;

	public InitialRadioAsynch(Context ctx, String url, String langid) {
		super();
		this.mContext = ctx;
		this.url = url;
		this.mLangid = langid;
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
				// Setting this flag is the only effect of cancelling; the radio request itself
				// runs to completion.
				isDialogCancled = true;
			}
		});
	}

	@Override
	protected String doInBackground(String... params) {

		// No exception is caught here, so an exception from makeRadioRequest ends doInBackground
		// and onPostExecute is never called.
		mInitialRequestResponseDto = MainManager.getInstance()
				.makeRadioRequest(url, mLangid);

		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		if (!isDialogCancled) {
			mdialog.dismiss();
			// Calls isSuccess() without a null check, so the code relies on makeRadioRequest
			// returning an object. When isSuccess() is false, the dialog is dismissed and nothing
			// else is shown.
			if (mInitialRequestResponseDto.isSuccess()) {
				if (mInitialRequestResponseDto.getInitialResposeBean()
						.getRadiolist() != null
						&& mInitialRequestResponseDto.getInitialResposeBean()
								.getRadiolist().size() > 0) {
					Log.v("onpost", "" + mLangid);
					Intent intent = new Intent(mContext, MainHomePage.class);
					// setFlags replaces all flags rather than adding to them; on this fresh Intent
					// the result is only CLEAR_TOP.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("channels", mInitialRequestResponseDto);
					// The "start" marker is sent with MainHomePage's extras; the receiving side
					// decides what it means.
					intent.putExtra("start", "start");
					intent.putExtra("languageid", mLangid);

					mContext.startActivity(intent);

				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							mContext);
					alert.setTitle(mContext.getResources().getString(
							R.string.server_disconnect_title));
					alert.setMessage(mContext.getResources().getString(
							R.string.server_disconnect_message));
					alert.setIcon(R.drawable.ic_launcher);
					alert.setPositiveButton(mContext.getResources().getString(
							R.string.okay),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
								}
							});
					AlertDialog alertDialog = alert.create();
					alertDialog.show();
				}
			}

		}

	}
}
