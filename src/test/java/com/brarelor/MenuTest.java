/*
 * Checks the launch, the language menu and the player bar that the menu and list screens share,
 * all acting on the single MusicHolder. Tests click player buttons, then call
 * AppDriver.deliverServices so the service intents those clicks sent run before the holder's
 * state, index and the screen texts are read. programNow works out from the parsed channel
 * schedule which program should be on air, so the expected names follow the clock at run time
 * rather than being fixed.
 */
package com.brarelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch, the language picker, the menu with the zone's channel, the player bar. */
public class MenuTest extends AppTest {
	/**
	 * Resource id the play button's current drawable was created from, which tells the pause icon
	 * from the play icon.
	 */
	private static int icon(MainHomePage menu) {
		return shadowOf(((ImageButton) menu.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId();
	}

	/** The program the parsed schedule has on air now on the channel at index. */
	private static String programNow(MainHomePage menu, int index) {
		// The channels the menu was started with; index picks the channel within the radio list.
		InitialRequestResponseDto channels = (InitialRequestResponseDto) menu.getIntent().getSerializableExtra("channels");
		RadioDto channel = channels.getInitialResposeBean().getRadiolist().get(index);
		// The zone text holds sign and offset separated by a space, so "+ 05:30" becomes
		// GMT+05:30.
		String[] zone = channel.getTime_zone().split(" ");
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT" + zone[0] + zone[1]));
		// The weekday comes from the device's zone while the hour comes from the channel's: Sunday
		// gives index 0 and Saturday 6, the Sunday-first order the parser builds.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		// The day's slot list is indexed by the hour in the channel's zone, so 14:20 there picks
		// slot 14.
		return channel.getPrgrmresponse().get(day).getPrgrmresponse1().get(now.get(Calendar.HOUR_OF_DAY)).getPname();
	}

	@Test
	public void pickingALanguagePlaysTheChannelOfTheDeviceZone() {
		// Minute read before and after playing, so the bound below holds whether or not a minute
		// boundary passes during the test.
		int minuteBefore = Calendar.getInstance().get(Calendar.MINUTE);
		MainHomePage menu = AppDriver.openMenu(0);
		RadioDto playing = MusicHolder.getInstance().getCurrentItem();
		// The device is in GMT+05:30 (set in AppTest), so the picked channel is the one whose zone
		// matches, here the first of three.
		assertEquals("Telugu India", playing.getTitle());
		assertEquals("1", playing.getLanguage());
		assertEquals(3, MusicHolder.getInstance().getItems().size());
		assertEquals(programNow(menu, 0), text(menu, R.id.prmname));
		assertEquals("Program Name : ", text(menu, R.id.prmnametxt));

		AppDriver.play(Duration.ofSeconds(2));
		int minuteAfter = Calendar.getInstance().get(Calendar.MINUTE);
		String[] left = text(menu, R.id.tmlfttxt).split(":");
		int secondsLeft = Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]);
		// Time left counts down to the next full hour: with minuteBefore 20 it is at most 40
		// minutes (2400 s), and with minuteAfter still 20 it is more than 39 minutes (2340 s).
		assertTrue(text(menu, R.id.tmlfttxt), secondsLeft <= (60 - minuteBefore) * 60 && secondsLeft > (59 - minuteAfter) * 60);
	}

