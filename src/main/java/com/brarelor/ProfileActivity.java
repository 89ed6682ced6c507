/*
 * Shows a list of profiles received through the launching intent, and also acts as a small
 * now-playing screen for the shared music player. Tapping a profile starts AlbumAsynchTask with
 * that profile's ids. The transport buttons send action intents to MusicService, and a broadcast
 * receiver registered in onResume and removed in onPause refreshes the play icon and now-playing
 * labels from the MusicHolder singleton. Home and radio buttons start tasks that load languages or
 * channels. Analytics are started and stopped with the activity's visible lifetime.
 */
package com.brarelor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.adapters.ProfileAdapter;
import com.zensarel.asynchtask.AlbumAsynchTask;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.Calendar;
import java.util.TimeZone;

public class ProfileActivity extends Activity implements View.OnClickListener {
	Context mContext;
	private ImageButton mHome, mPlayButton;
	private Button mBack;
	private String prflname;
	String lanid, prflid;
	private ImageButton mFm, mNextButton, mPreviousButton;
	private TextView mTxthdng, mPrgmTxtVw, mPrgmName;
	static ProgressDialog mdialog;
	private RelativeLayout mRelativeLayout;
	Intent intent;
	Intent serIntent;
	/**
	 * Current program name shown in the now-playing label. It starts from the "name" extra, is
	 * recomputed by next/previous taps, and is forwarded to AlbumAsynchTask and RadioAsynchTask.
	 */
	String mRprgmname, prfsnname;
	TextView descrip;
	private ImageButton mfb;
	/**
	 * Profile list from the "profiles" extra; the adapter and the item-click handler both read the
	 * same getPrfldto() list, so a list position maps straight to one entry.
	 */
	InitialRequestResponseDto mInitialRequestResponseDto;
	InitialRequestResponseDto mback;
	ImageView songIcon;
	ProfileAdapter adapter;
	private ListView mListview;
	Typeface tf;
	Typeface tf2;
	/**
	 * Set in onResume and cleared in onPause so the receiver is unregistered at most once per
	 * registration.
	 */
	boolean mBroadcastIsRegistered;
	private String mLangid;
	/**
	 * Static, so its value is shared by every instance of this activity; updateUi and onResume
	 * only force the play icon when it equals 1.
	 */
	private static int songEnded = 0;
	LanguageResponseDtoMain langBackresp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = ProfileActivity.this;
		setContentView(R.layout.commonsongslist);

