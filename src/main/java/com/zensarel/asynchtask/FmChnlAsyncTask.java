/*
 * Starts playback of a radio channel list through MusicService, then opens MainHomePage with the
 * language, name and duration. A single service Intent is built in the constructor and sent twice:
 * once from the worker thread with the RETRIVE_DONE action, and once from onPostExecute with the
 * PLAY action. The dialog's cancel flag gates everything in onPostExecute. A null or empty song
 * list shows an alert whose button closes the calling activity.
 */
package com.zensarel.asynchtask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Window;

import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.dto.RadioDto;
import com.zensarel.manager.NetworkManager;
import com.zensarel.musicplayer.MusicService;
import com.brarelor.MainHomePage;
import com.brarelor.R;

import java.util.List;

public class FmChnlAsyncTask extends AsyncTask<Void, Void, Void> {
	NetworkManager manager;
	InitialRequestResponseDto responseDto;
	/**
	 * The Dialog field is only assigned in onPreExecute, so onPostExecute depends on that step
	 * having run first, which AsyncTask guarantees.
	 */
	Dialog mdialog;
	Context context;
	boolean isDialogCancled = false;
	List<RadioDto> songList;
	String jsonString;
	String langid;
	private String mName;
	private String duration;
	Intent intent;

	public FmChnlAsyncTask(Context context, List<RadioDto> songList,
			String langid, String name, String duration) {
		super();
		this.context = context;
		this.songList = songList;
		this.langid = langid;
		this.mName = name;
		this.duration = duration;
		// This Intent is reused: its action is overwritten before each startService call, so the
		// second call sends PLAY, not RETRIVE_DONE.
		intent = new Intent(context, MusicService.class);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mdialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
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
		intent.setAction("com.zensarel.musicplayer.action.RETRIVE_DONE");
		// startService only queues a request to the service and returns quickly; no data is
		// fetched on this thread.
		context.startService(intent);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!isDialogCancled) {
			mdialog.dismiss();
			if (songList != null && songList.size() > 0) {
				intent.setAction("com.example.android.musicplayer.action.PLAY");
				context.startService(intent);
				for (int i = 0; i < songList.size(); i++) {
					String song = songList.get(i).getUrl();
					System.out.println("Song is" + song);
				}
				// This local Intent shadows the service Intent field, so the activity extras never
				// reach MusicService.
				Intent intent = new Intent(context, MainHomePage.class);
				intent.putExtra("languageid", langid);
				intent.putExtra("name", mName);
				// The duration string is passed under the "radio" key.
				intent.putExtra("radio", duration);
				context.startActivity(intent);

			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("SERVER URL PROBLEM");
				alert.setMessage("Can't Process ");
				alert.setIcon(R.drawable.ic_launcher);
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Requires the constructor's Context to be an Activity; any other
								// Context type makes this cast throw a ClassCastException.
								Activity activity = (Activity) context;
								activity.finish();

							}
						});
				AlertDialog alertDialog = alert.create();
				alertDialog.show();
			}
		}
	}
}
