/*
 * Shows a news list taken from a serialized response passed in the launching intent, opens a
 * detail screen for a tapped item, and mirrors a shared music player in a bottom bar. onCreate
 * binds the views, builds the list adapter and wires clicks. onResume registers one receiver for
 * three player broadcasts and refreshes the bar; onPause unregisters it. Play, next and previous
 * send action intents to MusicService, and next and previous also work out the program name for
 * the neighbouring item in MusicHolder, wrapping at both ends. Home and FM start background tasks
 * against remote endpoints, back leaves, and analytics events fire in onStart and onStop.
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
import com.zensarel.adapters.NewsAdapter;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.NewsDto;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class NewsActivity extends Activity implements View.OnClickListener {
	private ImageButton mHome;
	private ImageButton mPlayButton, mPreviousButton, mfb, mNextButton;
	private TextView mPrgmTxtVw, mTxthdng, mPrgmName;
	private Button mBack;
	private ImageButton mFm;
	private ListView mListview;
	InitialRequestResponseDto mInitialRequestResponseDto1 = null;
	Context mContext;
	private RelativeLayout mRelativeLayout;
	private String langid;
	private ImageView mArrow;
	/**
	 * Set true only after all three registrations in onResume, and checked in onPause so the
	 * receiver is unregistered once per resume.
	 */
	boolean mBroadcastIsRegistered;
	static ProgressDialog mdialog;
	InitialResposeBean ini;
	private static int songEnded = 0;
	String mRprgmname;
	/**
	 * Holds the intent extra "news"; the item click handler reads entries from this object by
	 * position rather than from newsList.
	 */
	InitialRequestResponseDto mInitialRequestResponseDto;
	ImageView songIcon;
	Thread iconThread;
	TextView descrip;
	Typeface tf, tf2;
	/**
	 * Copied from the response in the same order, so an adapter position equals the index into the
	 * source news list used by the click handler.
	 */
	List<NewsDto> newsList;
	Intent intent2;
	/**
	 * Keeps the most recent broadcast intent the receiver saw.
	 */
	Intent serIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.commonsongslist);
		mfb = (ImageButton) findViewById(R.id.facebuk);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		mHome = (ImageButton) findViewById(R.id.home);
		mListview = (ListView) findViewById(R.id.listsongs);
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mRelativeLayout.setBackgroundColor(Color.rgb(7, 196, 67));
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		mTxthdng.setText("News");
		tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mBack.setTypeface(tf2);
		mBack.setBackgroundResource(R.drawable.news_back);
		// Null when the launching intent carries no "news" extra, in which case the list below is
		// never filled.
		mInitialRequestResponseDto = (InitialRequestResponseDto) getIntent()
				.getSerializableExtra("news");
		Intent intent1 = getIntent();
		langid = intent1.getStringExtra("langid");
		mRprgmname = intent1.getStringExtra("name");
		final DisplayMetrics metrics = mContext.getResources()
				.getDisplayMetrics();
		// Picks the heading size in sp from the font scale: below 1 gives 14, exactly 1 gives 18,
		// 2 or more gives 16, and anything between 1 and 2 gives 22 divided by the scale, so 1.5
		// yields about 14.7.
		if (metrics.scaledDensity < 1.0f) {
			mTxthdng.setTextSize(14);
		} else if (metrics.scaledDensity == 1.0f) {
			mTxthdng.setTextSize(18);
		} else if (metrics.scaledDensity >= 2.0f) {
			mTxthdng.setTextSize(16);
		} else {
			if (metrics.scaledDensity > 1 && metrics.scaledDensity < 2) {
				mTxthdng.setTextSize((float) 22 / metrics.scaledDensity);
			}
		}
		// Network availability is checked once, at creation; without it the player and share
		// buttons get no listener and taps on them do nothing, while home, FM and back are always
		// wired.
		if (Utills.isNetworkAvailable(mContext)) {
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}
		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);

		// If the bean's news list is null the list view stays empty and has no item click
		// listener.
		if (mInitialRequestResponseDto != null) {

			if ((mInitialRequestResponseDto.getInitialResposeBean()
					.getNewsdtolist() != null)) {
				newsList = new ArrayList<NewsDto>();
				for (int i = 0; i < mInitialRequestResponseDto
						.getInitialResposeBean().getNewsdtolist().size(); i++) {
					NewsDto mNewsDto = mInitialRequestResponseDto
							.getInitialResposeBean().getNewsdtolist().get(i);
					newsList.add(mNewsDto);
				}
				NewsAdapter newsAdapter = new NewsAdapter(mContext, 1, newsList);
				mListview.setAdapter(newsAdapter);
				mListview.invalidate();
				newsAdapter.notifyDataSetChanged();
				mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long arg3) {

						// Passes the tapped item's image, long description, date and title, plus
						// the language id and program name, to the detail screen; pos is valid for
						// the source list because newsList keeps its order.
						intent2 = new Intent(NewsActivity.this,
								DetaledNews.class);
						intent2.putExtra(
								"image",
								mInitialRequestResponseDto
										.getInitialResposeBean()
										.getNewsdtolist().get(pos)
										.getImage_file());
						intent2.putExtra(
								"description",
								mInitialRequestResponseDto
										.getInitialResposeBean()
										.getNewsdtolist().get(pos)
										.getLong_desc());
						intent2.putExtra(
								"date",
								mInitialRequestResponseDto
										.getInitialResposeBean()
										.getNewsdtolist().get(pos).getDate());
						intent2.putExtra(
								"title",
								mInitialRequestResponseDto
										.getInitialResposeBean()
										.getNewsdtolist().get(pos).getTitle());
						intent2.putExtra("languageid", langid);
						intent2.putExtra("name", mRprgmname);
						mContext.startActivity(intent2);
					}
				});
			}
		}
	}

	/**
	 * One receiver object handles all three actions; each action is tested in its own
	 * case-insensitive check, so an intent runs every branch whose action it matches.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, final Intent intent) {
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
	 * Acts only when songEnded is 1, resetting the play icon before the full refresh.
	 */
	private void updateUi(Intent intent) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}
	}

	/**
	 * Reads the current item and state from the MusicHolder singleton. Only Playing shows the
	 * pause icon and only Paused or Stopped show play; any other state leaves the icon as it was.
	 * The name labels and the icon are filled only when there is a current item.
	 */
	private void updateUI() {
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State mState = MusicHolder.getInstance().getState();
		if (mState == MusicService.State.Playing) {
			mPlayButton.setImageResource(R.drawable.pause);
		} else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}

		if (songItem != null) {

			// AMP.isAlbumname() decides whether the label reads as a song name or a program name.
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
			final DisplayMetrics metrics = mContext.getResources()
					.getDisplayMetrics();
			// Same tiering as the heading with smaller sizes: 12, 14, 12, or 18 divided by the
			// scale, so 1.5 yields 12.
			if (metrics.scaledDensity < 1.0f) {
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (metrics.scaledDensity == 1.0f) {
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			} else if (metrics.scaledDensity >= 2.0f) {
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (metrics.scaledDensity > 1
					&& metrics.scaledDensity < 2) {
				mPrgmName.setTextSize((float) 18 / metrics.scaledDensity);
				mPrgmTxtVw.setTextSize((float) 18 / metrics.scaledDensity);
			}
			if (songItem.getImage() != null) {
				final String url = songItem.getImage();
				// The tag records which URL was last requested, so the posted runnable can drop an
				// image that arrives after a newer request.
				songIcon.setTag(url);
				// A new thread is started on every refresh, because the bitmap is fetched over the
				// network and that must not run on the UI thread; a failed fetch is only printed
				// and leaves the old icon.
				iconThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {

							final Bitmap bmImg = Utills.getBitmapFromURL(url);
							// views may only be touched on the UI thread
							songIcon.post(new Runnable() {
								@Override
								public void run() {
									// a later request may have replaced the one this image answers
									if (url.equals(songIcon.getTag()))
										songIcon.setImageBitmap(bmImg);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				iconThread.start();
				// Runs before the download finishes; the visible change comes later from
				// setImageBitmap in the posted runnable.
				songIcon.invalidate();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so broadcasts update the bar only while the
		// activity is in the foreground.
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
		// Refreshes at once, since state changes made while paused were not received.
		updateUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBroadcastIsRegistered) {
			try {
				// One unregister call removes the receiver for all three filters because the same
				// object was registered each time; a failure is printed and shown as a toast.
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
	protected void onStart() {
		super.onStart();
		// Sends a "UI-Action" / "News" / "News page" event on every start, before the
		// activity-start tracking call.
		EasyTracker easyTracker = EasyTracker.getInstance(NewsActivity.this);
		easyTracker.send(MapBuilder.createEvent("UI-Action", // category
				"News",
				"News page", null).build());
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(mContext).activityStop(this);
	}

	@Override
	public void onClick(View view) {
		MusicHolder mMusicHolder = MusicHolder.getInstance();
		MusicService.State mState = mMusicHolder.getState();
		// Play, next and previous act only when the holder has items; otherwise a toast is shown
		// and no service intent is sent.
		if (mMusicHolder.getItems().size() != 0) {
			Intent i = new Intent(this, MusicService.class);
			if (view == mPlayButton) {
				// Pauses only in the Playing state, plays from Paused or Stopped, and sends
				// nothing in any other state such as Preparing.
				if (mState == MusicService.State.Playing && mState != MusicService.State.Preparing
						&& mState != MusicService.State.Retrieving) {
					i.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(i);
				} else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) {
					i.setAction("com.example.android.musicplayer.action.PLAY");
					startService(i);
				}
			} else if (view == mNextButton) {
				i.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				startService(i);
				// startService returns before the service handles SKIP, so the holder index is
				// still the old one and the target is index plus one, wrapping past the end: with
				// 5 items, index 4 becomes 0.
				int mIndex = mMusicHolder.getIndex();
				ini = new InitialResposeBean();
				ini.setRadiolist(mMusicHolder.getItems());
				mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				mIndex = mIndex + 1;
				if (mIndex == mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().size()) {
					mIndex = 0;
				}
				String time = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(mIndex)
						.getTime_zone();
				if (time != null) {
					// The first two space-separated parts are joined after "GMT" to form the zone
					// id, so the string needs at least two parts. The current hour and minute
					// there make caltime, for example "9.5" for 09:05, since minutes are not
					// zero-padded.
					String[] parts = time.split(" ");
					TimeZone timeZone = TimeZone.getTimeZone("GMT" + parts[0]
							+ parts[1]);
					Calendar calendar;
					calendar = Calendar.getInstance(timeZone);
					int hours = calendar.get(Calendar.HOUR_OF_DAY);
					int minutes = calendar.get(Calendar.MINUTE);
					String caltime = hours + "." + minutes;
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
							mIndex, caltime, Utills.getdayofweek());
				} else if (mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(mIndex).getTitle() != null) {
					mRprgmname = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist()
							.get(mIndex).getTitle();
				}

			} else if (view == mPreviousButton) {
				i.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(i);
				int mIndex = mMusicHolder.getIndex();
				ini = new InitialResposeBean();
				ini.setRadiolist(mMusicHolder.getItems());
				// Declares a local that shadows the field, so the field keeps whatever the last
				// next tap stored.
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				mIndex = mIndex - 1;
				// Wraps backwards: from index 0 with 5 items the target becomes 4.
				if (mIndex == -1) {
					mIndex = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist().size() - 1;
				}
				String time = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(mIndex)
						.getTime_zone();
				if (time != null) {
					String[] parts = time.split(" ");
					TimeZone timeZone = TimeZone.getTimeZone("GMT" + parts[0]
							+ parts[1]);
					Calendar calendar;
					calendar = Calendar.getInstance(timeZone);
					int hours = calendar.get(Calendar.HOUR_OF_DAY);
					int minutes = calendar.get(Calendar.MINUTE);
					String caltime = hours + "." + minutes;
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
							mIndex, caltime, Utills.getdayofweek());
				} else if (mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().get(mIndex).getTitle() != null) {
					mRprgmname = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist()
							.get(mIndex).getTitle();
				}
			}
		} else {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		// Checked for every click, including home, FM and back, so a stopped player shows this
		// toast whatever was tapped.
		if (mState == MusicService.State.Stopped) {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		if (view == mHome) {	
			// Home starts the languages task with the language-list endpoint.
			LanguagesGetAsnchTask languagesGetAsnchTask=new LanguagesGetAsnchTask(mContext,"http://radio-service.example/siri-admin/webservice/languages");
			languagesGetAsnchTask.execute();
		}
		if (view == mFm) {
			// FM passes both endpoints plus the current language id and program name, so a name
			// set by a next or previous tap is what gets sent.
			RadioAsynchTask radioAsynchTask=new RadioAsynchTask(NewsActivity.this, "http://radio-service.example/siri-admin/webservice/channels", "http://radio-service.example/siri-admin/webservice/languages",langid,mRprgmname);
			radioAsynchTask.execute();
		}
		if (view == mBack) {
			onBackPressed();
		}
		if (view == mfb) {
			// Share is reachable only if the button got its listener in onCreate, which needed
			// network at that time.
			Utills.share(mContext);
		}

	}
}
