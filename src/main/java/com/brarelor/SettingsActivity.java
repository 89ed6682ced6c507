/*
 * Settings screen that styles its option labels for the screen density, runs a sleep timer and
 * offers mini player controls tied to the shared music holder and service. onCreate binds the
 * views, sets fonts and text sizes, fills the time field with the current time and wires the
 * listeners. The time picker dialog writes "H:MM" into that field; the sleep toggle parses it and
 * posts a delayed task that opens the home screen. The player buttons send action intents to
 * MusicService and work out the next program name from the holder's item list. A broadcast
 * receiver, registered in onResume and removed in onPause, refreshes the play icon and program
 * label from the holder.
 */
package com.brarelor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The activity is itself the click listener for the player, home, FM, back and share buttons; the
 * time field and the two toggles get their own anonymous listeners.
 */
public class SettingsActivity extends Activity implements OnClickListener {

	ImageView songIcon;
	private TextView mAbout, mVersion, mHelp;
	private TextView mPrvcyPlcy, mFdBck, mSlpmd;
	private TextView mHqado, mStrmng, mDwnlds;
	private TextView mReset, mSettings, mNwOptns, mNw;
	private EditText mTimePickerEdtTxt;
	Typeface tf, tf1, tf2;
	private TextView mTxthdng;
	private TextView mPrgmTxtVw, mPrgmName;
	private Button mBack;
	private ToggleButton mStreaming, mSlpngTgle;
	private ImageButton mFm;
	Intent serIntent;
	Context mContext;
	/**
	 * Static, so it is shared by every instance; only read here, and when it is 1 the play icon is
	 * shown on resume and on BROADCAST_ACTION.
	 */
	private static int songEnded = 0;
	private RelativeLayout mRelativeLayout;
	static ProgressDialog mdialog;
	private ImageButton mfb;
	TextView descrip;
	private ImageButton mHome;
	private String langid;
	private ImageButton mNextButton;
	private ImageButton mPreviousButton;
	private ImageButton mPlayButton;
	boolean mBroadcastIsRegistered;
	/**
	 * Passed to showDialog by the time field and matched in onCreateDialog to build the time
	 * picker.
	 */
	static final int TIME_DIALOG_ID = 1111;
	/**
	 * Milliseconds from now until the chosen sleep time, made non-negative in timeseatils by
	 * adding a day when the time has passed.
	 */
	long differnce;
	String edttxttime;
	/**
	 * Time shown by the picker; it starts at the creation time read from calender and is replaced
	 * by each picker choice.
	 */
	private int hour;

