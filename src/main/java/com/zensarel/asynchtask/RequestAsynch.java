/*
 * Posts a song request to a server address as JSON and shows the server's reply text in an alert.
 * While the request runs, a translucent progress dialog is shown; cancelling it suppresses the
 * alert but does not stop the request. The reply body, or a fixed failure text, is stored in a
 * field by doInBackground and shown by onPostExecute. Pressing OK in the alert opens MainHomePage
 * with the language id and program name given to the constructor.
 */
package com.zensarel.asynchtask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;

import com.zensarel.manager.NetworkManager;
import com.brarelor.MainHomePage;
import com.brarelor.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class RequestAsynch extends AsyncTask<String, Void, String> {
	private Dialog mdialog;
	private boolean isDialogCancled = false;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
	 * visible to the UI thread.
	 */
	private String response;
	private String jsonstring;
	Context mContext;
	private String langid;
	private String mRprgmname;
	private String serverurl;

	public RequestAsynch(Context mContext, String string, String langid,
			String mRprgmname, String serverurl) {
		this.mContext = mContext;
		this.jsonstring = string;
		this.mRprgmname = mRprgmname;
		this.langid = langid;
		this.serverurl = serverurl;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mdialog = new Dialog(mContext,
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
	protected String doInBackground(String... params) {
		InputStream inputStream = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(serverurl);
			JSONObject jsonObject = new JSONObject();
			// The request text is wrapped as the string value of one key, so abc becomes
			// {"request":"abc"}; JSON text passed in is escaped as a string, not nested.
			jsonObject.accumulate("request", jsonstring);
			String json = jsonObject.toString();
			// Apache's StringEntity built from a single string uses ISO-8859-1 and a text/plain
			// content type; only the Accept header is set explicitly.
			StringEntity se = new StringEntity(json);
			httpPost.setEntity(se);
			httpPost.setHeader("Accept", "application/json");
			HttpResponse httpResponse = httpclient.execute(httpPost);
			inputStream = httpResponse.getEntity().getContent();
			if (inputStream != null) {
				// The body is read whatever the HTTP status, so an error page's text is what the
				// alert shows.
				response = NetworkManager.convertInputStreamToString(inputStream);
			} else {
				response = "Did not work!";
			}

		} catch (Exception e) {
			// a failed request shows the same fixed text, and Log takes no null message
			response = "Did not work!";
			Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
		} finally {
			// Closing in finally releases the stream on both the success and the failure path; a
			// failure to close is ignored because response is already set.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}

		// The result reaches onPostExecute through the response field, not this return value.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A cancelled dialog means the reply is never shown and no navigation happens.
		if (!isDialogCancled) {

			mdialog.dismiss();
			createdilog(response);
		}

	}

	/**
	 * The neutral button starts MainHomePage; AlertDialog buttons dismiss the dialog on their own,
	 * so no explicit dismiss is needed.
	 */
	private void createdilog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(msg).setTitle("Response for song request");
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent in = new Intent(mContext,MainHomePage.class);
				in.putExtra("languageid", langid);
				in.putExtra("name", mRprgmname);
				mContext.startActivity(in);
				}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
