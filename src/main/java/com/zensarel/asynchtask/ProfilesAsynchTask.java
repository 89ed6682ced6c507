/*
 * Loads the profiles for one profession in the background behind a translucent progress dialog,
 * then opens ProfileActivity or reports why not. The reply is kept in a field by doInBackground
 * and examined by onPostExecute on the UI thread, unless the dialog was cancelled, in which case
 * nothing is shown. Besides the new profiles reply, the caller's earlier professions reply and the
 * names it was given are passed through to the next screen unchanged. A successful reply with at
 * least one profile opens the activity, an empty list gives a toast, and a missing or unsuccessful
 * reply gives an alert.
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
import com.brarelor.ProfileActivity;
import com.brarelor.R;

public class ProfilesAsynchTask extends AsyncTask<String, Void, String> {
	private Dialog mdialog;
	private boolean isDialogCancled = false;
	String response = "";
	private Context mContext;
	private String url;
	private String mLangid;
	private String mPrfsnid;
	private String mPrfsnName;
	InitialRequestResponseDto mInitialRequestResponseDto;
	/**
	 * The caller's earlier reply, not fetched here; it goes into the intent unchanged under the
	 * key professions.
	 */
	InitialRequestResponseDto mPrfsback;
	private String mprgmname;

	public ProfilesAsynchTask(Context ctx, String url, String langid,
			String prfsnid, String prfsnname, InitialRequestResponseDto back,
			String prgmname) {

		mContext = ctx;
		this.url = url;
		mLangid = langid;
		mPrfsnid = prfsnid;
		this.mPrfsnName = prfsnname;
		mPrfsback = back;
		mprgmname = prgmname;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mdialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.dialoag_layout);
		mdialog.show();

		// The listener only flags the cancellation; the request itself is not stopped.
		mdialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isDialogCancled = true;
			}
		});

	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// The request is scoped by language id and profession id; if it throws, the field
			// stays null and onPostExecute shows the server alert.
			mInitialRequestResponseDto = MainManager.getInstance()
					.makeProfileRequest(url, mLangid, mPrfsnid);
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// After a cancel the dialog is already gone, so it is neither dismissed again nor followed
		// by any message or navigation.
		if (!isDialogCancled) {
			mdialog.dismiss();

			if (mInitialRequestResponseDto != null && mInitialRequestResponseDto.isSuccess()) {
				// A successful reply can still carry no profiles; a null or empty list ends in the
				// toast rather than an empty screen.
				if (mInitialRequestResponseDto.getInitialResposeBean()
						.getPrfldto() != null
						&& mInitialRequestResponseDto.getInitialResposeBean()
								.getPrfldto().size() > 0) {

					Intent intent = new Intent(mContext, ProfileActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The language id travels under languageid here, while the program name goes
					// under name and the profession name under prfsnname.
					intent.putExtra("languageid", mLangid);
					intent.putExtra("profiles", mInitialRequestResponseDto);
					intent.putExtra("professions", mPrfsback);
					intent.putExtra("name", mprgmname);
					// Debug output to standard out only; it does not affect the intent.
					System.out.println("name in asynch is "+mprgmname);
					intent.putExtra("prfsnname", mPrfsnName);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "No Data to Display",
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
