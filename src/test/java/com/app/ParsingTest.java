/*
 * Feeds hand-written JSON to JsonParsing and checks what the pages get from it: the station list,
 * written through to the stored list in YouTubeSqlDb, and playlist items with their ids and
 * thumbnails. It also checks how AppContoller.protocolCheck completes addresses.
 */
package com.app;

import static org.junit.Assert.assertEquals;

import com.app.AppController.AppContoller;
import com.app.Database.YouTubeSqlDb;
import com.app.Model.RadioModel;
import com.app.Model.YouTubeVideoParceble;
import com.app.Parser.JsonParsing;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.UtilityClass.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The station list and playlist formats that the pages rest on, and URL completion.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

    @Test
    public void theStationListReplacesTheStoredListOnceForEachUrl() {
        // The database gets an old station before parsing, to show that the parsed list replaces
        // it.
        YouTubeSqlDb.getInstance().init(RuntimeEnvironment.getApplication());
        YouTubeSqlDb.Videos stored = YouTubeSqlDb.getInstance().videos(YouTubeSqlDb.VIDEOS_TYPE.LIST);
        stored.create(new RadioModel("", "http://old/stream.mp3", "Old", "", ""));
        String json = "[{\"name\":\"One\",\"url\":\"http://a/1.mp3\",\"logo\":\"l1\"},"
                + "{\"name\":\"Again\",\"url\":\"http://a/1.mp3\",\"logo\":\"l2\",\"category\":\"Folk\"},"
                + "{\"name\":\"No url\"}]";
        // Of the three entries, the one without a url is dropped, leaving 2. The first has no
        // category and gets "Hindi". Only "One" is stored, because "Again" repeats its url.
        ArrayList<RadioModel> parsed = new JsonParsing(json).getRadioDataMain(
                SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()), null);
        assertEquals(2, parsed.size());
        assertEquals("Hindi", parsed.get(0).getCatName());
        ArrayList<RadioModel> kept = stored.readAll("");
        assertEquals(1, kept.size());
        assertEquals("One", kept.get(0).getRadioName());
    }

    @Test
    public void playlistItemsWithoutThumbnailsAreLeftOut() {
        // The first item's medium thumbnail is empty, so its high one is used. The second has no
        // thumbnails and is left out. The third takes its id from resourceId.
        String json = "{\"items\":[{\"id\":{\"videoId\":\"v1\"},\"snippet\":{\"title\":\"First\",\"thumbnails\":{\"medium\":{\"url\":\"\"},\"high\":{\"url\":\"h1\"}}}},"
                + "{\"id\":\"v2\",\"snippet\":{\"title\":\"Second\"}},"
                + "{\"snippet\":{\"title\":\"Third\",\"resourceId\":{\"videoId\":\"v3\"},\"thumbnails\":{\"medium\":{\"url\":\"m3\"}}}}]}";
        ArrayList<YouTubeVideoParceble> videos = new JsonParsing(json).getRadioYouTube();
        assertEquals(2, videos.size());
        assertEquals("h1", videos.get(0).getThumbnailURL());
        assertEquals("v3", videos.get(1).getId());
    }

    @Test
    public void protocolCheckCompletesSchemelessUrls() {
        assertEquals("", AppContoller.protocolCheck(null));
        assertEquals("https://a.example/x", AppContoller.protocolCheck("https://a.example/x"));
        assertEquals("http://a.example", AppContoller.protocolCheck("//a.example"));
        assertEquals("http://a.example", AppContoller.protocolCheck("://a.example"));
        assertEquals("http://a.example", AppContoller.protocolCheck("/a.example"));
        assertEquals("http://a.example", AppContoller.protocolCheck(":/a.example"));
        assertEquals("http://a.example", AppContoller.protocolCheck("a.example"));
    }
}
