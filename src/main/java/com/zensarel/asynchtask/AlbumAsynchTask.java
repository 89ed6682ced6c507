/*
 * Fetches album data for one profile and language on a worker thread while a translucent progress
 * dialog covers the screen, then routes the user based on the outcome. onPreExecute shows the
 * dialog and sets a flag if the user cancels it. doInBackground stores the MainManager response in
 * a field, and onPostExecute reads that field back on the UI thread. A non-empty album list opens
 * AlbumActivity with the response and the back-navigation data, an empty list shows a toast, and a
 * failed or missing response shows an alert.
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
import com.brarelor.AlbumActivity;
import com.brarelor.R;

public class AlbumAsynchTask extends AsyncTask<String, Void, String> {

	InitialRequestResponseDto mInitialRequestResponseDto;
	private Context mContext;
	private Dialog mdialog;
	private boolean isDialogCancled = false;
	String response = "";
	private String url;
	private String prfl_id;
	private String langid, mPrflnm;
	private String mprgmname;
	/**
	 * mBackresp and mPrfsnBack are not read here; they are only forwarded to AlbumActivity as the
	 * "profiles" and "professions" extras.
	 */
	InitialRequestResponseDto mBackresp;
	InitialRequestResponseDto mPrfsnBack;

	public AlbumAsynchTask(Context ctx, String url, String prflid,
			String langid, String prflnm, InitialRequestResponseDto backresp,
			InitialRequestResponseDto prfsback, String prgmname) {
		super();
		this.mContext = ctx;
		this.url = url;
		this.prfl_id = prflid;
		this.langid = langid;
		this.mPrflnm = prflnm;
		this.mBackresp = backresp;
		this.mPrfsnBack = prfsback;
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
				// Only the flag changes; the request keeps running, and onPostExecute later skips
				// all UI work because the dialog is already gone.
				isDialogCancled = true;
			}
		});
	}

	@Override
	protected String doInBackground(String... params) {
		try {

			// Any exception leaves the field null, which onPostExecute treats the same as an
			// unsuccessful response, so the server alert is shown.
			mInitialRequestResponseDto = MainManager.getInstance()
					.makeAlbumRequest(url, prfl_id, langid);

		} catch (Exception e) {

		}

		// The String result is not used; the outcome reaches onPostExecute through
		// mInitialRequestResponseDto, which AsyncTask makes visible on the UI thread.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		if (!isDialogCancled) {
			mdialog.dismiss();
			if (mInitialRequestResponseDto != null
					&& mInitialRequestResponseDto.isSuccess()) {

				if (mInitialRequestResponseDto.getInitialResposeBean()
						.getAlbumdto() != null
						&& mInitialRequestResponseDto.getInitialResposeBean()
								.getAlbumdto().size() > 0) {

					Intent intent = new Intent(mContext, AlbumActivity.class);
					intent.putExtra("languageid", langid);
					// CLEAR_TOP reuses an AlbumActivity already in this task and finishes the
					// activities above it, instead of stacking a second copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The whole response object goes into the intent, so its type must stay
					// Serializable or Parcelable for this putExtra overload to apply.
					intent.putExtra("albums", mInitialRequestResponseDto);
					intent.putExtra("profiles", mBackresp);
					intent.putExtra("start", "start");
					intent.putExtra("professions", mPrfsnBack);
					intent.putExtra("name", mprgmname);
					intent.putExtra("prflnm", mPrflnm);
					mContext.startActivity(intent);

				} else {
					Toast.makeText(mContext, "No Songs to Display",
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
