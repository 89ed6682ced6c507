/*
 * Follows songs from the professions list down to a playing song, the latest songs shortcut, and
 * the radio channel list to a playing channel. Expected program names are worked out from the
 * clock in the channel's zone, so the tests hold at any hour. Two tests build screens directly
 * from JSON made with ParserTest's builders. The last test runs the three play tasks on a bare
 * activity.
 */
package com.brarelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;

import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.asynchtask.FmChnlAsyncTask;
import com.zensarel.asynchtask.ListnwAsyncTask;
import com.zensarel.asynchtask.SongsFmChnlAsyncTask;
import com.zensarel.dto.RadioDto;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;
import com.zensarel.parser.OnlineRadioParser;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Songs, latest songs and radio channels, from the menu to playing. */
public class SongsAndRadioTest extends AppTest {
	@Test
	public void songsFromProfessionToProfileToAlbumPlay() {
		MainHomePage menu = AppDriver.openMenu(0);
		// Grid cell 0 is songs; each level lists what comes back for the first entry tapped in the
		// level above.
		tap(menu, R.id.gridView1, 0);
		ProfessionActivity professions = AppDriver.next(menu, ProfessionActivity.class);
		assertEquals(3, ((ListView) professions.findViewById(R.id.listsongs)).getAdapter().getCount());
		tap(professions, R.id.listsongs, 0);
		ProfileActivity profiles = AppDriver.next(professions, ProfileActivity.class);
		assertEquals(2, ((ListView) profiles.findViewById(R.id.listsongs)).getAdapter().getCount());
		tap(profiles, R.id.listsongs, 0);
		AlbumActivity albums = AppDriver.next(profiles, AlbumActivity.class);
		assertEquals(2, ((ListView) albums.findViewById(R.id.listsongs)).getAdapter().getCount());
		tap(albums, R.id.listsongs, 0);
		SongsActivity songs = AppDriver.next(albums, SongsActivity.class);
		assertEquals(2, ((ListView) songs.findViewById(R.id.listsongs)).getAdapter().getCount());
		playSong(songs, 1, "Chiguraku");
	}

	@Test
	public void professionWithoutProfilesSaysSo() {
		MainHomePage menu = AppDriver.openMenu(0);
		tap(menu, R.id.gridView1, 0);
		ProfessionActivity professions = AppDriver.next(menu, ProfessionActivity.class);
		// The third profession has no profiles, so a toast takes the place of the next screen.
		tap(professions, R.id.listsongs, 2);
		AppDriver.idleUntil(() -> "No Data to Display".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(professions).getNextStartedActivity());
	}

	@Test
	public void latestSongsPlayAndTheLatestAndSearchBarsNameTheNextSong() {
		MainHomePage menu = AppDriver.openMenu(0);
		tap(menu, R.id.gridView1, 0);
		ProfessionActivity professions = AppDriver.next(menu, ProfessionActivity.class);
		professions.findViewById(R.id.latestsongs).performClick();
		LatestSongsAlbumActivity latest = AppDriver.next(professions, LatestSongsAlbumActivity.class);
		ListView albums = latest.findViewById(R.id.listsongs);
		assertEquals(2, albums.getAdapter().getCount());
		tap(latest, R.id.listsongs, 0);
		SongsActivity songs = AppDriver.next(latest, SongsActivity.class);
		playSong(songs, 0, "Om Namaha");

		// The latest screen's bar skips to Jagada Jagada; the search screen opened afterwards
		// skips again and lands on Om Namaha.
		latest.findViewById(R.id.nextbtn).performClick();
		AppDriver.deliverServices(latest);
		assertEquals("Jagada Jagada", text(latest, R.id.prmname));
		menu.findViewById(R.id.search).performClick();
		SearchActivity search = AppDriver.next(menu, SearchActivity.class);
		search.findViewById(R.id.nextbtn).performClick();
		AppDriver.deliverServices(search);
		assertEquals("Om Namaha", text(search, R.id.prmname));
	}

