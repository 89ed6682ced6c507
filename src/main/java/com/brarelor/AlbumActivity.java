/*
 * Shows the albums passed in the "albums" extra, fetches an album's songs when a row is tapped,
 * and keeps the player controls in step with the shared MusicHolder singleton. While the activity
 * is resumed, one receiver takes the music service's broadcasts and redraws the play button, the
 * program label and the cover image. The play, next and previous buttons send action intents to
 * MusicService. Next and previous also work out the neighbouring item's program name from the
 * holder's list, wrapping around at either end. The home, FM, back and share buttons start other
 * tasks or screens.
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
import com.zensarel.adapters.AlbumAdapter;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.asynchtask.SongsAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One onClick handles every button by comparing the clicked view with each field, so a button only
 * responds if its listener was set in onCreate.
 */
public class AlbumActivity extends Activity implements View.OnClickListener {
	private Button mBack;
	private ListView mListview;
	private ImageButton mFm;
	private ImageButton mPlayButton;
	private ImageButton mPreviousButton;
	private ImageButton mNextButton;
	private ImageButton mHome;
	private TextView mPrgmTxtVw;
	private TextView mPrgmName;
	private RelativeLayout mRelativeLayout;
	private ImageButton mfb;
	private TextView mTxthdng;
	ImageView songIcon;
	static ProgressDialog mdialog;
	/**
	 * Starts as the "name" extra and is replaced by next or previous. It is passed to the songs
	 * and radio tasks and shown as the program name.
	 */
	private String mRprgmname;
	private String mAlbumname;
	Context mContext;
	InitialRequestResponseDto mbackrespa;
	InitialRequestResponseDto mPrfsnBack;

	private static int songEnded = 0;
	LanguageResponseDtoMain langBackresp;
	private String langid;
	/**
	 * Set only after the three registerReceiver calls in onResume, so onPause unregisters only a
	 * receiver that is actually registered.
	 */
	boolean mBroadcastIsRegistered;
	private AlbumAdapter adapter;
	TextView descrip;
	Typeface tf;
	Typeface tf2;
	Intent intent;
	Intent serIntent;
	InitialRequestResponseDto mInitialRequestResponseDto;
	/**
	 * One receiver is registered under three filters and branches on the action. STATE_CHANGED
	 * does a full refresh. BROADCAST_ACTION goes through updateUi, which does nothing unless
	 * songEnded is 1. BROADCAST_BUFFER only shows a toast.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent serviceIntent) {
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
				Toast.makeText(context, "Buffering", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(R.layout.commonsongslist);
		mfb = (ImageButton) findViewById(R.id.facebuk);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mListview = (ListView) findViewById(R.id.listsongs);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mHome = (ImageButton) findViewById(R.id.home);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mFm = (ImageButton) findViewById(R.id.fmbtn);

		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mBack.setTypeface(tf2);
		mBack.setBackgroundResource(R.drawable.songs_back);

		mRelativeLayout.setBackgroundColor(Color.rgb(247, 59, 59));

		mRprgmname = getIntent().getStringExtra("name");
		// The play, next, previous and share listeners are attached only if the network is up at
		// creation. Otherwise those buttons stay inert for this activity's life. Home, FM and back
		// are wired below either way.
		if (Utills.isNetworkAvailable(mContext)) {
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
			mfb.setOnClickListener(this);
		}

		// Required extra: its bean and album list are dereferenced with no null check when the
		// adapter is built.
		mInitialRequestResponseDto = (InitialRequestResponseDto) getIntent()
				.getSerializableExtra("albums");

		langid = getIntent().getStringExtra("languageid");

		mAlbumname = getIntent().getStringExtra("prflnm");
		mTxthdng.setText(mAlbumname);
		tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);

		// Heading size by scaledDensity: below 1 gives 14, exactly 1 gives 18, 2 or more gives 16,
		// and in between gives 22/density. For example, 1.5 gives about 14.7. The range at or
		// above 2 is tested before the 1-to-2 range.
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		if (metrics.scaledDensity < 1.0f) {
			mTxthdng.setTextSize(14.0f);
		} else if (metrics.scaledDensity == 1.0f) {
			mTxthdng.setTextSize(18.0f);
		}
		else if(metrics.scaledDensity>=2.0f){
			mTxthdng.setTextSize(16.0f);
		}
		else if(metrics.scaledDensity>1.0f&& metrics.scaledDensity <2.0f ){
			mTxthdng.setTextSize(22.0f/metrics.scaledDensity);
		}

		adapter = new AlbumAdapter(this, 1, mInitialRequestResponseDto
				.getInitialResposeBean().getAlbumdto());
		mListview.setAdapter(adapter);

		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long containerID) {
				// The tapped position indexes the same album list the adapter was built from, so
				// rows and entries line up only while that list is unchanged.
				String albumid = mInitialRequestResponseDto
						.getInitialResposeBean().getAlbumdto().get(pos)
						.getAlbum_id();
				String lanid = mInitialRequestResponseDto.getInitialResposeBean()
						.getAlbumdto().get(pos).getLanguage();
				String albumname = mInitialRequestResponseDto
						.getInitialResposeBean().getAlbumdto().get(pos)
						.getAlbum_name();

				SongsAsynchTask mSAT = new SongsAsynchTask(mContext,
						"http://radio.example/admin/webservice/songs",
						albumid, lanid, albumname, mInitialRequestResponseDto,
						mbackrespa, mPrfsnBack, mRprgmname);
				// The task takes all its inputs from the constructor, so it is run with an empty
				// argument array.
				mSAT.execute(new String[0]);

			}
		});

	}

	/**
	 * Reacts only when the static songEnded flag equals 1. It resets the icon to play and then
	 * does the full refresh.
	 */
	private void updateUi(Intent serviceIntent) {
		if (songEnded == 1) {

			mPlayButton.setImageResource(R.drawable.play);

			updateUI();

		}
	}

