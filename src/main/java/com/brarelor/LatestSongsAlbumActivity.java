/*
 * Shows a list of albums taken from the launching intent and, when a row is tapped, starts a
 * background songs request for that album. A player bar on the same screen drives MusicService by
 * sending it intent actions, and reads playback state back from the MusicHolder singleton.
 * onResume registers a receiver for three player broadcasts and redraws the bar through updateUI,
 * and onPause unregisters it. onClick sends play, pause, skip or rewind commands and works out the
 * program name for the neighbouring channel. It also routes the home, FM, back and share buttons.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.adapters.LatestSongsAdapter;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.asynchtask.SongsAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.dto.LatestSongs;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;
import com.zensarel.musicplayer.MusicService.State;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class LatestSongsAlbumActivity extends Activity implements
		OnClickListener {
	final String SUGGESTED_URL = "http://www.vorbis.com/music/Epoq-Lepidoptera.ogg";
	/**
	 * Set true in onResume and false only after a successful unregister in onPause, so each pause
	 * unregisters at most once per registration.
	 */
	boolean mBroadcastIsRegistered;
	/* Music Player functions */
	private static int songEnded = 0;
	private ImageButton mfb;
	private ImageButton mNextButton, mPlayButton, mPreviousButton, mHome, mFm;
	private TextView mTxthdng;
	private RelativeLayout mRelativeLayout;
	private String langid, mRprgmname;
	private Button mBack;
	InitialRequestResponseDto mInitialRequestResponseDto,
			mPrfsnBack, mbackrespa;
	private ListView listView;
	Context mContext;
	LanguageResponseDtoMain langBackresp;
	private ImageView mArrow;
	private String mAlbumname;
	private TextView mPrgmTxtVw, mPrgmName;
	TextView descrip;
	Intent intent;
	DisplayImageOptions options;
	/**
	 * One receiver serves all three player actions that onResume registers; it dispatches on the
	 * intent's action, compared without regard to case.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context c, Intent i) {
			// Keeps the latest received intent before dispatching on it.
			serIntent = i;
			if (i.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.STATE_CHANGED")) {
				// A state change carries no data that is read here; updateUI re-reads state and
				// the current item from MusicHolder.
				updateUI();
			} 
			if (i.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_ACTION")) {
				// updateUi acts only while songEnded is 1, otherwise this broadcast changes
				// nothing.
				updateUi(i);
			}
			if (i.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_BUFFER")) {
				Toast.makeText(c, "Buffering", Toast.LENGTH_LONG).show();
			}
		}
	};
	Intent serIntent;
	ImageView songIcon;

	/* Music Player functions End */

	Typeface tf, tf2;

	/**
	 * Activity's onCreate method.
	 * 
	 * @param savedInstanceState
	 *            - Saved activity's configuration.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.commonsongslist);
		mfb = (ImageButton) findViewById(R.id.facebuk);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mHome = (ImageButton) findViewById(R.id.home);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		listView = (ListView) findViewById(R.id.listsongs);
		tf2 = Typeface.createFromAsset(this.getAssets(),
				"fonts/arial.ttf");
		mBack.setTypeface(tf2);
		mBack.setBackgroundResource(R.drawable.songs_back);
		mRelativeLayout.setBackgroundColor(Color.rgb(247, 59, 59));
		// Program name shown by updateUI, passed on to the songs and radio tasks, and replaced
		// when next or previous is pressed.
		mRprgmname = getIntent().getStringExtra("name");
		mTxthdng.setText("Albums");
		// Without a network at creation, share, play, next and previous get no listener, so taps
		// on them do nothing; home, FM and back are wired below regardless.
		if(Utills.isNetworkAvailable(mContext)){
			mfb.setOnClickListener(this);
		mPlayButton.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mPreviousButton.setOnClickListener(this);
		}
		mInitialRequestResponseDto = (InitialRequestResponseDto) getIntent()
				.getSerializableExtra("latestalbums");
		langid = getIntent().getStringExtra("languageid");
		mAlbumname = getIntent().getStringExtra("prflnm");
		tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);
		DisplayMetrics metrics = mContext.getResources()
				.getDisplayMetrics();
		// The equality test runs before the >= 2 test, so only values strictly between 1 and 2
		// reach the last branch; for example, 1.5 gives 18 / 1.5 = 12. scaledDensity also includes
		// the user's font scale.
		if (metrics.scaledDensity < 1) {
			// LDPI
			mTxthdng.setTextSize(14);
		} else if (metrics.scaledDensity == 1) {
			// MDPI
			mTxthdng.setTextSize(18);
		} else if (metrics.scaledDensity >= 2) {
			// XHDPI and above
			mTxthdng.setTextSize(16);
		} else if (metrics.scaledDensity > (float) 1.0
				&& metrics.scaledDensity < (float) 2.0) {
			// hdpi
			float mnsize = 18;
			mTxthdng.setTextSize(mnsize / metrics.scaledDensity);
		}

		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		// With no "latestalbums" extra the list stays empty and has no click listener; when the
		// extra exists, its response bean is assumed to be present.
		if (mInitialRequestResponseDto != null) {
			if (mInitialRequestResponseDto.getInitialResposeBean()
					.getLatestsongsdto() != null) {
				// Copies the item references into a new list held in latestsongslist, so the
				// adapter is given its own list rather than the response's.
				latestsongslist = new ArrayList<LatestSongs>();
				for (int i = 0; i < mInitialRequestResponseDto
						.getInitialResposeBean().getLatestsongsdto().size(); i++) {
					LatestSongs tFd = mInitialRequestResponseDto
							.getInitialResposeBean().getLatestsongsdto().get(i);
					latestsongslist.add(tFd);
				}
				LatestSongsAdapter adapter = new LatestSongsAdapter(mContext,
						1, latestsongslist);
				listView.setAdapter(adapter);
				listView.invalidate();
				adapter.notifyDataSetChanged();
				listView.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {

						// The row is read from the response list, not the adapter's copy; both
						// hold the same items in the same order, so pos indexes either.
						String albumid = mInitialRequestResponseDto
								.getInitialResposeBean().getLatestsongsdto()
								.get(pos).getAlbum_id();
						String lanid = mInitialRequestResponseDto
								.getInitialResposeBean().getLatestsongsdto()
								.get(pos).getLanguage();
						String albumname = mInitialRequestResponseDto
								.getInitialResposeBean().getLatestsongsdto()
								.get(pos).getAlbum_name();

						// The task receives the whole response and the current program name so
						// that the screen it opens can carry them on.
						SongsAsynchTask task = new SongsAsynchTask(mContext,
								"http://stream-service.example/admin/webservice/songs",
								albumid, lanid, albumname,
								mInitialRequestResponseDto, mbackrespa,
								mPrfsnBack, mRprgmname);
						task.execute();

					}
				});
			}

		}
	}

	static ProgressDialog mdialog;
	List<LatestSongs> latestsongslist;

	private void updateUi(Intent i) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}
	}

	/* Music Player functions Start */

	/* Update UI */
	private void updateUI() {

		// State comes from the MusicHolder singleton, so the bar reflects playback however it was
		// started.
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();

		State mState = MusicHolder.getInstance().getState();
		// Preparing or Retrieving leave the play button icon unchanged.
		if (mState == State.Playing) {
			mPlayButton.setImageResource(R.drawable.pause);
		} else if (mState == State.Paused || mState == State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);

		}

		if (songItem != null) {
			/* Program Name */
			if (AMP.isAlbumname()) {
				mPrgmTxtVw.setText("Song Name : ");
			} else {
				mPrgmTxtVw.setText("Program Name : ");
			}
			if(mRprgmname!=null){
				mPrgmName.setText(mRprgmname);
			}else {
				mPrgmName.setText(" ");
	
			}
	
			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			DisplayMetrics metrics = mContext.getResources()
					.getDisplayMetrics();
			// Same density split as in onCreate; at 1.5 both labels get 18 / 1.5 = 12.
			if (metrics.scaledDensity < 1) {
				// LDPI
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (metrics.scaledDensity == 1) {
				// MDPI
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			} else if (metrics.scaledDensity >= 2) {
				// XHDPI and above
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (metrics.scaledDensity > (float) 1.0
					&& metrics.scaledDensity < (float) 2.0) {
				// hdpi
	
				mPrgmName.setTextSize(18 / metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18 / metrics.scaledDensity);
	
			}

			/* Country Icon */
			if (songItem.getImage() != null) {
				final String url = songItem.getImage();
				// The tag is set before the download starts, so the posted runnable can compare
				// against the newest URL.
				songIcon.setTag(url);
				Thread iconThread = new Thread(new Runnable() {
					public void run() {
						// Download off the UI thread, then hand the bitmap to the view's thread
						try {

							final Bitmap bitmap = Utills.getBitmapFromURL(url);
							songIcon.post(new Runnable() {
								public void run() {
									// a later request may have replaced the one this image answers
									if (url.equals(songIcon.getTag()))
										songIcon.setImageBitmap(bitmap);
								}
							});
						} catch (Exception e) {
							// A failed download is only logged, and the icon keeps whatever image
							// it already had.
							e.printStackTrace();
						}
					}
				});
				// A new thread starts on each call that finds an image, and calls happen on every
				// resume and every state broadcast.
				iconThread.start();

				// Runs straight away, before the bitmap arrives; the image itself appears later
				// through the posted runnable.
				songIcon.invalidate();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same receiver is registered under three separate filters, and a single
		// unregisterReceiver call in onPause removes all of them.
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.STATE_CHANGED"));
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_ACTION"));
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_BUFFER"));
		mBroadcastIsRegistered = true;
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
		}

		// Broadcasts sent while the activity was paused were not received, so the bar is rebuilt
		// from MusicHolder on each resume.
		updateUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBroadcastIsRegistered) {
			try {
				// A failure here is shown to the user as a toast with the exception class and
				// message, and the flag stays true.
				unregisterReceiver(broadcastReceiver);
				mBroadcastIsRegistered = false;
			} catch (Exception e) {

				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						e.getClass().getName() + " " + e.getMessage(),
						Toast.LENGTH_LONG).show();

			}
		}
	}

	/* Google Analytics code for this activity start */

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// An analytics event is sent on every start, in addition to the activityStart and
		// activityStop pair used for screen tracking.
		easyTracker.send(MapBuilder.createEvent("UI-Action", "Latest Songs",
			"LatestSongs page", null).build());
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(mContext).activityStop(this);
	}

	/* Google Analytics code for this activity end */

	public void onClick(View t) {
		MusicHolder musicHolder = MusicHolder.getInstance();
		State mState = musicHolder.getState();

		// With an empty holder no service command is sent, but the home, FM, back and share checks
		// below still run.
		if (musicHolder.getItems().size() != 0) {
			Intent intent = new Intent(LatestSongsAlbumActivity.this,
					MusicService.class);
			if (t == mPlayButton) {
				// Playing sends PAUSE and Paused or Stopped sends PLAY; any other state sends
				// nothing.
				if (mState == State.Playing) {
					// Do nothing if we're preparing a different song.
					if (mState == State.Preparing
							|| mState == State.Retrieving) {
						return;
					}

					intent.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(intent);
				} else if (mState == State.Paused || mState == State.Stopped) {
					intent.setAction("com.example.android.musicplayer.action.PLAY");
					startService(intent);
				}
			} else if (t == mNextButton) {
				// SKIP goes to the service first; the name below is then worked out from the
				// holder's index as read at this point, plus one.
				intent.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				 startService(intent);
				
				int index = musicHolder.getIndex();

				// Wraps the holder's items in a fresh response object because Utills.getpname1
				// takes that type.
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto = new InitialRequestResponseDto();
				mInitialRequestResponseDto.setInitialResposeBean(ini);
				String caltime;

				// Wraps past the end: with 5 items, index 4 becomes 5, which equals the size, so
				// the index becomes 0.
				if (++index == mInitialRequestResponseDto.getInitialResposeBean()
						.getRadiolist().size()) {
					index = 0;
				}
				String time = mInitialRequestResponseDto.getInitialResposeBean()
						.getRadiolist().get(index).getTime_zone();

				// A channel's stored time zone must hold at least two space-separated tokens. Both
				// are joined after "GMT", so fewer tokens throw ArrayIndexOutOfBoundsException.
				// TimeZone.getTimeZone falls back to GMT for an ID it cannot parse. A song has no
				// time zone and is named by its title.
				if (time != null) {
				String[] s = time.split(" ");
				final TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
				final Calendar c = Calendar.getInstance(tz);
				// Hour and minute are joined without zero padding, so 9:05 gives "9.5".
				caltime = c.get(Calendar.HOUR_OF_DAY) + "." + c.get(Calendar.MINUTE);
				mRprgmname = Utills
						.getpname1(mInitialRequestResponseDto, index, caltime,
								Utills.getdayofweek());
				} else if (mInitialRequestResponseDto.getInitialResposeBean().getRadiolist()
						.get(index).getTitle() != null) {
					mRprgmname = mInitialRequestResponseDto.getInitialResposeBean()
							.getRadiolist().get(index).getTitle();
				}

			} else if (t == mPreviousButton) {

				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent);
				
				int index = musicHolder.getIndex();
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto = new InitialRequestResponseDto();
				mInitialRequestResponseDto.setInitialResposeBean(ini);
				String caltime;

				// Wraps before the start: index 0 becomes -1 and then size - 1, which is 4 for 5
				// items.
				if (--index == -1) {
					index = mInitialRequestResponseDto.getInitialResposeBean()
							.getRadiolist().size() - 1;
				}
				String time = mInitialRequestResponseDto.getInitialResposeBean()
						.getRadiolist().get(index).getTime_zone();

				// The same two-token rule, title for a song and wrap logic apply here as for the
				// next button.
				if (time != null) {
				String[] s = time.split(" ");
				final TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
				final Calendar c = Calendar.getInstance(tz);
				caltime = c.get(Calendar.HOUR_OF_DAY) + "." + c.get(Calendar.MINUTE);
				mRprgmname = Utills
						.getpname1(mInitialRequestResponseDto, index, caltime,
								Utills.getdayofweek());
				} else if (mInitialRequestResponseDto.getInitialResposeBean().getRadiolist()
						.get(index).getTitle() != null) {
					mRprgmname = mInitialRequestResponseDto.getInitialResposeBean()
							.getRadiolist().get(index).getTitle();
				}
				

			}
		} else {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		// A stopped player also shows this toast, whichever button was pressed and in addition to
		// any command sent above.
		if (mState == State.Stopped) {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();

		}
		/* Music part finished */
		if (t == mHome) {
			// Home reloads the language list in the background.
			LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext,
					"http://stream-service.example/admin/webservice/languages");
			task.execute();
		}

		if (t == mFm) {
			// FM passes the language id and the current program name, which next or previous may
			// just have replaced.
			RadioAsynchTask task = new RadioAsynchTask(this,
					"http://stream-service.example/admin/webservice/channels",
					"http://stream-service.example/admin/webservice/languages",
					langid, mRprgmname);
			task.execute();
		}
		if (t == mBack) {
			// Back acts as the system back key and leaves this screen.
			onBackPressed();
		}

		if (t == mfb) {
			// Share is reachable only if the listener was set, which requires a network at
			// creation.
			Utills.share(mContext);
		}
	}
}
