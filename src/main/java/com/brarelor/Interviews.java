/*
 * Shows a list of interview items handed in through the launching intent, and keeps the play
 * button and program label in step with a shared music player. onCreate copies the intent's radio
 * list into an adapter and wires the buttons. onResume registers one receiver for the player's
 * state-change, progress and buffering broadcasts, and onPause unregisters it. Play, next and
 * previous send actions to MusicService; next and previous also compute the wrapped neighbouring
 * index to recompute the program name. Playback state and the current item are always read from
 * the MusicHolder singleton rather than kept here.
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
import com.zensarel.adapters.InterviewAdapter;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Interviews extends Activity implements View.OnClickListener
{
	Context mContext;
	private String langid;
	private ImageView mArrow;
	private ImageButton mPlayButton, mfb, mNextButton, mPreviousButton, mHome,
			mFm;
	private Button mBack;
	private TextView mPrgmTxtVw, mPrgmName;
	/**
	 * Set true in onResume and cleared only after a successful unregister in onPause, so onPause
	 * skips unregistering when nothing is registered.
	 */
	boolean mBroadcastIsRegistered;
	String mRprgmname;
	Intent serIntent, intent;
	TextView descrip;
	/**
	 * Static, so every instance of this activity shares it; when it equals 1, updateUi and
	 * onResume switch the button to the play icon.
	 */
	private static int songEnded = 0;

	private TextView mTxthdng;
	static ProgressDialog mdialog;
	InitialRequestResponseDto mInitialRequestResponseDto;
	/**
	 * Stays null when the intent carries no response or no radio list, and the adapter is then
	 * built with null.
	 */
	List<RadioDto> interviewlist;
	private RelativeLayout mRelativeLayout;
	private ListView mListview;
	ImageView songIcon;
	Typeface tf, tf2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.commonsongslist);
		mfb = (ImageButton) findViewById(R.id.facebuk);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		mListview = (ListView) findViewById(R.id.listsongs);
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		mHome = (ImageButton) findViewById(R.id.home);

        mTxthdng.setText("Interviews");

		tf = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);

		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mBack.setTypeface(tf2);

		mBack.setBackgroundResource(R.drawable.interviews_back);
		mRprgmname = getIntent().getStringExtra("name");

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// The ==1 test runs before >=2, so the last branch covers only densities strictly between
		// 1 and 2; for example 1.5 gives 22 / 1.5, about 14.7 sp.
		if (dm.scaledDensity < 1)
			mTxthdng.setTextSize(14);
		else if (dm.scaledDensity == 1)
			mTxthdng.setTextSize(18);
		else if (dm.scaledDensity >= 2)
			mTxthdng.setTextSize(16);
		else if (dm.scaledDensity > 1 && dm.scaledDensity < 2)
			mTxthdng.setTextSize(22 / dm.scaledDensity);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mRelativeLayout.setBackgroundColor(Color.rgb(148, 79, 165));
		// Play, next, previous and share get listeners only if a network is available at creation;
		// otherwise they stay inert for this activity's lifetime, while home, FM and back are
		// always wired.
		if (Utills.isNetworkAvailable(mContext))
		{
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}

		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		langid = getIntent().getStringExtra("languageid");
		mInitialRequestResponseDto = (InitialRequestResponseDto) getIntent()
				.getSerializableExtra("interviews");
		if (mInitialRequestResponseDto != null
				&& mInitialRequestResponseDto.getInitialResposeBean()
						.getRadiolist() != null)
		{
			// A new list holding the same RadioDto references as the intent's list, copied one by
			// one.
			interviewlist = new ArrayList<RadioDto>();
			for (int i = 0; i < mInitialRequestResponseDto
					.getInitialResposeBean().getRadiolist().size(); i++)
			{
				RadioDto tFd = mInitialRequestResponseDto
						.getInitialResposeBean().getRadiolist().get(i);
				interviewlist.add(tFd);
			}
		}
		InterviewAdapter adapt = new InterviewAdapter(Interviews.this,
				1, interviewlist, langid, mRprgmname);
		mListview.setAdapter(adapt);
	}

	/**
	 * The intent argument is not read; the refresh runs only when songEnded is 1, and updateUI may
	 * then put the pause icon straight back if the holder reports Playing.
	 */
	private void updateUi(Intent serviceIntent)
	{
		if (songEnded == 1)
		{
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}
	}

	private void updateUI()
	{

		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State mState = MusicHolder.getInstance().getState();
		// Preparing, Retrieving and any other state leave the button icon as it was.
		if (mState == MusicService.State.Playing)
		{
			mPlayButton.setImageResource(R.drawable.pause);
		}
		else if (mState == MusicService.State.Paused
				|| mState == MusicService.State.Stopped)
		{
			mPlayButton.setImageResource(R.drawable.play);
		}

		// The label is refreshed only while the holder has a current item; mRprgmname may already
		// have been replaced by a next or previous click.
		if (songItem != null)
		{
			if (mRprgmname != null)
				mPrgmName.setText(mRprgmname);
			else
				mPrgmName.setText(" ");

			if (AMP.isAlbumname())
				mPrgmTxtVw.setText("Song Name : ");
			else
				mPrgmTxtVw.setText("Program Name : ");

			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// Same density ladder as the heading but based on 18, so a density of 1.5 gives 12 sp
			// for both labels.
			if (dm.scaledDensity < 1)
			{
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			}
			else if (dm.scaledDensity == 1)
			{
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			}
			else if (dm.scaledDensity >= 2)
			{
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			}
			else if (dm.scaledDensity > 1 && dm.scaledDensity < 2)
			{
				mPrgmName.setTextSize(18 / dm.scaledDensity);
				mPrgmTxtVw.setTextSize(18 / dm.scaledDensity);
			}

			if (songItem.getImage() != null)
			{
				final String url = songItem.getImage();
				// Tagging the view with the URL lets the UI-thread callback drop a bitmap whose
				// request has since been superseded.
				songIcon.setTag(url);

				// The download runs on a new thread per refresh because it goes over the network;
				// nothing cancels earlier threads, and the tag check alone keeps stale results off
				// the view.
				Thread iconThread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						try
						{
							final Bitmap mIcon_val = Utills.getBitmapFromURL(url);
							// views may only be touched on the UI thread
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									// a later request may have replaced the one this image answers
									if (url.equals(songIcon.getTag()))
										songIcon.setImageBitmap(mIcon_val);
								}
							});
						}
						catch (Exception e)
						{

							// A failed download leaves the previous image in place.
							e.printStackTrace();
						}
					}
				});

				iconThread.start();
				// Runs right after the thread starts, before any bitmap exists; the new image
				// appears only when setImageBitmap is called later.
				songIcon.invalidate();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The same receiver object is registered under three separate filters, one per action.
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.STATE_CHANGED"));
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_ACTION"));
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.example.android.musicplayer.action.BROADCAST_BUFFER"));
		mBroadcastIsRegistered = true;
		// Sets the play icon first, and the following updateUI can override it from the holder's
		// current state.
		if (songEnded == 1)
		{
			mPlayButton.setImageResource(R.drawable.play);
		}
		updateUI();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// If unregistering throws, the exception's class and message are shown as a toast and the
		// flag stays true.
		if (mBroadcastIsRegistered)
		{
			try
			{
				unregisterReceiver(broadcastReceiver);
				mBroadcastIsRegistered = false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						e.getClass().getName() + " " + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onClick(View target)
	{
		MusicHolder musicHolder = MusicHolder.getInstance();
		MusicService.State mState = musicHolder.getState();
		// Play, next and previous act only when the holder has items; with an empty holder they
		// just produce a toast.
		if (musicHolder.getItems().size() != 0)
		{
			Intent intent = new Intent(this, MusicService.class);
			if (target == mPlayButton)
			{
				// Only Playing sends PAUSE and only Paused or Stopped sends PLAY; in any other
				// state, such as Preparing, a tap does nothing.
				if (mState == MusicService.State.Playing
						&& mState != MusicService.State.Preparing
						&& (mState != MusicService.State.Retrieving))
				{
					intent.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(intent);
				}
				else if (mState == MusicService.State.Paused
						|| mState == MusicService.State.Stopped)
				{
					intent.setAction("com.example.android.musicplayer.action.PLAY");
					startService(intent);
				}
			}
			else if (target == mNextButton)
			{
				intent.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				startService(intent);
				int newcurrent;
				int index = musicHolder.getIndex();
				// Wraps the holder's items in a fresh DTO so Utills.getpname1 receives the same
				// shape as the intent data.
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);

				// Moves one past the holder's index and wraps to the start; with 5 items, index 4
				// becomes 5, equals the size and resets to 0.
				index = index + 1;
				newcurrent = index;
				if (index == mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().size())
				{
					index = 0;
					newcurrent = 0;
				}

				String time = mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTime_zone();

				// The first two space-separated tokens are joined after "GMT"; a value "+05 30"
				// becomes "GMT+0530". The hour and minute are joined with a dot and the minute is
				// not padded, so 9:05 gives "9.5".
				if (time != null)
				{
					String[] sample = time.split(" ");
					TimeZone tz = TimeZone
							.getTimeZone("GMT" + sample[0] + sample[1]);
					Calendar c = Calendar.getInstance(tz);
					String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
							+ c.get(Calendar.MINUTE);
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
							newcurrent, caltime, Utills.getdayofweek());
				}
				else if (mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTitle() != null)
					mRprgmname = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist()
							.get(newcurrent).getTitle();

			}
			else if (target == mPreviousButton)
			{
				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent);
				int newcurrent;
				int index = musicHolder.getIndex();

				InitialResposeBean ini = new InitialResposeBean();

				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				// Steps back one and wraps to the end; with 5 items, index 0 becomes -1 and is
				// reset to 4.
				index = index - 1;
				newcurrent = index;
				if (index == -1)
				{
					index = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist().size() - 1;
					newcurrent = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist().size() - 1;
				}

				String time = mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTime_zone();
				if (time != null)
				{
					String[] sample = time.split(" ");
					TimeZone tz = TimeZone
							.getTimeZone("GMT" + sample[0] + sample[1]);
					Calendar c = Calendar.getInstance(tz);
					String caltime = c.get(Calendar.HOUR_OF_DAY) + "."
							+ c.get(Calendar.MINUTE);
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
							newcurrent, caltime, Utills.getdayofweek());
				}
				else if (mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(index).getTitle() != null)

					mRprgmname = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist()
							.get(newcurrent).getTitle();

			}
		}
		else
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		// Checked regardless of item count, so with an empty holder and a Stopped state both
		// toasts appear.
		if (mState == MusicService.State.Stopped)
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();

		// Home, FM, back and share are handled whether or not the holder has items.
		if (target == mHome)
		{
			LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext,
					"http://radio.example/admin/webservice/languages");
			task.execute();
		}

		if (target == mFm)
		{
			// Passes the language id from the intent and the current program name, which next or
			// previous may have just changed.
			RadioAsynchTask task = new RadioAsynchTask(Interviews.this,
					"http://radio.example/admin/webservice/channels",
					"http://radio.example/admin/webservice/languages",
					langid, mRprgmname);
			task.execute();
		}
		if (target == mBack)
		{
			onBackPressed();
		}

		if (target == mfb)
			Utills.share(mContext);

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Sends a page-view event and then starts activity tracking; onStop ends that tracking.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("UI-Action", // Event category
				"Interviews", // Event action
				"Interviews page", // Event label
				null).build());
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(mContext).activityStop(this);
	}

	/**
	 * Registered without a handler, so it runs on the main thread and can update views directly;
	 * the latest broadcast intent is kept in serIntent.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent2)
		{

			serIntent = intent2;
			// Actions are compared case-insensitively, and each check is independent, so an intent
			// matching one action runs only that branch.
			if (intent2.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.STATE_CHANGED"))
			{
				updateUI();
			}
			if (intent2.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_ACTION"))
			{
				updateUi(intent2);
			}
			if (intent2.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_BUFFER"))
			{
				Toast.makeText(context, "Buffering", Toast.LENGTH_LONG).show();
			}
		}
	};
	final String SUGGESTED_URL = "http://www.vorbis.com/music/Epoq-Lepidoptera.ogg";

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.gc();

	}

}
