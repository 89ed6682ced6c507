/*
 * Static helpers with no state of their own except languageid, which any screen can overwrite and
 * read at any time. The image download blocks on the network, so it has to run off the main
 * thread. The last two methods only pass through to MainHomePage.
 */
package com.zensarel.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarelor.MainHomePage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers shared by the screens.
 */
public class Utills {
	/**
	 * The language picked last, set by the language picker and the menu.
	 */
	public static String languageid;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and the null check turns
		// that into false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Milliseconds of the player as "MM:SS": 135000 gives "02:15".
	 */
	public static String updateTimer(int millis) {
		// Integer division drops leftover milliseconds, so 135999 also gives "02:15"; minutes are
		// not folded into hours, so 3600000 gives "60:00".
		int seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public static Bitmap getBitmapFromURL(String src) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
		try {
			InputStream input = connection.getInputStream();
			// decodeStream returns null rather than throwing when the bytes are not an image, so a
			// caller must handle a null bitmap.
			return BitmapFactory.decodeStream(input);
		} finally {
			// Runs whether reading succeeds or throws; the decode has already finished by then,
			// because the return value is computed before finally runs.
			connection.disconnect();
		}
	}

	public static void share(Context context) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, "Listen to telugu and hindi radio with the Online Radio app.");
		Intent chooser = Intent.createChooser(share, "Share via");
		// NEW_TASK lets a context that is not an activity, such as the application context, start
		// the chooser.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	public static String getpname1(InitialRequestResponseDto dto, int i, String caltime, String dayOfTheWeek) {
		// Forwards unchanged, so MainHomePage's rules on the index, time and day apply here as
		// well.
		return MainHomePage.getpname1(dto, i, caltime, dayOfTheWeek);
	}

	public static String getdayofweek() {
		return MainHomePage.getdayofweek();
	}
}
