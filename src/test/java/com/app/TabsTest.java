/*
 * Exercises each page of the radio screen's secondary tab strip: search, news papers, recordings,
 * Bollywood, live news, stories and movies. Tabs are opened by their label. Pages whose content
 * arrives later are polled with AppHost.waitFor until their lists fill, then read through manual
 * layout passes. When a page starts another activity, the test takes the recorded start intent and
 * opens it through AppHost. Playback is checked through the RADIO_URL preference, which holds the
 * current stream address, and through the status of RadioManager's service.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.app.AppController.AppContoller;
import com.app.Fragmenet.HindiStory;
import com.app.Fragmenet.HindiSubStory;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab strip's pages: search, news papers, recordings, Bollywood, live news, stories and
 * movies.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private Activity radio;
    private RecyclerView grid;

    @After
    public void endApp() {
        AppHost.end();
    }

    @Before
    public void startApp() throws Exception {
        radio = AppHost.launch();
        grid = radio.findViewById(R.id.rvNumbers);
    }

    /**
     * The strip is laid out 4000 pixels wide so every tab label is bound as a child and can be
     * found by its text, including tabs far along the strip.
     */
    private void openTab(String name) {
        RecyclerView tabs = radio.findViewById(R.id.secondary_tab_rv);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 4000, 100);
        ArrayList<View> found = new ArrayList<>();
        tabs.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    /**
     * Lays the list out at 1080 by 1920 and collects the text of the given view in each row; rows
     * without that view are skipped instead of failing.
     */
    private static List<String> names(RecyclerView list, int textId) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Clicks a view inside the row at the given child index; it throws if that row or view has not
     * been laid out.
     */
    private static void tap(RecyclerView list, int position, int id) {
        list.getChildAt(position).findViewById(id).performClick();
    }

    /**
     * The stream address last stored under RADIO_URL, or the empty default if none was stored.
     */
    private String currentStation() {
        return SharedPreferenceUtils.getInstance(radio).getStringValue("RADIO_URL", "");
    }

    /**
     * The query "  BHAKTI " has extra spaces and capitals, yet it still leaves only Bhakti Dhara,
     * so the filter trims the query and ignores case. Picking that station finishes the search
     * screen. Next must then stay inside the one-station result, so the stream is unchanged.
     */
    @Test
    public void searchFindsAStationPlaysItAndNextStaysInTheResult() throws Exception {
        openTab("Search");
        Intent search = shadowOf(radio).getNextStartedActivityForResult().intent;
        Activity searching = AppHost.open(search).get();
        RecyclerView found = searching.findViewById(R.id.rvNumbers);
        assertEquals(6, names(found, R.id.subtitle).size());
        ((EditText) searching.findViewById(R.id.search_query)).setText("  BHAKTI ");
        assertEquals(List.of("Bhakti Dhara"), names(found, R.id.subtitle));
        tap(found, 0, R.id.paraent);
        assertTrue(searching.isFinishing());
        // Delivers the search screen's result intent to the radio screen as the result of the
        // search request.
        shadowOf(radio).receiveResult(search, Activity.RESULT_OK, shadowOf(searching).getResultIntent());
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        radio.findViewById(R.id.next).performClick();
        assertEquals("http://127.0.0.1:8089/stream/bhakti-dhara.mp3", currentStation());
    }

    @Test
    public void newsPapersListTheirLogosAndOpenTheirLinks() throws Exception {
        openTab("News papers");
        Activity papers = AppHost.open(shadowOf(radio).getNextStartedActivity()).get();
        RecyclerView list = papers.findViewById(R.id.rvNumbers);
        // Polls until an adapter is set before reading any rows.
        AppHost.waitFor(() -> list.getAdapter() != null);
        // Each paper row's angry_btn carries the label Read; tapping the second row's button opens
        // that paper's link.
        assertEquals(List.of("Read", "Read"), names(list, R.id.angry_btn));
        tap(list, 1, R.id.angry_btn);
        assertEquals("http://127.0.0.1:8089/papers/evening-post.txt", shadowOf(papers).getNextStartedActivity().getDataString());
    }

    /**
     * Until the write permission is granted, the tab shows a message instead of any files.
     */
    @Test
    public void recordingsAreListedOnceStorageMayBeWrittenAndPlay() throws Exception {
        openTab("Recorded");
        assertEquals("Write permission is needed! GO first page and give permission!",
                ((TextView) radio.findViewById(R.id.text_no_containt)).getText().toString());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(radio.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writes a file into records under external storage: 400 copies of a 417-byte frame,
        // 166,800 bytes in all, with the first four bytes of each frame set and the rest zero. The
        // tab must then list the file by name and play it from its path.
        File records = new File(Environment.getExternalStorageDirectory(), "records");
        records.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(records, "morning-show.mp3"))) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            for (int i = 0; i < 400; i++) {
                out.write(frame);
            }
        }
        // The tab is reopened so the page checks storage and the permission again.
        openTab("Recorded");
        AppHost.waitFor(() -> names(grid, R.id.subtitle).equals(List.of("morning-show.mp3")));
        tap(grid, 0, R.id.paraent);
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        assertTrue(currentStation().endsWith("/records/morning-show.mp3"));
    }

    @Test
    public void bollywoodListsItsStationsAndPlaysOne() {
        // Three stations arrive asynchronously, and tapping the second row makes its stream the
        // current station.
        openTab("Bollywood");
        AppHost.waitFor(() -> names(grid, R.id.subtitle).size() == 3);
        assertEquals(List.of("Bollywood Hits", "Bollywood Romance", "Bollywood Retro"), names(grid, R.id.subtitle));
        tap(grid, 1, R.id.paraent);
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        assertEquals("http://127.0.0.1:8089/stream/bollywood-romance.mp3", currentStation());
    }

    @Test
    public void aLiveNewsVideoOpensThePlayerWhichPausesTheRadio() throws Exception {
        // The default grid has to be laid out before tapping, because openTab lays out only the
        // tab strip.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        tap(grid, 0, R.id.paraent);
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        openTab("Live News");
        AppHost.waitFor(() -> names(grid, R.id.textViewCategory).size() == 2);
        assertEquals(List.of("Morning news bulletin", "Evening news bulletin"), names(grid, R.id.textViewCategory));
        // A news video row is clicked on its main view, and the start intent it records is opened
        // to get the player activity.
        tap(grid, 1, R.id.main);
        Activity player = AppHost.open(shadowOf(radio).getNextStartedActivity()).get();
        // The VideoView is found by searching the player window's view tree rather than by ID.
        VideoView video = firstVideo(player.getWindow().getDecorView());
        AppHost.waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://127.0.0.1:8089/video/evening-bulletin.mp4", shadowOf(video).getVideoURIString());
        // Opening the video pauses the playing radio rather than stopping it.
        AppHost.waitFor(() -> "PlaybackStatus_PAUSED".equals(RadioManager.getService().getStatus()));
    }

    @Test
    public void hindiMoviesComeFromTheMoviesList() {
        openTab("Hindi movie");
        AppHost.waitFor(() -> names(grid, R.id.textViewCategory).size() == 2);
        assertEquals(List.of("The river song", "City lights"), names(grid, R.id.textViewCategory));
    }

    /**
     * The second category shows the paid marker, and tapping it leaves the same page in place. The
     * first category opens the sub-story list, whose first story opens a reader activity. The
     * reader's adapter counts four items but only three rows carry story text, so one row has no
     * story view.
     */
    @Test
    public void storiesOpenThroughTheirCategoryAndAPaidOneStaysLocked() throws Exception {
        openTab("Hindi story");
        AppHost.waitFor(() -> radio.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiStory);
        RecyclerView categories = page().findViewById(R.id.rvNumbers);
        AppHost.waitFor(() -> names(categories, R.id.tvSubItem).equals(List.of("Folk tales", "Premium tales")));
        assertEquals(View.VISIBLE, categories.getChildAt(1).findViewById(R.id.paid).getVisibility());
        tap(categories, 1, R.id.paraent);
        assertTrue(radio.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiStory);

        tap(categories, 0, R.id.paraent);
        AppHost.waitFor(() -> radio.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiSubStory);
        RecyclerView stories = page().findViewById(R.id.rvNumbers);
        AppHost.waitFor(() -> names(stories, R.id.tvSubItem).equals(List.of("The clever crow", "The honest woodcutter")));
        tap(stories, 0, R.id.paraent);
        Activity story = AppHost.open(shadowOf(radio).getNextStartedActivity()).get();
        RecyclerView text = story.findViewById(R.id.rvNumbers);
        AppHost.waitFor(() -> text.getAdapter() != null);
        assertEquals(4, text.getAdapter().getItemCount());
        assertEquals(List.of("On a hot summer day a thirsty crow found a pot with a little water at the bottom.",
                "Its beak could not reach the water, so it dropped pebbles into the pot one by one.",
                "The water rose, the crow drank its fill and flew away happy."), names(text, R.id.story));
    }

    @Test
    public void leavingAStoryListBeforeItArrivesCancelsItsRequestAndClosesTheDialog() {
        openTab("Hindi story");
        AppHost.waitFor(() -> radio.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiStory);
        RecyclerView categories = page().findViewById(R.id.rvNumbers);
        AppHost.waitFor(() -> names(categories, R.id.tvSubItem).size() == 2);
        RequestQueue queue = AppContoller.getInstance().getRequestQueue();
        queue.stop();
        tap(categories, 0, R.id.paraent);
        AppHost.waitFor(() -> radio.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof HindiSubStory);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        List<Request<?>> pending = new ArrayList<>();
        // The filter adds each request to pending and returns false (add returns true, negated),
        // so this call cancels nothing and only collects the queued requests.
        queue.cancelAll(request -> !pending.add(request));
        // Backing out of the page must cancel the pending request and close the loading dialog.
        radio.onBackPressed();
        AppHost.waitFor(() -> !loading.isShowing());
        assertTrue(pending.get(0).isCanceled());
        // The shared queue is started again so requests made after this point are processed.
        queue.start();
    }

    /**
     * Root view of the fragment currently in the container; it is read again after each page
     * change.
     */
    private View page() {
        return radio.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /**
     * Depth-first search for the first VideoView, built the same way as ScreenTest's ListView
     * search.
     */
    private static VideoView firstVideo(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            VideoView found = firstVideo(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