	@Test
	public void serviceDownShowsTheDisconnectAlert() throws Exception {
		// With the service stopped, the splash screen's request fails; the finally block restarts
		// the service so later tests still have it.
		AppDriver.stopStandIn();
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(splash.getString(R.string.server_disconnect_title), shadowOf(alert).getTitle().toString());
			assertEquals(null, shadowOf(splash).getNextStartedActivity());
		} finally {
			AppDriver.startStandIn();
		}
	}

	@Test
	public void playerBarPausesResumesSkipsRewindsAndSeeks() {
		MainHomePage menu = AppDriver.openMenu(0);
		ImageButton play = menu.findViewById(R.id.btnPlay);
		// The menu opens already playing, so the button shows pause.
		assertEquals(R.drawable.pause, icon(menu));

		play.performClick();
		// A click only sends service intents; delivering them is what changes the holder state.
		AppDriver.deliverServices(menu);
		assertEquals(MusicService.State.Paused, MusicHolder.getInstance().getState());
		assertEquals(R.drawable.play, icon(menu));
		play.performClick();
		AppDriver.deliverServices(menu);
		assertEquals(MusicService.State.Playing, MusicHolder.getInstance().getState());
		assertEquals(R.drawable.pause, icon(menu));

		menu.findViewById(R.id.nextbtn).performClick();
		AppDriver.deliverServices(menu);
		assertEquals(1, MusicHolder.getInstance().getIndex());
		assertEquals(programNow(menu, 1), text(menu, R.id.prmname));
		// Skipping to another channel shows a Buffering toast.
		assertEquals("Buffering", ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.prvsbtn).performClick();
		AppDriver.deliverServices(menu);
		assertEquals(0, MusicHolder.getInstance().getIndex());
		assertEquals(programNow(menu, 0), text(menu, R.id.prmname));

		AppDriver.play(Duration.ofSeconds(3));
		assertEquals("00:03", text(menu, R.id.Start));
		assertEquals("10:00", text(menu, R.id.Stop));
		SeekBar seek = menu.findViewById(R.id.songProgressBar);
		// The listener is called by hand with fromUser true, as a user drag would; 120000 ms is
		// 2:00, so after one more second the start text reads 02:0 followed by a digit.
		seek.setProgress(120000);
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 120000, true);
		AppDriver.play(Duration.ofSeconds(1));
		assertTrue(text(menu, R.id.Start), text(menu, R.id.Start).startsWith("02:0"));
	}

	@Test
	public void indexWrapsBothWaysAndTheEndOfAnItemStopsIt() {
		MainHomePage menu = AppDriver.openMenu(0);
		// Previous from index 0 wraps to the last of the three channels, index 2, and next from 2
		// wraps back to 0.
		menu.findViewById(R.id.prvsbtn).performClick();
		AppDriver.deliverServices(menu);
		assertEquals(2, MusicHolder.getInstance().getIndex());
		assertEquals(programNow(menu, 2), text(menu, R.id.prmname));
		// Makes the next media 3000 ms long, so four seconds of play reach its end; the holder is
		// then Stopped and the button shows play again.
		AppDriver.mediaOfLength(3000);
		menu.findViewById(R.id.nextbtn).performClick();
		AppDriver.deliverServices(menu);
		assertEquals(0, MusicHolder.getInstance().getIndex());
		assertEquals(MusicService.State.Playing, MusicHolder.getInstance().getState());

		AppDriver.play(Duration.ofSeconds(4));
		assertEquals(MusicService.State.Stopped, MusicHolder.getInstance().getState());
		assertEquals(R.drawable.play, icon(menu));
	}

	@Test
	public void listScreenBarPausesAndNamesTheNextProgram() {
		MainHomePage menu = AppDriver.openMenu(0);
		// The professions list screen has its own player bar, acting on the same holder.
		tap(menu, R.id.gridView1, 0);
		ProfessionActivity professions = AppDriver.next(menu, ProfessionActivity.class);
		professions.findViewById(R.id.btnPlay).performClick();
		AppDriver.deliverServices(professions);
		assertEquals(MusicService.State.Paused, MusicHolder.getInstance().getState());
		assertEquals(R.drawable.play, shadowOf(((ImageButton) professions.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId());
		professions.findViewById(R.id.nextbtn).performClick();
		AppDriver.deliverServices(professions);
		assertEquals(1, MusicHolder.getInstance().getIndex());
		assertEquals(MusicService.State.Playing, MusicHolder.getInstance().getState());
		// Next on the list screen names the program of channel 1, worked out from the menu's
		// channels.
		assertEquals(programNow(menu, 1), ((TextView) professions.findViewById(R.id.prmname)).getText().toString());
	}

	@Test
	public void emptyHolderSaysSo() {
		// Settings opened on its own, with nothing in the holder, answers the play button with a
		// toast and starts no service.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.btnPlay).performClick();
		assertEquals("No Song In Holder", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(settings.getApplication()).getNextStartedService());
	}
}
