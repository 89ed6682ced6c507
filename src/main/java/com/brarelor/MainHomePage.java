/*
 * Menu screen that also drives the radio player bar. On a "start" launch with an empty MusicHolder
 * it picks a channel by time zone, finds the program airing now and starts that channel through
 * startFmChnlAsyncTask. Program lookup goes through getdayofweek and getpname (or the static
 * getpname1), which scan a channel's schedule for the day and return the slot covering the current
 * hour.minute time; the minutes left in that slot are kept as a string in radio. MusicService
 * broadcasts, received only between onResume and onPause, feed updateUi (seek bar and countdown)
 * and updateUI (play icon, program label, channel image). Clicks send play, pause, skip or rewind
 * intents to MusicService, or start async tasks and activities that carry langid and rcvdprgmname.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.adapters.ImageAdapter;
import com.zensarel.asynchtask.EventsAsynchTask;
import com.zensarel.asynchtask.InterviewAsynchTask;
import com.zensarel.asynchtask.LanguagesGetAsnchTask;
import com.zensarel.asynchtask.NewsAsynchTask;
import com.zensarel.asynchtask.RadioAsynchTask;
import com.zensarel.asynchtask.professionAsynchTask;
import com.zensarel.asynchtask.startFmChnlAsyncTask;
import com.zensarel.dto.AMP;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class MainHomePage extends Activity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

	private ImageButton mPlayButton, mNextButton, mPreviousButton, mHome,mFm,mfb,btnsearch;
	Context mContext;
	private RelativeLayout mRelativeLayout;
	GridView gv;
	private TextView mTxthdng;
	/**
	 * Parallel to names: grid position p shows names[p] with imageId[p], and onItemClick
	 * dispatches on the same positions 0 to 5, so all three must keep one order.
	 */
	int[] imageId = {R.drawable.song_icon, R.drawable.interview,R.drawable.radio,R.drawable.news,R.drawable. settings,R.drawable.events};
	String[] names = {"Songs","Interviews", "Radio", "News","Settings","Events"};
	private TextView  mPrgmName,mPrgmTxtVw,startseek,stopseek,mTimeLeft,mtmlfttxvw;
	TextView descrip;
	private SeekBar seekBar;
	/**
	 * Static so the seek position, maximum and song-ended flag outlive this instance; onResume
	 * rebuilds the seek bar from them after the activity is recreated.
	 */
	private static String counter,mediamax;
	private static int seekMax,seekProgress;
	private static int songEnded=0;
	String weekDay="";
	Typeface tf,tf1,tf2;
	RadioDto songItem;
	List<RadioDto> songList;
	private InitialRequestResponseDto mInitialRequestResponseDto;
	AMP amp;
	/**
	 * start equal to "start" turns on channel selection in onCreate and program lookup in onClick;
	 * radio holds the minutes left in the current program as a string, or "" when none is known.
	 */
	String start="",prgmtxt,prgmname;
	String radio="";
	String countryname;
	LinearLayout llrequest;
	int stopm;
	/**
	 * stopmintosec is the countdown end in seconds, set by updateUi while firsttime is true;
	 * elapsed seconds are subtracted from it to show the time left.
	 */
	int stopmintosec,stops;
	private String langid;
	private TextView tvrequest;
	ImageView songIcon;
	NewsAsynchTask newsasyncTask;
	Thread flag;
	Intent serIntent;
	/**
	 * Sent with an int extra "seekpos" when the user drags the seek bar; the same prefix is used
	 * by the actions this activity listens for.
	 */
	public static final String BROADCAST_SEEKBAR = "com.example.android.musicplayer.action.SEEKBAR";
	
	/**
	 * While true, the next progress broadcast reloads the media maximum and recomputes
	 * stopmintosec; updateUi clears it after one update and sets it again when playback restarts
	 * near zero.
	 */
	boolean firsttime=true;
	
	/**
	 * Program name shown in the player bar and passed as an extra to every task and activity
	 * started from here; a null value shows as a blank.
	 */
	String rcvdprgmname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_gridview);
		
		songIcon=(ImageView)findViewById(R.id.cntrylogo);
		mfb=(ImageButton)findViewById(R.id.facebuk);
		Intent mintent=getIntent();
		// Must be present whenever start is "start" and the holder is empty, because channel
		// selection below reads its radio list without a null check.
		mInitialRequestResponseDto  = (InitialRequestResponseDto)getIntent().getSerializableExtra("channels");
		
		// A missing extra becomes "" so the later start.equals("start") checks run on a string.
		start=mintent.getStringExtra("start")==null?"":mintent.getStringExtra("start");
		langid=mintent.getStringExtra("languageid");
		// Stored in a static of Utills as well, so code outside this activity can read the chosen
		// language.
		Utills.languageid=langid;
		gv = (GridView)findViewById(R.id.gridView1);
		mTxthdng = (TextView)findViewById(R.id.txtheading);
		mHome = (ImageButton) findViewById(R.id.home);
		
		mPrgmTxtVw = (TextView)findViewById(R.id.prmnametxt);
		mPrgmName = (TextView)findViewById(R.id.prmname);
		startseek = (TextView) findViewById(R.id.Start);
		stopseek = (TextView) findViewById(R.id.Stop);
		seekBar = (SeekBar) findViewById(R.id.songProgressBar);
		mTimeLeft=(TextView)findViewById(R.id.tmlfttxt);
		mtmlfttxvw = (TextView) findViewById(R.id.tvtime);
		btnsearch=(ImageButton)findViewById(R.id.search);
		llrequest = (LinearLayout)findViewById(R.id.llrequest);
		tvrequest=(TextView)findViewById(R.id.tvrequest);
		mTxthdng.setText("Menu");
		amp=AMP.getInstance();
		tf = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Bold.ttf");
		tf1 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");
		mTxthdng.setTypeface(tf);
		tvrequest.setTypeface(tf2);
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Text sizes step by screen scaledDensity; between 1 and 2 the size is divided by the
		// density, so 1.5 gives a 22/1.5 ≈ 14.7 heading and 18/1.5 = 12 for the rest.
		if(metrics.scaledDensity<1) {
			mTxthdng.setTextSize(14.0f);
			startseek.setTextSize(12.0f);
			stopseek.setTextSize(12.0f);
			tvrequest.setTextSize(12.0f);
		} else if(metrics.scaledDensity==1) {
			mTxthdng.setTextSize(18.0f);
			startseek.setTextSize(14.0f);
			stopseek.setTextSize(14.0f);
			tvrequest.setTextSize(14.0f);
		} else if(metrics.scaledDensity>=2){
			mTxthdng.setTextSize(16.0f);
			startseek.setTextSize(12.0f);
			stopseek.setTextSize(12.0f);
			tvrequest.setTextSize(12.0f);
		} else if(metrics.scaledDensity>1 && metrics.scaledDensity<2) {  
			mTxthdng.setTextSize(22/metrics.scaledDensity);
			startseek.setTextSize(18/metrics.scaledDensity);
			stopseek.setTextSize(18/metrics.scaledDensity);
			tvrequest.setTextSize(18/metrics.scaledDensity);
		}

		mRelativeLayout = (RelativeLayout) findViewById(R.id.commonlayout);
		mRelativeLayout.setBackgroundColor(Color.rgb(247, 59, 59));
		mFm = (ImageButton) findViewById(R.id.fmbtn);
		mPlayButton = (ImageButton) findViewById(R.id.btnPlay);
		mNextButton = (ImageButton) findViewById(R.id.nextbtn);
		mPreviousButton = (ImageButton) findViewById(R.id.prvsbtn);
		
		rcvdprgmname=mintent.getStringExtra("name");
		// Play, next, previous, share and seek-bar listeners are attached only if the network is
		// up when the screen is created; home, FM, search and request are attached later in every
		// case.
		if(Utills.isNetworkAvailable(mContext)){
			mfb.setOnClickListener(this);
		mPlayButton.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mPreviousButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		}

		// Singleton shared with MusicService: its item list, index and state decide which channel
		// is playing and what the buttons do.
		MusicHolder musicHolder = MusicHolder.getInstance();

		radio=mintent.getStringExtra("radio")==null?"":mintent.getStringExtra("radio");;
		// First-launch path: nothing is queued yet, so a channel is chosen and started here. With
		// an empty radio list the loop does not run and nothing is started.
		if (start.equals("start") && musicHolder.getItems().size() == 0) {
			TimeZone tz = TimeZone.getDefault();
			int j=0;
			for(int i=0;i<mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().size();i++)
			{
				String time=mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getTime_zone();
				String s[]=time.split(" ");
				Calendar c = Calendar.getInstance(tz);
				// Hour and minute joined with a dot and no zero padding: 14:07 gives "14.7".
				// getpname pads the minute and parses this as a float.
				String caltime=new StringBuilder().append(c.get(Calendar.HOUR_OF_DAY)).append(".").append(c.get(Calendar.MINUTE)).toString();
				// j remembers the last channel whose zone reads GMT+05:30 and becomes the fallback
				// when no channel matches the device zone; with no such channel it stays 0, the
				// first channel.
				if ("GMT+05:30".equals("GMT"+s[0] + s[1]))
				{
					j=i;
				}
				// Compares the device zone's short name with "GMT" plus the channel's first two
				// space-separated zone tokens; the first channel that matches wins because of the
				// break below.
				if (tz.getDisplayName(false, TimeZone.SHORT).equals(
						"GMT"+s[0] + s[1])) {
					System.gc();
					MusicHolder.getInstance().setItems(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist());
					MusicHolder.getInstance().setIndex(i);

					songItem = new RadioDto(mContext, i+"",
							mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getTitle()+"",
							mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getUrl()+"",
							mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getLanguage(),mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getImage());
					countryname=mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getTitle();
					// pd holds {program name, duration, start time}; all three are "" when no slot
					// covers the current time.
					String pd[]=getpname(i,caltime,getdayofweek());
					String st[] =pd[2].split("\\.");
					if (pd[1].length() > 0) {
						radio= ""+60*(c.get(Calendar.HOUR_OF_DAY)-Integer.parseInt(st[0].trim()));
						radio= ""+(c.get(Calendar.MINUTE)-Integer.parseInt(st[1].trim()));
					}
					rcvdprgmname=pd[0].trim();
					// Minutes left in the current program = duration − minutes elapsed since its
					// start. Duration 60, start "14.30", now 14:50 → 60 − (0·60 + 20) = 40.
					// With no program on air, radio is empty: there is no program time to count.
					radio=pd[1].length() == 0 ? "" : ""+(Integer.parseInt(pd[1].trim())-((c.get(Calendar.HOUR_OF_DAY)-Integer.parseInt(st[0].trim()))*60+(c.get(Calendar.MINUTE)-Integer.parseInt(st[1].trim()))));
					// The chosen channel is wrapped as a one-item list for the start task, while
					// the holder gets the full channel list and the chosen index.
					songList = new ArrayList<RadioDto>();
					songList.add(songItem);
					startFmChnlAsyncTask asyncTask = new startFmChnlAsyncTask(
							mContext,songList,langid);
					asyncTask.execute();
					break;
				} else if(i==mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().size()-1) {
					System.gc();
					MusicHolder.getInstance().setItems(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist());
					MusicHolder.getInstance().setIndex(j);

					songItem = new RadioDto(mContext, j+"",
							mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(j).getTitle()+"",
							mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(j).getUrl()+"",
							mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(j).getLanguage(),mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(j).getImage());

					countryname=mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(j).getTitle();
					String pd[]=getpname(j,caltime,getdayofweek());
					rcvdprgmname=pd[0].trim();
					String st[]=pd[2].split("\\.");
					radio=pd[1].length() == 0 ? "" : ""+(Integer.parseInt(pd[1].trim())-((c.get(Calendar.HOUR_OF_DAY)-Integer.parseInt(st[0].trim()))*60+(c.get(Calendar.MINUTE)-Integer.parseInt(st[1].trim()))));
					songList = new ArrayList<RadioDto>();
					songList.add(songItem);
					startFmChnlAsyncTask asyncTask = new startFmChnlAsyncTask(
							mContext,songList,langid);
					asyncTask.execute();
					break;
				} 
			}
		}
		else if(start.equals("start") && musicHolder.getItems().size() != 0)
		{
			String time=musicHolder.getCurrentItem().getTime_zone();
			if(time!=null)
			{
				String s[]=time.split(" ");
				// TimeZone.getTimeZone accepts custom "GMT+hh:mm" ids and falls back to GMT for an
				// id it cannot parse.
				TimeZone tz= TimeZone.getTimeZone("GMT"+s[0] + s[1]);
				Calendar c = Calendar.getInstance(tz);
				String caltime=new StringBuilder().append(c.get(Calendar.HOUR_OF_DAY)).append(".").append(c.get(Calendar.MINUTE)).toString();
				String pd[]=getpname(musicHolder.getIndex(),caltime,getdayofweek());
				rcvdprgmname=pd[0].trim();	
				String st[]=pd[2].split("\\.");
				radio=pd[1].length() == 0 ? "" : ""+(Integer.parseInt(pd[1].trim())-((c.get(Calendar.HOUR_OF_DAY)-Integer.parseInt(st[0].trim()))*60+(c.get(Calendar.MINUTE)-Integer.parseInt(st[1].trim()))));
			}
			else
			{
				// A channel with no time zone has no schedule lookup, so its title stands in for
				// the program name.
				rcvdprgmname=musicHolder.getCurrentItem().getTitle();
			}
		}


		mHome.setOnClickListener(this);
		mFm.setOnClickListener(this);
		btnsearch.setOnClickListener(this);
		llrequest.setOnClickListener(this);
		gv.setAdapter(new ImageAdapter(mContext, names, imageId));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				
				// Positions follow names: 0 songs, 1 interviews, 2 radio channels, 3 news, 4
				// settings, 5 events; all but settings are loaded by async tasks that get langid
				// and rcvdprgmname.
				if(pos==0)
				{
					professionAsynchTask task=new professionAsynchTask(MainHomePage.this, "http://stream.example/admin/webservice/movieProfession",langid,rcvdprgmname);
					task.execute();
				}
				if(pos==1)
				{
					InterviewAsynchTask asyncTask = new InterviewAsynchTask(
							MainHomePage.this, "http://stream.example/admin/webservice/interviews",langid,rcvdprgmname );
					asyncTask.execute();

				}
				
				if(pos==2)
				{
					RadioAsynchTask task = new RadioAsynchTask(MainHomePage.this,"http://stream.example/admin/webservice/channels","http://stream.example/admin/webservice/languages",langid,rcvdprgmname);
					task.execute();
					
				}
				if(pos==3){


					newsasyncTask = new NewsAsynchTask(MainHomePage.this,"http://stream.example/admin/webservice/news",langid,rcvdprgmname);
					 newsasyncTask.execute();
				}
				if(pos==4){
					Intent intent = new Intent(MainHomePage.this, SettingsActivity.class);
					intent.putExtra("name", rcvdprgmname);
					intent.putExtra("languageid", langid);
					startActivity(intent);
					
				}
				
				if(pos==5){
					EventsAsynchTask asyncTask = new EventsAsynchTask(
							MainHomePage.this, "http://stream.example/admin/webservice/events",langid,rcvdprgmname);
					asyncTask.execute();
					
				}
			}
		});
	}

	/**
	 * Maps today's date in the device's default zone to a three-letter day name.
	 * Calendar.DAY_OF_WEEK counts Sunday as 1 through Saturday as 7; any other value would return
	 * "".
	 */
	public static String getdayofweek()
	{
		int dayNumber;
		String dayOfTheWeek = "";
		Date now = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String[] fr=sdf.format(now).split("/");
		// The month is reduced by one because GregorianCalendar counts months from 0.
		GregorianCalendar c = new GregorianCalendar(Integer.parseInt(fr[0]), Integer.parseInt(fr[1])-1, Integer.parseInt(fr[2]));
		dayNumber = c.get(Calendar.DAY_OF_WEEK);
		if (dayNumber == 2) {
			dayOfTheWeek = "Mon";
		} else if (dayNumber == 3) {
			dayOfTheWeek = "Tue";
		} else if (dayNumber == 4) {
			dayOfTheWeek = "Wed";
		} else if (dayNumber == 5) {
			dayOfTheWeek = "Thu";
		} else if (dayNumber == 6) {
			dayOfTheWeek = "Fri";
		}
		else if (dayNumber == 7) {
			dayOfTheWeek = "Sat";
		} else if (dayNumber == 1) {
			dayOfTheWeek = "Sun";
		}
		return dayOfTheWeek;
	}

	// Returns {program name, duration, start time} of the program airing at caltime on channel i
	private String [] getpname(int i,String caltime,String dayOfTheWeek)
	{
		String pname="";
		String duration="";
		String stime = "";
		int j=0;
		// Day names map to schedule indexes Sun 0 through Fri 5; "Sat" and any unrecognized
		// string, including "", fall to 6.
		if(dayOfTheWeek.equals("Sun"))
		 {
			j=0;
		 }
		else if(dayOfTheWeek.equals("Mon"))
		 {
			j=1;
		 }
		else if(dayOfTheWeek.equals("Tue"))
		 {
			j=2;
		 }
		else if(dayOfTheWeek.equals("Wed"))
		 {
			j=3;
		 }
		else if(dayOfTheWeek.equals("Thu"))
		 {
			j=4;
		 }
		else if(dayOfTheWeek.equals("Fri"))
		 {
			j=5;
		 }
		else
		 {
			j=6;
		 }
		// Every slot is checked without a break, so when several slots match, the last one in the
		// list wins; with no slots all three results stay "".
		for(int k=0;k<mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().size();k++)
		{
			// The first and third space-separated tokens of the slot time are its start and end,
			// read as hour.minute floats such as 14.30.
			String starttime[]=mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPtime().split(" ");
			String mStime1 = starttime[0].trim();
			String mStime2 = starttime[2].trim();
			float slotStart = 0;
			float slotEnd = 0;
		    float fcaltime=0;
			// If a parse fails, the values not yet parsed stay 0, so a slot with an unreadable
			// time can still match at 0.
			try
			{
				slotStart = Float.parseFloat(mStime1);
				slotEnd = Float.parseFloat(mStime2);
				// caltime's minute is not zero-padded: "9.5" is 9:05, so it is read as 9.05
				 fcaltime=Float.parseFloat(caltime.replaceFirst("\\.(\\d)$", ".0$1"));

			}
			catch (NumberFormatException nfe)
			{
			}

			// A slot is on air from its start, so a caltime exactly at a slot's start matches it.
			if((slotStart)<=(fcaltime) && (slotEnd)>(fcaltime))
			{
				stime= mStime1;
				pname=(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPname());
				duration=(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPduration());
			}

			else if(fcaltime>23 && slotStart>=23 && fcaltime>slotStart)
			{
				stime= mStime1;
				pname=(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPname());
				duration=(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPduration());
			}
			else if(0<=fcaltime && fcaltime<=1 && fcaltime<=slotEnd && 0<slotEnd && slotEnd<1)
			{
				stime= mStime1;
				pname=(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPname());
				duration=(mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPduration());
			}

		}
		return new String[] {pname, duration, stime};
	}
	/**
	 * Static variant of getpname that takes the channel data as an argument and returns only the
	 * program name. onClick uses it with a DTO built from the holder's list when not on the
	 * "start" path.
	 */
	public static String getpname1(InitialRequestResponseDto mInitialRequestResponseDto1,int i,String caltime,String dayOfTheWeek)
	{
		String pname="";
		int j=0;
		if(dayOfTheWeek.equals("Sun"))
		 {
			j=0;
		 }
		else if(dayOfTheWeek.equals("Mon"))
		 {
			j=1;
		 }
		else if(dayOfTheWeek.equals("Tue"))
		 {
			j=2;
		 }
		else if(dayOfTheWeek.equals("Wed"))
		 {
			j=3;
		 }
		else if(dayOfTheWeek.equals("Thu"))
		 {
			j=4;
		 }
		else if(dayOfTheWeek.equals("Fri"))
		 {
			j=5;
		 }
		else
		 {
			j=6;
		 }
		for(int k=0;k<mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().size();k++)
		{
			String starttime[]=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPtime().split(" ");
			String mStime1 = starttime[0].trim();
			String mStime2 = starttime[2].trim();
			float slotStart = 0;
			float slotEnd = 0;
		     float fcaltime=0;
			try
			{
				slotStart = Float.parseFloat(mStime1);
				slotEnd = Float.parseFloat(mStime2);
				// caltime's minute is not zero-padded: "9.5" is 9:05, so it is read as 9.05
				 fcaltime=Float.parseFloat(caltime.replaceFirst("\\.(\\d)$", ".0$1"));

			}
			catch (NumberFormatException nfe)
			{
			}
			if((slotStart)<=(fcaltime) && (slotEnd)>(fcaltime))
			{
			
				pname=(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPname());
			
			}

			else if(fcaltime>23 && slotStart>=23 && fcaltime>slotStart)
			{
				pname=(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPname());
			}
			else if(0<=fcaltime && fcaltime<=1 && fcaltime<=slotEnd && 0<slotEnd && slotEnd<1)
			{
				pname=(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(i).getPrgrmresponse().get(j).getPrgrmresponse1().get(k).getPname());
			}
		}

		return pname;		
	}

	

	
	// Receive broadcasts
			private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent serviceIntent) {
				// Keeps the last intent received from the service.
				serIntent=serviceIntent;
					if (serviceIntent.getAction().equalsIgnoreCase(
							"com.example.android.musicplayer.action.STATE_CHANGED"))
						updateUI();
					if (serviceIntent.getAction().equalsIgnoreCase(
							"com.example.android.musicplayer.action.BROADCAST_ACTION"))
						updateUi(serviceIntent);
					if (serviceIntent.getAction().equalsIgnoreCase(
							"com.example.android.musicplayer.action.BROADCAST_BUFFER"))
						Toast.makeText(context, "Buffering",Toast.LENGTH_LONG).show();
				}

			};
	/**
	 * Set in onResume and cleared in onPause so the receiver is unregistered only when it is
	 * registered.
	 */
	boolean mBroadcastIsRegistered;

	/**
	 * Handles a progress broadcast: moves the seek bar, works out elapsed seconds from the start
	 * label, and shows the time left until the program or track end.
	 */
	private void updateUi(Intent mintent) {
		String strSongEnded="";
	
			counter = mintent.getStringExtra("counter");
			seekProgress = Integer.parseInt(counter);
			seekBar.setProgress(seekProgress);
			startseek.setText(Utills.updateTimer(seekProgress));
			String starttext=startseek.getText().toString();
			// The timer text is split on ":" into minutes and seconds, so "02:15" gives 2·60 + 15
			// = 135 elapsed seconds.
			String startsplit[]=starttext.split(":");
			String success = startsplit[0];
			int statrm = 0;
			int statrs = 0,startmintosec;
			String startsec = startsplit[1];
			try {
		        statrm = Integer.parseInt(success);
		        statrs=Integer.parseInt(startsec);
		    } catch(NumberFormatException nfe) {}
			startmintosec = statrs+statrm*60;
			if(stopseek.getText().toString().trim()!=null){
			String str[] = stopseek.getText().toString().trim().split(":");
			
			  // Elapsed time back under the stop label's seconds with zero minutes means playback
			  // restarted, so the maximum and countdown end are reloaded.
			  if(statrm == 0 && statrs < Integer.parseInt(str[1])){
			
				  firsttime = true;
			  }
			}
			if(firsttime){
			mediamax=mintent.getStringExtra("mediamax");
			seekMax = Integer.parseInt(mediamax);
			seekBar.setMax(seekMax);
			stopseek.setText(Utills.updateTimer(seekMax));
			String stoptext=stopseek.getText().toString();
			String stopsplit[]=stoptext.split(":");
			String endsec = stopsplit[1];
			// With no program length known the countdown runs to the media end, "03:20" giving 200
			// s; otherwise it runs to the program end, radio "40" giving 2400 s.
			if(radio.equals("")){
				stopm= Integer.parseInt(stopsplit[0]);
				stops= Integer.parseInt(endsec);
				stopmintosec = stopm*60;
				stopmintosec = stopmintosec+stops;
			}else{
				stopm= Integer.parseInt(radio);
				stopmintosec=stopm*60;
			}

			}
			strSongEnded = mintent.getStringExtra("song_ended");

			songEnded = Integer.parseInt(strSongEnded);

		// Time left is split into minutes and seconds: 2400 − 135 = 2265 s shows "37:45". Minutes
		// 1–9 and seconds 0–9 get a leading zero; zero minutes show as "0".
		int time=stopmintosec-startmintosec;
		int mintime=time/60;
		int sectime=time%60;
		String min,sec;
		if(mintime<10 & mintime>0)
		{
			  min="0"+mintime;
		}
		else {
			 min=mintime+"";
        }
		if(sectime<10 & sectime>=0)
		{
			  sec="0"+sectime;
		}
		else {
			 sec=sectime+"";
       }
		// A negative remainder gives a negative part, such as −5 s → "0" and "-5", so the label is
		// left unchanged once the end has passed.
		if(Integer.parseInt(min)>=0 && Integer.parseInt(sec)>=0)
		{
			mTimeLeft.setText(min+":"+sec);
			mTimeLeft.invalidate();
		}
		firsttime = false;
		// On a finished song the button goes back to the play icon and the rest of the bar is
		// refreshed.
		if (songEnded == 1)
		{
			mPlayButton.setImageResource(R.drawable.play);
		updateUI();
		}
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		// Only user drags are sent to the service; the setProgress calls in updateUi arrive with
		// fromUser false and are not echoed back.
		if(fromUser) {
			int seekPos = seekBar.getProgress();
			Intent mintent = new Intent(BROADCAST_SEEKBAR);
			mintent.putExtra("seekpos", seekPos);
			sendBroadcast(mintent);
			
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	/**
	 * Refreshes the player bar from the holder: play or pause icon by state, then label, program
	 * name, fonts and channel image. States other than Playing, Paused or Stopped leave the icon
	 * as it is, and with no current item only the icon is updated.
	 */
	private void updateUI() {
		RadioDto songItem = MusicHolder.getInstance().getCurrentItem();
		MusicService.State mState = MusicHolder.getInstance().getState();
		if(mState==MusicService.State.Playing){
			mPlayButton.setImageResource(R.drawable.pause);
		}else if(mState == MusicService.State.Paused || mState == MusicService.State.Stopped)
		{
			mPlayButton.setImageResource(R.drawable.play);
		}
		if (songItem != null)
		{

			
		// AMP's album-name flag switches the label between a song name and a program name.
		if(AMP.isAlbumname()){
			mPrgmTxtVw.setText("Song Name : ");
		}else{
			mPrgmTxtVw.setText("Program Name : ");										
		}
		if(rcvdprgmname!=null){
			mPrgmName.setText(rcvdprgmname);
			mPrgmName.invalidate();
		}
		else{
			 mPrgmName.setText(" ");
			 mPrgmName.invalidate();
		}
		mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
		mPrgmName.setTextColor(Color.WHITE);
		mPrgmName.setTypeface(tf1);
		mPrgmTxtVw.setTypeface(tf1);
		mPrgmTxtVw.setTextColor(Color.rgb(234, 183, 51));
		mPrgmName.setTextColor(Color.WHITE);
		mtmlfttxvw.setTextColor(Color.rgb(234, 183, 51));
		mPrgmName.setTypeface(tf1);
		mPrgmTxtVw.setTypeface(tf1);
		mtmlfttxvw.setTypeface(tf1);
		mTimeLeft.setTypeface(tf1);
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		if(metrics.scaledDensity<1) {
			mPrgmTxtVw.setTextSize(12.0f);
			mPrgmName.setTextSize(12.0f);
			mtmlfttxvw.setTextSize(12.0f);
			mTimeLeft.setTextSize(12.0f);
		} else if(metrics.scaledDensity==1) {
			mPrgmTxtVw.setTextSize(14.0f);
			mPrgmName.setTextSize(14.0f);
			mtmlfttxvw.setTextSize(14.0f);
			mTimeLeft.setTextSize(14.0f);
		} else if(metrics.scaledDensity>=2){
			mPrgmTxtVw.setTextSize(12.0f);
			mPrgmName.setTextSize(12.0f);
			mtmlfttxvw.setTextSize(12.0f);
			mTimeLeft.setTextSize(12.0f);
		}else if(metrics.scaledDensity>1 && metrics.scaledDensity<2) {
			mPrgmName.setTextSize(18/metrics.scaledDensity);
			mPrgmTxtVw.setTextSize(18/metrics.scaledDensity);
			mtmlfttxvw.setTextSize(18/metrics.scaledDensity);
			mTimeLeft.setTextSize(18/metrics.scaledDensity);
		}
		if(songItem.getImage()!=null) {
			final String url = songItem.getImage();
			// The tag is set before the download starts so the UI-thread callback can tell whether
			// this URL is still the one wanted.
			songIcon.setTag(url);
			flag = new Thread(new Runnable() {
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
			flag.start();
			songIcon.invalidate();

		}
		}
		
		}
	 @Override
		protected void onResume() {
			super.onResume();
			// The same receiver is registered once per action; a single unregisterReceiver call in
			// onPause removes all three registrations.
			registerReceiver(broadcastReceiver, new IntentFilter(
					"com.example.android.musicplayer.action.STATE_CHANGED"));
			registerReceiver(broadcastReceiver, new IntentFilter(
					"com.example.android.musicplayer.action.BROADCAST_ACTION"));
			registerReceiver(broadcastReceiver, new IntentFilter(
					"com.example.android.musicplayer.action.BROADCAST_BUFFER"));
			mBroadcastIsRegistered = true;
			if (songEnded == 1)
				mPlayButton.setImageResource(R.drawable.play);
			// Restores the bar from the static fields, so a recreated activity shows the last
			// known position before the next broadcast arrives.
			seekBar.setMax(seekMax);
			seekBar.setProgress(seekProgress);
			startseek.setText(Utills.updateTimer(seekProgress));
			stopseek.setText(Utills.updateTimer(seekMax));
			updateUI();
		
		}

		@Override
		protected void onPause() {
			super.onPause();
			// An unregister failure is printed and shown as a toast instead of stopping the pause.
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
	@Override
	public void onClick(View target) {
		

		MusicHolder musicHolder = MusicHolder.getInstance();
		MusicService.State mState = musicHolder.getState();
		if (musicHolder.getItems().size() != 0) {
			Intent intent = new Intent(this, MusicService.class);
			// Playing sends PAUSE and Paused or Stopped sends PLAY; Preparing and Retrieving send
			// nothing.
			if(target==mPlayButton)
			{
				if(mState==MusicService.State.Playing && mState != MusicService.State.Preparing && mState != MusicService.State.Retrieving){
					intent.setAction("com.example.android.musicplayer.action.PAUSE");
					startService(intent);
				}
				else if(mState == MusicService.State.Paused || mState == MusicService.State.Stopped)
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
				// The holder's index is not changed here; a local copy one past it, wrapping to 0
				// (index 4 of 5 becomes 0), is used only to look up the program name of the next
				// channel.
				int index = musicHolder.getIndex();
				String time=null;
				InitialRequestResponseDto mInitialRequestResponseDto1 = null;
				if(start.equals("start") && musicHolder.getItems().size() == 0) {
					index = index + 1;
					if (index == mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().size())
						index = 0;
					time = mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
			    }else{

					// The holder's list is wrapped in a fresh DTO so getpname1 can read it like
					// the intent's channel data.
					InitialResposeBean ini = new InitialResposeBean();
					ini.setRadiolist(musicHolder.getItems());
					mInitialRequestResponseDto1 = new InitialRequestResponseDto();
					mInitialRequestResponseDto1.setInitialResposeBean(ini);
					index = index + 1;
					if (index == mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().size())
						index = 0;
					time=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
				}
					if (time != null) {
						String s[] = time.split(" ");
						TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
						Calendar c = Calendar.getInstance(tz);
						String caltime = new StringBuilder().append(c.get(Calendar.HOUR_OF_DAY)).append(".").append(c.get(Calendar.MINUTE)).toString();
						// On the "start" path getpname reads the intent's channel list, so index
						// must address the same channel there as in the holder; this path also
						// refreshes radio, while getpname1 leaves it unchanged.
						if(start.equals("start")) {
							String pd[] = getpname(index, caltime, getdayofweek());
							rcvdprgmname = pd[0].trim();
							String st[] = pd[2].split("\\.");
							radio = pd[1].length() == 0 ? "" : "" + (Integer.parseInt(pd[1].trim()) - ((c.get(Calendar.HOUR_OF_DAY) - Integer.parseInt(st[0].trim())) * 60 + (c.get(Calendar.MINUTE) - Integer.parseInt(st[1].trim()))));
						}else{
							rcvdprgmname = getpname1(mInitialRequestResponseDto1,index, caltime, getdayofweek());
						}
					}else{
						// A channel without a time zone shows its title; a null title keeps the
						// previous name.
						if(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle()!=null)
							rcvdprgmname=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle();
					}
			} 
			else if (target == mPreviousButton)
			{
				intent.setAction("com.example.android.musicplayer.action.REWIND");
				mPreviousButton.setBackgroundResource(R.drawable.prev_pressed);
				startService(intent);
				InitialRequestResponseDto mInitialRequestResponseDto1 = null;
                // Mirror of the next-button case: the index steps back one and wraps from −1 to
                // the last channel.
                int index = musicHolder.getIndex();
				String time=null;
				if(start.equals("start") && musicHolder.getItems().size() == 0) {
					index = index - 1;
					if (index == -1)
						index = mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().size() - 1;
					time = mInitialRequestResponseDto.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
				}else{

					InitialResposeBean ini = new InitialResposeBean();
					ini.setRadiolist(musicHolder.getItems());
					mInitialRequestResponseDto1 = new InitialRequestResponseDto();
					mInitialRequestResponseDto1.setInitialResposeBean(ini);
					index = index - 1;
					if (index == -1)
						index = mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().size() - 1;
					time=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTime_zone();
                }
					if (time != null) {
						String s[] = time.split(" ");
						TimeZone tz = TimeZone.getTimeZone("GMT" + s[0] + s[1]);
						Calendar c = Calendar.getInstance(tz);
						String caltime = new StringBuilder().append(c.get(Calendar.HOUR_OF_DAY)).append(".").append(c.get(Calendar.MINUTE)).toString();
						if(start.equals("start")) {
							String pd[] = getpname(index, caltime, getdayofweek());
							rcvdprgmname = pd[0].trim();
							String st[] = pd[2].split("\\.");
							radio = pd[1].length() == 0 ? "" : "" + (Integer.parseInt(pd[1].trim()) - ((c.get(Calendar.HOUR_OF_DAY) - Integer.parseInt(st[0].trim())) * 60 + (c.get(Calendar.MINUTE) - Integer.parseInt(st[1].trim()))));
						}else{
							rcvdprgmname = getpname1(mInitialRequestResponseDto1,index, caltime, getdayofweek());
						}
					}else{
						if(mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle()!=null)
							rcvdprgmname=mInitialRequestResponseDto1.getInitialResposeBean().getRadiolist().get(index).getTitle();
					}

			} 

		}
		else
		{
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG).show();
		}

		if(mState==MusicService.State.Stopped)
		{
			Toast.makeText(mContext, "No Song In Holder", Toast.LENGTH_LONG).show();	
		}

		if(target==mHome){

			// Home reloads the language list; FM reloads channels and languages with the current
			// language and program name.
			LanguagesGetAsnchTask task = new LanguagesGetAsnchTask(mContext,
					"http://stream.example/admin/webservice/languages");
			task.execute();

		}
		if (target == mFm) {
			RadioAsynchTask task = new RadioAsynchTask(mContext,
					"http://stream.example/admin/webservice/channels","http://stream.example/admin/webservice/languages",langid,rcvdprgmname);
			task.execute();
		}
		if(target==mfb){
			Utills.share(mContext);
		}
		if (target == btnsearch) {
			Intent in=new Intent(mContext,SearchActivity.class);
			in.putExtra("langid", langid);
			in.putExtra("prgrname",rcvdprgmname);
			startActivity(in);
		}
		if (target == llrequest) {
			Intent in=new Intent(mContext,RequestSong.class);
			in.putExtra("langid", langid);
			in.putExtra("prgrname", rcvdprgmname);
			startActivity(in);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// Sends a menu-view event to the analytics tracker, and activityStart is paired with
		// activityStop in onStop.
		easyTracker.send(MapBuilder.createEvent("UI-Action", "Menu",
				"Menu page", null).build());
       EasyTracker.getInstance(this).activityStart(this);
}
 
    	@Override
    	protected void onStop() {
    		super.onStop();
		 EasyTracker.getInstance(mContext).activityStop(this);
}

}
