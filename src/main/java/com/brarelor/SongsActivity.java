/*
 * Shows a list of songs handed over in the launching intent and controls a `MusicService` by
 * sending it action intents for play, pause, skip and rewind. Tapping a song puts the whole list
 * and the tapped index into the shared `MusicHolder` singleton and then starts an async task for
 * that song. A broadcast receiver is registered in `onResume` and removed in `onPause`. It listens
 * for the service's state, progress and buffering broadcasts and refreshes the play button, the
 * now-playing labels and the song image from the holder's current item and state. The start and
 * stop lifecycle calls also report to analytics.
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
import com.zensarel.adapters.SongsAdapter;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.asynchtask.SongsFmChnlAsyncTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.LanguageResponseDtoMain;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * One `onClick` serves every button. It compares the clicked view against each field to choose the
 * action.
 */
public class SongsActivity extends Activity implements View.OnClickListener
{
	/**
	 * The receiver keeps the last intent in `serIntent`, then tests the action against each of the
	 * three names in separate ifs, ignoring case. It only receives broadcasts between `onResume`
	 * and `onPause`, so `onResume` calls `updateUI` to catch up on anything missed.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			serIntent=intent;
			if(intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.STATE_CHANGED"))
			{
				updateUI();
			}
			if( intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_ACTION"))
			{
				// `updateUi` changes nothing unless `songEnded` is 1.
				updateUi(intent);					
			}
			if( intent.getAction().equalsIgnoreCase("com.example.android.musicplayer.action.BROADCAST_BUFFER"))
			{
				Toast.makeText(context, "Buffering", Toast.LENGTH_LONG).show();
			}			
		}
	};
	private ListView mListview;
	private Button mBack;
	private ImageView mArrow;
	static ProgressDialog mdialog;
	InitialRequestResponseDto mInitialRequestResponseDto,mAlbmResp,mPrflResp,mPrfsResp;
	LanguageResponseDtoMain langBackresp;
	private ImageButton mHome,mFm, mPlayButton, mPreviousButton, mNextButton, mfb;
	private RelativeLayout mRelativeLayout;
	private String langid;
	private SongsAdapter adapter;
	String albunname;
	Typeface tf,tf2;
	private TextView mTxthdng,mPrgmTxtVw,mPrgmName;
	Intent serIntent;
	Context mContext;
	final String SUGGESTED_URL="http://www.vorbis.com/music/Epoq-Lepidoptera.ogg";
	ImageView songIcon;
	/**
	 * Static, so its value is shared by every instance of this activity and outlives any single
	 * one.
	 */
	private static int songEnded = 0;
	/**
	 * This is the name shown in the now-playing label. It starts from the "name" extra, is
	 * replaced when the next or previous button is pressed, and is passed on by the FM button.
	 */
	String mRprgmname;
	Intent intent;
	/**
	 * Tracks whether the receiver is currently registered, so `onPause` only unregisters after
	 * `onResume` has registered it.
	 */
	boolean mBroadcastIsRegistered;
	TextView descrip;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.commonsongslist);
		mfb=(ImageButton) findViewById(R.id.facebuk);
		mPrgmTxtVw=(TextView) findViewById(R.id.prmnametxt);
		mPrgmName=(TextView) findViewById(R.id.prmname);
		songIcon = (ImageView) findViewById(R.id.cntrylogo);
		mBack = (Button) findViewById(R.id.backs);
		mListview = (ListView) findViewById(R.id.listsongs);
		mPlayButton=(ImageButton) findViewById(R.id.btnPlay);
		mHome=(ImageButton) findViewById(R.id.home);
		mNextButton=(ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton=(ImageButton) findViewById(R.id.prvsbtn);
		mTxthdng=(TextView) findViewById(R.id.txtheading);
		Intent intent1 = getIntent();
		mRprgmname = intent1.getStringExtra("name");
		tf= Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		mTxthdng.setTypeface(tf);
		tf2 = Typeface.createFromAsset(getAssets(),"fonts/arial.ttf");
		mBack.setTypeface(tf2);
		mBack.setBackgroundResource(R.drawable.songs_back);
		// Heading size depends on the screen's scaled density
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Scaled densities below 1 get 14 sp, exactly 1 gets 18, and 2 or more gets 16. Anything
		// between 1 and 2 gets 22 divided by the density, for example 1.5 gives about 14.7.
		if (metrics.scaledDensity < 1.0f) 
		{
			mTxthdng.setTextSize(14);
		} 
		else if (metrics.scaledDensity == 1.0f) 
		{
			mTxthdng.setTextSize(18);
		} 
		else if(metrics.scaledDensity >= 2.0f)
		{
			mTxthdng.setTextSize(16);
		} 
		else
		if (metrics.scaledDensity > 1.0f && metrics.scaledDensity < 2.0f) 
		{
			mTxthdng.setTextSize(22/metrics.scaledDensity);
		}
		mFm=(ImageButton) findViewById(R.id.fmbtn);
		mRelativeLayout=(RelativeLayout) findViewById(R.id.commonlayout);
		mRelativeLayout.setBackgroundColor(Color.rgb(247,59,59));
		mAlbmResp =  (InitialRequestResponseDto) getIntent().getSerializableExtra("albums");
		// The share and player buttons get their listener only if the network is available when
		// the activity is created. Otherwise they stay inert for the life of this instance.
		if(Utills.isNetworkAvailable(mContext))
		{
			mfb.setOnClickListener(this);
			mPlayButton.setOnClickListener(this);
			mNextButton.setOnClickListener(this);
			mPreviousButton.setOnClickListener(this);
		}
		// The launching intent must carry a "songs" extra whose bean holds the radio list, because
		// the adapter is built straight from it.
		mInitialRequestResponseDto=(InitialRequestResponseDto) getIntent().getSerializableExtra("songs");
		langid = getIntent().getStringExtra("languageid");
		albunname=getIntent().getStringExtra("albumname");
		mTxthdng.setText(albunname);
		adapter = new SongsAdapter(SongsActivity.this, 1,mInitialRequestResponseDto.getInitialResposeBean().getRadiolist());
		mListview.setAdapter(adapter);
		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				System.gc();
				// The holder gets the tapped index and the full list before the task starts. The
				// next and previous handlers later read both from the holder to step through the
				// whole album from this position.
				MusicHolder.getInstance().setIndex(position);
				// With this flag set, `updateUI` labels the current item "Song Name : " rather
				// than "Program Name : ".
				AMP.setAlbumname(true);
				MusicHolder.getInstance().setItems(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist());		
				// The id is the list position as text. Each field is concatenated with "", so a
				// null field becomes the text "null". Only this one item goes to the task, inside
				// a single-element list.
				RadioDto item = new RadioDto(mContext,position+"",mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(position).getTitle()+"",mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(position).getUrl()+"",mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(position).getLanguage()+"",mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(position).getImage()+"");
				List<RadioDto> songList = new ArrayList<RadioDto>();
				songList.add(item);
				SongsFmChnlAsyncTask mSongsFmChnlAsyncTask = new SongsFmChnlAsyncTask(mContext,songList,langid,mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(position).getTitle());
				mSongsFmChnlAsyncTask.execute();
			}
		});
	}		
	/**
	 * The intent argument is not read. Only the static `songEnded` flag decides whether anything
	 * happens.
	 */
	private void updateUi(Intent submitStatus) 
	{
		
		if(songEnded == 1)
			{
				mPlayButton.setImageResource(R.drawable.play);
				updateUI();
			} 		
	
	}
	/**
	 * The play button shows pause while Playing and play while Paused or Stopped. In any other
	 * state, such as Preparing, the icon is left as it was. The labels and image are only touched
	 * when the holder has a current item.
	 */
	private void updateUI() 
	{
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State  mState=MusicHolder.getInstance().getState();
		if (mState == MusicService.State.Playing) 
		{
			mPlayButton.setImageResource(R.drawable.pause);
		} 
		else if (mState == MusicService.State.Paused || mState == MusicService.State.Stopped) 
		{
			mPlayButton.setImageResource(R.drawable.play);
		}
		
		if (songItem != null) 
		{
			if(AMP.isAlbumname())
				mPrgmTxtVw.setText("Song Name : ");
			else
				mPrgmTxtVw.setText("Program Name : ");
			if(mRprgmname!=null)
				mPrgmName.setText(mRprgmname);
			else
				mPrgmName.setText(" ");
			mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
			mPrgmName.setTextColor(Color.WHITE);
			mPrgmName.setTypeface(tf2);
			mPrgmTxtVw.setTypeface(tf2);
			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			// These sizes are smaller than the heading's. For example, a density of 1.5 gives
			// 18/1.5 = 12 sp.
			if (metrics.scaledDensity < 1.0f) 
			{
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} 
			else if (metrics.scaledDensity == 1.0f) 
			{
				mPrgmTxtVw.setTextSize(14);
				mPrgmName.setTextSize(14);
			} 
			else if(metrics.scaledDensity >= 2.0f)
			{
				mPrgmTxtVw.setTextSize(12);
				mPrgmName.setTextSize(12);
			} 
			else if (metrics.scaledDensity > 1.0f && metrics.scaledDensity < 2.0f) 
			{
				mPrgmName.setTextSize(18/metrics.scaledDensity);
				mPrgmTxtVw.setTextSize(18/metrics.scaledDensity);
			}
			// The tag is set before the download starts so the UI-thread check can tell whether
			// this URL is still the latest one. If the download throws, the stack trace is printed
			// and the previous image stays.
			if(songItem.getImage() != null)
			{
				final String  lu=songItem.getImage();
				songIcon.setTag(lu);
				// Load the song image off the UI thread
				Thread thread = new Thread(new Runnable() 
				{
					public void run() 
					{
						try 
						{
							final Bitmap bitmap = Utills.getBitmapFromURL(lu);
							runOnUiThread(new Runnable() 
							{
								public void run() 
								{
									// a later request may have replaced the one this image answers
									if (lu.equals(songIcon.getTag()))
										songIcon.setImageBitmap(bitmap);
								}
							});
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}
					} 
				});
				thread.start();
				// This runs at once, before the download finishes. The later `setImageBitmap`
				// redraws the view by itself.
				songIcon.invalidate();
			}
		}	
	
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		 // The same receiver is registered under three separate filters. The single
		 // `unregisterReceiver` in `onPause` removes all three.
		 registerReceiver(broadcastReceiver, new IntentFilter("com.example.android.musicplayer.action.STATE_CHANGED"));
		 registerReceiver(broadcastReceiver, new IntentFilter("com.example.android.musicplayer.action.BROADCAST_ACTION"));
		 registerReceiver(broadcastReceiver, new IntentFilter("com.example.android.musicplayer.action.BROADCAST_BUFFER"));
		 mBroadcastIsRegistered = true;
		if(songEnded==1)
		{
			mPlayButton.setImageResource(R.drawable.play);
		} 
		 // This brings the button, labels and image in line with any state changes broadcast while
		 // the activity was paused.
		 updateUI();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// The flag avoids unregistering a receiver that is not registered. Any exception is
		// printed and shown in a toast instead of being thrown.
		if (mBroadcastIsRegistered) 
		{
	          try
	          {
	        	  unregisterReceiver(this.broadcastReceiver);
	        	  mBroadcastIsRegistered= false;
	           			 			
	          } 
	          catch (Exception e) 
	          {
	        	  e.printStackTrace();
	              Toast.makeText(getApplicationContext(),e.getClass().getName()+" " +e.getMessage(), Toast.LENGTH_LONG).show();
	          }
        }
	}
	/**
	 * Play, next and previous only act when the holder has items. Home, FM, back and share are
	 * handled whatever the holder holds.
	 */
	public void onClick(View target) 
	{
		MusicHolder holder = MusicHolder.getInstance();
		MusicService.State state = holder.getState();
		if(holder.getItems().size()!=0) 
		{
			Intent intent = new Intent(this, MusicService.class);
			if (target == mPlayButton)
			{
				// Playing sends PAUSE, and Paused or Stopped sends PLAY. Preparing, Retrieving or
				// any other state sends nothing.
				if (state == MusicService.State.Playing) 
				{
					if (state != MusicService.State.Preparing && state != MusicService.State.Retrieving) 
					{
						intent.setAction("com.example.android.musicplayer.action.PAUSE");
						startService(intent);
					}
				} 
				else
				if (state == MusicService.State.Paused || state == MusicService.State.Stopped) 
				{
					intent.setAction("com.example.android.musicplayer.action.PLAY");
					startService(intent);
				}
			} 
			else
			if (target == mNextButton) 
			{
				intent.setAction("com.example.android.musicplayer.action.SKIP");
				mNextButton.setBackgroundResource(R.drawable.next_pressed);
				startService(intent);
				// The index is computed locally only to pick the label text, and the holder's
				// index is not changed here. It wraps around: with 5 items, index 4 becomes 5 and
				// then 0.
				int currentIndex = holder.getIndex();
				// The holder's list is wrapped in a new response object because `Utills.getpname1`
				// takes that type.
				InitialResposeBean  ini=new InitialResposeBean();
				ini.setRadiolist(holder.getItems());
				InitialRequestResponseDto holderResponseDto=new InitialRequestResponseDto();
				holderResponseDto.setInitialResposeBean(ini);
				currentIndex++;
				
				if (currentIndex == holderResponseDto.getInitialResposeBean().getRadiolist().size()) 
				{
					currentIndex = 0;
				}
				// The first two space-separated parts of the item's time zone are appended to
				// "GMT" to build a zone. The current hour and minute there form text such as "9.5"
				// for 9:05, since the minute is not zero-padded. That text and
				// `Utills.getdayofweek()` pick the programme name. Without a time zone, the item's
				// title is used if it is not null.
				String 	my_tz=holderResponseDto.getInitialResposeBean().getRadiolist().get(currentIndex).getTime_zone();
				if(my_tz!=null)
				{
					String aa[]=my_tz.split(" ");
					TimeZone tz = TimeZone.getTimeZone("GMT"+aa[0]+aa[1]);
					Calendar c = Calendar.getInstance(tz);
					String caltime=c.get(Calendar.HOUR_OF_DAY)+"."+c.get(Calendar.MINUTE);
					mRprgmname=Utills.getpname1(holderResponseDto, currentIndex, caltime, Utills.getdayofweek());
				}				
				else
					if(holderResponseDto.getInitialResposeBean().getRadiolist().get(currentIndex).getTitle()!=null)
					mRprgmname=holderResponseDto.getInitialResposeBean().getRadiolist().get(currentIndex).getTitle();
			}
			else
			if (target == mPreviousButton) 
			{
				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent);
				int currentIndex = MusicHolder.getInstance().getIndex();
				InitialResposeBean  ini=new InitialResposeBean();
				ini.setRadiolist(holder.getItems());
				InitialRequestResponseDto holderResponseDto=new InitialRequestResponseDto();
				holderResponseDto.setInitialResposeBean(ini);
				// Going back from index 0 gives -1, which wraps to the last item. For example,
				// with 5 items it becomes 4.
				currentIndex--;
				if (currentIndex == -1) 
				{
					currentIndex = holderResponseDto.getInitialResposeBean().getRadiolist().size() - 1;
				}
				String 	my_tz=holderResponseDto.getInitialResposeBean().getRadiolist().get(currentIndex).getTime_zone();
				if(my_tz!=null)
				{
					String aa[]=my_tz.split(" ");
					TimeZone tz = TimeZone.getTimeZone("GMT"+aa[0]+aa[1]);
					Calendar c = Calendar.getInstance(tz);
					String caltime=c.get(Calendar.HOUR_OF_DAY)+"."+c.get(Calendar.MINUTE);
					mRprgmname=Utills.getpname1(holderResponseDto, currentIndex, caltime, Utills.getdayofweek());
				}				
				else
					if(holderResponseDto.getInitialResposeBean().getRadiolist().get(currentIndex).getTitle()!=null)
					mRprgmname=holderResponseDto.getInitialResposeBean().getRadiolist().get(currentIndex).getTitle();
			}
		} 
		else
		{
				Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG).show();
		}
		// `state` was read before any intent was sent in this click. So this toast appears for any
		// button pressed while the service was Stopped, in addition to the toast above.
		if (state == MusicService.State.Stopped) 
		{
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG).show();
		}
		if (target == mHome) 
		{
			LanguagesGetAsnchTask mLanguagesGetAsnchTask = new LanguagesGetAsnchTask(mContext,"http://radio.example/admin/webservice/languages");
			mLanguagesGetAsnchTask.execute();
		}
		if (target == mFm) 
		{
			// The language id from the intent and the current programme name are passed along with
			// the channel and language service addresses.
			RadioAsynchTask mRadioAsynchTask = new RadioAsynchTask(mContext,"http://radio.example/admin/webservice/channels","http://radio.example/admin/webservice/languages",langid,mRprgmname);
			mRadioAsynchTask.execute();
		}
		if (target == mBack)
		{
			onBackPressed();
		}
		if (target == mfb) 
		{
			Utills.share(mContext);
		}
	}
	/**
	 * Each start sends one "UI-Action"/"Songs" event and then begins activity tracking. `onStop`
	 * ends it.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
    	easyTracker.send(MapBuilder.createEvent("UI-Action",     // Event category (required)
			                  "Songs",  // Event action (required)
			                    "Songs page",   // Event label
			                   null) // Event value
			                   .build());
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(mContext).activityStop(this);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.gc();
	}
}
