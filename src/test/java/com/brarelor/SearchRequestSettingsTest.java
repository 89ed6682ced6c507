/*
 * Covers search, the song request form, the sleep timer on the settings screen, sharing, the home
 * button and the analytics record. Search and request talk to the web service that AppDriver
 * starts; the request test stops that service partway through and restarts it in a finally block.
 * The sleep timer tests move the clock with AppDriver.play and take started activities from the
 * settings shadow. Each take removes that intent, so a second take shows whether another intent
 * was started.
 */
package com.brarelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search, request a song, settings, share and home, analytics. */
public class SearchRequestSettingsTest extends AppTest {
	/**
	 * Sets the text, then sends only the key-down of Enter, which starts the search.
	 */
	private static void search(SearchActivity screen, String key) {
		EditText field = screen.findViewById(R.id.edSearch);
		field.setText(key);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	private static View firstRow(SearchActivity results, int table) {
		return ((TableLayout) results.findViewById(table)).getChildAt(0);
	}

	@Test
	public void searchShowsFourSectionsAndEachHitOpens() {
		MainHomePage menu = AppDriver.openMenu(0);
		menu.findViewById(R.id.search).performClick();
		SearchActivity screen = AppDriver.next(menu, SearchActivity.class);
		search(screen, "m");
		// A one-letter key is refused with a toast, and no results screen starts.
		assertEquals("Enter atleast two charecters for search", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		search(screen, "melody");
		// The results open in a new search screen, started by the first one.
		SearchActivity results = AppDriver.next(screen, SearchActivity.class);
		// Each of the four sections has two rows for "melody".
		for (int table : new int[] {R.id.newstablelist, R.id.eventstablelist, R.id.songstablelist, R.id.interviewstablelist}) {
			assertEquals(2, ((TableLayout) results.findViewById(table)).getChildCount());
		}
		View news = firstRow(results, R.id.newstablelist);
		assertEquals("New melody album", text(news, R.id.searchheading));
		news.performClick();
		assertEquals("New melody album", AppDriver.next(results, DetaledNews.class).getIntent().getStringExtra("title"));
		firstRow(results, R.id.eventstablelist).performClick();
		assertEquals("Melody night", AppDriver.next(results, DetailedEvents.class).getIntent().getStringExtra("eventtitle"));
		// The interview row opens through its read more button, not through a tap on the row.
		firstRow(results, R.id.interviewstablelist).findViewById(R.id.intrvrdmr).performClick();
		assertEquals("Keeravani on melody", AppDriver.next(results, ReadMoreActivity.class).getIntent().getStringExtra("readmrtitle"));
		View album = firstRow(results, R.id.songstablelist);
		assertEquals("Geethanjali", text(album, R.id.albumsongstxt));
		album.performClick();
		// The album opens its songs, and position 1 plays through AppTest.playSong.
		playSong(AppDriver.next(results, SongsActivity.class), 1, "Jagada Jagada");
	}

	/**
	 * Fills the six fields in the order of ids, then submits; song, movie and dedication are
	 * always the same.
	 */
	private static void fill(RequestSong form, String name, String email, String message) {
		int[] ids = {R.id.etname, R.id.etemail, R.id.etsong, R.id.etmovie, R.id.etdedicate, R.id.etmsg};
		String[] values = {name, email, "Om Namaha", "Geethanjali", "Friends", message};
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		}
		form.findViewById(R.id.btnsub).performClick();
	}

	@Test
	public void requestFormChecksInOrderThenPostsAndShowsTheReply() throws Exception {
		MainHomePage menu = AppDriver.openMenu(0);
		menu.findViewById(R.id.llrequest).performClick();
		RequestSong form = AppDriver.next(menu, RequestSong.class);
		// The checks run in the order name, message, email: each case below supplies the field
		// that failed before, so the next check is reached.
		fill(form, "", "no address", "");
		assertEquals("Name Field should not be empty", ShadowToast.getTextOfLatestToast());
		fill(form, "Ravi", "no address", "");
		assertEquals("Message Field should not be empty", ShadowToast.getTextOfLatestToast());
		fill(form, "Ravi", "no address", "Please play it");
		assertEquals("Not a valid email address", ShadowToast.getTextOfLatestToast());
		// No reply dialog, since an invalid email stops the form before it posts.
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));

		fill(form, "Ravi", "ravi@example.org", "Please play it");
		AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Thank you, your song request has been received.", shadowOf(reply).getMessage().toString());
		// Last line of the file at AppDriver.STORE, which should hold the fields just posted.
		String stored = Files.readAllLines(AppDriver.STORE.toPath()).stream().reduce((a, b) -> b).get();
		assertTrue(stored, stored.contains("Ravi") && stored.contains("ravi@example.org") && stored.contains("Om Namaha"));

