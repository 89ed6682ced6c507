/*
 * Fetches the profession list for a language on a worker thread through
 * MainManager.makeProfessionRequest while a translucent progress dialog is shown. The response is
 * held in a field that onPostExecute reads once the request ends. A successful response with at
 * least one profession opens ProfessionActivity with the whole response, the language id and the
 * name. An empty list gives a toast, and a null or failed response shows the server-disconnect
 * alert. Cancelling the dialog skips all of this.
 */
package com.zensarel.asynchtask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Toast;

import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.manager.MainManager;
import com.brarelor.ProfessionActivity;
import com.brarelor.R;

public class professionAsynchTask extends AsyncTask<String, Void, String> {

	private Dialog mdialog;
	private Context mContext;
	private String url,mLangid,name;
	/**
	 * Written on the worker thread and read in onPostExecute; it stays null if the request throws.
	 */
	InitialRequestResponseDto  mInitialRequestResponseDto;
	private boolean isDialogCancled = false;
	String response = "";

	public professionAsynchTask(Context ctx, String url,String langid,String name) {

		mContext = ctx;
		this.url=url;
		mLangid=langid;
		this.name = name;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mdialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();

		// Cancel only sets the flag; the request is not stopped.
		mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isDialogCancled = true;
			}
		});
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// Exceptions are swallowed, so a network failure reaches onPostExecute as a null DTO
			// and ends up in the alert branch.
			mInitialRequestResponseDto=MainManager.getInstance().makeProfessionRequest(url,mLangid); 
		} catch (Exception e) {
		}

		// The return value is unused; the result goes through mInitialRequestResponseDto.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (isDialogCancled == false) {

			mdialog.dismiss();

			if (mInitialRequestResponseDto != null && mInitialRequestResponseDto.isSuccess()) {

				// A non-null list of size 0 counts as no data and shows the toast, not the alert.
				if (mInitialRequestResponseDto.getInitialResposeBean().getProfessionlist()!=null&&mInitialRequestResponseDto.getInitialResposeBean().getProfessionlist().size()>0) {
					Intent intent = new Intent(mContext,ProfessionActivity.class);
					// An existing ProfessionActivity in the back stack is reused, and the screens
					// above it are closed.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("professions", mInitialRequestResponseDto);
					intent.putExtra("languageid",mLangid);
					intent.putExtra("name",name);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "No Data to Display", Toast.LENGTH_SHORT).show();

				}

			}

			else {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setTitle(mContext.getResources().getString(R.string.server_disconnect_title));
				alert.setMessage(mContext.getResources().getString(R.string.server_disconnect_message));
				alert.setIcon(R.drawable.ic_launcher);
				// OK just closes the alert, leaving the user on the current screen.
				alert.setPositiveButton(mContext.getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

				AlertDialog a = alert.create();
				a.show();

			}

		}
	}


}