	private int minute;
	/**
	 * Parsed from the time field by timeseatils; a failed parse keeps the last values.
	 */
	int sleepHour = 0;
	int sleepMinute = 0;
	/**
	 * The delayed sleep task is posted here, so it runs on the thread that built the activity; the
	 * sleep toggle clears it with removeCallbacksAndMessages.
	 */
	final Handler handler = new Handler();
	/**
	 * Call counter shared by the sleep task; timeseatils resets it for each timer it starts.
	 */
	int i=0;
	/**
	 * Read once when the activity is constructed; it gives the picker's start time and the base
	 * date and seconds for the sleep target.
	 */
	Calendar calender = Calendar.getInstance();
	Intent intent;
	/**
	 * Program name from the "name" extra, replaced on next/previous, shown by updateUI and handed
	 * to RadioAsynchTask.
	 */
	String mRprgmname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.settings_activity);
        mfb=(ImageButton)findViewById(R.id.facebuk);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		 mHome = (ImageButton) findViewById(R.id.home);

		mAbout = (TextView) findViewById(R.id.about);
		mVersion = (TextView) findViewById(R.id.version);
		mHelp = (TextView) findViewById(R.id. help); 
		mPrvcyPlcy = (TextView) findViewById(R.id.privacyplcy);
		mFdBck = (TextView) findViewById(R.id.sndfdbk);
		mSlpmd = (TextView) findViewById(R.id.slpmd);
		mHqado = (TextView) findViewById(R.id.audio);
		mStrmng = (TextView) findViewById(R.id.strmng);
		mDwnlds = (TextView) findViewById(R.id.dwnldsF);
		mNwOptns = (TextView) findViewById(R.id.ntwkoptn); 
		mReset= (TextView) findViewById(R.id.aplctnreset);
		mSettings = (TextView) findViewById(R.id.dfltstngs);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mStreaming = (ToggleButton) findViewById(R.id.strmngtoggle);
		mNw = (TextView) findViewById(R.id.nw);
		mTimePickerEdtTxt = (EditText) findViewById(R.id.slpmdedtxt);
		mSlpngTgle=(ToggleButton)findViewById(R.id.slpngtoggle);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		// The shared header layout gets a teal background on this screen.
		mRelativeLayout.setBackgroundColor(Color.rgb(28, 180, 165));
		mFm=(ImageButton)findViewById(R.id.fmbtn);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);

		// Held in a local with the same name as the field, so only onCreate uses it, for the four
		// section headings.
		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Bold.ttf");
		tf = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		mBack.setTypeface(tf);
		
		// The extra may be absent; updateUI then shows a blank name.
		mRprgmname=getIntent().getStringExtra("name");
		
		mBack.setBackgroundResource(R.drawable.settings_back);
		
		tf1 = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		mTxthdng.setText("Settings");
		mTxthdng.setTypeface(tf1);

		mAbout.setTypeface(tf2);
		mVersion.setTypeface(tf);
		mHelp.setTypeface(tf);
		mPrvcyPlcy.setTypeface(tf);
		mFdBck.setTypeface(tf);
		mSlpmd.setTypeface(tf);
		mHqado.setTypeface(tf2);
		mStrmng.setTypeface(tf);
		mDwnlds.setTypeface(tf);
		mReset.setTypeface(tf2);
		mSettings.setTypeface(tf);
		mNwOptns.setTypeface(tf2);
		mNw.setTypeface(tf);
      // scaledDensity is a float and the four branches cover every value: below 1, exactly 1, 2 or
      // more, and between 1 and 2. In the last band sizes are divided by the density, e.g. at 1.5
      // headings get 20/1.5 ≈ 13.3 sp, items 18/1.5 = 12 sp and the title 22/1.5 ≈ 14.7 sp.
      DisplayMetrics  outMetrics = mContext.getResources().getDisplayMetrics();
		
		if (outMetrics.scaledDensity < 1) {
			mAbout.setTextSize(14);
			mVersion.setTextSize(12);
			mHelp.setTextSize(12);
			mPrvcyPlcy.setTextSize(12);
			mFdBck.setTextSize(12);
			mSlpmd.setTextSize(12);
			mHqado.setTextSize(14);
			mStreaming.setTextSize(12);
			mStrmng.setTextSize(12);
			mDwnlds.setTextSize(12);
			mReset.setTextSize(14);
			mSettings.setTextSize(12);
			mNwOptns.setTextSize(14);
			mNw.setTextSize(12);
			mTxthdng.setTextSize(14);
			
		} else if (outMetrics.scaledDensity == 1) {
			mAbout.setTextSize(18);
			mVersion.setTextSize(14);
			mHelp.setTextSize(14);
			mPrvcyPlcy.setTextSize(14);
			mFdBck.setTextSize(14);
			mSlpmd.setTextSize(14);
			mHqado.setTextSize(18);
			mStreaming.setTextSize(14);
			mStrmng.setTextSize(14);
			mDwnlds.setTextSize(14);
			mReset.setTextSize(18);
			mSettings.setTextSize(14);
			mNwOptns.setTextSize(18);
			mNw.setTextSize(14);
			mTxthdng.setTextSize(18);
		} else if (outMetrics.scaledDensity >= 2) {
			mAbout.setTextSize(16);
			mVersion.setTextSize(14);
			mHelp.setTextSize(14);
			mPrvcyPlcy.setTextSize(14);
			mFdBck.setTextSize(14);
			mSlpmd.setTextSize(14);
			mHqado.setTextSize(16);
			mStreaming.setTextSize(14);
			mStrmng.setTextSize(14);
			mDwnlds.setTextSize(14);
			mReset.setTextSize(16);
			mSettings.setTextSize(14);
			mNwOptns.setTextSize(16);
			mNw.setTextSize(14);
			mTxthdng.setTextSize(16);
			
		} else if (outMetrics.scaledDensity > 1
				&& outMetrics.scaledDensity < 2) {
			mAbout.setTextSize(20 / outMetrics.scaledDensity);
			mVersion.setTextSize(18 / outMetrics.scaledDensity);
			mHelp.setTextSize(18 / outMetrics.scaledDensity);
			mPrvcyPlcy.setTextSize(18 / outMetrics.scaledDensity);
			mFdBck.setTextSize(18 / outMetrics.scaledDensity);
			mSlpmd.setTextSize(18 / outMetrics.scaledDensity);
			mHqado.setTextSize(20 / outMetrics.scaledDensity);
			mStreaming.setTextSize(18 / outMetrics.scaledDensity);
			mStrmng.setTextSize(18 / outMetrics.scaledDensity);
			mDwnlds.setTextSize(18 / outMetrics.scaledDensity);
			mReset.setTextSize(20 / outMetrics.scaledDensity);
			mSettings.setTextSize(18 / outMetrics.scaledDensity);
			mNwOptns.setTextSize(20 / outMetrics.scaledDensity);
			mNw.setTextSize(18 / outMetrics.scaledDensity);
			mTxthdng.setTextSize(22/ outMetrics.scaledDensity);
			
		}
		
		
		// Language id from the launching intent; only the FM button uses it.
		langid = getIntent().getStringExtra("languageid");
		// The picker and the field start at the creation time, so the field already holds text
		// when the sleep toggle is first pressed.
		hour=calender.get(Calendar.HOUR_OF_DAY);
	    minute=calender.get(Calendar.MINUTE);
	   updateTime(hour, minute);
       TimePickerClickListener();
       StreamToggleLisstener();
       SleepingToggleLisstener();
		/*
		 * Call the overriding methods of this class when the particular button
		 * is clicked.
		 */
		if (Utills.isNetworkAvailable(mContext)) {
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}
		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);

	}
	
	public void SleepingToggleLisstener() {
		mSlpngTgle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only when the field holds text. Switching the toggle on schedules the sleep
				// timer, and switching it off cancels it and clears the field.
				if(mTimePickerEdtTxt.getText().toString()!=""&&mTimePickerEdtTxt.getText().toString().length()>0)
				{
					if (mSlpngTgle.isChecked()) {
						edttxttime = mTimePickerEdtTxt.getText().toString();

						timeseatils(edttxttime);

					} else {
						// A null token matches every pending callback, so this cancels the sleep
						// task along with anything else posted on handler.
						handler.removeCallbacksAndMessages(null);
						mTimePickerEdtTxt.setText("");
						Toast.makeText(mContext, "Set the time", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(mContext, "Set Time", Toast.LENGTH_SHORT).show();
				}
				

			}
		});
	}
	
	
	/**
	 * The intent is not read; when songEnded is 1 the play icon is shown, and updateUI then sets
	 * the icon again from the player state.
	 */
	private void updateUi(Intent serviceIntent) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}
	}
	private void updateUI() {

		// Both values come from the shared MusicHolder singleton that the service also uses.
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State songstat = MusicHolder.getInstance().getState();

		// Only Playing, Paused and Stopped change the icon; other states such as Preparing leave
		// it as it is.
		if (songstat == MusicService.State.Playing) {
			mPlayButton.setImageResource(R.drawable.pause);
		} else if (songstat == MusicService.State.Paused
				|| songstat == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}
		if (songItem != null) {
			// The label text depends on a global flag: song name when it is set, program name
			// otherwise.
			if(AMP.isAlbumname())
			{
				mPrgmTxtVw.setText("Song Name : ");
			}
			else
			{
				mPrgmTxtVw.setText("Program Name : ");
			}
			if(mRprgmname!=null)
				mPrgmName.setText(mRprgmname);
			else
				mPrgmName.setText(" ");
			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf);
			mPrgmTxtVw.setTypeface(tf);

			// Same density bands as onCreate; at 1.5 both labels get 18/1.5 = 12 sp.
			DisplayMetrics  outMetrics = mContext.getResources().getDisplayMetrics();
			
			if (outMetrics.scaledDensity < 1) {
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} else if (outMetrics.scaledDensity == 1) {
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			} else if (outMetrics.scaledDensity >= 2) {
				mPrgmTxtVw.setTextSize(16);
				mPrgmName.setTextSize(16);
			} else if (outMetrics.scaledDensity > 1
					&& outMetrics.scaledDensity < 2) {
				mPrgmName.setTextSize(18 / outMetrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18 / outMetrics.scaledDensity);

			}

			if (songItem.getImage() != null) {
				
				final String url = songItem.getImage();
				// The URL is stored as the tag before the thread starts, so the check on the UI
				// thread can drop an image that arrives after a newer request.
				songIcon.setTag(url);
				// Load the image in the background, show it on the UI thread
				Thread iconThread = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							final Bitmap bitmap = Utills.getBitmapFromURL(url);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// a later request may have replaced the one this image answers
									if (url.equals(songIcon.getTag()))
										songIcon.setImageBitmap(bitmap);
								}
							});
						} catch (Exception e) {
							// On failure the icon keeps its previous image.
							e.printStackTrace();
						}

					}
				});
				iconThread.start();
				// This runs before the download ends; setImageBitmap later redraws the view by
				// itself.
				songIcon.invalidate();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// One receiver is registered for the three player actions; the flag only records that
		// registration happened, for onPause.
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

		updateUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBroadcastIsRegistered) {
			try {
				// One unregister call undoes the receiver's registration; any failure is shown to
				// the user as a toast with the exception class and message.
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
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent serviceIntent) {
			// Each action check below is independent and matched ignoring case.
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
	public void onClick(View target) {

		// The state is read before any intent is sent, so every check below sees the state as it
		// was at the click.
		MusicHolder musicHolder = MusicHolder.getInstance();
		MusicService.State mState = musicHolder.getState();

		// Player actions need items in the holder; otherwise a toast is shown and only the home,
		// FM, back and share checks below still act.
		if (musicHolder.getItems().size() != 0) {

			Intent intent = new Intent(this, MusicService.class);
			if (target == mPlayButton) {
				// PAUSE is sent only when Playing; PLAY only when Paused or Stopped; any other
				// state sends nothing.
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

			} else if (target == mNextButton) {
				// The service does the skip; the name is worked out here from the next index,
				// wrapping to the start, e.g. with 3 items index 2 becomes 0.
				intent.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);

				startService(intent);
				int index = musicHolder.getIndex();
				// The holder's list is wrapped in a bean and DTO because getpname1 takes that DTO
				// type.
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);

				index++;
				if (index == mInitialRequestResponseDto1.getInitialResposeBean()
						.getRadiolist().size()) {
					index = 0;
				}
				String time_zone = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();
				if (time_zone != null) {

					// Needs at least one space in the value; the first two pieces follow "GMT",
					// e.g. "+ 5:30" gives "GMT+5:30".
					String[] parts = time_zone.split(" "); 
					TimeZone objTimeZone = TimeZone.getTimeZone("GMT"
							+ parts[0] + parts[1]);
					Calendar objCalendar = Calendar.getInstance(objTimeZone);
					// Hour and minute are joined without padding, e.g. 9:05 becomes "9.5".
					String caltime = objCalendar.get(Calendar.HOUR_OF_DAY)
							+ "." + objCalendar.get(Calendar.MINUTE);
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
							index, caltime, Utills.getdayofweek());
				} else {
					// Without a time zone the item's title is used if present; otherwise the
					// previous name stays.
					if (mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist()
							.get(index).getTitle() != null) {
						mRprgmname = mInitialRequestResponseDto1
								.getInitialResposeBean().getRadiolist()
								.get(index).getTitle();
					}
				}

			} else if (target == mPreviousButton) {

				// Same as the next branch but one step back; index 0 wraps to the last item, size
				// - 1.
				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);

				startService(intent);
				int index = musicHolder.getIndex();
				InitialResposeBean ini = new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1 = new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);

				index--;
				if (index == -1) {
					index = mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist().size() - 1;
				}
				String time_zone = mInitialRequestResponseDto1
						.getInitialResposeBean().getRadiolist().get(index)
						.getTime_zone();
				if (time_zone != null) {

					String[] parts = time_zone.split(" ");
					TimeZone objTimeZone = TimeZone.getTimeZone("GMT"
							+ parts[0] + parts[1]);
					Calendar objCalendar = Calendar.getInstance(objTimeZone);
					String caltime = objCalendar.get(Calendar.HOUR_OF_DAY)
							+ "." + objCalendar.get(Calendar.MINUTE);
					mRprgmname = Utills.getpname1(mInitialRequestResponseDto1,
							index, caltime, Utills.getdayofweek());
				} else {
					if (mInitialRequestResponseDto1
							.getInitialResposeBean().getRadiolist()
							.get(index).getTitle() != null) {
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
		// Checked separately from the item count, so an empty holder in the Stopped state shows
		// this toast twice.
		if (mState == MusicService.State.Stopped) {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}

		// The name computed above only reaches the label when updateUI runs next, on a
		// state-change broadcast or resume.
		if (target == mHome) {
			LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext,
					"http://radioapp.example/siri-admin/webservice/languages");
			task.execute();

		}

		if (target == mFm) {
			// Passes the current language id and program name along with the channel and language
			// service addresses.
			RadioAsynchTask task = new RadioAsynchTask(mContext,
					"http://radioapp.example/siri-admin/webservice/channels",
					"http://radioapp.example/siri-admin/webservice/languages",
					langid, mRprgmname);
			task.execute();
		}

		if (target == mBack) {
			onBackPressed();
		}
		if(target==mfb){
			
			Utills.share(mContext);
		}

	}
	/**
	 * Reads "H:MM" from the field, taking the parts before the first colon and after the last. If
	 * parsing fails, the previous sleepHour/sleepMinute values stay, and both start at 0.
	 */
	public void timeseatils(String edttxttime2) {

		// Splitting "22:30" gives ["22", "30"]; a text without a colon such as "7" uses the same
		// piece twice, giving 7:07.
		String[] parts = edttxttime2.split(":");

		String firstword = parts[0];

		String lastWord = parts[parts.length - 1];

		try {
			sleepHour = Integer.parseInt(firstword.trim());

			sleepMinute = Integer.parseInt(lastWord
					.trim());

		} catch (NumberFormatException nfe) {
		}

		// The time is built on a clone of calender, which was captured when the activity was
		// created. It keeps that date and its seconds. Example: created at 10:00:20 and the field
		// says "22:30", so the target is 22:30:20 that day; a time already past means tomorrow.
		Calendar calSet1 = (Calendar) calender.clone();
		calSet1.set(Calendar.HOUR_OF_DAY, sleepHour);

		calSet1.set(Calendar.MINUTE, sleepMinute);

		long calsettime = calSet1.getTimeInMillis();

		long calnow = System.currentTimeMillis();

		// Example: at 23:00 with "22:30" chosen the difference is -1,800,000 ms, and adding
		// 86,400,000 gives 84,600,000 ms, 23.5 hours later.
		differnce = calsettime - calnow;
		if (differnce < 0)
			differnce += 24 * 60 * 60 * 1000;
		System.out.println("ddd"+differnce);

		// Goes to the home screen once, when the chosen time has passed: the call below counts
		// 1 and the post runs it again at that time
		Runnable runnable = new Runnable() { 

			public void run() {
				i++;
				if (i==2) {
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					// Needed because the home intent is started with a new-task flag to leave this
					// app's task.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		};
		
		// each timer counts from 0
		i = 0;
		runnable.run();
		
		// Runs on handler's thread after differnce ms; this posted run is the second call, which
		// opens the home screen.
		handler.postDelayed(runnable, differnce);

	}
	public void StreamToggleLisstener() {
		mStreaming.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mStreaming.isChecked()) {

				} else {

				}

			}
		});
	}
	/**
	 * Called once from onCreate; clicks on the field open the picker through the activity's
	 * managed dialogs.
	 */
	public void  TimePickerClickListener(){
		mTimePickerEdtTxt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				showDialog(TIME_DIALOG_ID);
				
			}
		});
		
		
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			// false shows the picker in 12-hour mode; the managed dialog is built once per id and
			// reused, so it starts at hour/minute as they were on first show.
			return new TimePickerDialog(this, timePickerListener, hour, minute,
					false);

		}
		// Any other id has no dialog.
		return null;
	}

	private TimePickerDialog.OnTimeSetListener timePickerListener = new 
			TimePickerDialog.OnTimeSetListener() {
		// The chosen values replace hour and minute, then go into the field as text.
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			hour = selectedHour;
			minute = selectedMinute;

			// set the chosen time into the text field
			updateTime(hour, minute);

		}
	};

	/**
	 * Hours are not padded but minutes are, e.g. (9, 5) gives "9:05" and (14, 30) gives "14:30";
	 * timeseatils parses this text back.
	 */
	private void updateTime(int hours, int mins) {
		String timeSet = "";
		timeSet = String.valueOf(hours);
		if (mins < 10)
			timeSet += ":" + "0" + mins;
		else
			timeSet += ":" + mins;


		String aTime=timeSet;
		
		mTimePickerEdtTxt.setText(aTime);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Sends one analytics event per start, category "UI-Action", action "Settings", with no
		// value, before starting activity tracking.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("UI-Action",     // Event category (required)
                         "Settings",  // Event action (required)
                         "Settings page",          // Event label
                         null)            // Event value
        .build());
				EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop() {
	   super.onStop();
		// Pairs with activityStart in onStart so the tracker sees this screen stop.
		EasyTracker.getInstance(mContext).activityStop(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only asks the runtime to collect garbage after the activity is torn down.
		System.gc();

	}
	
	

}
