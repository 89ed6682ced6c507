/*
 * Fetches the radio channel list for a language and the language list in the background behind a
 * translucent progress dialog, then opens RadioPlayerActivity with both. Both requests run one
 * after the other in doInBackground and leave their replies in fields that onPostExecute reads on
 * the UI thread. Only the channel reply decides the outcome: success with at least one channel
 * opens the player, an empty list shows a toast, and a missing or unsuccessful reply shows an
 * alert. If the dialog was cancelled, neither reply is used.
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
import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.manager.MainManager;
import com.brarelor.R;
import com.brarelor.RadioPlayerActivity;

public class RadioAsynchTask extends AsyncTask<String, Void, String> {
	private Dialog mdialog;
	private boolean isDialogCancled = false;
	String response = "";
	private Context mContext;
	private String url;
	private String mLangid;
	InitialRequestResponseDto mInitialRequestResponseDto;
	private String langurl;
	/**
	 * Reply of the second request; it is passed along as the language extra but never checked.
	 */
	LanguageResponseDtoMain mInitialRequestResponseDtolang;
	private String mPrgmNm;

	public RadioAsynchTask(Context ctx, String url, String langurl,
			String langid,String prgmnm) {

		mContext = ctx;
		this.url = url;
		mLangid = langid;
		this.langurl = langurl;
		mPrgmNm=prgmnm;
		// Debug output of the language id to standard out.
		System.out.println("lang id " + mLangid);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mdialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();
		mdialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Only marks the task as cancelled; both requests still run to completion.
				isDialogCancled = true;

			}
		});

	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// The channel request runs first; if it throws, the language request is skipped and
			// both fields can stay null.
			mInitialRequestResponseDto = MainManager.getInstance()
					.makeRadioRequest(url,mLangid);
			// If only this request fails, its field stays null, yet the player still opens as long
			// as the channel reply succeeded, with a null language extra.
			mInitialRequestResponseDtolang = MainManager.getInstance()
					.makeLanguageRequest(langurl);
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!isDialogCancled) {
			mdialog.dismiss();
			// A null channel reply, for example after an exception, falls through to the server
			// alert.
			if (mInitialRequestResponseDto != null && mInitialRequestResponseDto.isSuccess()) {
				if (mInitialRequestResponseDto.getInitialResposeBean()
						.getRadiolist() != null
						&& mInitialRequestResponseDto.getInitialResposeBean()
								.getRadiolist().size() > 0) {

					Intent intent = new Intent(mContext,
							RadioPlayerActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Channels and language list go in as whole reply objects, alongside the
					// language id and program name.
					intent.putExtra("channels", mInitialRequestResponseDto);
					intent.putExtra("language", mInitialRequestResponseDtolang);
					intent.putExtra("languageid", mLangid);
					intent.putExtra("name", mPrgmNm);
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
