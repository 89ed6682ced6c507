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
 * Turns the JSON bodies of the radio service into DTO lists. Every parse method keeps one rule: a
 * key is copied only when present, and any JSONException is printed and swallowed. The method then
 * returns whatever it built before the failure, never null. A missing top-level array gives an
 * empty list.
 */
public class OnlineRadioParser {

    /**
     * Builds a LanguageResponse, not an InitialResposeBean, from the "languages" array. Malformed
     * or empty input throws inside the try, so the caller gets a response whose list is empty but
     * not null.
     */
    public LanguageResponse parseLanguages(String data) {
        LanguageResponse initialResposeBean = new LanguageResponse();
        List<LanguageDto> languages = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("languages")) {
                JSONArray languageArray = outer.getJSONArray("languages");
                for (int i = 0; i < languageArray.length(); i++) {
                    LanguageDto language = new LanguageDto();
                    JSONObject langJson = languageArray.getJSONObject(i);
                    if (langJson.has("language_id"))
                        language.setLanguage_id(langJson.getString("language_id"));
                    if (langJson.has("language_name"))
                        language.setLanguage_name(langJson.getString("language_name"));
                    if (langJson.has("language_desc"))
                        language.setLanguage_desc(langJson.getString("language_desc"));
                    if (langJson.has("created"))
                        language.setCreated(langJson.getString("created"));
                    languages.add(language);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is set even after an exception. Entries parsed before the bad one are kept, and
        // the entry being parsed is dropped because add() is its last step.
        initialResposeBean.setLanguagesDtoList(languages);
        return initialResposeBean;

    }

    /**
     * Reads "professionData" into ProfessionsDto items stored with setProfessionlist. Same
     * partial-result rule as parseLanguages.
     */
    public InitialResposeBean parsePrfsnsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<ProfessionsDto> languages = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("professionData")) {
                JSONArray languageArray = outer.getJSONArray("professionData");
                for (int i = 0; i < languageArray.length(); i++) {
                    ProfessionsDto language = new ProfessionsDto();
                    JSONObject langJson = languageArray.getJSONObject(i);
                    if (langJson.has("profession_id"))
                        language.setProfession_id(langJson.getString("profession_id"));
                    if (langJson.has("profession_name"))
                        language.setProfession_name(langJson.getString("profession_name"));
                    if (langJson.has("language"))
                        language.setLanguage(langJson.getString("language"));
                    languages.add(language);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setProfessionlist(languages);
        return initialResposeBean;

    }

    /**
     * Reads "profileData" into ProfileDto items. Each field is copied only if its key exists, so
     * absent keys leave the DTO's own default.
     */
    public InitialResposeBean parseProfileRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<ProfileDto> languages = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("profileData")) {
                JSONArray languageArray = outer.getJSONArray("profileData");
                for (int i = 0; i < languageArray.length(); i++) {
                    ProfileDto language = new ProfileDto();
                    JSONObject langJson = languageArray.getJSONObject(i);
                    if (langJson.has("profile_id"))
                        language.setProfile_id(langJson.getString("profile_id"));
                    if (langJson.has("profile_name"))
                        language.setProfile_name(langJson.getString("profile_name"));
                    if (langJson.has("profile_image"))
                        language.setProfile_image(langJson.getString("profile_image"));
                    if (langJson.has("created"))
                        language.setCreated(langJson.getString("created"));
                    if (langJson.has("language"))
                        language.setLanguage(langJson.getString("language"));
                    if (langJson.has("profession_id"))
                        language.setProfession_id(langJson.getString("profession_id"));
                    languages.add(language);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setPrfldto(languages);
        return initialResposeBean;

    }

    /**
     * Reads the "news" array. parseSearchRequest also calls this method on a search response, so
     * it must keep working on bodies that hold other top-level keys too.
     */
    public InitialResposeBean parseNewsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<NewsDto> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("news")) {
                JSONArray languageArray = outer.getJSONArray("news");
                for (int i = 0; i < languageArray.length(); i++) {
                    NewsDto newsdto = new NewsDto();
                    JSONObject newsJson = languageArray.getJSONObject(i);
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
     * Reads the "events" array into EventsDto items. parseSearchRequest also calls it on the
     * shared search body.
     */
    public InitialResposeBean parseEventsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<EventsDto> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("events")) {
                JSONArray languageArray = outer.getJSONArray("events");
                for (int i = 0; i < languageArray.length(); i++) {
                    EventsDto newsdto = new EventsDto();
                    JSONObject newsJson = languageArray.getJSONObject(i);
                    if (newsJson.has("event_id"))
                        newsdto.setEvent_id(newsJson.getString("event_id"));
                    if (newsJson.has("event_title"))
                        newsdto.setEvent_title(newsJson.getString("event_title"));
                    if (newsJson.has("long_desc"))
                        newsdto.setLong_desc(newsJson.getString("long_desc"));
                    if (newsJson.has("event_poster"))
                        newsdto.setEvent_poster(newsJson.getString("event_poster"));

                    newsarray.add(newsdto);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setEvevtsdto(newsarray);
        return initialResposeBean;

    }

    /**
     * Reads the same "profileData" key as parseProfileRequest but maps it to AlbumDto. The caller
     * decides which shape the body has, and the wrong parser simply yields DTOs with unset fields.
     */
    public InitialResposeBean parseAlbumsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<AlbumDto> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("profileData")) {
                JSONArray languageArray = outer.getJSONArray("profileData");
                for (int i = 0; i < languageArray.length(); i++) {
                    AlbumDto newsdto = new AlbumDto();
                    JSONObject newsJson = languageArray.getJSONObject(i);
                    if (newsJson.has("album_description"))
                        newsdto.setAlbum_description(newsJson.getString("album_description"));
                    if (newsJson.has("album_id"))
                        newsdto.setAlbum_id(newsJson.getString("album_id"));
                    if (newsJson.has("album_name"))
                        newsdto.setAlbum_name(newsJson.getString("album_name"));
                    if (newsJson.has("album_release"))
                        newsdto.setAlbum_release(newsJson.getString("album_release"));
                    if (newsJson.has("created"))
                        newsdto.setCreated(newsJson.getString("created"));
                    if (newsJson.has("language"))
                        newsdto.setLanguage(newsJson.getString("language"));
                    if (newsJson.has("album_image"))
                        newsdto.setAlbum_image(newsJson.getString("album_image"));
                    // The JSON key "songs_count" goes to setCount here, but to setSongs_count in
                    // LatestSongs.
                    if (newsJson.has("songs_count"))
                        newsdto.setCount(newsJson.getString("songs_count"));

                    newsarray.add(newsdto);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setAlbumdto(newsarray);
        return initialResposeBean;

    }

    /**
     * Reads "latestSongs" into LatestSongs items stored with setLatestsongsdto. Same field mapping
     * as parsesearchSongs, different top-level key.
     */
    public InitialResposeBean parseLatestSongs(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<LatestSongs> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("latestSongs")) {
                JSONArray languageArray = outer.getJSONArray("latestSongs");
                for (int i = 0; i < languageArray.length(); i++) {
                    LatestSongs newsdto = new LatestSongs();
                    JSONObject newsJson = languageArray.getJSONObject(i);
                    if (newsJson.has("album_id"))
                        newsdto.setAlbum_id(newsJson.getString("album_id"));
                    if (newsJson.has("album_image"))
                        newsdto.setAlbum_image(newsJson.getString("album_image"));
                    if (newsJson.has("album_name"))
                        newsdto.setAlbum_name(newsJson.getString("album_name"));
                    if (newsJson.has("album_release"))
                        newsdto.setAlbum_release(newsJson.getString("album_release"));
                    if (newsJson.has("created"))
                        newsdto.setCreated(newsJson.getString("created"));
                    if (newsJson.has("language"))
                        newsdto.setLanguage(newsJson.getString("language"));
                    if (newsJson.has("language"))
                        newsdto.setLanguage(newsJson.getString("language"));
                    if (newsJson.has("songs_count"))
                        newsdto.setSongs_count(newsJson.getString("songs_count"));

                    newsarray.add(newsdto);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setLatestsongsdto(newsarray);
        return initialResposeBean;

    }
    
    /**
     * Reads "songsData" into LatestSongs, the album-level shape. parseSongsRequest reads the same
     * key into RadioDto. parseSearchRequest uses this one, so search song hits carry album fields
     * rather than song_url.
     */
    public InitialResposeBean parsesearchSongs(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<LatestSongs> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("songsData")) {
                JSONArray languageArray = outer.getJSONArray("songsData");
                for (int i = 0; i < languageArray.length(); i++) {
                    LatestSongs newsdto = new LatestSongs();
                    JSONObject newsJson = languageArray.getJSONObject(i);
                    if (newsJson.has("album_id"))
                        newsdto.setAlbum_id(newsJson.getString("album_id"));
                    if (newsJson.has("album_image"))
                        newsdto.setAlbum_image(newsJson.getString("album_image"));
                    if (newsJson.has("album_name"))
                        newsdto.setAlbum_name(newsJson.getString("album_name"));
                    if (newsJson.has("album_release"))
                        newsdto.setAlbum_release(newsJson.getString("album_release"));
                    if (newsJson.has("created"))
                        newsdto.setCreated(newsJson.getString("created"));
                    if (newsJson.has("language"))
                        newsdto.setLanguage(newsJson.getString("language"));
                    if (newsJson.has("language"))
                        newsdto.setLanguage(newsJson.getString("language"));
                    if (newsJson.has("songs_count"))
                        newsdto.setSongs_count(newsJson.getString("songs_count"));

                    newsarray.add(newsdto);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setLatestsongsdto(newsarray);
        return initialResposeBean;

    }

    /**
     * Reads "songsData" into RadioDto. JSON keys are renamed onto the shared RadioDto fields:
     * album_image to image, song_title to title, song_url to url. Code reading RadioDto can then
     * treat songs, channels and interviews alike.
     */
    public InitialResposeBean parseSongsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<RadioDto> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("songsData")) {
                JSONArray languageArray = outer.getJSONArray("songsData");
                for (int i = 0; i < languageArray.length(); i++) {
                    RadioDto newsdto = new RadioDto();
                    JSONObject newsJson = languageArray.getJSONObject(i);
                    if (newsJson.has("album_description"))
                        newsdto.setAlbum_description(newsJson.getString("album_description"));
                    if (newsJson.has("album_id"))
                        newsdto.setAlbum_id(newsJson.getString("album_id"));
                    if (newsJson.has("album_name"))
                        newsdto.setAlbum_name(newsJson.getString("album_name"));
                    if (newsJson.has("album_release"))
                        newsdto.setAlbum_release(newsJson.getString("album_release"));
                    if (newsJson.has("album_image"))
                        newsdto.setImage(newsJson.getString("album_image"));
                    if (newsJson.has("song_lyrics"))
                        newsdto.setSong_lyrics(newsJson.getString("song_lyrics"));
                    if (newsJson.has("song_singer"))
                        newsdto.setSong_singer(newsJson.getString("song_singer"));
                    if (newsJson.has("song_title"))
                        newsdto.setTitle(newsJson.getString("song_title"));
                    if (newsJson.has("song_url"))
                        newsdto.setUrl(newsJson.getString("song_url"));


                    newsarray.add(newsdto);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setRadiolist(newsarray);
        return initialResposeBean;

    }
    
    /**
     * Reads "channels" into RadioDto. Each channel may carry a nested
     * programs_list.programs.channel object with one entry per weekday. Any of those three levels
     * that is not a JSON object throws, which ends the whole parse. Channels added before that
     * stay, and the current and later ones are lost.
     */
    public InitialResposeBean parseRadioRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<RadioDto> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("channels")) {
                JSONArray languageArray = outer.getJSONArray("channels");
                for (int i = 0; i < languageArray.length(); i++) {
                    RadioDto newsdto = new RadioDto();
                    JSONObject channelJson = languageArray.getJSONObject(i);
                    if (channelJson.has("channel_id"))
                        newsdto.setChannel_id(channelJson.getString("channel_id"));
                    if (channelJson.has("title"))
                        newsdto.setTitle(channelJson.getString("title"));
                    if (channelJson.has("language"))
                        newsdto.setLanguage(channelJson.getString("language"));
                    if (channelJson.has("location"))
                        newsdto.setLocation(channelJson.getString("location"));
                    if (channelJson.has("time_zone"))
                        newsdto.setTime_zone(channelJson.getString("time_zone"));
                    if (channelJson.has("url"))
                        newsdto.setUrl(channelJson.getString("url"));
                    if (channelJson.has("status"))
                        newsdto.setStatus(channelJson.getString("status"));
                    if (channelJson.has("image"))
                        newsdto.setImage(channelJson.getString("image"));
                    if (channelJson.has("created"))
                        newsdto.setCreated(channelJson.getString("created"));
                    
                    // A channel without the full programs_list, programs, channel chain never
                    // calls setPrgrmresponse. Its schedule field keeps the RadioDto default.
                    if (channelJson.has("programs_list"))
                    {
                        JSONObject prgmlist = channelJson.getJSONObject("programs_list");
                    if (prgmlist.has("programs")) {
                        JSONObject prgms = prgmlist.getJSONObject("programs");
                        if (prgms.has("channel")) {
                            JSONObject chanl = prgms.getJSONObject("channel");
                            
                            List<ProgramsDto> prgmresp = new ArrayList<>();
                            // Logs the number of keys in the weekday object.
                            Log.v("channels",""+chanl.length());
                            // Index j selects the weekday (0 = sunday ... 6 = saturday)
                           for(int j=0;j<7;j++) {
                            ProgramsDto prgmresps = new ProgramsDto();

                                // Days are fetched by fixed name, not by key order, so entry j
                                // holds day j whichever days chanl lists.
                                switch(j)
                                {
                                    case 0:
                                        if (chanl.has("sunday")) {
                                            JSONObject days = chanl.getJSONObject("sunday");
                                            if (days.has("program")) {
                                                JSONArray prgmsarray = days.getJSONArray("program");
                                                List<ProgramsDto1> prgmresp1 = new ArrayList<>();
                                                for(int k=0;k<prgmsarray.length();k++) {
                                                    ProgramsDto1 prgmresps1 = new ProgramsDto1();

                                                        // radiosub fills and returns the same object it is
                                                        // given. An entry that fails to parse is still
                                                        // added, with whatever fields were set before the
                                                        // failure.
                                                        prgmresp1.add(radiosub(prgmsarray, prgmresps1,k));


                                                }
                                                // A day that exists but has no "program" array never
                                                // calls setPrgrmresponse1. That day's ProgramsDto
                                                // keeps its default, not an empty list.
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
                                                // The saturday case also logs how many programs were
                                                // collected. The other cases do the same work
                                                // without logging.
                                                prgmresps.setPrgrmresponse1(prgmresp1);
                                                Log.v("prgmsp1 lenght",""+prgmresp1.size());
                                            }
                                        }
                                        break;


                                }
                                // Logs the list size before this day's entry is appended, so the
                                // value equals j.
                                Log.v("prgp length",""+prgmresp.size());
                                // The entry is appended even when the day was absent. This keeps
                                // list position equal to j, so index 0 is always sunday's slot.
                                prgmresp.add(prgmresps);
                            }
                                newsdto.setPrgrmresponse(prgmresp);
                            }
                            }
                    }
                    
                    newsarray.add(newsdto);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setRadiolist(newsarray);
        return initialResposeBean;

    }
  
    /**
     * Copies the "@"-prefixed keys of program entry j into the given ProgramsDto1. Its own
     * try/catch means one bad program entry leaves a partly filled object and does not abort the
     * channel parse in parseRadioRequest.
     */
    private ProgramsDto1 radiosub(JSONArray prgmsarray, ProgramsDto1 prgmresp, int j)
    {
        try {
            // If index j is not a JSON object this throws at once. The passed object comes back
            // with nothing set.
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
        return prgmresp;
    }


    /**
     * Reads "interviews" into RadioDto, reusing its generic fields: interviews_title goes to
     * title, image_file to image, audio_file to url. Interviews can then share the RadioDto
     * handling used for songs and channels.
     */
    public InitialResposeBean parseInterviewsRequest(String data) {
        InitialResposeBean initialResposeBean = new InitialResposeBean();
        List<RadioDto> newsarray = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(data);

            if (outer.has("interviews")) {
                JSONArray languageArray = outer.getJSONArray("interviews");
                for (int i = 0; i < languageArray.length(); i++) {
                    RadioDto newsdto = new RadioDto();
                    JSONObject intrvwsJson = languageArray.getJSONObject(i);
                    if (intrvwsJson.has("interviews_id"))
                        newsdto.setInterviews_id(intrvwsJson.getString("interviews_id"));
                    if (intrvwsJson.has("interviews_title"))
                        newsdto.setTitle(intrvwsJson.getString("interviews_title"));
                    if (intrvwsJson.has("long_desc"))
                        newsdto.setLong_desc(intrvwsJson.getString("long_desc"));
                    if (intrvwsJson.has("thumb_file"))
                        newsdto.setThumb_file(intrvwsJson.getString("thumb_file"));
                    if (intrvwsJson.has("image_file"))
                        newsdto.setImage(intrvwsJson.getString("image_file"));
                    if (intrvwsJson.has("audio_file"))
                        newsdto.setUrl(intrvwsJson.getString("audio_file"));
                    if (intrvwsJson.has("video_file"))
                        newsdto.setVideo_file(intrvwsJson.getString("video_file"));
              
                    newsarray.add(newsdto);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initialResposeBean.setRadiolist(newsarray);
        return initialResposeBean;

    }

    /**
     * Splits one search response into a bean per section present, in the fixed order news, events,
     * songsData, interviews. Absent sections are skipped, so a list index does not identify the
     * section. A caller must check which list each bean has set. An unparsable response gives an
     * empty list, never null.
     */
    public List<InitialResposeBean> parseSearchRequest(String response) {
        List<InitialResposeBean> searchresponse = new ArrayList<>();
        try {
            JSONObject outer = new JSONObject(response);

            if (outer.has("news")) {
               // Each sub-parser re-parses the whole response string from scratch. The JSONObject
               // built here is only used to test which keys exist.
               InitialResposeBean categories = parseNewsRequest(response);

                searchresponse.add( categories);
            }

            if (outer.has("events")) {
               InitialResposeBean categories = parseEventsRequest(response);

                searchresponse.add( categories);
            }

            if (outer.has("songsData")) {
               // Search song hits go through parsesearchSongs, giving LatestSongs in
               // setLatestsongsdto, not the RadioDto list that parseSongsRequest builds.
               InitialResposeBean categories = parsesearchSongs(response);

                searchresponse.add( categories);
            }
           
            if (outer.has("interviews")) {
               // Interviews land in setRadiolist. A bean from this call therefore looks like one
               // from parseSongsRequest or parseRadioRequest, and only its position after the
               // other sections tells them apart.
               InitialResposeBean categories = parseInterviewsRequest(response);

                searchresponse.add( categories);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return searchresponse;
    }
}
