/*
 * Each start intent is handled on the main thread by onStartCommand, which turns it into a reset,
 * a resume, a pause or a call to play with a new index. play resets the player, sets the data
 * source and prepares asynchronously, and onPrepared starts playback. Every state change goes
 * through setState, which writes MusicHolder before broadcasting, so a receiver reading the holder
 * sees the new state. While an item plays, mProgress reposts itself each second, and every path
 * that leaves Playing removes it.
 */
package com.zensarel.musicplayer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.brarelor.MainHomePage;
import com.zensarel.dto.RadioDto;

import java.util.List;

/**
 * Plays the items of MusicHolder with one MediaPlayer. The screens drive it with started-service
 * intents (RETRIVE_DONE, PLAY, PAUSE, SKIP, REWIND) and the SEEKBAR broadcast; it keeps the state
 * in MusicHolder and tells the screens through the STATE_CHANGED, BROADCAST_ACTION and
 * BROADCAST_BUFFER broadcasts.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/**
	 * Paused is the only state from which PLAY resumes in place; in any other state PLAY prepares
	 * the current index from scratch.
	 */
	public enum State {
		Retrieving, Stopped, Preparing, Playing, Paused
	}

	public static final String ACTION_RETRIVE_DONE = "com.zensarel.musicplayer.action.RETRIVE_DONE";
	public static final String ACTION_PLAY = "com.example.android.musicplayer.action.PLAY";
	public static final String ACTION_PAUSE = "com.example.android.musicplayer.action.PAUSE";
	public static final String ACTION_SKIP = "com.example.android.musicplayer.action.SKIP";
	public static final String ACTION_REWIND = "com.example.android.musicplayer.action.REWIND";
	public static final String STATE_CHANGED = "com.example.android.musicplayer.action.STATE_CHANGED";
	public static final String BROADCAST_ACTION = "com.example.android.musicplayer.action.BROADCAST_ACTION";
	public static final String BROADCAST_BUFFER = "com.example.android.musicplayer.action.BROADCAST_BUFFER";

	private MediaPlayer mPlayer;
	/**
	 * Tied to the main looper, so ticks run on the same thread as onStartCommand, and
	 * removeCallbacks drops any tick not yet run.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Sends the position and length once a second while an item plays.
	 */
	private final Runnable mProgress = new Runnable() {
		@Override
		public void run() {
			// "0" marks an ordinary tick; onCompletion sends "1" once the item has ended.
			sendProgress("0");
			// Reposting from inside run keeps a single chain; posting mProgress again while a tick
			// is queued would start a second chain that reports at the same time.
			mHandler.postDelayed(this, 1000);
		}
	};

	private final BroadcastReceiver mSeekReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			State state = MusicHolder.getInstance().getState();
			// Seeking works only on prepared media, so during Preparing or Stopped the broadcast
			// is ignored.
			if (state == State.Playing || state == State.Paused) {
				// The position is in milliseconds; a broadcast without seekpos seeks to the start.
				mPlayer.seekTo(intent.getIntExtra("seekpos", 0));
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		// Registered for the whole life of the service and unregistered in onDestroy.
		registerReceiver(mSeekReceiver, new IntentFilter(MainHomePage.BROADCAST_SEEKBAR));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent gives a null action, which matches no branch, so the call changes nothing.
		String action = intent == null ? null : intent.getAction();
		MusicHolder holder = MusicHolder.getInstance();
		if (ACTION_RETRIVE_DONE.equals(action)) {
			// Resets without starting, so the next PLAY prepares the holder's current index
			// afresh.
			stopPlayer();
			setState(State.Stopped);
		} else if (ACTION_PLAY.equals(action)) {
			// start after pause keeps the position; any other state, including Playing, goes to
			// play and restarts the current item from its beginning.
			if (holder.getState() == State.Paused) {
				mPlayer.start();
				setState(State.Playing);
				mHandler.post(mProgress);
			} else {
				play(holder.getIndex());
			}
		} else if (ACTION_PAUSE.equals(action)) {
			// PAUSE in any state but Playing is ignored, so a pause during Preparing does not stop
			// onPrepared from starting playback.
			if (holder.getState() == State.Playing) {
				mPlayer.pause();
				mHandler.removeCallbacks(mProgress);
				setState(State.Paused);
			}
		} else if (ACTION_SKIP.equals(action)) {
			// At the ends of the list, SKIP and REWIND pass play an index out of range, which play
			// wraps round.
			play(holder.getIndex() + 1);
		} else if (ACTION_REWIND.equals(action)) {
			play(holder.getIndex() - 1);
		}
		// If the process is killed, the system does not restart the service with a null intent.
		return START_NOT_STICKY;
	}

	/**
	 * Prepares the holder's item at index, wrapped round the list both ways, and plays it once
	 * ready.
	 */
	private void play(int index) {
		List<RadioDto> items = MusicHolder.getInstance().getItems();
		// An empty list leaves the index, the player and the state untouched.
		if (items.isEmpty()) {
			return;
		}
		int size = items.size();
		// Java's % keeps the sign of the left operand, so the size is added before a second %;
		// with size 3, index 3 gives (0+3)%3 = 0 and index -1 gives (-1+3)%3 = 2.
		index = ((index % size) + size) % size;
		MusicHolder.getInstance().setIndex(index);
		// setDataSource is accepted only in the Idle state, which reset returns the player to.
		stopPlayer();
		try {
			mPlayer.setDataSource(items.get(index).getUrl());
			setState(State.Preparing);
			sendBroadcast(new Intent(BROADCAST_BUFFER));
			// Returns at once; onPrepared or onError comes later as a callback.
			mPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e("MusicService", "Cannot play " + items.get(index).getUrl(), e);
			setState(State.Stopped);
		}
	}

	private void stopPlayer() {
		mHandler.removeCallbacks(mProgress);
		// reset also drops the data source but keeps the player object for reuse, so every play
		// has to set a new source.
		mPlayer.reset();
	}

	private void setState(State state) {
		MusicHolder.getInstance().setState(state);
		// STATE_CHANGED carries no extras, so receivers learn the new state by reading
		// MusicHolder, which is why the holder is written first.
		sendBroadcast(new Intent(STATE_CHANGED));
	}

	private void sendProgress(String songEnded) {
		Intent progress = new Intent(BROADCAST_ACTION);
		// Position and length travel as decimal strings in milliseconds, e.g. "135000" and
		// "600000".
		progress.putExtra("counter", String.valueOf(mPlayer.getCurrentPosition()));
		progress.putExtra("mediamax", String.valueOf(mPlayer.getDuration()));
		progress.putExtra("song_ended", songEnded);
		sendBroadcast(progress);
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
		setState(State.Playing);
		// The first tick is posted at once, not after a second.
		mHandler.post(mProgress);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Ticks stop before the final report, so no "0" tick follows the "1".
		mHandler.removeCallbacks(mProgress);
		setState(State.Stopped);
		// The last report still carries the position and the length; the service does not move on
		// to the next item by itself.
		sendProgress("1");
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.e("MusicService", "MediaPlayer error " + what + " " + extra);
		stopPlayer();
		setState(State.Stopped);
		// Returning true marks the error as handled, so MediaPlayer does not call onCompletion
		// afterwards.
		return true;
	}

	@Override
	public void onDestroy() {
		// Pending ticks are cancelled before release, since a tick would read the position of the
		// released player.
		mHandler.removeCallbacks(mProgress);
		unregisterReceiver(mSeekReceiver);
		mPlayer.release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null means the service can only be started, never bound.
		return null;
	}
}
