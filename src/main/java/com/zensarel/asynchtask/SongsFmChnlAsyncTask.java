/*
 * Tells MusicService that retrieval is done, then, on the UI thread, sends it a play action and
 * opens MainHomePage if the given song list is non-empty. A null or empty list instead shows an
 * alert whose OK button finishes the calling Activity. Cancelling the translucent progress dialog
 * sets a flag that skips all of onPostExecute. One Intent built in the constructor serves both
 * service starts, with its action changed before each. The list is never sent to the service; only
 * its size picks the branch.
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
import com.brarelor.MainHomePage;
import com.brarelor.R;

import java.util.List;

public class SongsFmChnlAsyncTask extends AsyncTask<Void, Void, Void> {
	Context context;
	String jsonString;
	NetworkManager manager;
	Dialog mdialog;
	boolean isDialogCancled = false;
	InitialRequestResponseDto responseDto;
	Intent intent;
	List<RadioDto> songList;
	String langid;
	private String mAlbumName;

	public SongsFmChnlAsyncTask(Context context,List<RadioDto> songList,String langid,String albumname) {
		this.context = context;
		this.songList = songList;
		this.langid = langid;
		this.mAlbumName = albumname;
		// The Intent names MusicService explicitly, so the action string only selects what that
		// service does with the start.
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
		// startService is legal from the worker thread. It only requests the start; the service's
		// own callbacks still run on the main thread.
		context.startService(intent);

		return null;
	}


	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);

		if (isDialogCancled == false) {
			mdialog.dismiss();

			if (songList !=null && songList.size() > 0) {
				// The earlier start was already sent with RETRIVE_DONE, so changing the action
				// here affects only this second start.
				intent.setAction("com.example.android.musicplayer.action.PLAY");
				context.startService(intent);

				// Each song URL is only printed; MainHomePage then starts once.
				for(int i=0;i<songList.size();i=i+1)
				{
					String song = songList.get(i).getUrl();
					System.out.println("Song is"+song);
				}

				 // This local Intent hides the field, so the service Intent is not changed by
				 // these extras.
				 Intent intent = new Intent(context, MainHomePage.class);
				 intent.putExtra("languageid", langid);
				 intent.putExtra("name", mAlbumName);
				 intent.putExtra("albumname", "albumname");
				 context.startActivity(intent);




			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("SERVER URL PROBLEM");
				alert.setMessage("Can't Process ");
				alert.setIcon(R.drawable.ic_launcher);
				// The cast needs the task to be built with an Activity context; any other Context
				// makes this click throw ClassCastException.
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
