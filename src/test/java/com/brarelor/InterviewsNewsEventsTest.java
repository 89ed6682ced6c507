/*
 * Drives the interview, news and event screens from the language menu through their detail
 * screens, and checks what each one shows and starts. Each test opens the menu with
 * AppDriver.openMenu and taps a grid cell. It then follows each started screen with
 * AppDriver.next, reading label texts through AppTest's helpers and WebView markup through the
 * view's shadow. Checks on playback keep delivering services on each idle step until the holder
 * reports Playing.
 */
package com.brarelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zensarel.asynchtask.NewsAsynchTask;
import com.zensarel.musicplayer.MusicHolder;
import com.zensarel.musicplayer.MusicService;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Interviews (listen, read more, watch), news and events. */
public class InterviewsNewsEventsTest extends AppTest {
	/** The markup a screen gave its WebView whole, as loadData would cut it at its first '#'. */
	private static String page(WebView view) {
		// Only the latest load of the view is kept, so a second load on the same view replaces
		// what this returns.
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Builds the row straight from the adapter with no recycled view, so its buttons can be
	 * clicked without the list laying the row out.
	 */
	private static View interviewRow(Interviews interviews, int position) {
		ListView list = interviews.findViewById(R.id.listsongs);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void interviewListensReadsAndWatches() {
		// Menu of the first language (index 0); grid cell 1 opens the interviews list.
		MainHomePage menu = AppDriver.openMenu(0);
		tap(menu, R.id.gridView1, 1);
		Interviews interviews = AppDriver.next(menu, Interviews.class);
		// Row 1 is the second interview; the same row object is reused below for its read more,
		// watch and listen buttons, each with the interviews screen as starter.
		View row = interviewRow(interviews, 1);
		assertEquals("Chitra remembers", text(row, R.id.intrvwtitle));

		row.findViewById(R.id.intrvrdmr).performClick();
		ReadMoreActivity more = AppDriver.next(interviews, ReadMoreActivity.class);
		assertEquals("Chitra remembers", text(more, R.id.txtheading));
		assertTrue(page(more.findViewById(R.id.descw)).contains("first recording in Chennai"));

		row.findViewById(R.id.intrvwtch).performClick();
		WatchActivity watch = AppDriver.next(interviews, WatchActivity.class);
		// The watch screen gets the bare id in videopath, and its video button builds the full
		// watch address into an ACTION_VIEW intent.
		assertEquals("aqz-KE-bpKQ", watch.getIntent().getStringExtra("videopath"));
		assertTrue(page(watch.findViewById(R.id.descw)).contains("first recording in Chennai"));
		watch.findViewById(R.id.video).performClick();
		Intent video = shadowOf(watch).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", video.getDataString());

		// Listen goes back to the menu screen, which starts the interview's audio; the loop
		// delivers pending services on each step until the state turns Playing.
		row.findViewById(R.id.intrvlstnw).performClick();
		MainHomePage listening = AppDriver.next(interviews, MainHomePage.class);
		AppDriver.idleUntil(() -> {
			AppDriver.deliverServices(listening);
			return MusicHolder.getInstance().getState() == MusicService.State.Playing;
		});
		// Only the path is checked, not the host.
		assertTrue(MusicHolder.getInstance().getCurrentItem().getUrl().endsWith("/audio/interview-2.wav"));
		assertEquals("Chitra remembers", text(listening, R.id.prmname));
	}

	@Test
	public void newsStoryOpensItsDetailWhoseFmButtonOpensTheChannels() {
		MainHomePage menu = AppDriver.openMenu(0);
		// Grid cell 3 is news; two stories are listed, and position 1 is the second.
		tap(menu, R.id.gridView1, 3);
		NewsActivity news = AppDriver.next(menu, NewsActivity.class);
		assertEquals(2, ((ListView) news.findViewById(R.id.listsongs)).getAdapter().getCount());
		tap(news, R.id.listsongs, 1);
		DetaledNews story = AppDriver.next(news, DetaledNews.class);
		View screen = story.getWindow().getDecorView();
		assertEquals("New melody album", text(screen, R.id.title));
		assertEquals("2014-03-05", text(screen, R.id.date));
		assertTrue(story.getIntent().getStringExtra("image").endsWith("/images/news-2.png"));
		assertTrue(page(story.findViewById(R.id.descr)).contains("reaches the stores"));

		story.findViewById(R.id.fmbtn).performClick();
		AppDriver.next(story, RadioPlayerActivity.class);
	}

	@Test
	public void eventOpensItsDetail() {
		// Second language (index 1); its grid cell 5 is events, with a single event listed.
		MainHomePage menu = AppDriver.openMenu(1);
		tap(menu, R.id.gridView1, 5);
		EventsActivity events = AppDriver.next(menu, EventsActivity.class);
		assertEquals(1, ((ListView) events.findViewById(R.id.listsongs)).getAdapter().getCount());
		tap(events, R.id.listsongs, 0);
		DetailedEvents event = AppDriver.next(events, DetailedEvents.class);
		assertEquals("Ghazal evening", text(event, R.id.txtheading));
		assertTrue(event.getIntent().getStringExtra("image_path").endsWith("/images/event-3.png"));
		assertTrue(page(event.findViewById(R.id.eventnames)).contains("Ghazals by the sea"));
	}

	@Test
	public void emptyListSaysSo() {
		MainHomePage menu = AppDriver.openMenu(0);
		// Runs the news task directly, with arguments for which no news comes back, so the task
		// shows a toast instead of starting the news screen.
		new NewsAsynchTask(menu, "http://stream.example/admin/webservice/news", "9", "").execute();
		AppDriver.idleUntil(() -> "No Data to Display".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}
}
