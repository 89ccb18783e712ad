/*
 * Drives the radio screen's controls other than plain playback and asserts what they visibly
 * change. Each test launches the radio activity and gives the station grid a fixed layout so its
 * rows exist as child views. It then clicks views, dialogs and popup menus found by ID or by text.
 * Results are checked through Robolectric shadows: drawable resource IDs, toasts, started intents,
 * AudioManager volume, and the main looper's clock for the sleep timer.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.CircularSeekBar;
import com.app.artistradio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The radio screen's jobs beside playing: favourites, recents, sleep timer, volume, layout,
 * player panel, dialogs and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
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
        // A RecyclerView creates no child rows until it is measured and laid out, so row(i) would
        // return null without this step.
        layOut();
    }

    /**
     * Measures with spec 0 (UNSPECIFIED), then lays out in a 1080 by 1920 box; it is repeated
     * after every tab switch so the new contents are bound as children.
     */
    private void layOut() {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    /**
     * getChildAt counts laid-out children, so this position matches the adapter position only
     * while the grid sits scrolled to the top.
     */
    private View row(int position) {
        return grid.getChildAt(position);
    }

    /**
     * The click goes to the row's paraent view, not to the row root.
     */
    private void tapStation(int position) {
        row(position).findViewById(R.id.paraent).performClick();
    }

    /**
     * Finds a tab by its label text and clicks the label's parent rather than the label itself;
     * found.get(0) throws if no tab carries that text.
     */
    private void openTab(String name) {
        RecyclerView tabs = radio.findViewById(R.id.secondary_tab_rv);
        ArrayList<View> found = new ArrayList<>();
        tabs.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        layOut();
    }

    /**
     * Reads the subtitle of each laid-out row, which gives the station names in display order.
     */
    private ArrayList<String> stationsShown() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.subtitle)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the resource ID the ImageView's current drawable was created from, which lets tests
     * tell the two heart icons apart.
     */
    private int imageOf(int id) {
        return shadowOf(((ImageView) radio.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first search for the first ListView under a view; the loop condition doubles as the
     * ViewGroup check, so a leaf view falls through to null.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the first view in the dialog's window whose text matches, which is how dialog buttons
     * are pressed by their label.
     */
    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Favourites start empty. The player's heart adds the station tapped from row 2, and the first
     * item of row 4's menu adds that station, so the tab lists them in that order. A second heart
     * click removes only the first of them.
     */
    @Test
    public void theHeartAndTheRowMenuKeepFavouritesThatTheFavouritesTabLists() {
        openTab("Favorites");
        assertEquals("No favorite radio station available!", ((TextView) radio.findViewById(R.id.text_no_containt)).getText().toString());
        openTab("All");
        tapStation(2);
        radio.findViewById(R.id.favorite).performClick();
        assertEquals(R.drawable.lovepink, imageOf(R.id.favorite));
        row(4).findViewById(R.id.menu_item).performClick();
        // The row menu opens as a popup in its own window, so the test searches the newest root
        // view registered with WindowManagerGlobal for the menu's ListView.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView menu = firstList(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]));
        menu.performItemClick(null, 0, 0);
        assertEquals("Added successfully.", ShadowToast.getTextOfLatestToast());
        openTab("Favorites");
        assertEquals(java.util.List.of("Retro Classics", "Ghazal Raat"), stationsShown());

        // The heart still refers to the station played from row 2, so clicking it again
        // unfavourites that station.
        radio.findViewById(R.id.favorite).performClick();
        assertEquals(R.drawable.love, imageOf(R.id.favorite));
        openTab("Favorites");
        assertEquals(java.util.List.of("Ghazal Raat"), stationsShown());
    }

    /**
     * Rows are tapped in the order 3, 1, 3. The repeat moves row 3 back to the front instead of
     * adding a second entry, which leaves two names, newest first.
     */
    @Test
    public void playedStationsShowInRecentlyPlayedNewestFirst() {
        tapStation(3);
        tapStation(1);
        tapStation(3);
        openTab("Recently played");
        assertEquals(java.util.List.of("Filmi Beats", "Bhakti Dhara"), stationsShown());
    }

    @Test
    public void theSleepTimerStopsTheRadioAndClosesTheApp() {
        tapStation(0);
        // Polls until the service reports playback, so the timer is set while the radio is
        // playing.
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        radio.findViewById(R.id.alarmIcon).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog without arming the timer; the dialog is then reopened and
        // Set is pressed.
        clickText(timer, "Cancel");
        assertFalse(timer.isShowing());
        radio.findViewById(R.id.alarmIcon).performClick();
        clickText(ShadowDialog.getLatestDialog(), "Set");
        // The main looper's clock is advanced by hand. After two minutes the screen is still open
        // and after three it is finishing, so the set duration lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(radio.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(radio.isFinishing());
        // Finishing the screen is not enough; the service must also drop to the idle status.
        AppHost.waitFor(() -> "PlaybackStatus_IDLE".equals(RadioManager.getService().getStatus()));
    }

    /**
     * The ring and the music stream are linked both ways. Setting the ring's progress writes the
     * volume. A volume-key press makes the ring re-read the volume, and so does a change notified
     * on the system settings URI.
     */
    @Test
    public void theVolumeRingFollowsAndSetsTheMusicVolume() {
        AudioManager audio = (AudioManager) radio.getSystemService(Context.AUDIO_SERVICE);
        CircularSeekBar ring = radio.findViewById(R.id.song_progress_circular);
        ring.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        radio.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(9, ring.getProgress());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Notifies observers of the system settings URI; idle() then runs the queued callback
        // before the check.
        radio.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ring.getProgress());
    }

    /**
     * Starting from the default, three clicks give one column (no GridLayoutManager), then two
     * spans, then three, and the button's icon follows the count.
     */
    @Test
    public void theLayoutButtonCyclesOneTwoThreeColumns() {
        ImageButton layout = radio.findViewById(R.id.btnSetting);
        layout.performClick();
        assertEquals(R.drawable.one, shadowOf(layout.getBackground()).getCreatedFromResId());
        assertFalse(grid.getLayoutManager() instanceof GridLayoutManager);
        layout.performClick();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        layout.performClick();
        assertEquals(R.drawable.three, shadowOf(layout.getBackground()).getCreatedFromResId());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    /**
     * Opening the panel hides the header and closing it restores the header. While the panel is
     * open, back closes it instead of leaving; the next back press finishes the screen.
     */
    @Test
    public void thePlayerPanelOpensOverTheHeaderAndBackClosesItThenLeaves() {
        View panel = radio.findViewById(R.id.mediaplayer_layout);
        View header = radio.findViewById(R.id.header);
        radio.findViewById(R.id.imageCD).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, header.getVisibility());
        radio.findViewById(R.id.backArrow).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, header.getVisibility());
        radio.findViewById(R.id.Updrigger).performClick();
        radio.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        View miniPlayer = radio.findViewById(R.id.sub_player2);
        // The tap on the mini player is sent as raw touch events: down at time 0 and up at 80 ms,
        // both at the same point.
        miniPlayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        miniPlayer.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, panel.getVisibility());
        radio.onBackPressed();
        assertFalse(radio.isFinishing());
        radio.onBackPressed();
        assertTrue(radio.isFinishing());
    }

    /**
     * Each button's intent is popped in turn with getNextStartedActivity. Share and Email us start
     * a chooser, so the real intent is read from the chooser's EXTRA_INTENT.
     */
    @Test
    public void theRateDialogsButtonsOpenTheStoreShareAndEmail() {
        radio.findViewById(R.id.rateImage1).performClick();
        clickText(ShadowDialog.getLatestDialog(), "Rate");
        assertEquals("market://details?id=com.app.artistradio", shadowOf(radio).getNextStartedActivity().getData().toString());
        radio.findViewById(R.id.angry_btn).performClick();
        clickText(ShadowDialog.getLatestDialog(), "Share");
        Intent share = shadowOf(radio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        radio.findViewById(R.id.rateImage1).performClick();
        clickText(ShadowDialog.getLatestDialog(), "Email us");
        Intent email = shadowOf(radio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
    }

    /**
     * The view with ID search_page acts as the exit control here: clicking it finishes the screen,
     * and the service must then reach idle.
     */
    @Test
    public void theExitButtonStopsTheRadioAndCloses() {
        tapStation(0);
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        radio.findViewById(R.id.search_page).performClick();
        assertTrue(radio.isFinishing());
        AppHost.waitFor(() -> "PlaybackStatus_IDLE".equals(RadioManager.getService().getStatus()));
    }
}
