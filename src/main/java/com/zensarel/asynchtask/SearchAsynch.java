/*
 * Runs a song search for a key and language in the background behind a translucent progress
 * dialog, then opens SearchActivity with the results. doInBackground stores the manager's reply in
 * a field and onPostExecute inspects it on the UI thread unless the user cancelled the dialog. A
 * successful reply with at least one result opens the activity, an empty result list gives a
 * toast, and an unsuccessful reply gives the server alert.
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
import com.brarelor.R;
import com.brarelor.SearchActivity;

public class SearchAsynch extends AsyncTask<Object, Object, Object> {

	InitialRequestResponseDto mInitialRequestResponseDto;
	private String url;
	private String srkey;
	private String langid;
	Context mContext;
	private Dialog mdialog;
	private boolean isDialogCancled = false;
	private String mRprgmname;

	public SearchAsynch(String string, String searchkey, String langid,
			Context mContext, String mRprgmname) {
		url = string;
		srkey = searchkey;
		this.langid = langid;
		this.mContext = mContext;
		this.mRprgmname = mRprgmname;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mdialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();

		// Cancelling only sets the flag; the search keeps running and its reply is discarded.
		mdialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isDialogCancled = true;
			}
		});

	}

	@Override
	protected Object doInBackground(Object... args) {

		// The URL, search key and language id all go to the manager; the reply is kept in the
		// field, and the null return value is not used.
		mInitialRequestResponseDto = MainManager.getInstance()
				.makeSearchRequest(url, srkey, langid);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (!isDialogCancled) {
			mdialog.dismiss();

			// The result list is read from the reply object directly, not from its inner response
			// bean as in the other tasks.
			if (mInitialRequestResponseDto.isSuccess()) {

				if (mInitialRequestResponseDto.getsearchresponsedto().size() > 0) {
					Intent intent = new Intent(mContext, SearchActivity.class);
					intent.putExtra("searchdto", mInitialRequestResponseDto);
					intent.putExtra("langid", langid);
					intent.putExtra("prgrname", mRprgmname);
					// A fixed value under the key search, sent alongside the reply, language id
					// and program name.
					intent.putExtra("search", "search");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				} else {
					// An empty result list gets a toast rather than an empty results screen.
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
				alert.setPositiveButton(
						mContext.getResources().getString(R.string.okay),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});

				AlertDialog a = alert.create();
				a.show();
			}
		}
	}
}
