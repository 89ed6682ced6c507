/*
 * Turns JSON response text into lists of data objects for a radio and media app: languages,
 * professions, profiles, news, events, albums, songs, radio channels with weekly program
 * schedules, interviews, and combined search results. Each public method takes the whole response
 * string, parses it with org.json, looks up one top-level array by key, and maps each element's
 * known string fields onto a new DTO through its setters. The list is stored in a new response
 * bean, which is returned even when the key is missing or the JSON is malformed. The class keeps
 * no state, so the methods can be called in any order. parseSearchRequest reuses four of the other
 * parsers on the same string.
 */
package com.zensarel.parser;

import android.util.Log;

import com.zensarel.Utils.InitialResposeBean;
import com.zensarel.dto.AlbumDto;
import com.zensarel.dto.EventsDto;
import com.zensarel.dto.LanguageDto;
import com.zensarel.dto.LanguageResponse;
import com.zensarel.dto.LatestSongs;
import com.zensarel.dto.NewsDto;
import com.zensarel.dto.ProfessionsDto;
import com.zensarel.dto.ProfileDto;
import com.zensarel.dto.ProgramsDto;
import com.zensarel.dto.ProgramsDto1;
import com.zensarel.dto.RadioDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can be reused for any number of responses, and concurrent calls
 * share nothing.
 */
public class OnlineRadioParser {

    /**
     * Unlike the other parsers it returns a LanguageResponse rather than an InitialResposeBean.
     * The result is never null and always holds a list, which may be empty.
     */
    public LanguageResponse parseLanguages(String data) {
        LanguageResponse initialResposeBean = new LanguageResponse();
        List<LanguageDto> languages = new ArrayList<>();
        try {
            // Text that is not a JSON object throws here. The catch below then leaves the list
            // empty, so callers cannot tell an empty array from a failed parse.
            JSONObject outer = new JSONObject(data);

            // A missing "languages" key is not an error. The method returns an empty list.
            if (outer.has("languages")) {
                JSONArray languageArray = outer.getJSONArray("languages");
                for (int i = 0; i < languageArray.length(); i++) {
                    LanguageDto language = new LanguageDto();
                    JSONObject langJson = languageArray.getJSONObject(i);
                    // Each field is optional: a missing key leaves that setter uncalled, so the
                    // DTO keeps its default value for it.
                    if (langJson.has("language_id"))
                        language.setLanguage_id(langJson.getString("language_id"));
                    if (langJson.has("language_name"))
                        language.setLanguage_name(langJson.getString("language_name"));
                    if (langJson.has("language_desc"))
                        language.setLanguage_desc(langJson.getString("language_desc"));
                    if (langJson.has("created"))
                        language.setCreated(langJson.getString("created"));
                    // Added only after all its fields are read. If a JSONException is thrown
                    // mid-element, this element is dropped but the elements already added are
                    // kept.
                    languages.add(language);
                }
            }

        } catch (JSONException e) {
            // The exception is printed and swallowed, so a bad element at index i ends the loop.
            // The result holds elements 0 to i-1 only.
            e.printStackTrace();
        }
        // Set outside the try, so the bean carries a list even after a parse failure.
        initialResposeBean.setLanguagesDtoList(languages);
        return initialResposeBean;

    }

