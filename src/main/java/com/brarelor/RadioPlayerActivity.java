/*
 * Shows a list of radio channels with the program now on air in each channel's own time zone, and
 * drives a shared music service for playback. onCreate reads the channel list from the launching
 * intent, and updatelist builds one table row per channel, using getpname1 to match the local time
 * against that channel's schedule for the day. Tapping a row loads the whole channel list into the
 * MusicHolder singleton and starts a background task for that channel. Play, pause, skip and
 * rewind go to MusicService as intent actions, and the service reports back through broadcasts
 * that the receiver turns into updateUI calls. The receiver is registered in onResume and removed
 * in onPause, so the screen only hears the service while it is in the foreground.
 */
package com.brarelor;

import android.app.Activity;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.asynchtask.FmChnlAsyncTask;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class RadioPlayerActivity extends Activity implements View.OnClickListener {
	Context context;
	private RelativeLayout mRelativeLayout;
	private TextView mTxthdng;
	private TextView mPrgmTxtVw;
	private TextView mPrgmName;
	private Button mBack;
	ImageView songIcon;
	private ImageButton mPlayButton;
	private ImageButton mNextButton;
	private ImageButton mPreviousButton;
	private ImageButton mHome;
	private ImageButton mFm;
	Dialog mDialog;
	TableLayout tblchllist;
	int i, j, k;
	boolean boo = false;
	InitialRequestResponseDto mInitialResponseDto;
	private String language_id;
	private LanguageResponseDtoMain mInitialRequestResponseDtolang;
	TextView starttime, prgmname;
	String time, imageurl;
	TextView country;
	TextView descrip;
	private ImageButton mfb;
	static ProgressDialog mdialog;
	Intent intent;
	ArrayAdapter<String> adapter;
	int selected = 0;
	String langname;
	Typeface tf, tf2;
	TableRow tr;
	Calendar c;
	String caltime;
	int caltime1;
	int caltime2;
	String mStarttime;
	String mRprgmname, mStime2;
	RadioDto songItem;
	final String SUGGESTED_URL = "http://www.vorbis.com/music/Epoq-Lepidoptera.ogg";
	/**
	 * Static, so shared by every instance of this activity; when it equals 1, onResume and the
	 * BROADCAST_ACTION handler reset the play button to its play icon.
	 */
	private static int songEnded = 0;
	/**
	 * Listens for the three service actions registered in onResume; each action check is a
	 * separate if, and the last intent received is kept in serIntent.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent serviceIntent) {
			serIntent = serviceIntent;
			// Check if player needs to update its state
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

				Toast.makeText(context, "Buffering", Toast.LENGTH_LONG).show();
			}

		}
	};

	/**
	 * Acts only when the shared songEnded flag is 1; the intent itself is not read.
	 */
	private void updateUi(Intent serviceIntent) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();

		}
	}

	/**
	 * Reads the launching intent's extras: channels, language, languageid and name. updatelist
	 * dereferences the channels extra without a null check, so a caller must always supply it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.activity_channel);
		boo = false;
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mfb = (ImageButton) findViewById(R.id.facebuk);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		mInitialResponseDto = (InitialRequestResponseDto) getIntent()
				.getSerializableExtra("channels");
		mInitialRequestResponseDtolang = (LanguageResponseDtoMain) getIntent()
				.getSerializableExtra("language");
		language_id = getIntent().getStringExtra("languageid");
		tblchllist = (TableLayout) findViewById(R.id.tblchnllist);
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mRprgmname = getIntent().getStringExtra("name");
		mHome = (ImageButton) findViewById(R.id.home);

		mTxthdng.setText("Radio Channels");
		mBack.setBackgroundResource(R.drawable.radio_back);
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mBack.setTypeface(tf2);

		DisplayMetrics mdisplayMetrics2 = context.getResources()
				.getDisplayMetrics();
		// Heading size follows the screen's scaled density: 14 below 1, 18 at exactly 1, 16 at 2
		// or more, and 22 divided by the density in between, e.g. 22 / 1.5 gives about 14.7. Sizes
		// are in scaled pixels.
		if (mdisplayMetrics2.scaledDensity < 1) {
			mTxthdng.setTextSize(14);

		} else if (mdisplayMetrics2.scaledDensity == 1) {
			mTxthdng.setTextSize(18);
		} else if (mdisplayMetrics2.scaledDensity >= 2) {
			mTxthdng.setTextSize(16);

		} else if (mdisplayMetrics2.scaledDensity > 1
				&& mdisplayMetrics2.scaledDensity < 2) {
			mTxthdng.setTextSize(22 / mdisplayMetrics2.scaledDensity);
		}

		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mRelativeLayout.setBackgroundColor(Color.rgb(6, 155, 224));

		mFm = (ImageButton) findViewById(R.id.fmbtn);

		// The channel table is built once here, from the list passed in the intent.
		updatelist();

		// Player and share buttons get a listener only when the network is available at creation
		// time; home, FM and back are always wired.
		if (Utills.isNetworkAvailable(context)) {

			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);

		}

		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);

	}

	/**
	 * Syncs the play button and program label with the MusicHolder singleton. Playing or
	 * Retrieving shows the pause icon, Paused or Stopped shows play, and any other state, such as
	 * Preparing, leaves the icon as it was. Labels and the channel icon are only touched when the
	 * holder has a current item.
	 */
	private void updateUI() {
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();

		MusicService.State mState = MusicHolder.getInstance().getState();

		if ((mState == MusicService.State.Playing)
				|| (mState == MusicService.State.Retrieving)) {
			mPlayButton.setImageResource(R.drawable.pause);

		} else if ((mState == MusicService.State.Paused)
				|| (mState == MusicService.State.Stopped)) {
			mPlayButton.setImageResource(R.drawable.play);

		}

		if (songItem != null) {
			// AMP's album flag picks the label; a row tap in this screen sets it to false, so
			// channels read as programs.
			if (AMP.isAlbumname()) {
				mPrgmTxtVw.setText("Song Name : ");
			} else {
				mPrgmTxtVw.setText("Program Name : ");
			}
			// mRprgmname comes from the intent or from the last next or previous press, not from
			// the holder's item; with no name a single space is shown.
			if (mRprgmname != null) {
				mPrgmName.setText(mRprgmname);
			} else {
				mPrgmName.setText(" ");
			}

			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);

			// A TextView only scrolls marquee text while it is selected.
			mPrgmName.setSelected(true);

			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			DisplayMetrics mdisplayMetrics2 = context.getResources()
					.getDisplayMetrics();
			// Label sizes: 12 below density 1, 14 at 1, 12 at 2 or more, and 18 divided by the
			// density in between, e.g. 12 at 1.5.
			if (mdisplayMetrics2.scaledDensity < 1) {
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);

			} else if (mdisplayMetrics2.scaledDensity == 1) {
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);

			} else if (mdisplayMetrics2.scaledDensity >= 2) {

				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);

			} else if (mdisplayMetrics2.scaledDensity > 1
					&& mdisplayMetrics2.scaledDensity < 2) {

				mPrgmName.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				mPrgmTxtVw.setTextSize(18 / mdisplayMetrics2.scaledDensity);
			}

			// The URL is stored as the view's tag before the download starts, so the UI-thread
			// check can tell whether this image is still the one wanted.
			if (songItem.getImage() != null) {
				final String url = songItem.getImage();
				songIcon.setTag(url);
				// getBitmapFromURL runs on a new thread, keeping the UI thread free while it
				// works.
				Thread iconThread = new Thread(new Runnable() {

					public void run() {

						try {

							final Bitmap mybitmap = Utills.getBitmapFromURL(url);
							// views may only be touched on the UI thread
							runOnUiThread(new Runnable() {
								public void run() {
									// a later request may have replaced the one this image answers
									if (url.equals(songIcon.getTag()))
										songIcon.setImageBitmap(mybitmap);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				iconThread.start();
				songIcon.invalidate();
			}

		}
	}

	/**
	 * Last intent delivered to the receiver; replaced on every broadcast.
	 */
	Intent serIntent;
	/**
	 * True from registration in onResume until a successful unregister in onPause, so onPause
	 * never unregisters twice.
	 */
	boolean mBroadcastIsRegistered;

	/*
	 * onResume will be called on every activity resume
	 */
	@Override
	protected void onResume() {
		super.onResume();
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
		// The receiver was off while paused, so state changes made in that time are picked up here
		// by reading the holder directly.
		updateUI();
	}

	/*
	 * onPause will be called on every activity pause
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// A failed unregister is shown as a toast with the exception class and message, and the
		// activity keeps running.
		if (mBroadcastIsRegistered) {
			try {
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

	// Handles the player, navigation and share buttons
	public void onClick(View target) {

		MusicHolder musicService = MusicHolder.getInstance();

		MusicService.State mState = musicService.getState();
		// The player buttons only act when the holder has channels loaded; otherwise a toast
		// explains why.
		if (musicService.getItems().size() != 0) {

			// Commands reach MusicService as actions on an intent sent with startService.
			Intent intent = new Intent(this, MusicService.class);

			if (target == mPlayButton) {

				// Pause is sent only from Playing, and play only from Paused or Stopped; in
				// Preparing or Retrieving a press sends nothing.
				if (mState == MusicService.State.Playing && mState != MusicService.State.Preparing
						&& mState != MusicService.State.Retrieving) {
					intent.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(intent);

				} else if (mState == MusicService.State.Paused
						|| mState == MusicService.State.Stopped) {
					intent.setAction("com.example.android.musicplayer.action.PLAY");
					startService(intent);

				}

			} else if (target == mNextButton) {
				intent.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				startService(intent);
				// The service handles SKIP after this method returns, so the next channel's index
				// is computed here from the holder's current one.
				int index = musicService.getIndex();

				// The holder's list is wrapped in the response DTO shape that Utills.getpname1
				// takes.
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicService.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);

				// Wraps to the first channel past the end: with 3 channels and index 2, the new
				// index 3 equals the size and becomes 0.
				index = index + 1;
				if (index == mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().size()) {
					index = 0;
				}
				String time = mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTime_zone();

				// With a time zone, the name comes from the schedule at that zone's current time;
				// without one, the channel title is used, and a null title leaves the previous
				// name in place.
				if (time != null) {
					String[] s = time.split(" ");

					// GMT plus the first two space-separated tokens of the zone field forms the
					// zone ID; TimeZone.getTimeZone falls back to GMT for an ID it does not
					// recognise.
					TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
					Calendar c = Calendar.getInstance(tz);
					String caltime = c.get(Calendar.HOUR_OF_DAY) + "." + c.get(Calendar.MINUTE);
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1, index, caltime,
							Utills.getdayofweek());
				} else if (mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTitle() != null) {
					mRprgmname = mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().get(index).getTitle();
				}

			} else if (target == mPreviousButton) {
				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton
						.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent);

				int index = musicService.getIndex();

				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicService.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				// Wraps backwards: from index 0, -1 becomes size minus 1, the last channel.
				index = index - 1;
				if (index == -1) {
					index = mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().size() - 1;
				}
				String time1 = mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTime_zone();
				if (time1 != null) {
					String[] s = time1.split(" ");

					TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
					Calendar c = Calendar.getInstance(tz);

					String caltime = c.get(Calendar.HOUR_OF_DAY) + "." + c.get(Calendar.MINUTE);
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1, index, caltime,
							Utills.getdayofweek());
				} else if (mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTitle() != null) {
					mRprgmname = mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().get(index).getTitle();
				}

			}

		} else {

			Toast.makeText(context, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		// This check sits outside the player branch, so a Stopped state shows the toast on any
		// press, home and back included.
		if (mState == MusicService.State.Stopped) {
			Toast.makeText(context, "No Song In Holder", Toast.LENGTH_LONG)
					.show();

		}

		// Home runs a task that fetches the languages list.
		if (target == mHome) {
			LanguagesGetAsnchTask mLangAnc = new LanguagesGetAsnchTask(context,
					"http://stations.example/siri-admin/webservice/languages");
			mLangAnc.execute();

		}

		// FM runs a task against the channels and languages endpoints, passing the current
		// language id and program name.
		if (target == mFm) {
			RadioAsynchTask mRadioAnc = new RadioAsynchTask(context,
					"http://stations.example/siri-admin/webservice/channels",
					"http://stations.example/siri-admin/webservice/languages",
					language_id, mRprgmname);
			mRadioAnc.execute();

		}

		if (target == mBack) {
			onBackPressed();

		}
		if (target == mfb) {
			 Utills.share(RadioPlayerActivity.this);
		}

	}

	/**
	 * Static schedule fields written by getpname1 and shared by all instances; updatelist also
	 * overwrites duration.
	 */
	private static String mStime1;
	static String onAirStart;
	private static String duration;
	static float slotStart = 0;

	/**
	 * Finds the program airing at time cltime for one channel and day. cltime is a decimal "H.MM"
	 * string, e.g. "21.05". Returns {name, duration, start}, all three "" when nothing matches.
	 */
	private static String[] getpname1(
			InitialRequestResponseDto mInitialRequestResponseDto2,
			int mposition, String cltime, String dayOfTheWeek) {

		String pname = "";
		onAirStart = "";
		duration = "";
		int j;
		// Day names map to schedule indexes Sun 0 through Fri 5; any other string, "Sat" included,
		// selects 6.
		if (dayOfTheWeek.equals("Sun"))
			j = 0;
		else if (dayOfTheWeek.equals("Mon"))
			j = 1;
		else if (dayOfTheWeek.equals("Tue"))
			j = 2;
		else if (dayOfTheWeek.equals("Wed"))
			j = 3;
		else if (dayOfTheWeek.equals("Thu"))
			j = 4;
		else if (dayOfTheWeek.equals("Fri"))
			j = 5;
		else
			j = 6;
		for (int k = 0; k < mInitialRequestResponseDto2.getInitialResposeBean()
				.getRadiolist().get(mposition).getPrgrmresponse().get(j)
				.getPrgrmresponse1().size(); k++) {
			// Each ptime must hold at least three space-separated tokens: the first is the start
			// and the third the end, so "20.00 - 22.00" gives start 20.00 and end 22.00 while the
			// middle token is ignored.
			String[] starttime = mInitialRequestResponseDto2
					.getInitialResposeBean().getRadiolist().get(mposition)
					.getPrgrmresponse().get(j).getPrgrmresponse1().get(k)
					.getPtime().split(" ");

			mStime1 = starttime[0].trim();
			String mStime2 = starttime[2].trim();
			float slotEnd = 0;
			float calltime = 0;

			// If parsing stops early, the values not yet parsed stay at 0. The exception is
			// slotStart, which is static and keeps the previous program's start.
			try {

				slotStart = Float.parseFloat(mStime1);
				slotEnd = Float.parseFloat(mStime2);
				calltime = Float.parseFloat(cltime);

			} catch (NumberFormatException n) {

			}

			// Times are compared as floats, so 21.05 means 21:05. A program matches in three
			// cases: its start is at or before now and its end strictly after; it starts at 23
			// or later and now has passed that start, for a program running past midnight; or now
			// lies between 0 and 1 with an end before 1. The loop never breaks, so the last
			// matching program wins.
			if ((slotStart <= calltime && slotEnd > calltime)
					|| (calltime > 23 && (slotStart >= 23 && calltime > slotStart))
					|| (0 <= calltime && calltime <= 1 && calltime <= slotEnd && (0 < slotEnd && slotEnd < 1))) {
				// Example: at 23.40, a program from 23.30 to 0.30 fails the first test, since 0.30
				// is not after 23.40, but passes the second, as 23.40 is past 23 and past its
				// start of 23.30.
				onAirStart = mStime1;
				pname = mInitialRequestResponseDto2.getInitialResposeBean()
						.getRadiolist().get(mposition).getPrgrmresponse()
						.get(j).getPrgrmresponse1().get(k).getPname();

				duration = mInitialRequestResponseDto2
						.getInitialResposeBean().getRadiolist()
						.get(mposition).getPrgrmresponse().get(j)
						.getPrgrmresponse1().get(k).getPduration();

			}

		}
		// Callers read index 0 as the name, 1 as the duration and 2 as the start; the start also
		// stays in onAirStart.
		return new String[] { pname, duration, onAirStart };

	}

	/**
	 * Sends one analytics event each time this screen starts, then begins the tracker's activity
	 * session, which onStop ends.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		EasyTracker easyTracker = EasyTracker.getInstance(this);

		easyTracker.send(MapBuilder.createEvent("UI-Action", // Event category
																// (required)
				"Radio", // Event action (required)
				"Radio page", // Event label
				null) // Event value
				.build());

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(context).activityStop(this);
	}

	/**
	 * The lists prgrmarray, durationarray and imagesarray get one entry per row in the same order,
	 * so a row's position i, stored as its tag, indexes all three and the channel list.
	 */
	public void updatelist() {
		List<String> prgrmarray = new ArrayList<String>();

		List<String> durationarray = new ArrayList<String>();
		List<String> imagesarray = new ArrayList<String>();

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().build();

		// The loader is set up before any displayImage call in the loop; images are cached in
		// memory and on disc, with the launcher icon shown while loading, for an empty URL and on
		// failure.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");

		for (i = 0; i < mInitialResponseDto.getInitialResposeBean()
				.getRadiolist().size(); i++) {
			imageurl = mInitialResponseDto.getInitialResposeBean()
					.getRadiolist().get(i).getImage();

			String title = mInitialResponseDto.getInitialResposeBean()
					.getRadiolist().get(i).getTitle();

			// convert time zone to time

			time = mInitialResponseDto.getInitialResposeBean().getRadiolist()
					.get(i).getTime_zone();
			String s[] = time.split(" ");
			System.out.println("so and s1 is " + time);

			// A zone with a single token skips this block, so c and caltime keep the values
			// computed for the previous channel.
			if (s.length > 1) {
				TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);

				c = Calendar.getInstance(tz);

				time = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":"
						+ c.get(Calendar.SECOND);

				// Minutes are zero-padded so getpname1's float comparison reads them as two
				// decimals: 21:05 becomes "21.05", whereas "21.5" would compare like 21:50.
				if (c.get(Calendar.MINUTE) < 10)
					caltime = c.get(Calendar.HOUR_OF_DAY) + ".0"
							+ c.get(Calendar.MINUTE);
				else
					caltime = c.get(Calendar.HOUR_OF_DAY) + "."
							+ c.get(Calendar.MINUTE);

			}

			// name holds {program, duration, start}; all three are empty when no program is on
			// air.
			String[] name = getpname1(mInitialResponseDto, i, caltime,
					MainHomePage.getdayofweek());
			name1 = name[0];

			duration = name[1];

			LayoutInflater mLayoutInflater = getLayoutInflater();
			tr = (TableRow) mLayoutInflater.inflate(R.layout.radiotablerow,
					tblchllist, false);
			country = (TextView) tr.findViewById(R.id.tvchnlname);
			TextView strttxvw = (TextView) tr.findViewById(R.id.start);
			TextView durtxtvw = (TextView) tr.findViewById(R.id.durtn);
			TextView mintxvw = (TextView) tr.findViewById(R.id.min);
			TextView timenowtxtvw = (TextView) tr.findViewById(R.id.tmnwtxt);

			prgmname = (TextView) tr.findViewById(R.id.tvchnlnms);

			starttime = (TextView) tr.findViewById(R.id.time1);
			TextView durationtime = (TextView) tr.findViewById(R.id.time2);
			TextView timenow = (TextView) tr.findViewById(R.id.tmnwtm);
			ImageView imgchannel = (ImageView) tr.findViewById(R.id.imgchannel);
			ImageView imgradioline = (ImageView) tr
					.findViewById(R.id.imgradioline);
			ImageView imgplay = (ImageView) tr.findViewById(R.id.imgplay);

			starttime.setTextColor(Color.BLACK);
			durationtime.setTextColor(Color.BLACK);
			timenow.setTextColor(Color.BLACK);
			strttxvw.setTextColor(Color.BLACK);
			durtxtvw.setTextColor(Color.BLACK);
			mintxvw.setTextColor(Color.BLACK);
			timenowtxtvw.setTextColor(Color.BLACK);

			imgchannel.setTag(imageurl);
			imageLoader.displayImage(imageurl, imgchannel, options);

			imgradioline.setImageResource(R.drawable.radio_line);
			imgplay.setImageResource(R.drawable.radiochanell_player);
			country.setText(title);
			prgmname.setText(name1);

			imagesarray.add(imageurl);

			prgrmarray.add(name1);

			String name2 = name[2];

			// With no program on air now, start and minutes left stay empty
			if (name2.length() > 0) {
				// The start is split on the dot into hours and minutes, e.g. "20.30" gives 20 and
				// 30.
				String[] timein12hr = name2.split("\\.");
				System.out.println("name1 is " + name2);
				String time1 = timein12hr[0];
				String time2 = timein12hr[1];

				System.out.println("time1 is " + time1);
				System.out.println("time2 is " + time2);

				int hours = Integer.parseInt(time1);

				int mins = Integer.parseInt(time2);

				starttime.setText(updateTime(hours, mins) + "");

				durationtime.setText(duration);
				// minutes elapsed since the program started
				int elapsedtime = (c.get(Calendar.HOUR_OF_DAY) - hours) * 60
						+ (c.get(Calendar.MINUTE) - mins);

				// Minutes left are the duration minus the elapsed minutes: a 60-minute program
				// from 20.30, at 21:05, has (21-20)*60 + (5-30) = 35 elapsed, leaving 25. duration
				// must be a whole-number string or parseInt throws.
				name2 = ""
						+ (Integer.parseInt(duration) - Integer.parseInt(elapsedtime
								+ ""));
			}
			// durationarray gets the minutes left, or "" when nothing is on air, and the row click
			// passes that on.
			durationarray.add(name2);

			// Current time in the channel's zone, in 12-hour form.
			timenow.setText(" "
					+ updateTime(c.get(Calendar.HOUR_OF_DAY),
							c.get(Calendar.MINUTE)));

			starttime.setTypeface(tf1);
			timenow.setTypeface(tf1);
			durationtime.setTypeface(tf1);
			prgmname.setTypeface(tf1);
			country.setTypeface(tf1);
			timenowtxtvw.setTypeface(tf1);
			mintxvw.setTypeface(tf1);
			durtxtvw.setTypeface(tf1);
			strttxvw.setTypeface(tf1);

			DisplayMetrics mdisplayMetrics2 = context.getResources()
					.getDisplayMetrics();
			// Same density bands as the label sizes elsewhere: 12, 16, 14, or 18 divided by the
			// density between 1 and 2.
			if (mdisplayMetrics2.scaledDensity < 1) {
				country.setTextSize(12);
				prgmname.setTextSize(12);
				starttime.setTextSize(12);
				durationtime.setTextSize(12);
				timenow.setTextSize(12);
				country.setTextSize(12);
				strttxvw.setTextSize(12);
				durtxtvw.setTextSize(12);
				mintxvw.setTextSize(12);
				timenowtxtvw.setTextSize(12);
			} else if (mdisplayMetrics2.scaledDensity == 1) {
				country.setTextSize(16);
				prgmname.setTextSize(16);
				starttime.setTextSize(16);
				durationtime.setTextSize(16);
				timenow.setTextSize(16);
				country.setTextSize(16);
				strttxvw.setTextSize(16);
				durtxtvw.setTextSize(16);
				mintxvw.setTextSize(16);
				timenowtxtvw.setTextSize(16);

			} else if (mdisplayMetrics2.scaledDensity >= 2) {

				prgmname.setTextSize(14);
				country.setTextSize(14);
				starttime.setTextSize(14);
				timenow.setTextSize(14);
				durationtime.setTextSize(14);
				country.setTextSize(14);
				strttxvw.setTextSize(14);
				durtxtvw.setTextSize(14);
				mintxvw.setTextSize(14);
				timenowtxtvw.setTextSize(14);

			} else if (mdisplayMetrics2.scaledDensity > 1
					&& mdisplayMetrics2.scaledDensity < 2) {
				country.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				prgmname.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				starttime.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				timenow.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				durationtime.setTextSize(18 / mdisplayMetrics2.scaledDensity);

				timenowtxtvw.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				mintxvw.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				starttime.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				durtxtvw.setTextSize(18 / mdisplayMetrics2.scaledDensity);
				strttxvw.setTextSize(18 / mdisplayMetrics2.scaledDensity);

			}

			prgmname.setTextColor(Color.rgb(6, 155, 224));
			country.setTextColor(Color.rgb(6, 155, 224));
			// The tag carries the row's index for the click listener below.
			tr.setTag(i);

			// Even rows get a light gray background, odd rows white.
			if (i % 2 == 0)
				tr.setBackgroundColor(Color.rgb(236, 236, 236));
			else
				tr.setBackgroundColor(Color.WHITE);

			tblchllist.addView(tr);

			tr.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					System.gc();

					// The tag set above gives the tapped channel's index into the channel list and
					// into the parallel lists.
					int index = (Integer) v.getTag();
					Log.v("clicked position", "" + index);
					AMP.setAlbumname(false);
					// The holder gets the full channel list and this index, so next and previous
					// in onClick can move across channels.
					MusicHolder.getInstance().setItems(
							mInitialResponseDto.getInitialResposeBean()
									.getRadiolist());
					MusicHolder.getInstance().setIndex(index);
					// Builds the item for this channel from its index, title, stream URL, language
					// and image.
					songItem = new RadioDto(context,
							new StringBuilder(String.valueOf(index)).toString(),
							""
									+ mInitialResponseDto
											.getInitialResposeBean()
											.getRadiolist().get(index)
											.getTitle(),
							""
									+ mInitialResponseDto
											.getInitialResposeBean()
											.getRadiolist().get(index).getUrl(),
							mInitialResponseDto.getInitialResposeBean()
									.getRadiolist().get(index).getLanguage(),
							imagesarray.get(index), mInitialResponseDto
									.getInitialResposeBean().getRadiolist()
									.get(index).getImage()

					);

					List<RadioDto> songList = new ArrayList<RadioDto>();
					songList.add(songItem);

					// The task gets a one-item list with this channel, plus the program name and
					// minutes left saved for this row.
					FmChnlAsyncTask mFmChnlAsnc = new FmChnlAsyncTask(context,
							songList, language_id, prgrmarray.get(index),
							durationarray.get(index));
					mFmChnlAsnc.execute();

				}
			});

		}

	}

	/**
	 * Turns 24-hour values into 12-hour text: 0:05 gives "12:05 AM", 12:30 gives "12:30 PM", 13:07
	 * gives "1:07 PM".
	 */
	private String updateTime(int hours, int mins) {

		String timeSet = "";
		if (hours > 12) {
			hours -= 12;
			timeSet = "PM";
		} else if (hours == 0) {
			hours += 12;
			timeSet = "AM";
		} else if (hours == 12)
			timeSet = "PM";
		else
			timeSet = "AM";

		String minutes = "";
		if (mins < 10)
			minutes = "0" + mins;
		else
			minutes = String.valueOf(mins);

		String aTime = hours + ":" + minutes + " " + timeSet;

		return aTime;
	}

	/**
	 * name1 carries each row's program name inside updatelist's loop.
	 */
	String name1, name2;
}
