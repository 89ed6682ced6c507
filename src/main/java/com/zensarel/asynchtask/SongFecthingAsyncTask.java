/*
 * Hands a list of songs to the music player and returns to MainHomePage. The list is stored in a
 * shared holder and MusicService is started with a retrieve-done action in the background; then,
 * on the UI thread, the same service intent is sent again with a play action. Before the home page
 * opens, the AMP flags are set. A null or empty list shows an alert whose button finishes the
 * calling activity, and a cancelled dialog skips everything after the first service start.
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
import com.zensarel.dto.AMP;
import com.zensarel.dto.RadioDto;
import com.zensarel.manager.NetworkManager;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;
import com.brarelor.MainHomePage;
import com.brarelor.R;

import java.util.List;

public class SongFecthingAsyncTask extends AsyncTask<Void, Void, Void> {

	NetworkManager manager;
	InitialRequestResponseDto responseDto;
	Dialog mdialog;
	boolean isDialogCancled = false;
	Context context;
	String jsonString;
	List<RadioDto> songList;

	String langid;
	/**
	 * One intent aimed at MusicService is reused for both actions, and each setAction overwrites
	 * the last, so retrieve-done is sent before play.
	 */
	Intent intent;

	public SongFecthingAsyncTask(Context context, List<RadioDto> songUrls,
			String langid) {
		this.context = context;
		this.songList = songUrls;
		this.langid = langid;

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

		// The list is stored in the shared holder before the service is started, even when it is
		// null or empty.
		MusicHolder.getInstance().setItems(songList);

		intent.setAction("com.zensarel.musicplayer.action.RETRIVE_DONE");
		// startService returns at once; the service handles the request on its own main thread,
		// not on this background thread.
		context.startService(intent);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// A cancel here skips the play action and navigation, but the retrieve-done action has
		// already been sent.
		if (!isDialogCancled) {
			mdialog.dismiss();
			if (songList != null && songList.size() > 0) {

				intent.setAction("com.example.android.musicplayer.action.PLAY");
				context.startService(intent);

				// Prints each song URL to standard out; nothing else is done with them.
				for (int i = 0; i < songList.size(); i++) {
					String song = songList.get(i).getUrl();
					System.out.println("Song is" + song);
				}
				Intent mainIntent = new Intent(context,
						MainHomePage.class);

				mainIntent.putExtra("languageid", langid);
				mainIntent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The returned instance is discarded; the two flags are set through static
				// setters.
				AMP.getInstance();
				AMP.setClicked(true);
				AMP.setLocalclicked(true);
				context.startActivity(mainIntent);

			} else {

				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("SERVER URL PROBLEM");
				alert.setMessage("Can't Process ");
				alert.setIcon(R.drawable.ic_launcher);
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							// Casting the context to Activity requires that the task was created
							// with an Activity; any other context fails with a ClassCastException
							// when OK is pressed.
							public void onClick(DialogInterface dialog, int id) {
								((Activity) context).finish();
							}
						});
				AlertDialog a = alert.create();
				a.show();

			}
		}

	}

}
