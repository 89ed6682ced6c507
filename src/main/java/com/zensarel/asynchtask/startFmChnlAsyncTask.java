/*
 * Starts FM playback in MusicService without changing screens. The worker thread sends a
 * RETRIVE_DONE start. Then, on the UI thread, a non-empty song list leads to a PLAY start, while a
 * null or empty list shows an alert whose OK finishes the calling Activity. Cancelling the
 * translucent dialog sets a flag that skips both the play start and the alert. One Intent from the
 * constructor is reused, with its action changed before each start.
 */
package com.zensarel.asynchtask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;

import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.dto.RadioDto;
import com.zensarel.manager.NetworkManager;
import com.zensarel.musicplayer.MusicService;
import com.brarelor.R;

import java.util.List;

public class startFmChnlAsyncTask extends AsyncTask<Void, Void, Void> {
	Context context;
	String jsonString;
	NetworkManager manager;
	Dialog mdialog;
	boolean isDialogCancled = false;
	InitialRequestResponseDto responseDto;
	Intent intent;
	List<RadioDto> songList;
	String langid;

	public startFmChnlAsyncTask(Context context,List<RadioDto> songList,String langid) {

		this.context = context;
		this.songList = songList;
		this.langid = langid;
		// The same explicit MusicService Intent carries both actions, so no extras set here reach
		// either start.
		intent = new Intent(context,MusicService.class);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mdialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();

		mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				isDialogCancled = true;
			}
		});
	}

	@Override
	protected Void doInBackground(Void... params) {

		intent.setAction("com.zensarel.musicplayer.action.RETRIVE_DONE");
		// startService may be called from this worker thread; the service still handles the start
		// on the main thread.
		context.startService(intent);

		return null;
	}


	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		// When the dialog was cancelled, playback is never started even though RETRIVE_DONE was
		// already sent.
		if (isDialogCancled == false) {
			mdialog.dismiss();

			if (songList !=null && songList.size() > 0) {
				// Only the list size matters here; the RadioDto items themselves are not sent to
				// the service.
				intent.setAction("com.example.android.musicplayer.action.PLAY");
				context.startService(intent);


			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("SERVER URL PROBLEM");
				alert.setMessage("Can't Process ");
				alert.setIcon(R.drawable.ic_launcher);
				// The cast needs an Activity context; another Context type throws
				// ClassCastException when OK is tapped.
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						((Activity)context).finish();
					}
				});

				AlertDialog a = alert.create();
				a.show();

			}

		}
	}
}