	@Test
	public void radioChannelListShowsProgramsNowAndPlaysTheTappedChannel() {
		MainHomePage menu = AppDriver.openMenu(0);
		menu.findViewById(R.id.fmbtn).performClick();
		RadioPlayerActivity radio = AppDriver.next(menu, RadioPlayerActivity.class);
		// Three rows for three channels; row 1 is the second channel.
		TableLayout channels = radio.findViewById(R.id.tblchnllist);
		assertEquals(3, channels.getChildCount());
		View row = channels.getChildAt(1);
		assertEquals("Telugu America", text(row, R.id.tvchnlname));
		// That channel's zone is GMT-05:00; the hour there and the device's weekday pick the
		// expected program.
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT-05:00"));
		int hour = now.get(Calendar.HOUR_OF_DAY);
		String[] programs = {"Morning Mix", "Talk Time", "Retro Hits", "Evening Drive"};
		// Expects the four names to rotate by hour plus weekday index: hour 7 on a Tuesday (index
		// 2) gives (7 + 2) % 4 = 1, Talk Time.
		String program = programs[(hour + Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) % programs.length];
		assertEquals(program, text(row, R.id.tvchnlnms));
		assertEquals("60", text(row, R.id.time2));
		// Start time in 12-hour form, with 0 and 12 written as 12: hour 0 is 12:00 AM and hour 13
		// is 1:00 PM.
		assertEquals((hour % 12 == 0 ? 12 : hour % 12) + ":00 " + (hour < 12 ? "AM" : "PM"), text(row, R.id.time1));

		row.performClick();
		MainHomePage playing = AppDriver.next(radio, MainHomePage.class);
		AppDriver.idleUntil(() -> {
			AppDriver.deliverServices(playing);
			// Waits until the tapped channel, index 1, is the one playing.
			return MusicHolder.getInstance().getIndex() == 1
					&& MusicHolder.getInstance().getState() == MusicService.State.Playing;
		});
		assertEquals("Program Name : ", text(playing, R.id.prmnametxt));
		assertEquals(program, text(playing, R.id.prmname));
	}

	@Test
	public void channelWithNothingOnAirShowsNoProgramTimes() {
		InitialRequestResponseDto channels = new InitialRequestResponseDto();
		// Two channels: one on air all day in +04:00, and one with no slots in +05:30, the
		// device's zone.
		channels.setInitialResposeBean(new OnlineRadioParser().parseRadioRequest("{\"channels\":["
				+ ParserTest.entry("All day", "+ 04:00", ParserTest.week("On air", "0.0 - 24.0")) + ","
				+ ParserTest.entry("Off air", "+ 05:30", ParserTest.week()) + "]}"));
		Intent list = new Intent(RuntimeEnvironment.getApplication(), RadioPlayerActivity.class)
				.putExtra("channels", channels).putExtra("languageid", "1");
		RadioPlayerActivity radio = Robolectric.buildActivity(RadioPlayerActivity.class, list).setup().get();
		View row = ((TableLayout) radio.findViewById(R.id.tblchnllist)).getChildAt(1);
		assertEquals("Off air", text(row, R.id.tvchnlname));
		// With nothing on air, the program name and both times stay empty.
		assertEquals("", text(row, R.id.tvchnlnms));
		assertEquals("", text(row, R.id.time1));
		assertEquals("", text(row, R.id.time2));

		// the menu as the language picker opens it, on the channel of the device's zone
		Intent menu = new Intent(radio, MainHomePage.class).putExtra("channels", channels)
				.putExtra("start", "start").putExtra("languageid", "1");
		// Opened with "start" and the channels, as the language picker opens it; the current
		// channel becomes the one matching the device's zone, Off air, with an empty program name.
		MainHomePage home = Robolectric.buildActivity(MainHomePage.class, menu).setup().get();
		assertEquals("Off air", MusicHolder.getInstance().getCurrentItem().getTitle());
		assertEquals("", text(home, R.id.prmname));
	}

	@Test
	public void playTasksHandedSeveralSongsOpenThePlayerOnce() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Each task gets the same two items, and each must start exactly one menu screen.
		List<RadioDto> two = Arrays.asList(new RadioDto(host, "0", "One", "http://radio.example/one.wav", "1", null),
				new RadioDto(host, "1", "Two", "http://radio.example/two.wav", "1", null));
		new FmChnlAsyncTask(host, two, "1", "One", "60").execute();
		opensThePlayerOnce(host);
		new ListnwAsyncTask(host, two, "1", "One").execute();
		opensThePlayerOnce(host);
		new SongsFmChnlAsyncTask(host, two, "1", "One").execute();
		opensThePlayerOnce(host);
	}

	/**
	 * Waits for a started screen, checks that it is the menu, then checks that no second one was
	 * queued.
	 */
	private static void opensThePlayerOnce(Activity host) {
		AppDriver.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
		assertEquals(MainHomePage.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
