/*
 * Shows one news item passed in by intent extras (a title, a date, an image URL and an HTML
 * description) and, under it, a small radio player bar. onCreate reads the extras, renders the
 * description in a WebView, and loads the image through the shared ImageLoader. The player buttons
 * send actions to MusicService through startService. A broadcast receiver is registered in
 * onResume and removed in onPause; it repaints the play button and the program name from the
 * MusicHolder singleton. mRprgmname carries the program name between onCreate, onClick, updateUI
 * and the FM request.
 */
package com.brarelor;

import android.annotation.SuppressLint;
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Needed because onCreate turns on JavaScript in the description WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetaledNews extends Activity implements View.OnClickListener {
	// initializing class values
	private ImageView mBigImage;
	private TextView mTxthdng;
	private TextView mPublishedDate;
	WebView mDesc;
	Bitmap bitmap;
	private Button mBack;
	// getting values
	String mRcvdImage;
	String mRcvdDesc;

	URL imageURL = null;
	private TextView date;
	private ImageButton mPlayButton;
	private ImageButton mNextButton;
	private ImageButton mPreviousButton;
	private ImageButton mHome;
	TextView descrip;
	private TextView mHeading;
	ImageView songIcon;

	private TextView mPrgmName;
	private TextView mPrgmTxtVw;
	private RelativeLayout mRelativeLayout;

	private ImageButton mFm;
	private ImageButton mfb;
	static ProgressDialog mdialog;

	Context mContext;
	Intent intent;
	/**
	 * Static, so every instance of this screen shares it; when it equals 1, onResume and updateUi
	 * force the play icon.
	 */
	private static int songEnded = 0;

	Typeface tf;
	Typeface tf2;

	// imageloader
	ImageLoader imageLoader;
	/**
	 * Shows the loading drawable while the image loads, when the URL is empty and when loading
	 * fails; results are cached in memory and on disk.
	 */
	final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.loading)
			.showImageOnFail(R.drawable.loading).cacheInMemory().cacheOnDisc()
			.build();
	/**
	 * Title extra, shown in the heading view.
	 */
	private String mTilte;

	// defining on create method

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.news_detailed);

		// initializing buttons
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		mfb = (ImageButton) findViewById(R.id.facebuk);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		mBigImage = (ImageView) findViewById(R.id.bigimage);
		mPublishedDate = (TextView) findViewById(R.id.publisheddate);
		mDesc = (WebView) findViewById(R.id.descr);
		date = (TextView) findViewById(R.id.date);
		mHome = (ImageButton) findViewById(R.id.home);
		mHeading = (TextView) findViewById(R.id.title);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		// Bar colour as RGB components (7, 196, 67).
		mRelativeLayout.setBackgroundColor(Color.rgb(7, 196, 67)); // 07c443
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		mTxthdng.setText("News");
		tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);

		// getting values from the intent
		mRcvdImage = getIntent().getStringExtra("image");
		mRcvdDesc = getIntent().getStringExtra("description");
		String mDate = getIntent().getStringExtra("date");
		mTilte = getIntent().getStringExtra("title");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mBack.setTypeface(tf2);
		mBack.setBackgroundResource(R.drawable.news_back);
		// The program name starts from the "name" extra, and updateUI shows it once a song item
		// exists. Next and previous clicks replace it.
		mRprgmname = getIntent().getStringExtra("name");

		// set the fonts
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		// The branch order matters: exactly 1.0 is handled before the >= 2.0 and open (1, 2)
		// cases. At density 1.5, the heading gets 22 / 1.5 ≈ 14.7sp, the dates get 18 / 1.5 =
		// 12sp, and the WebView font is (int)(18 / 1.5) = 12.
		if (metrics.scaledDensity < 1.0f) {

			mTxthdng.setTextSize(14);
			date.setTextSize(12);
			mPublishedDate.setTextSize(12);
			mDesc.getSettings().setDefaultFontSize(12);
			mHeading.setTextSize(14);
		} else if (metrics.scaledDensity == 1.0f) {
			mTxthdng.setTextSize(18);
			date.setTextSize(14);
			mPublishedDate.setTextSize(14);
			mDesc.getSettings().setDefaultFontSize(14);
			mHeading.setTextSize(18);
		} else if (metrics.scaledDensity >= 2.0f) {

			mTxthdng.setTextSize(16);
			date.setTextSize(16);
			mPublishedDate.setTextSize(16);
			mDesc.getSettings().setDefaultFontSize(14);
			mHeading.setTextSize(16);

		} else if (metrics.scaledDensity > 1.0f && metrics.scaledDensity < 2.0f) {
			mTxthdng.setTextSize(22 / metrics.scaledDensity);
			date.setTextSize(18 / metrics.scaledDensity);
			mPublishedDate.setTextSize(18 / metrics.scaledDensity);
			mDesc.getSettings().setDefaultFontSize(
					(int) (18 / metrics.scaledDensity));
			mHeading.setTextSize(22 / metrics.scaledDensity);

		}
		// initialize imageloader to display image
		imageLoader = ImageLoader.getInstance();
		// Sets up the singleton ImageLoader with default settings before the first displayImage
		// call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		mHome.setOnClickListener(this);

		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mHeading.setText(mTilte);
		Typeface tf1;
		tf1 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");

		date.setText(mDate);
		date.setTypeface(tf1);

		mDesc.getSettings().setJavaScriptEnabled(true);

		// The description is placed unescaped in the body, so its own markup is rendered as HTML,
		// using the arial font loaded from the app assets.
		String head = "<head><style>@font-face {font-family: 'arial';src: url('file:///android_asset/fonts/arial.ttf');}body {font-family: 'arial';line-height:14px;}</style></head>";
		String htmlData = "<html>" + head
				+ "<body style=\"font-family: arial\"><font color='#000'>"
				+ mRcvdDesc + "</font></body></html>";

		// As in ReadMoreActivity: with a base URL, a '#' in the markup does not cut the page off
		mDesc.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8", "");

		mDesc.invalidate();
		// The tag records which URL this view is waiting for.
		mBigImage.setTag(mRcvdImage);
		imageLoader.displayImage(mRcvdImage, mBigImage, options);

		mBigImage.invalidate();
		// The share and player buttons get listeners only if the network is up when the screen is
		// created; otherwise clicking them does nothing.
		if (Utills.isNetworkAvailable(mContext)) {
			mfb.setOnClickListener(this);

			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}

	}

	/**
	 * Ignores its argument. It acts only when songEnded is 1, showing the play icon and then
	 * refreshing the bar from the player state.
	 */
	private void updateUi(Intent mIntent) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}
	}

	/**
	 * Each action is compared case-insensitively in its own if, so each received action runs only
	 * its matching branch.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			serIntent = intent;
			if (intent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.STATE_CHANGED")) {

				updateUI();

			}
			if (intent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.BROADCAST_ACTION")) {
				updateUi(intent);

			}
			if (intent.getAction().equalsIgnoreCase(
					"com.example.android.musicplayer.action.BROADCAST_BUFFER")) {
				Toast.makeText(context, "Buffering", Toast.LENGTH_LONG).show();

			}

		}

	};
	/**
	 * Keeps the last intent the receiver got.
	 */
	Intent serIntent;

	/**
	 * Reads the current item and state from the MusicHolder singleton. Playing or Retrieving shows
	 * the pause icon, and Paused or Stopped shows the play icon; any other state leaves the icon
	 * as it was. The label and name are filled only when a current item exists.
	 */
	private void updateUI() {

		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State mState = MusicHolder.getInstance().getState();

		if (mState == MusicService.State.Playing
				|| mState == MusicService.State.Retrieving) {
			mPlayButton.setImageResource(R.drawable.pause);

		} else if (mState == MusicService.State.Paused
				|| mState == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}

		if (songItem != null) {

			// The label depends on a flag held in AMP.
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

			// set the fonts
			DisplayMetrics metrics = mContext.getResources()
					.getDisplayMetrics();

			// The same density bands as onCreate, applied to the player labels. At 1.5, both
			// become 16 / 1.5 ≈ 10.7sp.
			if (metrics.scaledDensity < 1.0f) {

				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (metrics.scaledDensity == 1.0f) {
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			} else if (metrics.scaledDensity >= 2.0f) {

				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (metrics.scaledDensity > 1.0f
					&& metrics.scaledDensity < 2.0f) {
				mPrgmName.setTextSize(16 / metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(16 / metrics.scaledDensity);

			}

			if (songItem.getImage() != null) {
				final String url = songItem.getImage();
				songIcon.setTag(url);
				// The icon is fetched on a new thread so the network read stays off the UI thread.
				// A failed download is only printed, and the icon is left unchanged.
				Thread iconThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							final Bitmap bitmap = Utills
									.getBitmapFromURL(url);
							// views may only be touched on the UI thread
							songIcon.post(new Runnable() {
								@Override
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

				// Runs at once, before the download thread has finished.
				songIcon.invalidate();
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// One receiver is registered under three filters. A single unregisterReceiver call in
		// onPause removes all three.
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.STATE_CHANGED"));
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_ACTION"));
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_BUFFER"));
		// Marks the receiver as registered, so onPause unregisters it only once per resume.
		mBroadcastIsRegistered = true;
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
		}

		// Brings the bar up to date with any changes the player made while this screen was paused.
		updateUI();

	}

	boolean mBroadcastIsRegistered;

	@Override
	protected void onPause() {
		super.onPause();

		// Any failure while unregistering is printed and shown as a toast rather than thrown.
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

	/**
	 * Player actions run only if the holder has items. The home, FM, back and share handlers after
	 * that run whatever the list holds.
	 */
	@Override
	public void onClick(View v) {
		MusicHolder musicHolder = MusicHolder.getInstance();
		MusicService.State mState = musicHolder.getState();
		if (musicHolder.getItems().size() != 0) {
			Intent intent1 = new Intent(this, MusicService.class);
			// A Playing state sends PAUSE, and Paused or Stopped sends PLAY. Preparing and
			// Retrieving send nothing, so a tap during loading is ignored.
			if (v == mPlayButton) {
				if (mState == MusicService.State.Playing
						&& mState != MusicService.State.Preparing
						&& mState != MusicService.State.Retrieving) {

					intent1.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(intent1);

				} else if (mState == MusicService.State.Paused
						|| mState == MusicService.State.Stopped) {
					intent1.setAction("com.example.android.musicplayer.action.PLAY");

					startService(intent1);

				}

			} else if (v == mNextButton) {

				intent1.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				startService(intent1);
				// The holder's index is read, and one is added to predict the item the skip moves
				// to. With 5 items, index 4 becomes 5, which equals the size, so it wraps to 0.
				int index = musicHolder.getIndex();
				// The item list is wrapped in the request/response objects because getpname1 takes
				// that form.
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				index = index + 1;
				if (index == mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().size()) {
					index = 0;
				}
				String pname = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();
				// The first two space-separated parts of the time zone are joined after "GMT". For
				// example, "+05 :30" gives "GMT+05:30". The hour and minute in that zone are
				// joined with a dot and no padding, so 9:05 becomes "9.5". The program name for
				// that time and weekday is then looked up.
				if (pname != null) {
					String[] s = pname.split(" ");
					TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
					Calendar c = Calendar.getInstance(tz);
					String caltime = String.valueOf(c.get(Calendar.HOUR_OF_DAY))
							+ "." + String.valueOf(c.get(Calendar.MINUTE));
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
							index, caltime, Utills.getdayofweek());
				} else {
					// Without a time zone, the item's title is used. If the title is also null,
					// mRprgmname keeps its previous value.
					if (mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().get(index).getTitle() != null) {
						mRprgmname = mInitialRequestResponseDto1
								.getInitialResposeBean().getRadiolist()
								.get(index).getTitle();
					}
				}

			} else if (v == mPreviousButton) {
				// Mirrors the next branch, stepping backward: index 0 becomes -1 and wraps to the
				// last item, size - 1.
				intent1.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent1);
				int index = musicHolder.getIndex();
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				index = index - 1;
				if (index == -1) {
					index = mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().size() - 1;
				}

				String pname = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();
				if (pname != null) {
					String[] s = pname.split(" ");
					TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
					Calendar c = Calendar.getInstance(tz);
					String caltime = String.valueOf(c.get(Calendar.HOUR_OF_DAY))
							+ "." + String.valueOf(c.get(Calendar.MINUTE));
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
							index, caltime, Utills.getdayofweek());
				} else {
					if (mInitialRequestResponseDto1.getInitialResposeBean()
							.getRadiolist().get(index).getTitle() != null) {
						mRprgmname = mInitialRequestResponseDto1
								.getInitialResposeBean().getRadiolist()
								.get(index).getTitle();
					}
				}

			}
		} else {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}

		// A Stopped state shows this toast as well, even when the list has items.
		if (mState == MusicService.State.Stopped) {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();

		}

		// Loads the language list from the web service in a background task.
		if (v == mHome) {
			LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext,
					"http://radio-app.example/siri-admin/webservice/languages");
			task.execute();

		}

		// Passes the language id extra and the current program name to the channel request.
		if (v == mFm) {
			new RadioAsynchTask(DetaledNews.this, "http://radio-app.example/siri-admin/webservice/channels",
					"http://radio-app.example/siri-admin/webservice/languages",
					getIntent().getStringExtra("languageid"), mRprgmname).execute();
		}

		if (v == mBack) {
			onBackPressed();

		}

		if (v == mfb) {
			Utills.share(mContext);

		}

	}

	// tracking google analytics
	@Override
	protected void onStart() {
		super.onStart();

		// Get an Analytics tracker and send the page event
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// Sends the page-view event before starting activity tracking; onStop ends that tracking.
		easyTracker.send(MapBuilder
				.createEvent("UI-Action", "News", "News page", null).build());
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stop the analytics tracking
		EasyTracker.getInstance(mContext).activityStop(this);
	}

	String mRprgmname;

	@Override
	protected void onDestroy() {

		super.onDestroy();
		System.gc();
	}

}
