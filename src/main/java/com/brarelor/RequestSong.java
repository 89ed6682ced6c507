/*
 * Activity that shows a song-request form alongside a small player bar for the shared music queue.
 * On submit, onCreate's listener checks the six form fields, builds a one-element JSON "Request"
 * array and hands it to RequestAsynch with the language id and program name. Player state is read
 * from the MusicHolder singleton. onResume registers a receiver for the music service's broadcasts
 * and redraws through updateUI, and onPause unregisters it. The shared onClick sends PLAY, PAUSE,
 * SKIP or REWIND intents to MusicService, recomputes the program name shown for the neighbouring
 * queue item, and starts the home and channel loaders.
 */
package com.brarelor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.asynchtask.RequestAsynch;
import com.zensarel.dto.AMP;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.TimeZone;

public class RequestSong extends Activity implements
		android.view.View.OnClickListener {
	TextView tvname, tvemail, tvsong, tvmovie, tvdedicate, tvmsg,mTxthdng,mPrgmName,mPrgmTxtVw;
	Typeface tfa, tfo;
	EditText etname, etemail, etsong, etmovie, etdedicate, etmsg;
	Button btnsub;
	Button mBack;
	Context mContext;
	ImageButton mFm,mHome,mPlayButton,mNextButton,mPreviousButton;
	private String langid;
	/**
	 * jsonstring holds the last request body built on submit. filteredText is the re-entry guard
	 * shared by both digit-stripping watchers.
	 */
	private String jsonstring = "", filteredText = "";
	Intent serIntent;
    /**
     * Starts from the "prgrname" extra and is replaced on skip or rewind. It is shown by updateUI
     * and passed to both RequestAsynch and RadioAsynchTask.
     */
    private String mRprgmname;
    /**
     * Compared with 1 in updateUi and onResume to force the play icon.
     */
    private static int songEnded = 0;
    private ImageButton mfb;
    ImageView songIcon;
    /**
     * Lets onPause unregister only after onResume has registered, and at most once per
     * registration.
     */
    boolean mBroadcastIsRegistered;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.request_song);
		mContext = this;

		this.tfa = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		this.tfo = Typeface
				.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		mfb = (ImageButton) findViewById(R.id.facebuk);
		mPrgmTxtVw = (TextView) findViewById(R.id.prmnametxt);
		mPrgmName = (TextView) findViewById(R.id.prmname);
		mBack = (Button) findViewById(R.id.backs);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mPlayButton=(ImageButton)findViewById(R.id.btnPlay);
		mNextButton=(ImageButton)findViewById(R.id.nextbtn);
		mHome = (ImageButton) findViewById(R.id.home);
		mPreviousButton=(ImageButton)findViewById(R.id.prvsbtn);
		mTxthdng = (TextView) findViewById(R.id.txtheading);
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		mRprgmname= getIntent().getStringExtra("prgrname");
		langid = getIntent().getStringExtra("langid");
		// The launching intent must carry "langid" as a numeric string, because parseInt throws on
		// null or non-digits. A value of 1 picks the first heading, and any other number picks the
		// second.
		if (Integer.parseInt(langid) == 1) {
			mTxthdng.setText("HAMSALEKA");
		} else {
			mTxthdng.setText("PASAND APNI APNI");
		}
		
		
		
		tvname = (TextView) findViewById(R.id.tvname);
		tvemail = (TextView) findViewById(R.id.tvemail);
		
		tvsong = (TextView) findViewById(R.id.tvsong);
		tvmovie = (TextView) findViewById(R.id.tvmovie);
		tvdedicate = (TextView) findViewById(R.id.tvdedicate);
		tvmsg = (TextView) findViewById(R.id.tvmsg);
		
		etname = (EditText) findViewById(R.id.etname);
		etemail = (EditText) findViewById(R.id.etemail);
		etsong = (EditText) findViewById(R.id.etsong);
		etmovie = (EditText) findViewById(R.id.etmovie);
		etdedicate = (EditText) findViewById(R.id.etdedicate);
		etmsg = (EditText) findViewById(R.id.etmsg);
		btnsub = (Button) findViewById(R.id.btnsub);

		

		tvname.setTypeface(tfa);
		tvemail.setTypeface(tfa);
		tvsong.setTypeface(tfa);
		tvmovie.setTypeface(tfa);
		tvdedicate.setTypeface(tfa);
		tvmsg.setTypeface(tfa);
		etname.setTypeface(tfa);
		etemail.setTypeface(tfa);
		etsong.setTypeface(tfa);
		etmovie.setTypeface(tfa);
		etdedicate.setTypeface(tfa);
		etmsg.setTypeface(tfa);
		mBack.setTypeface(tfa);
		mTxthdng.setTypeface(tfo);
		btnsub.setTypeface(tfo);
		
		// Share and player-control listeners are attached only if the network is up when the
		// screen is created. Otherwise those taps do nothing until the activity is rebuilt. Home,
		// FM and back always respond.
		if(Utills.isNetworkAvailable(mContext)){
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}
		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		// Checks run in a fixed order and stop at the first failure, so only one toast shows per
		// tap. The email rule only needs an '@' anywhere, so "a@" passes. Nothing is sent until
		// every field is non-empty.
		btnsub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (etname.getText().toString().equals("")) {
					Toast.makeText(mContext,
							"Name Field should not be empty", Toast.LENGTH_SHORT)
							.show();
				}

				else if (etemail.getText().toString().equals("")) {
					Toast.makeText(mContext,
							"Email Field should not be empty",
							Toast.LENGTH_SHORT).show();
				} else if (etsong.getText().toString().equals("")) {
					Toast.makeText(mContext,
							"Song Field should not be empty", Toast.LENGTH_SHORT)
							.show();
				} else if (etmovie.getText().toString().equals("")) {
					Toast.makeText(mContext,
							"Movie Field should not be empty", Toast.LENGTH_SHORT)
							.show();
				} else if (etdedicate.getText().toString().equals("")) {
					Toast.makeText(mContext,
							"Dedicated to Field should not be empty",
							Toast.LENGTH_SHORT).show();
				} else if (etmsg.getText().toString().equals("")) {
					Toast.makeText(mContext,
							"Message Field should not be empty",
							Toast.LENGTH_SHORT).show();
				}

				else if (!etemail.getText().toString().contains("@")) {

					Toast.makeText(mContext, "Not a valid email address",
							Toast.LENGTH_SHORT).show();

				} else {
					// user input is quoted and escaped so it cannot break the JSON
					jsonstring = "{\"Request\":" + "[" + "{" + "\"language\":"
							+ "\"" + langid
							+ "\",\"received_from\":\"android\",\"name\":"
							+ JSONObject.quote(etname.getText().toString()) + ",\"email\":"
							+ JSONObject.quote(etemail.getText().toString())
							+ ",\"song\":" + JSONObject.quote(etsong.getText().toString())
							+ ",\"movie\":" + JSONObject.quote(etmovie.getText().toString())
							+ ",\"dedicate\":"
							+ JSONObject.quote(etdedicate.getText().toString())
							+ ",\"message\":" + JSONObject.quote(etmsg.getText().toString())
							+ "}" + "]" + "}";
					
					// langid goes into the JSON without quoting or escaping. That is safe to embed
					// because onCreate already parsed it as an integer, so it holds only an
					// optional sign and digits. A request with langid "1" starts
					// {"Request":[{"language":"1","received_from":"android",...
					RequestAsynch ra = new RequestAsynch(mContext,
							jsonstring, langid,mRprgmname,"http://radio-station.example/siri-admin/webservice/request");
				
					ra.execute();
	
				}
			}
		});
		
		// strips digits from the name field
		etname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// setText below fires this watcher again; filteredText holds the last stripped
				// text, so the nested call sees a match and stops instead of looping. Example:
				// typing "ab1" stores and shows "ab". filteredText is shared with the dedicate
				// watcher, so it holds whichever field was stripped last.
				if (!filteredText.equals(etname.getText().toString())) {

					StringBuilder myNumbers = new StringBuilder();
					String eachString = s.toString();
					String temp = "";
					for (int i = 0; i < eachString.length(); i++) {

						// if number
						if (Character.isDigit((eachString.charAt(i)))) {
							myNumbers.append((eachString.charAt(i)));
							System.out.println("" + eachString.charAt(i)
									+ " is a digit.");
						} else {
							System.out.println("" + eachString.charAt(i)
									+ " not a digit.");
							temp += String.valueOf((eachString.charAt(i)));
						}
					}
					filteredText = temp;
					etname.setText(temp);
					// setText puts the caret back at the start, so it is moved to the end to let
					// typing continue. For example, after "ab1" becomes "ab", the caret sits at
					// position 2.
					etname.setSelection(etname.getText().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// strips digits from the dedicate field
		etdedicate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same re-entry guard as the name watcher, using the same shared filteredText.
				if (!filteredText.equals(etdedicate.getText().toString())) {

					StringBuilder myNumbers = new StringBuilder();
					String eachString = s.toString();
					String temp = "";
					for (int i = 0; i < eachString.length(); i++) {

						// if number
						if (Character.isDigit((eachString.charAt(i)))) {
							myNumbers.append((eachString.charAt(i)));
							System.out.println("" + eachString.charAt(i)
									+ " is a digit.");
						} else {
							System.out.println("" + eachString.charAt(i)
									+ " not a digit.");
							temp += String.valueOf((eachString.charAt(i)));
						}
					}
					filteredText = temp;
					// Because filteredText is set first, the nested onTextChanged fired by this
					// setText finds the field equal to it and returns.
					etdedicate.setText(temp);
					etdedicate.setSelection(etdedicate.getText().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
	}
	/**
	 * The "Request Song" event is sent on every start, including returns from other screens, and
	 * only then does activity tracking begin.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("UI-Action", "Request Song",
				"Request Song page", null).build());
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(mContext).activityStop(this);
	}
	
	/**
	 * Fields each broadcast by exact action, ignoring case, and keeps the latest intent in
	 * serIntent. Each action matches at most one of the three checks. A buffering broadcast only
	 * shows a toast and does not touch the views.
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
			if (intent
					.getAction()
					.equalsIgnoreCase(
							"com.example.android.musicplayer.action.BROADCAST_BUFFER")) {
				Toast.makeText(context, "Buffering", Toast.LENGTH_LONG).show();
			}

		}
	};
	/**
	 * When songEnded is 1, this resets the play icon before the full redraw. For any other value
	 * it leaves the screen unchanged.
	 */
	private void updateUi(Intent intent) {
		if (songEnded == 1) {
			mPlayButton.setImageResource(R.drawable.play);
			updateUI();
		}

	}
	/**
	 * The same receiver is registered under three separate filters. A single unregisterReceiver
	 * call in onPause removes all of them, so one flag is enough.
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
		// Redraws from MusicHolder on every resume, which picks up state changes that happened
		// while the receiver was unregistered.
		updateUI();
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * Unregister the broadcast receiver.
		 */
		if (mBroadcastIsRegistered) {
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
	/**
	 * Reads the current item and state from MusicHolder. Playing shows the pause icon, and Paused
	 * or Stopped shows the play icon. Any other state leaves the icon as it was. Labels and the
	 * cover image change only when a current item exists.
	 */
	private void updateUI() {
		final RadioDto songItem = MusicHolder.getInstance()
				.getCurrentItem();
		final  MusicService.State mState = MusicHolder.getInstance()
				.getState();
		
		if (mState == MusicService.State.Playing) {
			mPlayButton.setImageResource(R.drawable.pause);
		} else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) {
			mPlayButton.setImageResource(R.drawable.play);
		}

		if (songItem != null) {

			if (AMP.isAlbumname()) {
				mPrgmTxtVw.setText("Song Name : ");
			} else {
				mPrgmTxtVw.setText("Program Name : ");
			}
			if (mRprgmname != null) {
				mPrgmName.setText((mRprgmname));
			} else {
				mPrgmName.setText(" ");
			}
			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tfa);
			mPrgmTxtVw.setTypeface(tfa);

			DisplayMetrics metrics = mContext.getResources()
					.getDisplayMetrics();
			// Scales text by scaledDensity. Below 1 gives 12 and exactly 1 gives 14. At 2 or above
			// it is 12 again. In between it is 18 divided by the density, so 1.5 gives 12 and 1.33
			// gives about 13.5.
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
				final String url = songItem.getImage();
					// Tagging the view with its URL lets the UI-thread callback drop a bitmap
					// whose download finished after a newer request replaced the tag.
					songIcon.setTag(url);
				

				// The download runs on a new thread each time updateUI sees an image. A failed
				// download is only printed, and the icon keeps its previous bitmap.
				Thread thread3 = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							final Bitmap cacheImage = Utills.getBitmapFromURL(url);
							// views may only be touched on the UI thread
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// a later request may have replaced the one this image answers
									if (url.equals(songIcon.getTag()))
										songIcon.setImageBitmap(cacheImage);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				thread3.start();
				
				// Runs right after the thread starts, before the bitmap arrives. The image appears
				// later, when setImageBitmap runs on the UI thread.
				songIcon.invalidate();
			}
		}
	}

	/**
	 * One handler serves every button. Playback actions run only when the holder has items, while
	 * home, FM, back and share are checked afterwards regardless of the queue.
	 */
	@Override
	public void onClick(View v) {

		final MusicHolder musicHolder = MusicHolder.getInstance();
		final MusicService.State mState = musicHolder
				.getState();

		if (musicHolder.getItems().size() != 0) {
			Intent intent = new Intent(this, MusicService.class);
			if (v == mPlayButton) {

				// Pauses only when playing, and plays when paused or stopped. In any other state a
				// tap on play does nothing.
				if (mState == MusicService.State.Playing && mState != MusicService.State.Preparing
						&& mState != MusicService.State.Retrieving) {
					intent.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(intent);

				} else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) {
					intent.setAction("com.example.android.musicplayer.action.PLAY");
					startService(intent);

				}
			} else if (v == mNextButton) {
				// The service is told to skip, and the label's next index is worked out here from
				// the holder's current index. The last item wraps to 0, so with 3 items index 2
				// becomes 0.
				intent.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				startService(intent);
				int index=musicHolder.getIndex();
				InitialResposeBean ini=new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1=new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				if(index==(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().size())-1)
				{
					index=0 ;
				}
				else{
					index=index+1;
				}
				// A time zone value is split on spaces, and its first two tokens are joined after
				// "GMT". So "+05 30" becomes "GMT+0530". It needs at least two tokens or the split
				// indexing throws. TimeZone returns GMT for an id it cannot parse.
				String time=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
				if(time!=null)
				{
				String[] s=time.split(" ");
				TimeZone tz = TimeZone.getTimeZone("GMT"+s[0]+s[1]);
				Calendar c = Calendar.getInstance(tz);
				// Minutes are not zero-padded, so 9:05 becomes "9.5" and 9:50 becomes "9.50".
				String caltime=""+c.get(Calendar.HOUR_OF_DAY)+"."+c.get(Calendar.MINUTE);
				mRprgmname=Utills.getpname1(mInitialRequestResponseDto1,index,caltime,Utills.getdayofweek());
				}
				else
				{
					// With no time zone, the item's title is used if present. Otherwise the
					// previous program name stays.
					if(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle()!=null)
					{
						mRprgmname=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle();
					}
				}
			} else if (v == mPreviousButton) {
				// Mirrors the skip branch in reverse. Index 0 wraps to the last item, so with 3
				// items index 0 becomes 2.
				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent);
				int index=musicHolder.getIndex();
				InitialResposeBean ini=new InitialResposeBean();
				ini.setRadiolist(musicHolder.getItems());
				InitialRequestResponseDto mInitialRequestResponseDto1=new InitialRequestResponseDto();
				mInitialRequestResponseDto1.setInitialResposeBean(ini);
				if(index==0)
				{
					index=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().size()-1 ;
				}
				else{
					index=index-1;
				}
				String time=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
				if(time!=null)
				{
				String[] s=time.split(" ");
				TimeZone tz = TimeZone.getTimeZone("GMT"+s[0]+s[1]);
				Calendar c = Calendar.getInstance(tz);
				String caltime=""+c.get(Calendar.HOUR_OF_DAY)+"."+c.get(Calendar.MINUTE);
				mRprgmname=Utills.getpname1(mInitialRequestResponseDto1,index,caltime,Utills.getdayofweek());
				}
				else
				{
					if(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle()!=null)
					{
						mRprgmname=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle();
					}
				}
	
			}
		} else {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}

		// This check is separate from the holder check above. A stopped player therefore shows
		// this toast on any tap, and an empty stopped queue shows it twice.
		if (mState == MusicService.State.Stopped) {
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG)
					.show();
		}
		
		// Each navigation button starts its own async task, which takes over from here. The FM
		// task also receives the current langid and program name.
		if (v == mHome) {
			LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext,
					"http://radio-station.example/siri-admin/webservice/languages");
				task.execute();
		}
		if (v == mFm) {
			RadioAsynchTask task = new RadioAsynchTask(this,
					"http://radio-station.example/siri-admin/webservice/channels",
					"http://radio-station.example/siri-admin/webservice/languages", langid,mRprgmname);
			

				task.execute();
		}
		if(v == mBack){
			onBackPressed();
		}
		if (v == mfb) {

			Utills.share(mContext);

		}
	}
	/**
	 * Only asks the runtime for a collection after teardown, and the runtime is free to ignore the
	 * request.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
}
