/*
 * Loads an album's song list on a worker thread through MainManager.makeSongRequest while a
 * translucent progress dialog is shown, then picks the next screen on the UI thread. The response
 * is kept in a field rather than returned, so onPostExecute reads it after doInBackground
 * finishes. A successful response with at least one radio item opens SongsActivity with that
 * response plus the albums, profiles and professions responses handed in for going back. An empty
 * list shows a toast, and a null or failed response shows the server-disconnect alert. If the user
 * cancels the dialog, onPostExecute does nothing.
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
import com.brarelor.R;
import com.brarelor.SongsActivity;

public class SongsAsynchTask extends AsyncTask<String, Void, String> {

	private Dialog mdialog;
	private Context mContext;
	private String album_id,langid,url,mAlbumName,mPrgmnm;
	/**
	 * mInitialRequestResponseDto is filled by doInBackground. The other three are only passed on,
	 * unchanged, as extras to SongsActivity.
	 */
	InitialRequestResponseDto  mInitialRequestResponseDto,mbackrespAlbm,mprflsback,mPrfsnBack;
	/**
	 * Set by the cancel listener and read in onPostExecute, both on the UI thread, so no locking
	 * is needed.
	 */
	private boolean isDialogCancled = false;
	String response = "";

	public SongsAsynchTask(Context ctx, String url,String albumid, String langid,String albunm,InitialRequestResponseDto backrespAlbm,InitialRequestResponseDto prflback,InitialRequestResponseDto prfsnback,String prgmnm) {

		mContext = ctx;
		this.url=url;
		album_id = albumid;
		this.langid = langid;
		mAlbumName = albunm;
		mbackrespAlbm = backrespAlbm;
		mprflsback = prflback;
		mPrfsnBack = prfsnback;
		mPrgmnm  = prgmnm;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mdialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();

		// Back-key cancel runs this listener. The request itself keeps running; only the result
		// handling is skipped.
		mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isDialogCancled = true;
			}
		});
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// Any exception is swallowed and leaves the field null, which onPostExecute treats the
			// same as an unsuccessful server reply.
			mInitialRequestResponseDto=MainManager.getInstance().makeSongRequest(url,album_id,langid); 
		} catch (Exception e) {
		}

		// Always null; the result travels through mInitialRequestResponseDto instead.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (isDialogCancled == false) {

			mdialog.dismiss();
			
			if (mInitialRequestResponseDto != null && mInitialRequestResponseDto.isSuccess()) {

				// The list must be non-null and hold at least one item. A list of size 0 takes the
				// toast branch, not the alert.
				if (mInitialRequestResponseDto.getInitialResposeBean().getRadiolist()!=null&&mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().size()>0) {
					
					Intent intent = new Intent(mContext,SongsActivity.class);
					// If SongsActivity is already in the back stack, the activities above it are
					// cleared and that instance gets this intent.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("languageid", langid);
					intent.putExtra("albumname", mAlbumName);
					// putExtra with a DTO compiles only if InitialRequestResponseDto is
					// Serializable or Parcelable, so the same holds for the three pass-through
					// responses below.
					intent.putExtra("songs", mInitialRequestResponseDto);
					intent.putExtra("albums", mbackrespAlbm);
					intent.putExtra("profiles", mprflsback);
					intent.putExtra("name", mPrgmnm);
					intent.putExtra("professions", mPrfsnBack);
					mContext.startActivity(intent);
				
					
					
				} else {
					Toast.makeText(mContext, "No Data to Display", Toast.LENGTH_SHORT).show();

				}

			}

		
			
			else {
				// OK only closes the alert, so the user stays on the calling screen and can try
				// again.
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setTitle(mContext.getResources().getString(R.string.server_disconnect_title));
				alert.setMessage(mContext.getResources().getString(R.string.server_disconnect_message));
				alert.setIcon(R.drawable.ic_launcher);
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
	}}
