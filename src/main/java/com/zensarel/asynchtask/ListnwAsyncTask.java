/*
 * Hands a radio song list to the music player and moves to MainHomePage. On the worker thread it
 * stores the list in the MusicHolder singleton and then starts MusicService with the RETRIVE_DONE
 * action. Back on the UI thread, if the dialog was not cancelled and the list is non-empty, it
 * sends the PLAY action on the same Intent and opens MainHomePage with CLEAR_TOP. A null or empty
 * list shows an alert whose button finishes the calling activity.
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
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;
import com.brarelor.MainHomePage;
import com.brarelor.R;

import java.util.List;

public class ListnwAsyncTask extends AsyncTask<Void, Void, Void> {

	NetworkManager manager;
	/**
	 * Built once in the constructor and reused, so its action is changed in place before each
	 * startService call.
	 */
	Intent intent;
	InitialRequestResponseDto responseDto;
	Dialog mdialog;
	Context context;
	boolean isDialogCancled = false;
	List<RadioDto> songList;
	String jsonString;
	String langid;
	String name;

	public ListnwAsyncTask(Context context, List<RadioDto> songList,
			String langid, String name) {
		super();
		this.context = context;
		this.songList = songList;
		this.langid = langid;
		this.name = name;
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
		// The list is placed in the shared holder before the first service start request is sent.
		MusicHolder.getInstance().setItems(songList);
		intent.setAction("com.zensarel.musicplayer.action.RETRIVE_DONE");
		context.startService(intent);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!isDialogCancled) {
			mdialog.dismiss();
			// Empty lists still reach the holder and the RETRIVE_DONE start above; only PLAY and
			// navigation are skipped.
			if (songList != null && songList.size() > 0) {
				intent.setAction("com.example.android.musicplayer.action.PLAY");
				context.startService(intent);
				for (int i = 0; i < songList.size(); i++) {
					String song = songList.get(i).getUrl();
					System.out.println("Song is" + song);
				}
				// Shadows the service Intent field; the language and name extras go only to
				// MainHomePage.
				Intent intent = new Intent(context, MainHomePage.class);
				intent.putExtra("languageid", langid);
				intent.putExtra("name", name);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

								// Assumes the Context passed in is an Activity; otherwise this
								// cast throws a ClassCastException when OK is pressed.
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
