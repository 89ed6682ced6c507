/*
 * Fetches interview data for a language on a worker thread behind a translucent progress dialog,
 * then acts on it on the UI thread. The response is stored in a field that both thread steps
 * share. A cancel flag from the dialog suppresses all UI work. A non-empty list opens Interviews
 * with the response, the language id and the program name. An empty list gives a toast, and a null
 * or failed response gives an alert whose button only dismisses it.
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
import com.brarelor.Interviews;
import com.brarelor.R;

public class InterviewAsynchTask extends AsyncTask<String, Void, String> {

	InitialRequestResponseDto mInitialRequestResponseDto;
	private Context mContext;
	private Dialog mdialog;
	private boolean isDialogCancled = false;
	String response = "";
	/**
	 * lang_id goes both into the request and into the "languageid" extra, so the next screen uses
	 * the same language that was fetched.
	 */
	private String url, lang_id;
	private String mPrgmNm;

	public InterviewAsynchTask(Context ctx, String url, String langid, String prgmnm) {
		super();
		this.mContext = ctx;
		this.url = url;
		this.lang_id = langid;
		this.mPrgmNm = prgmnm;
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

			// If this throws, the exception is dropped and the null field routes onPostExecute to
			// the server-disconnect alert.
			mInitialRequestResponseDto = MainManager.getInstance()
					.makeInterviewRequest(url, lang_id);

		} catch (Exception e) {

		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		// A cancelled dialog means the result is discarded even when the request succeeded.
		if (!isDialogCancled) {
			mdialog.dismiss();
			if (mInitialRequestResponseDto != null
					&& mInitialRequestResponseDto.isSuccess()) {

				// Interview results are counted through getRadiolist(). For example, a successful
				// response whose list has size 0 falls through to the "No Data to Display" toast.
				if (mInitialRequestResponseDto.getInitialResposeBean()
						.getRadiolist() != null
						&& mInitialRequestResponseDto.getInitialResposeBean()
								.getRadiolist().size() > 0) {

					Intent intent = new Intent(mContext, Interviews.class);
					// CLEAR_TOP returns to an Interviews instance already in the task, if there is
					// one, and finishes the activities above it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("interviews", mInitialRequestResponseDto);
					intent.putExtra("languageid", lang_id);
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