	/* Do some action when a broadcast intent is recieved */

	private void updateUI() {
		RadioDto songItem;

		songItem = MusicHolder.getInstance().getCurrentItem();

		// Playing shows the pause icon, and Paused or Stopped shows play. Any other state leaves
		// the icon as it was.
		MusicService.State mState = MusicHolder.getInstance().getState();

		if (mState == MusicService.State.Playing) {

			mPlayButton.setImageResource(R.drawable.pause);

		}

		else if (mState == MusicService.State.Paused
				|| mState == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);

		}

		// Labels and the image are touched only when the holder has a current item. The caption
		// depends on the AMP album-name flag.
		if (songItem != null) {
			
			if (AMP.isAlbumname()) {

				mPrgmTxtVw.setText("Song Name : ");

			} else {
				mPrgmTxtVw.setText("Program Name : ");

			}
			// A null program name shows a single space, so the label is blanked rather than left
			// with an old value.
			if(mRprgmname != null){
				
			
			mPrgmName.setText(mRprgmname);
			}
			else
			{
				mPrgmName.setText(" ");
			}

			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			// Same density scale as the heading, with smaller sizes: 12, 14, 12, or 18/density, so
			// 1.5 gives 12.
			DisplayMetrics metrics = mContext.getResources()
					.getDisplayMetrics();
			if (metrics.scaledDensity < 1.0f) {
				mPrgmTxtVw.setTextSize(12.0f);
				mPrgmName.setTextSize(12.0f);
			} else if (metrics.scaledDensity == 1.0f) {
				mPrgmTxtVw.setTextSize(14.0f);
				mPrgmName.setTextSize(14.0f);
			}
			else if(metrics.scaledDensity>=2.0f){
				mPrgmTxtVw.setTextSize(12.0f);
				mPrgmName.setTextSize(12.0f);
			}
			else if(metrics.scaledDensity>1.0f&& metrics.scaledDensity <2.0f ){
				mPrgmName.setTextSize(18.0f/metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18.0f/metrics.scaledDensity);
			}

			if (songItem.getImage() != null) {
				final String url = songItem.getImage();
				// The tag is set on the UI thread before the download starts, so the check inside
				// the posted runnable compares against the newest requested URL.
				songIcon.setTag(url);
				Thread iconThread;
				// Each refresh starts a new unpooled thread to download the bitmap off the main
				// thread. A download exception is only printed, and the icon keeps its previous
				// image.
				iconThread = new Thread(new Runnable() {
					@Override
					public void run() {

						try {

							final Bitmap bitmap = Utills.getBitmapFromURL(url);
							// views may only be touched on the UI thread
							runOnUiThread(new Runnable() {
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

				// This runs at once, before the download finishes. The new bitmap appears later
				// through setImageBitmap.
				songIcon.invalidate();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The same receiver object is registered three times. The single unregisterReceiver in
		// onPause removes all three filters together.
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

		// Broadcasts sent while paused were missed, so the state is re-read from the holder on
		// every resume.
		updateUI();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBroadcastIsRegistered) {

			// unregisterReceiver throws if the receiver is not registered. The flag is cleared
			// only on success, and a failure is shown as a toast with the exception's class and
			// message.
			try {
				unregisterReceiver(broadcastReceiver);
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
	public void onClick(View v) {
		MusicHolder musicHolder = MusicHolder.getInstance();
		
		MusicService.State mState = musicHolder.getState();
		// Play, next and previous act only when the holder has items. The toast in the else branch
		// fires for any button, and handling continues below.
		if(musicHolder.getItems().size()!= 0){

		Intent intent = new Intent(AlbumActivity.this, MusicService.class);

		if (v == mPlayButton) {

			// Only Playing sends PAUSE, and Paused or Stopped sends PLAY. Other states such as
			// Preparing send nothing.
			if (mState == MusicService.State.Playing
					&& mState != MusicService.State.Preparing
					&& mState != MusicService.State.Retrieving) {

				intent.setAction("com.example.android.musicplayer.action.PAUSE");
				startService(intent);
			} else if (mState == MusicService.State.Paused
					|| mState == MusicService.State.Stopped) {
				
				intent.setAction("com.example.android.musicplayer.action.PLAY");
				startService(intent);
			}
		}

		else if (v == mNextButton) {
			// SKIP goes to the service first. The label for the next item is then computed here
			// from the holder's index plus one, not from any reply by the service.
			intent.setAction("com.example.android.musicplayer.action.SKIP");
			mNextButton.setBackgroundResource(R.drawable.next_pressed);
			startService(intent);

			int index = musicHolder.getIndex();
			
			// Wraps the holder's items in a new DTO so Utills.getpname1 receives the list in that
			// shape.
			InitialResposeBean ini = new InitialResposeBean();
			ini.setRadiolist(musicHolder.getItems());
			
			InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
			mInitialRequestResponseDto1.setInitialResposeBean(ini);

			index = index + 1;

			if (index == mInitialRequestResponseDto1.getInitialResposeBean()
					.getRadiolist().size()) {

				// Wrap-around: with 5 items, index 4 becomes 5 and resets to 0.
				index = 0;

			}

			String time = mInitialRequestResponseDto1.getInitialResposeBean()
					.getRadiolist().get(index).getTime_zone();
			if (time != null) {
				// The time-zone text needs at least two space-separated tokens, joined after
				// "GMT". For example, "+ 05:30" gives "GMT+05:30". Fewer tokens throw here.
				String[] s = time.split(" ");
				TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
				Calendar c = Calendar.getInstance((tz));

				// Hour and minute are joined with a dot, and the minute is not zero-padded, so
				// 9:05 becomes "9.5".
				String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
						+ c.get(Calendar.MINUTE);

				mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
						index, caltime, Utills.getdayofweek());
			} else if (mInitialRequestResponseDto1.getInitialResposeBean()
					.getRadiolist().get(index).getTitle() != null) {

				// If the item has neither a time zone nor a title, mRprgmname keeps its previous
				// value.
				mRprgmname = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTitle();
			}

		}

		else if (v == mPreviousButton) {
			intent.setAction("com.example.android.musicplayer.action.REWIND");
			mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
			startService(intent);

			int index = musicHolder.getIndex();
			InitialResposeBean ini = new InitialResposeBean();
			ini.setRadiolist(musicHolder.getItems());
			
			
			InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
			mInitialRequestResponseDto1.setInitialResposeBean(ini);
			index = index - 1;

			// Wrap-around backwards: from index 0, -1 becomes size-1, so with 5 items it becomes
			// 4.
			if (index == -1) {

				index = mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().size() - 1;

			}

			String time = mInitialRequestResponseDto1.getInitialResposeBean()
					.getRadiolist().get(index).getTime_zone();
			if (time != null) {
				String[] s = time.split(" ");
				TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
				Calendar c = Calendar.getInstance((tz));

				String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
						+ c.get(Calendar.MINUTE);

				mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
						index, caltime, Utills.getdayofweek());
			} else if (mInitialRequestResponseDto1.getInitialResposeBean()
					.getRadiolist().get(index).getTitle() != null) {

				mRprgmname = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTitle();
			}

		}
	}
		else{
			Toast.makeText(mContext, "No Song In Holder",
					Toast.LENGTH_LONG).show();
		}
		// Checked for every button, independent of the holder test above, so an empty, stopped
		// holder can show this toast twice.
		if (mState == MusicService.State.Stopped) {
			Toast.makeText(mContext, "No Song In Holder",
					Toast.LENGTH_LONG).show();
		}

		if (v == mHome) {
			// Home reloads the language list from the web service.
			LanguagesGetAsnchTask mAsyncTask = new LanguagesGetAsnchTask(
					mContext, "http://radio.example/admin/webservice/languages");
			mAsyncTask.execute(new Void[0]);
		}

		if (v == mFm) {
			// FM loads channels for this screen's language id and passes the current program name
			// along.
			RadioAsynchTask mRadioAsyncTask = new RadioAsynchTask(AlbumActivity.this,
					"http://radio.example/admin/webservice/channels",
					"http://radio.example/admin/webservice/languages", langid,mRprgmname);
			mRadioAsyncTask.execute(new String[0]);
		}

		if (v == mBack) {

			onBackPressed();

		}

		if (v == mfb) {
			
			Utills.share(mContext);

		}

	}

/**
 * Sends one "Albums" UI event on each start, then begins activity tracking, which onStop ends.
 */
@Override
protected void onStart() {

	super.onStart();

	// Get an Analytics tracker
	
	EasyTracker easyTracker = EasyTracker.getInstance(AlbumActivity.this);
    easyTracker.send(MapBuilder.createEvent("UI-Action",     // Event category (required)
    	      "Albums",  // Event action (required)
    	      "Albums page",   // Event label
    	      null).build()            // Event value
	);
	EasyTracker.getInstance(this).activityStart(this);
	
}
@Override
protected void onStop() {

	super.onStop();
	EasyTracker.getInstance(mContext).activityStop(this);
   
}

@Override
protected void onDestroy() {

	super.onDestroy();
	// System.gc only requests a collection and is not guaranteed to run one.
	System.gc();
	}
}
