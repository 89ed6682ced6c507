/*
 * Feeds OnlineRadioParser hand-built JSON and checks how it copies keys, where it stops on a bad
 * entry, and how it orders weekdays and search sections. It also checks how Utills.getpname1 picks
 * the program on air from a parsed week. The static builders day, entry and week write the radio
 * JSON, and SongsAndRadioTest reuses them to build channel lists.
 */
package com.brarelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zensarel.Utils.InitialRequestResponseDto;
import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.Utils.Utills;
import com.zensarel.dto.ProfileDto;
import com.zensarel.dto.RadioDto;
import com.zensarel.parser.OnlineRadioParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of OnlineRadioParser and of the slot on air that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {
	private final OnlineRadioParser parser = new OnlineRadioParser();

	static String day(String name, String... slots) {
		StringBuilder programs = new StringBuilder();
		for (int i = 0; i < slots.length; i += 2) {
			// A comma goes before every slot but the first.
			programs.append(i == 0 ? "" : ",").append("{\"@name\":\"").append(slots[i])
					.append("\",\"@duration\":\"60\",\"@time\":\"").append(slots[i + 1]).append("\"}");
		}
		return "\"" + name + "\":{\"program\":[" + programs + "]}";
	}

	/** A channel of the radio list, with the given days of its schedule. */
	static String entry(String title, String zone, String... days) {
		return "{\"title\":\"" + title + "\",\"time_zone\":\"" + zone + "\",\"programs_list\":{\"programs\":{\"channel\":{"
				+ String.join(",", days) + "}}}}";
	}

	private static String channel(String... days) {
		// A single channel titled One in zone "+ 05:30".
		return "{\"channels\":[" + entry("One", "+ 05:30", days) + "]}";
	}

	/** Every day of the week with the same slots. */
	static String[] week(String... slots) {
		// Sunday first, the same order the parser gives the week.
		String[] names = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
		String[] week = new String[7];
		for (int d = 0; d < 7; d++) {
			week[d] = day(names[d], slots);
		}
		return week;
	}

	@Test
	public void keyIsCopiedOnlyWhenPresent() {
		// The entry has no language key, so that field stays null rather than empty.
		ProfileDto profile = parser.parseProfileRequest(
				"{\"profileData\":[{\"profile_id\":\"7\",\"profile_name\":\"Chitra\"}]}").getPrfldto().get(0);
		assertEquals("7", profile.getProfile_id());
		assertEquals("Chitra", profile.getProfile_name());
		assertNull(profile.getLanguage());
	}

	@Test
	public void badEntryKeepsTheEntriesBeforeIt() {
		// The third entry is a number, not an object: parsing stops there, keeping the two entries
		// before it and dropping the one after.
		InitialResposeBean news = parser.parseNewsRequest(
				"{\"news\":[{\"title\":\"first\"},{\"title\":\"second\"},42,{\"title\":\"after\"}]}");
		assertEquals(2, news.getNewsdtolist().size());
		assertEquals("second", news.getNewsdtolist().get(1).getTitle());
		// Text that is not JSON, and an object without the list, both give an empty list rather
		// than null.
		assertEquals(0, parser.parseNewsRequest("not json").getNewsdtolist().size());
		assertEquals(0, parser.parseLanguages("{}").getLanguagesDtoList().size());
	}

	@Test
	public void weekdaySlotsFollowSundayToSaturday() {
		// Days are given out of order, with tuesday empty and thursday missing; the result still
		// has seven days from Sunday to Saturday, with null slot lists for both.
		RadioDto radio = parser.parseRadioRequest(channel(day("saturday", "Sat", "0.0 - 1.0"),
				day("monday", "Mon", "0.0 - 1.0"), "\"tuesday\":{}", day("sunday", "Sun", "0.0 - 1.0"),
				day("wednesday", "Wed", "0.0 - 1.0"), day("friday", "Fri", "0.0 - 1.0"))).getRadiolist().get(0);
		assertEquals(7, radio.getPrgrmresponse().size());
		assertEquals("Sun", radio.getPrgrmresponse().get(0).getPrgrmresponse1().get(0).getPname());
		assertEquals("Mon", radio.getPrgrmresponse().get(1).getPrgrmresponse1().get(0).getPname());
		assertNull(radio.getPrgrmresponse().get(2).getPrgrmresponse1());
		assertNull(radio.getPrgrmresponse().get(4).getPrgrmresponse1());
		assertEquals("Sat", radio.getPrgrmresponse().get(6).getPrgrmresponse1().get(0).getPname());
	}

	@Test
	public void searchSectionsComeInOrder() {
		// The sections arrive as interviews, songs, events, news but come back as news, events,
		// songs, interviews, with interviews read as radio entries.
		List<InitialResposeBean> all = parser.parseSearchRequest("{\"interviews\":[{\"interviews_title\":\"i\"}],"
				+ "\"songsData\":[{\"album_name\":\"s\"}],\"events\":[{\"event_title\":\"e\"}],\"news\":[{\"title\":\"n\"}]}");
		assertEquals(4, all.size());
		assertEquals("n", all.get(0).getNewsdtolist().get(0).getTitle());
		assertEquals("e", all.get(1).getEvevtsdto().get(0).getEvent_title());
		assertEquals("s", all.get(2).getLatestsongsdto().get(0).getAlbum_name());
		assertEquals("i", all.get(3).getRadiolist().get(0).getTitle());
		// A missing section is left out: with only news and songs there are two beans, and the
		// empty songs section still has a non-null list.
		List<InitialResposeBean> noEvents = parser.parseSearchRequest("{\"news\":[],\"songsData\":[]}");
		assertEquals(2, noEvents.size());
		assertNotNull(noEvents.get(1).getLatestsongsdto());
	}

	@Test
	public void slotOnAirRunsFromItsStartToItsEnd() {
		InitialRequestResponseDto channels = new InitialRequestResponseDto();
		// Every day has the same four slots, so the day passed below does not change the result.
		channels.setInitialResposeBean(parser.parseRadioRequest(channel(
				week("Early", "13.0 - 14.0", "Afternoon", "14.0 - 14.30", "Tea", "14.30 - 15.0", "Late", "23.0 - 0.0"))));
		assertEquals("Afternoon", Utills.getpname1(channels, 0, "14.0", "Wed"));
		// the screens leave the minute unpadded: "14.5" is 14:05
		assertEquals("Afternoon", Utills.getpname1(channels, 0, "14.5", "Wed"));
		// 14.59 is 14:59, past the 14:30 start of Tea.
		assertEquals("Tea", Utills.getpname1(channels, 0, "14.59", "Wed"));
		// Late ends at 0.0, midnight, so 23:30 falls within it.
		assertEquals("Late", Utills.getpname1(channels, 0, "23.30", "Sat"));
		// No slot covers 9:30, which gives an empty name.
		assertEquals("", Utills.getpname1(channels, 0, "9.30", "Sun"));
	}
}
