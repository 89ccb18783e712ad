/*
 * Parses the JSON text passed to the constructor into model lists. It handles a YouTube Data API
 * style object with pageInfo, items and snippet, and plain arrays of radio stations, newspapers,
 * sponsored entries and stream formats. Each getter parses the stored string afresh, so getters
 * can be called repeatedly and in any order. When a required key is missing, the outer catch ends
 * the loop and the method returns the items added so far, possibly none. getRadioDataMain also
 * clears and refills the LIST table of YouTubeSqlDb.
 */
package com.app.Parser;

import com.app.Database.YouTubeSqlDb;
import com.app.Model.NewsPaperModel;
import com.app.Model.RadioModel;
import com.app.Model.SponcerdModel;
import com.app.Model.VideoModelClass;
import com.app.Model.YouTubeVideoParceble;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParsing {
    /**
     * These are JSON key names. RADIO_NAME and RADIO_NAME_H are both "name", so getRadioData puts
     * the same value in two RadioModel slots.
     */
    private String RADIO_NAME = "name";
    private String RADIO_URL = "url";
    private String RADIO_IMG = "logo";
    private String RADIO_NAME_H = "name";

    private String NEXT_TOKEN = "nextPageToken";
    private String PAGE_INFO = "pageInfo";
    private String TOTAL_RESULTS = "totalResults";
    private String RESULTS = "resultsPerPage";
    private String ITEMS = "items";
    private String ID = "id";
    private String SNIPPET = "snippet";
    private String THUMBNAILS = "thumbnails";
    private String VIDEO_ID = "videoId";
    private String PUPLISH_DATE = "publishedAt";
    private String CHANNEL_ID = "channelId";
    private String TITLE = "title";
    private String HIGH = "high";
    private String MEDIUM = "medium";
    private String IMGURL = "url";
    private String CHANNEL_TITLE = "channelTitle";
    private String RESOURCES_ID = "resourceId";

    private String NAME = "name";
    private String SEARCH_KEY = "search_key";
    private String TYPE = "type";
    private String NAME_H = "name_bh";
    private String DISC = "description";

    /**
     * The bitrate value is read from the "samplerate" key.
     */
    private String BITRATE = "samplerate";
    private String PUBDATE = "pub";
    private String RENT = "rent";


    private String nextPageToken = "";
    /**
     * Raw JSON text, stored unparsed. Malformed input shows up only as an empty or partial list
     * from a getter.
     */
    private String results;

    public JsonParsing(String results) {
        this.results = results;
    }

    /**
     * Method parse the result from the youtube URL
     * @return List<VideoModelClass>
     */
    public ArrayList<VideoModelClass> getLatestData() {
        // Requires top-level "pageInfo" and "items"; if either is missing, the result is an empty
        // list.
        ArrayList<VideoModelClass> arrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(results);
            JSONObject jo = jsonObject.getJSONObject(PAGE_INFO);
            JSONArray jsonArray = jsonObject.getJSONArray(ITEMS);
            for (int i = 0; i < jsonArray.length(); i++) {
                VideoModelClass obj = new VideoModelClass();
                try {
                    // The last page has no nextPageToken, so "" is stored instead. The page-level
                    // token and counts are copied into every item.
                    obj.setNextPageToken(jsonObject.getString(NEXT_TOKEN));

                } catch (Exception e) {
                    obj.setNextPageToken("");
                }

                obj.setResultsPerPage(jo.getString(RESULTS));
                obj.setTotalResults(jo.getString(TOTAL_RESULTS));

                JSONObject jo1 = jsonArray.getJSONObject(i);
                // Tries id.videoId (search results), then snippet.resourceId.videoId (playlist
                // items), then id as a plain string. If all three fail, the outer catch stops the
                // loop.
                try {
                    obj.setVideoId(jo1.getJSONObject(ID).getString(VIDEO_ID));
                } catch (Exception e) {
                    try {
                        obj.setVideoId(jo1.getJSONObject(SNIPPET).getJSONObject(RESOURCES_ID).getString(VIDEO_ID));
                    } catch (Exception e1) {
                        obj.setVideoId(jo1.getString(ID));
                        e1.getMessage();
                    }
                }
                // publishedAt, channelId and title are required; if any is missing, the loop ends
                // at that item.
                obj.setPublishedAt(jo1.getJSONObject(SNIPPET).getString(PUPLISH_DATE));
                obj.setChannelId(jo1.getJSONObject(SNIPPET).getString(CHANNEL_ID));
                obj.setTitle(jo1.getJSONObject(SNIPPET).getString(TITLE));
                // A missing description leaves the field unset and parsing continues.
                try {
                    obj.setDescription(jo1.getJSONObject(SNIPPET).getString(DISC));
                } catch (Exception e) {
                    e.getMessage();
                }
                // Uses the medium thumbnail unless its url is an empty string, in which case the
                // high one is used. A missing medium object ends the loop.
                obj.setThumbnails(!jo1.getJSONObject(SNIPPET).getJSONObject(THUMBNAILS).getJSONObject(MEDIUM)
                        .getString(IMGURL).equalsIgnoreCase("")? jo1.getJSONObject(SNIPPET).getJSONObject(THUMBNAILS)
                        .getJSONObject(MEDIUM).getString(IMGURL) :  jo1.getJSONObject(SNIPPET).getJSONObject(THUMBNAILS)
                        .getJSONObject(HIGH).getString(IMGURL));


                obj.setChannelTitle(jo1.getJSONObject(SNIPPET).getString(CHANNEL_TITLE));
                arrayList.add(obj);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }

        return arrayList;
    }




    /**
     * Parses the newspaper list
     *
     * @return List<NewsPaperModel>
     */
    public ArrayList<NewsPaperModel> getNewsPapers() {
        // Expects an array of objects with "imgLogo" and "link"; the third model field is always
        // "".
        ArrayList<NewsPaperModel> arrayList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(results);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                arrayList.add(new NewsPaperModel(
                        jsonObject.getString("imgLogo"),
                        jsonObject.getString("link"), ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * No method here assigns nextPageToken, so this returns its initial "". Page tokens from
     * getLatestData are kept on each VideoModelClass instead.
     */
    public String getNextPageToken() {
        return nextPageToken;
    }

    /**
     * Methods parse the radio link
     *
     * @return List<RadioModel>
     */
    public ArrayList<RadioModel> getRadioData() {
        ArrayList<RadioModel> arrayList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(results);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String bitRate;
                String pub;
                String rent;
                // isNull is true for an absent key and for JSON null, so both {} and
                // {"samplerate":null} give "". logo, url and name are required.
                bitRate = (jsonObject.isNull(BITRATE)) ? "" : jsonObject.getString(BITRATE);
                pub = (jsonObject.isNull(PUBDATE)) ? "" : jsonObject.getString(PUBDATE);
                rent = (jsonObject.isNull(RENT)) ? "" : jsonObject.getString(RENT);
                String url = jsonObject.getString(RADIO_URL);
                arrayList.add(new RadioModel(jsonObject.getString(RADIO_IMG),
                        url, jsonObject.getString(RADIO_NAME),
                        jsonObject.getString(RADIO_NAME_H),
                        bitRate,
                        pub,
                        ""
                        , rent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Methods parse the radio link
     *
     * @return List<RadioModel>
     */
    public ArrayList<RadioModel> getRadioDataMain(SharedPreferenceUtils sharedPreferenceUtils, Utility utility) {
        ArrayList<RadioModel> arrayList = new ArrayList<>();
        JSONArray jsonArray;

        try {
            // The LIST table is emptied first, so afterwards it holds only stations from this
            // response. A database failure here does not stop parsing.
            YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).deleteAll();
        }catch (Exception e){
            e.getMessage();
        }

        try {
            jsonArray = new JSONArray(results);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String bitRate;
                String pub;
                String category;
                bitRate = (jsonObject.isNull(BITRATE)) ? "" : jsonObject.getString(BITRATE);
                pub = (jsonObject.isNull(PUBDATE)) ? "" : jsonObject.getString(PUBDATE);
                // An absent or null "category" defaults to "Hindi".
                category = (jsonObject.isNull("category")) ? "Hindi" : jsonObject.getString("category");

                RadioModel radioModel = new RadioModel(jsonObject.getString(RADIO_IMG),
                        jsonObject.getString(RADIO_URL),
                        jsonObject.getString(RADIO_NAME),
                        "",
                        bitRate,
                        pub
                        ,category);
                arrayList.add(radioModel);

                // The model has already been added to the returned list, so a database error
                // affects only the table. The URL check keeps duplicate URLs within one response
                // from being inserted twice.
                try {
                    if ( !(YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).checkIfExistsUrl(radioModel.getRadioURL()))){
                        YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST).create(radioModel);
                    }
                }catch (Exception e){
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Methods parse the radio link
     *
     * @return List<RadioModel>
     */
    public ArrayList<RadioModel> getRadioDataMainOther(SharedPreferenceUtils sharedPreferenceUtils, Utility utility) {
        ArrayList<RadioModel> arrayList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(results);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String bitRate;
                String pub;
                String category;
                bitRate = (jsonObject.isNull(BITRATE)) ? "" : jsonObject.getString(BITRATE);
                pub = (jsonObject.isNull(PUBDATE)) ? "" : jsonObject.getString(PUBDATE);
                // Same result shape as getRadioDataMain, but read from the keys "image", "url",
                // "name" and "cat", and nothing is written to the database.
                category = (jsonObject.isNull("cat")) ? "Hindi" : jsonObject.getString("cat");

                RadioModel radioModel = new RadioModel(jsonObject.getString("image"),
                        jsonObject.getString("url"),
                        jsonObject.getString("name"),
                        "",
                        bitRate,
                        pub
                        ,category);
                arrayList.add(radioModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Methods parse the parseTube link
     *
     * @return List<RadioModel>
     */
    public ArrayList<RadioModel> getRadioDataTube() {
        ArrayList<RadioModel> arrayList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(results);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Keeps only the first entry whose type contains "mp4", such as "video/mp4;
                // codecs=...". The list therefore holds at most one item. An entry before it
                // without "type" ends the search with an empty list.
                if (jsonObject.getString(TYPE).contains("mp4")) {
                    arrayList.add(new RadioModel("", jsonObject.getString(RADIO_URL), "", "", ""));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return arrayList;
    }

    /**
     * Methods parse the Radio Sponcerd link
     *
     * @return List<sponcerdModel>
     */
    public ArrayList<SponcerdModel> getRadioSponcerd() {
        ArrayList<SponcerdModel> arrayList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(results);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // All four keys are required; a missing one ends the loop at that entry.
                arrayList.add(new SponcerdModel(jsonObject.getString("imgLogo"),
                        jsonObject.getString("playStoreUrl"),
                        jsonObject.getString("directLink"),
                        jsonObject.getString("info")));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return arrayList;
    }

    /**
     * Methods parse the Radio  Youtube link
     *
     * @return List<YouTubeVideoParceble>
     */
    public ArrayList<YouTubeVideoParceble> getRadioYouTube() {
        ArrayList<YouTubeVideoParceble> arrayList = new ArrayList<>();
        JSONArray jsonArray;
        try {
            // Uses the same three-step id fallback as getLatestData, but needs no pageInfo.
            JSONObject jsonObject = new JSONObject(results);
            jsonArray = jsonObject.getJSONArray(ITEMS);
            for (int i = 0; i < jsonArray.length(); i++) {
                YouTubeVideoParceble obj = new YouTubeVideoParceble();
                JSONObject jo1 = jsonArray.getJSONObject(i);

                try {
                    obj.setId(jo1.getJSONObject(ID).getString(VIDEO_ID));
                } catch (Exception e) {
                    try {
                        obj.setId(jo1.getJSONObject(SNIPPET).getJSONObject(RESOURCES_ID).getString(VIDEO_ID));
                    } catch (Exception e1) {
                        obj.setId(jo1.getString(ID));
                        e1.getMessage();
                    }
                }
                // A missing title ends the whole loop, unlike a missing description or thumbnail.
                obj.setTitle(jo1.getJSONObject(SNIPPET).getString(TITLE));
                try {
                    obj.setDiscription(jo1.getJSONObject(SNIPPET).getString(DISC));
                } catch (Exception e) {
                    e.getMessage();
                }

                // An item without thumbnails is skipped, the rest are still parsed
                try {
                    obj.setThumbnailURL(!jo1.getJSONObject(SNIPPET).getJSONObject(THUMBNAILS)
                            .getJSONObject(MEDIUM).getString(IMGURL).equalsIgnoreCase("")?
                            jo1.getJSONObject(SNIPPET).getJSONObject(THUMBNAILS)
                            .getJSONObject(MEDIUM).getString(IMGURL) :  jo1.getJSONObject(SNIPPET).getJSONObject(THUMBNAILS)
                            .getJSONObject(HIGH).getString(IMGURL));

                    if (obj.getTitle()==null) {
                        obj.setTitle(jo1.getJSONObject(SNIPPET).getString(CHANNEL_TITLE));
                    }
                    // An item is added only after its thumbnail has been read successfully.
                    arrayList.add(obj);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

        } catch (Exception e) {
            e.getStackTrace();
        }

        return arrayList;
    }
}