    /**
     * Same scheme as parseLanguages, applied to the "professionData" array and stored through
     * setProfessionlist.
     */
    public InitialResposeBean parsePrfsnsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<ProfessionsDto> professions = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            // Without this key the professions list stays empty.
            if (outer.has("professionData")) {
                JSONArray professionArray = outer.getJSONArray("professionData");
                for (int i = 0; i < professionArray.length(); i++) {
                    ProfessionsDto profession = new ProfessionsDto();
                    JSONObject professionJson = professionArray.getJSONObject(i);
                    if (professionJson.has("profession_id"))
                        profession.setProfession_id(professionJson.getString("profession_id"));
                    if (professionJson.has("profession_name"))
                        profession.setProfession_name(professionJson.getString("profession_name"));
                    if (professionJson.has("language"))
                        profession.setLanguage(professionJson.getString("language"));
                    professions.add(profession);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setProfessionlist(professions);
        return initialResposeBean;

    }

    /**
     * Maps each element of "profileData" to a ProfileDto. The profession_id and language fields
     * come through as plain strings, with no lookup against other lists.
     */
    public InitialResposeBean parseProfileRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<ProfileDto> profiles = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            // Only this key is read; profiles under any other key are ignored.
            if (outer.has("profileData")) {
                JSONArray profileArray = outer.getJSONArray("profileData");
                for (int i = 0; i < profileArray.length(); i++) {
                    ProfileDto profile = new ProfileDto();
                    JSONObject profileJson = profileArray.getJSONObject(i);
                    if (profileJson.has("profile_id"))
                        profile.setProfile_id(profileJson.getString("profile_id"));
                    if (profileJson.has("profile_name"))
                        profile.setProfile_name(profileJson.getString("profile_name"));
                    if (profileJson.has("profile_image"))
                        profile.setProfile_image(profileJson.getString("profile_image"));
                    if (profileJson.has("created"))
                        profile.setCreated(profileJson.getString("created"));
                    if (profileJson.has("language"))
                        profile.setLanguage(profileJson.getString("language"));
                    if (profileJson.has("profession_id"))
                        profile.setProfession_id(profileJson.getString("profession_id"));
                    profiles.add(profile);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setPrfldto(profiles);
        return initialResposeBean;

    }

    /**
     * Reads the "news" array. Media references such as image, audio, video and thumb files are
     * copied as strings, without checking or resolving them. parseSearchRequest also calls this
     * method.
     */
    public InitialResposeBean parseNewsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<NewsDto> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            // With no "news" key the bean gets an empty news list.
            if (outer.has("news")) {
                JSONArray newsJsonArray = outer.getJSONArray("news");
                for (int i = 0; i < newsJsonArray.length(); i++) {
                    NewsDto newsdto = new NewsDto();
                    JSONObject newsJson = newsJsonArray.getJSONObject(i);
                    if (newsJson.has("news_id"))
                        newsdto.setNews_id(newsJson.getString("news_id"));
                    if (newsJson.has("title"))
                        newsdto.setTitle(newsJson.getString("title"));
                    if (newsJson.has("long_desc"))
                        newsdto.setLong_desc(newsJson.getString("long_desc"));
                    if (newsJson.has("category"))
                        newsdto.setCategory(newsJson.getString("category"));
                    if (newsJson.has("date"))
                        newsdto.setDate(newsJson.getString("date"));
                    if (newsJson.has("image_file"))
                        newsdto.setImage_file(newsJson.getString("image_file"));
                    if (newsJson.has("audio_file"))
                        newsdto.setAudio_file(newsJson.getString("audio_file"));
                    if (newsJson.has("video_file"))
                        newsdto.setVideo_file(newsJson.getString("video_file"));
                    if (newsJson.has("thumb_file"))
                        newsdto.setThumb_file(newsJson.getString("thumb_file"));

                    newsarray.add(newsdto);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setNewsdtolist(newsarray);
        return initialResposeBean;

    }

    /**
     * Reads the "events" array into EventsDto objects and stores them through setEvevtsdto.
     * parseSearchRequest also calls this method.
     */
    public InitialResposeBean parseEventsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<EventsDto> events = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("events")) {
                JSONArray eventArray = outer.getJSONArray("events");
                for (int i = 0; i < eventArray.length(); i++) {
                    EventsDto event = new EventsDto();
                    JSONObject eventJson = eventArray.getJSONObject(i);
                    if (eventJson.has("event_id"))
                        event.setEvent_id(eventJson.getString("event_id"));
                    if (eventJson.has("event_title"))
                        event.setEvent_title(eventJson.getString("event_title"));
                    if (eventJson.has("long_desc"))
                        event.setLong_desc(eventJson.getString("long_desc"));
                    if (eventJson.has("event_poster"))
                        event.setEvent_poster(eventJson.getString("event_poster"));

                    events.add(event);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setEvevtsdto(events);
        return initialResposeBean;

    }

    /**
     * Reads album objects from the "profileData" key, the same key parseProfileRequest uses. Which
     * DTO type results depends only on which method the caller picks for a response.
     */
    public InitialResposeBean parseAlbumsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<AlbumDto> albums = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            // An album response without "profileData" yields an empty album list.
            if (outer.has("profileData")) {
                JSONArray albumArray = outer.getJSONArray("profileData");
                for (int i = 0; i < albumArray.length(); i++) {
                    AlbumDto album = new AlbumDto();
                    JSONObject albumJson = albumArray.getJSONObject(i);
                    if (albumJson.has("album_description"))
                        album.setAlbum_description(albumJson.getString("album_description"));
                    if (albumJson.has("album_id"))
                        album.setAlbum_id(albumJson.getString("album_id"));
                    if (albumJson.has("album_name"))
                        album.setAlbum_name(albumJson.getString("album_name"));
                    if (albumJson.has("album_release"))
                        album.setAlbum_release(albumJson.getString("album_release"));
                    if (albumJson.has("created"))
                        album.setCreated(albumJson.getString("created"));
                    if (albumJson.has("language"))
                        album.setLanguage(albumJson.getString("language"));
                    if (albumJson.has("album_image"))
                        album.setAlbum_image(albumJson.getString("album_image"));
                    // The JSON key is songs_count, but it goes into the DTO through setCount.
                    if (albumJson.has("songs_count"))
                        album.setCount(albumJson.getString("songs_count"));

                    albums.add(album);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setAlbumdto(albums);
        return initialResposeBean;

    }

    /**
     * Reads album-like entries from "latestSongs" into LatestSongs objects, which parsesearchSongs
     * also produces. The entries are album records with a song count, not single tracks.
     */
    public InitialResposeBean parseLatestSongs(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<LatestSongs> songs = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            // Only "latestSongs" is read here. The same fields under "songsData" are handled by
            // parsesearchSongs.
            if (outer.has("latestSongs")) {
                JSONArray songArray = outer.getJSONArray("latestSongs");
                for (int i = 0; i < songArray.length(); i++) {
                    LatestSongs song = new LatestSongs();
                    JSONObject songJson = songArray.getJSONObject(i);
                    if (songJson.has("album_id"))
                        song.setAlbum_id(songJson.getString("album_id"));
                    if (songJson.has("album_image"))
                        song.setAlbum_image(songJson.getString("album_image"));
                    if (songJson.has("album_name"))
                        song.setAlbum_name(songJson.getString("album_name"));
                    if (songJson.has("album_release"))
                        song.setAlbum_release(songJson.getString("album_release"));
                    if (songJson.has("created"))
                        song.setCreated(songJson.getString("created"));
                    if (songJson.has("language"))
                        song.setLanguage(songJson.getString("language"));
                    if (songJson.has("songs_count"))
                        song.setSongs_count(songJson.getString("songs_count"));

                    songs.add(song);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setLatestsongsdto(songs);
        return initialResposeBean;

    }
    
    /**
     * Maps fields exactly like parseLatestSongs but reads the "songsData" key. It stores the
     * result in the same latest-songs list, so callers read it through the same getter.
     * parseSearchRequest uses this method for its songs section.
     */
    public InitialResposeBean parsesearchSongs(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<LatestSongs> songs = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            // "songsData" is also the key read by parseSongsRequest. That method maps the same
            // array into RadioDto objects with track fields instead.
            if (outer.has("songsData")) {
                JSONArray songArray = outer.getJSONArray("songsData");
                for (int i = 0; i < songArray.length(); i++) {
                    LatestSongs song = new LatestSongs();
                    JSONObject songJson = songArray.getJSONObject(i);
                    if (songJson.has("album_id"))
                        song.setAlbum_id(songJson.getString("album_id"));
                    if (songJson.has("album_image"))
                        song.setAlbum_image(songJson.getString("album_image"));
                    if (songJson.has("album_name"))
                        song.setAlbum_name(songJson.getString("album_name"));
                    if (songJson.has("album_release"))
                        song.setAlbum_release(songJson.getString("album_release"));
                    if (songJson.has("created"))
                        song.setCreated(songJson.getString("created"));
                    if (songJson.has("language"))
                        song.setLanguage(songJson.getString("language"));
                    if (songJson.has("songs_count"))
                        song.setSongs_count(songJson.getString("songs_count"));

                    songs.add(song);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setLatestsongsdto(songs);
        return initialResposeBean;

    }

    /**
     * Reads "songsData" into RadioDto objects so songs can use the same player list as channels.
     * It puts album_image into the image field, song_title into the title field and song_url into
     * the URL field.
     */
    public InitialResposeBean parseSongsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<RadioDto> songs = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            // A missing "songsData" key gives an empty radio list.
            if (outer.has("songsData")) {
                JSONArray songArray = outer.getJSONArray("songsData");
                for (int i = 0; i < songArray.length(); i++) {
                    RadioDto song = new RadioDto();
                    JSONObject songJson = songArray.getJSONObject(i);
                    if (songJson.has("album_description"))
                        song.setAlbum_description(songJson.getString("album_description"));
                    if (songJson.has("album_id"))
                        song.setAlbum_id(songJson.getString("album_id"));
                    if (songJson.has("album_name"))
                        song.setAlbum_name(songJson.getString("album_name"));
                    if (songJson.has("album_release"))
                        song.setAlbum_release(songJson.getString("album_release"));
                    // album_image is stored through the generic setImage rather than an
                    // album-specific setter. Code that reads the image field therefore works the
                    // same for songs and channels.
                    if (songJson.has("album_image"))
                        song.setImage(songJson.getString("album_image"));
                    if (songJson.has("song_lyrics"))
                        song.setSong_lyrics(songJson.getString("song_lyrics"));
                    if (songJson.has("song_singer"))
                        song.setSong_singer(songJson.getString("song_singer"));
                    if (songJson.has("song_title"))
                        song.setTitle(songJson.getString("song_title"));
                    // song_url goes into the same URL field that parseRadioRequest fills with a
                    // channel's stream URL.
                    if (songJson.has("song_url"))
                        song.setUrl(songJson.getString("song_url"));


                    songs.add(song);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setRadiolist(songs);
        return initialResposeBean;

    }
    
    /**
     * Reads the "channels" array into RadioDto objects. For each channel that has a nested weekly
     * schedule it also builds a seven-entry program list, one entry per weekday.
     */
    public InitialResposeBean parseRadioRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<RadioDto> channels = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            // Without "channels" the result is an empty list, and no schedule parsing happens.
            if (outer.has("channels")) {
                JSONArray channelArray = outer.getJSONArray("channels");
                for (int i = 0; i < channelArray.length(); i++) {
                    RadioDto channel = new RadioDto();
                    JSONObject channelJson = channelArray.getJSONObject(i);
                    if (channelJson.has("channel_id"))
                        channel.setChannel_id(channelJson.getString("channel_id"));
                    if (channelJson.has("title"))
                        channel.setTitle(channelJson.getString("title"));
                    if (channelJson.has("language"))
                        channel.setLanguage(channelJson.getString("language"));
                    if (channelJson.has("location"))
                        channel.setLocation(channelJson.getString("location"));
                    if (channelJson.has("time_zone"))
                        channel.setTime_zone(channelJson.getString("time_zone"));
                    if (channelJson.has("url"))
                        channel.setUrl(channelJson.getString("url"));
                    if (channelJson.has("status"))
                        channel.setStatus(channelJson.getString("status"));
                    if (channelJson.has("image"))
                        channel.setImage(channelJson.getString("image"));
                    if (channelJson.has("created"))
                        channel.setCreated(channelJson.getString("created"));
                    
                    // The schedule is read from programs_list, then programs, then channel, then a
                    // day-name key, then a program array. A missing level at any step leaves the
                    // channel without a program list, and setPrgrmresponse is not called.
                    if (channelJson.has("programs_list"))
                    {
                        // If programs_list is present but not a JSON object, this throws. The
                        // exception leaves the channel loop, so this channel and all later ones
                        // are dropped and only earlier channels are returned.
                        JSONObject prgmlist = channelJson.getJSONObject("programs_list");
                    if (prgmlist.has("programs")) {
                        JSONObject prgms = prgmlist.getJSONObject("programs");
                        if (prgms.has("channel")) {
                            JSONObject chanl = prgms.getJSONObject("channel");
                            
                            // Built fresh for each channel, so schedules never leak between
                            // channels.
                            List<ProgramsDto> prgmresp = new ArrayList<>();
                            // Logs the number of keys in the weekday object.
                            Log.v("channels",""+chanl.length());
                            // Index j selects the weekday (0 = sunday ... 6 = saturday)
                           for(int j=0;j<7;j++) {
                            // One ProgramsDto per weekday, created even when that day is absent. A
                            // missing day still takes its slot, with setPrgrmresponse1 never
                            // called.
                            ProgramsDto prgmresps = new ProgramsDto();

                                // Days are fetched by fixed name, not by key order, so entry j
                                // holds day j whichever days chanl lists.
                                switch(j)
                                {
                                    // Every case follows the same pattern and differs only in the
                                    // day key. Changing one day's handling means changing all
                                    // seven cases to keep them consistent.
                                    case 0:
                                        if (chanl.has("sunday")) {
                                            JSONObject days = chanl.getJSONObject("sunday");
                                            if (days.has("program")) {
                                                JSONArray prgmsarray = days.getJSONArray("program");
                                                List<ProgramsDto1> prgmresp1 = new ArrayList<>();
                                                for(int k=0;k<prgmsarray.length();k++) {
                                                    ProgramsDto1 prgmresps1 = new ProgramsDto1();

                                                        // radiosub fills the new ProgramsDto1 from element k
                                                        // and returns that same object, so the list receives
                                                        // the filled instance.
                                                        prgmresp1.add(radiosub(prgmsarray, prgmresps1,k));


                                                }
                                                // Only reached when the day has a "program" array.
                                                // An empty array gives an empty but non-null list.
                                                prgmresps.setPrgrmresponse1(prgmresp1);
                                            }
                                        }
                                        break;
                                    case 1:
                                        if (chanl.has("monday")) {
                                            JSONObject days = chanl.getJSONObject("monday");
                                            if (days.has("program")) {
                                                JSONArray prgmsarray = days.getJSONArray("program");
                                                List<ProgramsDto1> prgmresp1 = new ArrayList<>();
                                                for(int k=0;k<prgmsarray.length();k++) {
                                                    ProgramsDto1 prgmresps1 = new ProgramsDto1();
                                                    prgmresp1.add(radiosub(prgmsarray, prgmresps1,k));
                                                }
                                                prgmresps.setPrgrmresponse1(prgmresp1);
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (chanl.has("tuesday")) {
                                            JSONObject days = chanl.getJSONObject("tuesday");
                                            if (days.has("program")) {
                                                JSONArray prgmsarray = days.getJSONArray("program");
                                                List<ProgramsDto1> prgmresp1 = new ArrayList<>();
                                                for(int k=0;k<prgmsarray.length();k++) {
                                                    ProgramsDto1 prgmresps1 = new ProgramsDto1();
                                                    prgmresp1.add(radiosub(prgmsarray, prgmresps1,k));
                                                }
                                                prgmresps.setPrgrmresponse1(prgmresp1);
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (chanl.has("wednesday")) {
                                            JSONObject days = chanl.getJSONObject("wednesday");
                                            if (days.has("program")) {
                                                JSONArray prgmsarray = days.getJSONArray("program");
                                                List<ProgramsDto1> prgmresp1 = new ArrayList<>();
                                                for(int k=0;k<prgmsarray.length();k++) {
                                                    ProgramsDto1 prgmresps1 = new ProgramsDto1();
                                                    prgmresp1.add(radiosub(prgmsarray, prgmresps1,k));
                                                }
                                                prgmresps.setPrgrmresponse1(prgmresp1);
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (chanl.has("thursday")) {
                                            JSONObject days = chanl.getJSONObject("thursday");
                                            if (days.has("program")) {
                                                JSONArray prgmsarray = days.getJSONArray("program");
                                                List<ProgramsDto1> prgmresp1 = new ArrayList<>();
                                                for(int k=0;k<prgmsarray.length();k++) {
                                                    ProgramsDto1 prgmresps1 = new ProgramsDto1();
                                                    prgmresp1.add(radiosub(prgmsarray, prgmresps1,k));
                                                }
                                                prgmresps.setPrgrmresponse1(prgmresp1);
                                            }
                                        }
                                        break;
                                    case 5:
                                        if (chanl.has("friday")) {
                                            JSONObject days = chanl.getJSONObject("friday");
                                            if (days.has("program")) {
                                                JSONArray prgmsarray = days.getJSONArray("program");
                                                List<ProgramsDto1> prgmresp1 = new ArrayList<>();
                                                for(int k=0;k<prgmsarray.length();k++) {
                                                    ProgramsDto1 prgmresps1 = new ProgramsDto1();
                                                    prgmresp1.add(radiosub(prgmsarray, prgmresps1,k));
                                                }
                                                prgmresps.setPrgrmresponse1(prgmresp1);
                                            }
                                        }
                                        break;
                                    case 6:
                                        if (chanl.has("saturday")) {
                                            JSONObject days = chanl.getJSONObject("saturday");
                                            if (days.has("program")) {
                                                JSONArray prgmsarray = days.getJSONArray("program");
                                                List<ProgramsDto1> prgmresp1 = new ArrayList<>();
                                                for(int k=0;k<prgmsarray.length();k++) {
                                                    ProgramsDto1 prgmresps1 = new ProgramsDto1();
                                                    prgmresp1.add(radiosub(prgmsarray, prgmresps1,k));
                                                }
                                                prgmresps.setPrgrmresponse1(prgmresp1);
                                                // Extra logging on Saturday only: the number of
                                                // programs parsed for that day.
                                                Log.v("prgmsp1 lenght",""+prgmresp1.size());
                                            }
                                        }
                                        break;


                                }
                                // Logged before the add, so it prints 0 through 6 in turn, not the
                                // final size.
                                Log.v("prgp length",""+prgmresp.size());
                                // Added after the switch whatever the case produced, which keeps
                                // the list at seven entries.
                                prgmresp.add(prgmresps);
                            }
                                // Reached only when the "channel" key existed, so channels with
                                // partial schedule data get no program list at all.
                                channel.setPrgrmresponse(prgmresp);
                            }
                            }
                    }
                    
                    // A channel is added even without a schedule. Only an exception thrown while
                    // parsing it keeps it out.
                    channels.add(channel);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Channels parsed before any exception are kept here, as in the other parsers.
        initialResposeBean.setRadiolist(channels);
        return initialResposeBean;

    }
  
    /**
     * Copies the five attribute-style keys (prefixed with "@") of one program element into the
     * given DTO. It returns the same DTO so the caller can add it in one expression.
     */
    private ProgramsDto1 radiosub(JSONArray prgmsarray, ProgramsDto1 prgmresp, int j)
    {
        try {
            // If element j is not a JSON object, this throws. The catch below then returns the DTO
            // untouched, so the caller still adds an empty program entry.
            JSONObject prgmsjson = prgmsarray.getJSONObject(j);
            if (prgmsjson.has("@name"))
                prgmresp.setPname(prgmsjson.getString("@name"));
            if (prgmsjson.has("@duration"))
                prgmresp.setPduration(prgmsjson.getString("@duration"));
            if (prgmsjson.has("@time"))
                prgmresp.setPtime(prgmsjson.getString("@time"));
            if (prgmsjson.has("@comments"))
                prgmresp.setPcomments(prgmsjson.getString("@comments"));
            if (prgmsjson.has("@image"))
                prgmresp.setPimage(prgmsjson.getString("@image"));
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Failures are handled inside this method, so a bad program entry never stops the day or
        // channel loop in parseRadioRequest.
        return prgmresp;
    }


    /**
     * Maps each element of "interviews" onto the shared RadioDto. The audio_file value goes into
     * the URL field, so the player can treat an interview like a song or channel.
     * parseSearchRequest also calls this method.
     */
    public InitialResposeBean parseInterviewsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<RadioDto> interviews = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("interviews")) {
                JSONArray interviewArray = outer.getJSONArray("interviews");
                for (int i = 0; i < interviewArray.length(); i++) {
                    RadioDto interview = new RadioDto();
                    JSONObject intrvwsJson = interviewArray.getJSONObject(i);
                    // The interview id has its own setter, while the title, image and URL use the
                    // generic RadioDto fields.
                    if (intrvwsJson.has("interviews_id"))
                        interview.setInterviews_id(intrvwsJson.getString("interviews_id"));
                    if (intrvwsJson.has("interviews_title"))
                        interview.setTitle(intrvwsJson.getString("interviews_title"));
                    if (intrvwsJson.has("long_desc"))
                        interview.setLong_desc(intrvwsJson.getString("long_desc"));
                    if (intrvwsJson.has("thumb_file"))
                        interview.setThumb_file(intrvwsJson.getString("thumb_file"));
                    if (intrvwsJson.has("image_file"))
                        interview.setImage(intrvwsJson.getString("image_file"));
                    // The audio file, not the video file, becomes the playable URL. The video file
                    // is kept separately.
                    if (intrvwsJson.has("audio_file"))
                        interview.setUrl(intrvwsJson.getString("audio_file"));
                    if (intrvwsJson.has("video_file"))
                        interview.setVideo_file(intrvwsJson.getString("video_file"));
              
                    interviews.add(interview);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setRadiolist(interviews);
        return initialResposeBean;

    }

    /**
     * Builds one bean per section present in the response, in a fixed order: news, events, songs,
     * interviews. Each section is parsed by its own method from the full response text, so the
     * JSON is parsed once here and once per section.
     */
    public List<InitialResposeBean> parseSearchRequest(String response) {
        List<InitialResposeBean> searchresponse = new ArrayList<>();
        try {
            // Parsed here only to check which keys exist. If the text is invalid, the result is an
            // empty list rather than null.
            JSONObject outer = new JSONObject(response);

            // Sections are added only when their key exists, so list indices do not identify
            // sections. For example, a response with only "events" and "interviews" gives two
            // beans: index 0 holds events and index 1 holds interviews. Callers have to check
            // which list each bean carries.
            if (outer.has("news")) {
               InitialResposeBean section = parseNewsRequest(response);

                searchresponse.add( section);
            }

            if (outer.has("events")) {
               InitialResposeBean section = parseEventsRequest(response);

                searchresponse.add( section);
            }

            // Search songs go through parsesearchSongs, which yields LatestSongs objects rather
            // than the RadioDto tracks of parseSongsRequest.
            if (outer.has("songsData")) {
               InitialResposeBean section = parsesearchSongs(response);

                searchresponse.add( section);
            }
           
            if (outer.has("interviews")) {
               InitialResposeBean section = parseInterviewsRequest(response);

                searchresponse.add( section);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sections added before a JSONException stay in the list.
        return searchresponse;
    }
}
