/*
 * Pulls a video id out of videopath on a worker thread, then opens WatchActivity with that id plus
 * the image URL, description, language id and program name. A translucent dialog covers the work,
 * and cancelling it stops the activity from starting. The id is stored in urlid rather than
 * returned. The static helpers are extractYoutubeId, which parses a v query parameter or an embed
 * path; getImageUrlQuietly, which builds a thumbnail URL from v; and getimageurl, which makes a
 * local video thumbnail. Of these, only extractYoutubeId is called in this class.
 */
package com.zensarel.asynchtask;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;

import com.brarelor.R;
import com.brarelor.WatchActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class VideoRTSPAsynch extends AsyncTask<String, Object, String> {

	private Dialog mdialog;
	private Context mContext;
	/**
	 * urlid is set only in doInBackground; the other values come from the constructor.
	 */
	private String imageurl, urlid, videopath, desc, langid,prgmname;
	boolean isDialogCancled = false;

	public VideoRTSPAsynch(String imageurl, String videopath, String desc, Context mContext, String langid,String name) {
		this.mContext = mContext;
		this.imageurl = imageurl;
		this.videopath = videopath;
		this.langid = langid;
		this.desc = desc;
		this.prgmname = name;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mdialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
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
	protected String doInBackground(String... params) {

		try {
			Log.e("Video url for playing=========>>>>>", videopath);
			// If extraction fails, urlid stays null and WatchActivity still gets a null videopath
			// extra.
			urlid = extractYoutubeId(videopath);

		} catch (Exception e) {
			Log.e("Login Soap Calling in Exception", e.toString());

		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// A cancelled dialog means the user backed out, so WatchActivity is not opened.
		mdialog.dismiss();

		// The Intent is built even after a cancel; only starting it is guarded.
		Intent watch = new Intent(mContext, WatchActivity.class);
		watch.putExtra("image", imageurl);
		// The videopath extra carries the extracted id, not the path given to the constructor.
		watch.putExtra("videopath", urlid);
		watch.putExtra("desc", desc);
		watch.putExtra("languageid", langid);
		watch.putExtra("name",prgmname);

		if (!isDialogCancled)
			mContext.startActivity(watch);
	}

	/**
	 * Example: a URL with query v=abc&t=10 splits into v=abc and t=10, and id becomes abc. A URL
	 * with no query whose path ends /embed/abc yields abc.
	 */
	protected static String extractYoutubeId(String url)
			throws MalformedURLException {
		String id = null;
		try {
			// A string without a known protocol makes new URL throw. The catch below logs it and
			// returns null, so the declared MalformedURLException never leaves this method.
			String query = new URL(url).getQuery();
			if (query != null) {
				String[] param = query.split("&");
				for (String row : param) {
					String[] param1 = row.split("=");
					// If v appears more than once, the last one wins. A bare v with no = gives a
					// one-element array, so param1[1] throws and the id found so far is returned.
					if (param1[0].equals("v")) {
						id = param1[1];
					}
				}
			} else {
				// Without a query string, only URLs containing embed produce an id; any other URL
				// returns null.
				if (url.contains("embed")) {
					id = url.substring(url.lastIndexOf("/") + 1);
				}
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
		return id;
	}

	/**
	 * Reads the video at url synchronously to make a MINI_KIND thumbnail, so it belongs off the UI
	 * thread.
	 */
	protected static Bitmap getimageurl(String url) throws Exception {
		Bitmap bm = ThumbnailUtils.createVideoThumbnail(url,
				MediaStore.Video.Thumbnails.MINI_KIND);
		Log.i("image URl", bm.toString() + "");
		return bm;

	}

	public static String getImageUrlQuietly(String youtubeUrl) {
		if (youtubeUrl != null) {
			try {
				// Opaque URIs such as mailto:x make getQueryParameter throw
				// UnsupportedOperationException, and the method then returns null.
				String id = Uri.parse(youtubeUrl).getQueryParameter("v");
				return String
						.format("http://img.youtube.com/vi/%s/0.jpg", id);
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