		AppDriver.stopStandIn();
		try {
			fill(form, "Ravi", "ravi@example.org", "Please play it");
			// Comparing with reply tells the new failure dialog apart from the first one.
			AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != reply && ShadowDialog.getLatestDialog() instanceof AlertDialog);
			assertEquals("Did not work!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		} finally {
			AppDriver.startStandIn();
		}
		// The first reply's neutral button leads back to the menu.
		reply.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppDriver.next(form, MainHomePage.class);
	}

	@Test
	public void sleepTimerBringsUpTheHomeScreenAtTheSetTime() {
		// Exactly one of the offsets -6, 0, 6 and 12 puts the local hour between 6 and 11, so two
		// minutes ahead stays on the same morning; at 03 UTC only +6 matches, giving 9 o'clock in
		// GMT+06:00.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		for (int offset : new int[] {-6, 0, 6, 12}) {
			if ((utcHour + offset + 24) % 24 >= 6 && (utcHour + offset + 24) % 24 < 12) {
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
			}
		}
		MainHomePage menu = AppDriver.openMenu(0);
		tap(menu, R.id.gridView1, 4);
		SettingsActivity settings = AppDriver.next(menu, SettingsActivity.class);
		// Tapping the time field opens a time picker.
		settings.findViewById(R.id.slpmdedtxt).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, 2);
		// Two minutes ahead; the field then shows the hour unpadded and the minute padded, as in
		// 9:05.
		picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(String.format("%d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)),
				((EditText) settings.findViewById(R.id.slpmdedtxt)).getText().toString());

		settings.findViewById(R.id.slpngtoggle).performClick();
		// Nothing after one minute, since the set time is more than a minute away.
		AppDriver.play(Duration.ofSeconds(60));
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
		// the time keeps the seconds the screen opened at, so it is 1 to 3 minutes away
		AppDriver.play(Duration.ofSeconds(125));
		// Going home is an ACTION_MAIN intent with the home category.
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	/** Puts the given time in the sleep field and switches the toggle on. */
	private static void sleepAt(SettingsActivity settings, String time) {
		((EditText) settings.findViewById(R.id.slpmdedtxt)).setText(time);
		// The time is set before the toggle, which switches the timer on with that time.
		settings.findViewById(R.id.slpngtoggle).performClick();
	}

	/**
	 * One hour from now, in the picker's format, such as 21:07; Calendar carries 23:30 over to
	 * 0:30.
	 */
	private static String inAnHour() {
		Calendar at = Calendar.getInstance();
		at.add(Calendar.HOUR_OF_DAY, 1);
		return String.format("%d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
	}

	@Test
	public void sleepTimerFiresOnceCanBeSetAgainOrSwitchedOffAndTakesAPastTimeAsTomorrow() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		View toggle = settings.findViewById(R.id.slpngtoggle);
		String shownAtOpen = ((EditText) settings.findViewById(R.id.slpmdedtxt)).getText().toString();
		// Fires once: one home intent after 61 minutes, then nothing more.
		sleepAt(settings, inAnHour());
		AppDriver.play(Duration.ofMinutes(61));
		assertTrue(shadowOf(settings).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertEquals(null, shadowOf(settings).getNextStartedActivity());

		// Switched off and on again with a new time, it stays quiet for a minute and fires within
		// the next hour.
		toggle.performClick();
		sleepAt(settings, inAnHour());
		AppDriver.play(Duration.ofMinutes(1));
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
		AppDriver.play(Duration.ofMinutes(60));
		assertTrue(shadowOf(settings).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertEquals(null, shadowOf(settings).getNextStartedActivity());

		// Switching it off before the time means nothing is started.
		toggle.performClick();
		sleepAt(settings, inAnHour());
		toggle.performClick();
		AppDriver.play(Duration.ofMinutes(61));
		assertEquals(null, shadowOf(settings).getNextStartedActivity());

		// The time shown at open is already past by now, so it counts as that time tomorrow:
		// nothing in the first minute, a home intent within 24 hours.
		sleepAt(settings, shownAtOpen);
		AppDriver.play(Duration.ofMinutes(1));
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
		AppDriver.play(Duration.ofHours(24));
		assertTrue(shadowOf(settings).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void shareOffersTheAppAndHomeReturnsToTheLanguages() {
		MainHomePage menu = AppDriver.openMenu(0);
		// Share starts a chooser wrapping a send intent with non-empty text.
		menu.findViewById(R.id.facebuk).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);

		// Home returns to the language screen, which has one view per language, two here.
		menu.findViewById(R.id.home).performClick();
		HomePage languages = AppDriver.next(menu, HomePage.class);
		assertEquals(2, ((LinearLayout) languages.findViewById(R.id.lllanguages)).getChildCount());
		assertTrue(EasyTracker.getInstance(menu).getActivityEvents().contains("start MainHomePage"));
	}
}
