/*
 * Opens the Podcast and Tube pages through RadioActivity.openClosedDrawer and follows each from
 * its list to a detail page and on to playback. page idles the main looper and returns the
 * fragment in the container. list lays out a page's rvNumbers grid, and names reads its rows'
 * subtitles in order, so tests can wait on the loaded titles before clicking rows. Played streams
 * are checked through the RADIO_URL preference and the radio service's status.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.Fragmenet.PodCast;
import com.app.Fragmenet.PodcastSub;
import com.app.Fragmenet.Tube;
import com.app.Fragmenet.TubePlayer;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The podcast and Tube pages of the header menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private Activity radio;

    @After
    public void endApp() {
        AppHost.end();
    }

    @Before
    public void startApp() throws Exception {
        radio = AppHost.launch();
    }

    private Fragment page() {
        // Idling commits pending fragment transactions, so the container holds the page just
        // opened.
        shadowOf(Looper.getMainLooper()).idle();
        return radio.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView list(Fragment page) {
        // Measuring with 0, which is UNSPECIFIED, and laying out to 1080 by 1920 turns the
        // adapter's rows into child views that can be read and clicked.
        RecyclerView list = page.getView().findViewById(R.id.rvNumbers);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Returns the subtitle of each laid-out row, top to bottom. Before the list loads it is empty.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.subtitle)).getText().toString());
        }
        return names;
    }

    private String currentStation() {
        return SharedPreferenceUtils.getInstance(radio).getStringValue("RADIO_URL", "");
    }

    @Test
    public void podcastEpisodesPlayAndStepLikeStations() {
        ((RadioActivity) radio).openClosedDrawer(2, "Podcast");
        PodCast podcasts = (PodCast) page();
        AppHost.waitFor(() -> names(list(podcasts)).equals(List.of("Morning talk", "Music stories")));
        // The first podcast opens a PodcastSub page with its two episodes. Episode one plays, and
        // next moves to episode two, as it does for stations.
        list(podcasts).getChildAt(0).findViewById(R.id.paraent).performClick();
        AppHost.waitFor(() -> page() instanceof PodcastSub);
        Fragment episodes = page();
        AppHost.waitFor(() -> names(list(episodes)).equals(List.of("Episode 1: Waking up", "Episode 2: Breakfast")));
        list(episodes).getChildAt(0).findViewById(R.id.paraent).performClick();
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        assertEquals("http://127.0.0.1:8089/stream/morning-talk-1.mp3", currentStation());
        episodes.getView().findViewById(R.id.next).performClick();
        assertEquals("http://127.0.0.1:8089/stream/morning-talk-2.mp3", currentStation());
        // After two taps of btnSetting, the episode grid is back at 2 spans. Back then returns to
        // the podcast list.
        radio.findViewById(R.id.btnSetting).performClick();
        radio.findViewById(R.id.btnSetting).performClick();
        assertEquals(2, ((GridLayoutManager) list(episodes).getLayoutManager()).getSpanCount());
        radio.onBackPressed();
        assertTrue(page() instanceof PodCast);
    }

    @Test
    public void tubeVideosPlayThroughTheRadioService() {
        ((RadioActivity) radio).openClosedDrawer(4, "Tube");
        Tube tube = (Tube) page();
        AppHost.waitFor(() -> names(list(tube)).equals(List.of("News videos", "Movie songs", "Weather")));
        // The working indicator is hidden once the categories have loaded.
        assertEquals(View.GONE, tube.getView().findViewById(R.id.working).getVisibility());
        // The second category opens a TubePlayer page. Its second video plays through the radio
        // service, and its address is stored as the current station.
        list(tube).getChildAt(1).findViewById(R.id.paraent).performClick();
        AppHost.waitFor(() -> page() instanceof TubePlayer);
        Fragment videos = page();
        AppHost.waitFor(() -> names(list(videos)).equals(List.of("The river song", "City lights")));
        list(videos).getChildAt(1).findViewById(R.id.paraent).performClick();
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        assertEquals("http://127.0.0.1:8089/video/city-lights.mp4", currentStation());
    }

    @Test
    public void aTubeVideoWithoutAStreamShowsTheInternetAlert() {
        ((RadioActivity) radio).openClosedDrawer(4, "Tube");
        Tube tube = (Tube) page();
        AppHost.waitFor(() -> names(list(tube)).size() == 3);
        // The third category has one video without a stream. Tapping it shows a SweetAlertDialog
        // and leaves the service IDLE.
        list(tube).getChildAt(2).findViewById(R.id.paraent).performClick();
        AppHost.waitFor(() -> page() instanceof TubePlayer);
        Fragment videos = page();
        AppHost.waitFor(() -> names(list(videos)).equals(List.of("Weather update")));
        list(videos).getChildAt(0).findViewById(R.id.paraent).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("PlaybackStatus_IDLE", RadioManager.getService().getStatus());
    }
}