		mfb = (ImageButton) findViewById(R.id.facebuk);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);

		songIcon = (ImageView) findViewById(R.id.cntrylogo);

		mListview = (ListView) findViewById(R.id.listsongs);
		mHome = (ImageButton) findViewById(R.id.home);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		mTxthdng = (TextView) findViewById(R.id.txtheading);

		tf = Typeface.createFromAsset(ProfileActivity.this.getAssets(),
				"fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);

		mBack.setBackgroundResource(R.drawable.songs_back);
		tf2 = Typeface.createFromAsset(ProfileActivity.this.getAssets(),
				"fonts/arial.ttf");
		mBack.setTypeface(tf2);

		// Picks a heading size from the density band. Below 1 gives 14, exactly 1 gives 18, and 2
		// or more gives 16. Values strictly between 1 and 2 give 22 divided by the density, so 1.5
		// gives about 14.7. The >= 2 test comes before the last band, so that band only sees
		// values in between.
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		if (metrics.scaledDensity < 1) {
			mTxthdng.setTextSize(14);

		} else if (metrics.scaledDensity == 1) {
			mTxthdng.setTextSize(18);
		} else if (metrics.scaledDensity >= 2) {

			mTxthdng.setTextSize(16);
		} else if (metrics.scaledDensity > 1 && metrics.scaledDensity < 2) {
			mTxthdng.setTextSize(22 / metrics.scaledDensity);

		}

		// The "profiles" extra must be present, because the adapter is built from it below without
		// a null check.
		mInitialRequestResponseDto = (InitialRequestResponseDto) getIntent()
				.getSerializableExtra("profiles");

		prfsnname = getIntent().getStringExtra("prfsnname");
		mLangid = getIntent().getStringExtra("languageid");

		mTxthdng.setText(prfsnname);

		mRprgmname = getIntent().getStringExtra("name");

		adapter = new ProfileAdapter(mContext, 1, mInitialRequestResponseDto
				.getInitialResposeBean().getPrfldto());
		mListview.setAdapter(adapter);

		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);

		mBack.setOnClickListener(this);

		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mRelativeLayout.setBackgroundColor(Color.rgb(247, 59, 59));

		// check whether network is available or not
		if (Utills.isNetworkAvailable(mContext))
		{
			// The share and transport buttons are wired only if the network is up when the screen
			// is created; otherwise tapping them does nothing. Home, radio and back are wired
			// regardless.
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);

		}

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// Profile id, language and profile name are copied into fields and handed to the
				// song-loading task together with the whole profile DTO and the current program
				// name.
				prflid = (mInitialRequestResponseDto.getInitialResposeBean()
						.getPrfldto().get(pos).getProfile_id()); // profile id
				lanid = (mInitialRequestResponseDto.getInitialResposeBean()
						.getPrfldto().get(pos).getLanguage()); // language id
				prflname = (mInitialRequestResponseDto.getInitialResposeBean()
						.getPrfldto().get(pos).getProfile_name()); // profile
																	// name

				AlbumAsynchTask task = new AlbumAsynchTask(
						ProfileActivity.this,
						"http://radio-host.example/admin/webservice/profileSongs",
						prflid, lanid,
						prflname, mInitialRequestResponseDto, mback,
						mRprgmname);
				task.execute();

			}
		});

	}

	/**
	 * The broadcast intent is not read; the refresh happens only when songEnded is 1, with the
	 * play icon set first.
	 */
	private void updateUi(Intent serviceIntent) {
		if (songEnded == 1) {

			mPlayButton.setImageResource(R.drawable.play);
			updateUI();

		}

	}

	/**
	 * Reads state from the MusicHolder singleton rather than from a broadcast, so it can be called
	 * both from the receiver and from onResume. States other than Playing, Paused or Stopped leave
	 * the icon unchanged.
	 */
	private void updateUI() {

		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();

		MusicService.State mState = MusicHolder.getInstance().getState();

		if (mState == MusicService.State.Playing)
		{
			mPlayButton.setImageResource(R.drawable.pause);
		}

		else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}

		// Labels and the icon are touched only while the holder has a current item.
		if (songItem != null) {

			// When AMP.isAlbumname() is true the label reads "Song Name"; otherwise it reads
			// "Program Name".
			if (AMP.isAlbumname()) {

				mPrgmTxtVw.setText("Song Name : ");
			} else {
				mPrgmTxtVw.setText("Program Name : ");
			}

			if (mRprgmname != null) {
				mPrgmName.setText(mRprgmname);
			} else {
				mPrgmName.setText(" ");
			}

			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			mPrgmName.setSelected(true);

			// Same density bands as the heading, with smaller sizes. Between 1 and 2 the size is
			// 18 divided by the density, so 1.5 gives 12.
			DisplayMetrics metrics = mContext.getResources()
					.getDisplayMetrics();
			if (metrics.scaledDensity < 1) {
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);

			} else if (metrics.scaledDensity == 1) {
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			} else if (metrics.scaledDensity >= 2) {

				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (metrics.scaledDensity > 1 && metrics.scaledDensity < 2) {
				mPrgmName.setTextSize(18 / metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18 / metrics.scaledDensity);
			}

			if (songItem.getImage() != null) {
				
				final String url=songItem.getImage();
				// The tag is set before the thread starts, so the posted check compares against
				// the newest URL and a slower, older download is dropped.
				songIcon.setTag(url);
				
				Thread iconThread = new Thread(
						new Runnable() {
							public void run() {
								try {
									
									// The download runs on a worker thread because it is network
									// I/O. Any exception is printed and the icon keeps its
									// previous image.
									final Bitmap bitmap=Utills.getBitmapFromURL(url);
									// views may only be touched on the UI thread
									songIcon.post(new Runnable() {
										public void run() {
											// a later request may have replaced the one this image answers
											if (url.equals(songIcon.getTag()))
												songIcon.setImageBitmap(bitmap);
										}
									});
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});

				iconThread.start();

				// Runs immediately, before the bitmap arrives; the visible change comes from the
				// posted runnable.
				songIcon.invalidate();

			}

		}

	}

	/**
	 * Each action is tested by its own if and compared case-insensitively. STATE_CHANGED refreshes
	 * fully, BROADCAST_ACTION goes through the songEnded check, and BROADCAST_BUFFER only shows a
	 * toast.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent serviceIntent) {
			// Keeps the most recent service intent in a field.
			serIntent = serviceIntent;

			if (serviceIntent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.STATE_CHANGED")) {

				updateUI();

			}

			if (serviceIntent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.BROADCAST_ACTION")) {

				updateUi(serviceIntent);

			}

			if (serviceIntent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.BROADCAST_BUFFER")) {

				Toast.makeText(ctx, "Buffering", Toast.LENGTH_LONG).show();

			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// One receiver instance is registered under three filters; the single unregisterReceiver
		// call in onPause removes all of them.
		this.registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.STATE_CHANGED"));

		this.registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_ACTION"));

		this.registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_BUFFER"));

		mBroadcastIsRegistered = true;

		// Broadcasts sent while paused were not received, so the icon and labels are
		// resynchronised from MusicHolder here.
		if (songEnded == 1) {

			mPlayButton.setImageResource(R.drawable.play);

		}

		updateUI();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// A failed unregister is reported as a toast with the exception class and message, and the
		// flag then stays true.
		if (mBroadcastIsRegistered) {
			try {
				this.unregisterReceiver(broadcastReceiver);
				mBroadcastIsRegistered = false;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(
						getApplicationContext(),
						e.getClass().getName() + " " + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void onClick(View target) {

		// The state is read once before acting, so the branches below use the state as it was at
		// the tap. Transport actions require at least one item in the holder. The home, radio,
		// back and share checks further down run regardless of that.
		MusicHolder musicHolder = MusicHolder.getInstance();

		MusicService.State mState = musicHolder.getState();

		Intent intent;
		if (musicHolder.getItems().size() != 0) {
			intent = new Intent(this, MusicService.class);

			if (target == mPlayButton) {

				// Only Playing sends PAUSE, and Paused or Stopped send PLAY; other states such as
				// Preparing send nothing.
				if (mState == MusicService.State.Playing && mState != MusicService.State.Preparing
						&& mState != MusicService.State.Retrieving) {
					intent.setAction("com.example.android.musicplayer.action.PAUSE");
					this.startService(intent);

				}

				else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) {
					intent.setAction("com.example.android.musicplayer.action.PLAY");
					this.startService(intent);
				}

			} else if (target == mNextButton) {

				// SKIP is sent to the service, and the activity then predicts the next index
				// itself to recompute the program name. With 5 items, index 4 becomes 5 and wraps
				// to 0.
				intent.setAction("com.example.android.musicplayer.action.SKIP");

				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				this.startService(intent);

				int index = musicHolder.getIndex();

				// The holder's items are wrapped in a fresh DTO because Utills.getpname1 takes
				// that type plus an index.
				InitialResposeBean ini = new InitialResposeBean();

				ini.setRadiolist(musicHolder.getItems());

				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);

				index++;
				if (index == mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().size()) {
					index = 0;
				}

				String time = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();

				if (time != null) {

					// The time-zone text is split on spaces and the first two parts are joined
					// after "GMT", so "+05 30" would give "GMT+0530". The hour and minute in that
					// zone are joined with a dot and no zero padding, so 9:05 gives "9.5". If the
					// item has no time zone, its title is used instead; if both are null,
					// mRprgmname keeps its old value.
					String[] s = time.split(" ");

					TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);

					Calendar c = Calendar.getInstance(tz);

					String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
							+ c.get(Calendar.MINUTE);

					// The new name is only stored here; it appears on screen at the next updateUI
					// call.
					mRprgmname = Utills.getpname1(
							mInitialRequestResponseDto1, index, caltime,
							Utills.getdayofweek());
				}

				else if (mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTitle() != null) {
					mRprgmname = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist().get(index)
							.getTitle();

				}

			}

			else if (target == mPreviousButton) {

				// REWIND mirrors the skip branch, stepping back instead. Index 0 goes to -1 and
				// wraps to the last position, size minus 1.
				intent.setAction("com.example.android.musicplayer.action.REWIND");

				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				this.startService(intent);

				int index = musicHolder.getIndex();

				InitialResposeBean ini = new InitialResposeBean();

				ini.setRadiolist(musicHolder.getItems());

				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);

				index--;
				if (index == -1) {
					index = mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().size() - 1;
				}

				String time = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();

				if (time != null) {

					String[] s = time.split(" ");

					TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);

					Calendar c = Calendar.getInstance(tz);

					String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
							+ c.get(Calendar.MINUTE);

					mRprgmname = Utills.getpname1(
							mInitialRequestResponseDto1, index, caltime,
							Utills.getdayofweek());
				}

				else if (mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTitle() != null) {
					mRprgmname = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist().get(index)
							.getTitle();
				}

			}

		}

		else {

			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}

		if (mState == MusicService.State.Stopped) {

			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}

		if (target == mHome) // loads languages
		{

			// Home loads the language list in a background task.
			LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext,
					"http://radio-host.example/admin/webservice/languages");
			task.execute();
		}

		if (target == mFm) // loads Radio channels
		{

			// The radio task receives the channels and languages endpoints, the language id from
			// the launching intent, and the current program name.
			RadioAsynchTask task = new RadioAsynchTask(mContext,

			"http://radio-host.example/admin/webservice/channels",
					"http://radio-host.example/admin/webservice/languages", mLangid,
					mRprgmname);

			task.execute();

		}

		if (target == mBack) {

			// The back button uses the same path as the system back key.
			onBackPressed();
		}

		if (target == mfb) {

			Utills.share(mContext);
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
		// Sends a "UI-Action"/"Songs" event on every start, then begins activity tracking; onStop
		// ends it.
		EasyTracker easyTracker = EasyTracker.getInstance(ProfileActivity.this);
		// MapBuilder.createEvent().build() returns a Map of event fields and
		// values that are set and sent with the hit.
		easyTracker
				.send(MapBuilder
						.createEvent("UI-Action", // Event category
														// (required)
								"Songs", // Event action (required)
								"Songs page", // Event
								// label
								null) // Event value
						.build());

		EasyTracker.getInstance(this).activityStart(ProfileActivity.this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(mContext).activityStop(ProfileActivity.this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests a garbage collection after teardown; the runtime may ignore the request.
		System.gc();

	}

}
