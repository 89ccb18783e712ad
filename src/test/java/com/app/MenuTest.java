/*
 * Drives the header menu through the popup's own click listener and checks each page it opens
 * against the app's stored preferences, started intents, dialogs and toasts. Every test starts a
 * fresh app in startApp and ends it in endApp. Page lookup goes through open, which clicks the
 * menu icon, fires the matching item, idles the main looper and returns the fragment in the
 * container. Lists are laid out by list before their rows are read or clicked, and firstOf finds
 * views inside dialog and popup windows.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.Fragmenet.FavoriteRadio;
import com.app.Fragmenet.ManKaRadio;
import com.app.Fragmenet.RecordingRadio;
import com.app.Fragmenet.Setting;
import com.app.Fragmenet.SponcedAds;
import com.app.RadioPlayer.RadioManager;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The header menu and the pages it opens: favourites, recordings, settings, sponsored apps, more
 * apps and close.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private Activity radio;
    /**
     * The app's preference store, read to check what the pages saved, such as RADIO_URL for the
     * current stream and the settings keys.
     */
    private SharedPreferenceUtils preferences;

    @After
    public void endApp() {
        AppHost.end();
    }

    @Before
    public void startApp() throws Exception {
        radio = AppHost.launch();
        preferences = SharedPreferenceUtils.getInstance(radio);
    }

    /**
     * The listener is called for every item whose title matches exactly. An unknown entry clicks
     * nothing, and the returned fragment is then whatever page was already shown. Idling lets the
     * fragment transaction commit before the container is read.
     */
    private Fragment open(String entry) {
        radio.findViewById(R.id.menu_icon).performClick();
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(entry)) {
                shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return radio.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * A measure spec of 0 is UNSPECIFIED with size 0. The layout to 1080 by 1920 then makes the
     * adapter's rows child views that can be counted and clicked. It is called again on every read
     * so that rows added since the last call show up.
     */
    private static RecyclerView list(Fragment page, int id) {
        RecyclerView list = page.getView().findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theFavouritesPageListsPlaysAndRemovesFavouritesAndRadioLeadsBack() {
        Fragment page = open("Favorite");
        assertTrue(page instanceof FavoriteRadio);
        // The favourites page starts empty, showing only its no-station text.
        TextView empty = page.getView().findViewById(R.id.text_no_containt);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No favorite radio station available!", empty.getText().toString());
        ManKaRadio stations = (ManKaRadio) open("Radio");
        AppHost.waitFor(() -> list(stations, R.id.rvNumbers).getChildCount() == 6);
        // Tapping a row selects that station, and the page's favorite button then marks the
        // selected one. Rows 1 and 4 come back on the favourites page in that order, as Bhakti
        // Dhara and Ghazal Raat.
        list(stations, R.id.rvNumbers).getChildAt(1).findViewById(R.id.paraent).performClick();
        stations.getView().findViewById(R.id.favorite).performClick();
        list(stations, R.id.rvNumbers).getChildAt(4).findViewById(R.id.paraent).performClick();
        stations.getView().findViewById(R.id.favorite).performClick();

        page = open("Favorite");
        RecyclerView favourites = list(page, R.id.rvNumbers);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("Bhakti Dhara", ((TextView) favourites.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
        assertEquals("Ghazal Raat", ((TextView) favourites.getChildAt(1).findViewById(R.id.subtitle)).getText().toString());
        favourites.getChildAt(0).findViewById(R.id.paraent).performClick();
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        assertEquals("http://127.0.0.1:8089/stream/bhakti-dhara.mp3", preferences.getStringValue("RADIO_URL", ""));
        // The playing status is posted twice, so the timer check below covers a repeated status.
        EventBus.getDefault().post("PlaybackStatus_PLAYING");
        EventBus.getDefault().post("PlaybackStatus_PLAYING");
        List<CharSequence> ticks = new ArrayList<>();
        ((TextView) page.getView().findViewById(R.id.duration)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                ticks.add(text);
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        // Over 3 seconds, one update a second gives 3 text changes. The bound of 4 leaves room for
        // one more, but not for a second ticker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("one elapsed-time update a second: " + ticks, ticks.size() <= 4);
        // The heart on a favourite row removes it and shrinks the adapter from 2 items to 1.
        favourites.getChildAt(0).findViewById(R.id.heart).performClick();
        assertEquals("Remove from favorite successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourites.getAdapter().getItemCount());
    }

    @Test
    public void recordingsAreListedOnceThePermissionAskedForIsGrantedAndPlay() throws Exception {
        // External storage is marked mounted so its directory can be used. One sample video is
        // copied into its records folder as the only recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File records = new File(Environment.getExternalStorageDirectory(), "records");
        records.mkdirs();
        Files.copy(Paths.get("stubs/server/data/video/river-song.mp4"), new File(records, "river-song.mp4").toPath());
        Fragment page = open("Record");
        assertTrue(page instanceof RecordingRadio);
        // Opening the page first asks for write permission. The grant and the result call below
        // play the system's part, after which the list shows the single file.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(radio).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(radio.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        radio.onRequestPermissionsResult(shadowOf(radio).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.waitFor(() -> list(page, R.id.rvNumbers).getChildCount() == 1);
        list(page, R.id.rvNumbers).getChildAt(0).findViewById(R.id.paraent).performClick();
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        // Only the end is checked, because the stored address starts with the storage directory's
        // path.
        assertTrue(preferences.getStringValue("RADIO_URL", "").endsWith("/records/river-song.mp4"));
    }

    @Test
    public void settingsStoreTheirChoices() {
        View page = open("Setting").getView();
        // radioButton5 starts checked. Clicking radioButton6 stores "F" under ME and unchecks
        // radioButton5.
        assertTrue(((RadioButton) page.findViewById(R.id.radioButton5)).isChecked());
        page.findViewById(R.id.radioButton6).performClick();
        assertEquals("F", preferences.getStringValue("ME", ""));
        assertFalse(((RadioButton) page.findViewById(R.id.radioButton5)).isChecked());
        ((Switch) page.findViewById(R.id.lang)).setChecked(true);
        assertTrue(preferences.getBoolanValue("HN", false));
        assertEquals("English", ((TextView) page.findViewById(R.id.textViewlang)).getText().toString());
        ((Switch) page.findViewById(R.id.radioButton51)).setChecked(false);
        ((Switch) page.findViewById(R.id.radioButton61)).setChecked(false);
        ((Switch) page.findViewById(R.id.radioButton612)).setChecked(false);
        // The reads default to true, so the check passes only if each of keys 3, 4 and 6 was
        // stored as false by its switch.
        assertFalse(preferences.getBoolanValue("3", true) || preferences.getBoolanValue("4", true) || preferences.getBoolanValue("6", true));
        page.findViewById(R.id.feedBack).performClick();
        // The started intent carries the email intent in EXTRA_INTENT, so the action is read from
        // the wrapped one.
        Intent email = shadowOf(radio).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        page.findViewById(R.id.angry_btn).performClick();
        assertEquals("market://details?id=com.app.ramayana", shadowOf(radio).getNextStartedActivity().getDataString());
        // The dialog count is taken first, so only the one opened by Disclaimer is counted.
        int dialogs = ShadowDialog.getShownDialogs().size();
        page.findViewById(R.id.Disclaimer).performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theAdminPasswordUnlocksSendingAPushForAStation() throws Exception {
        View page = open("Setting").getView();
        page.findViewById(R.id.admin_panel).performClick();
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) firstOf(password.getWindow().getDecorView(), EditText.class)).setText("guess");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.getBoolanValue("requestId", false));
        page.findViewById(R.id.admin_panel).performClick();
        password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) firstOf(password.getWindow().getDecorView(), EditText.class)).setText("YOUR_ADMIN_PASSWORD");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The accepted password is the one that makes the app store requestId as true.
        AppHost.waitFor(() -> preferences.getBoolanValue("requestId", false));

        // The log is deleted so that its first line, read at the end, comes from this push.
        Files.deleteIfExists(Paths.get("target/push-requests.log"));
        ManKaRadio stations = (ManKaRadio) open("Radio");
        AppHost.waitFor(() -> list(stations, R.id.rvNumbers).getChildCount() == 6);
        // The first station row's menu_item opens a popup list. Its window is the newest view
        // root, which is searched for the ListView.
        list(stations, R.id.rvNumbers).getChildAt(0).findViewById(R.id.menu_item).performClick();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView menu = (ListView) firstOf(windows.getRootView(names[names.length - 1]), ListView.class);
        assertEquals(2, menu.getAdapter().getCount());
        // Item 1 of the 2 entries is the one that sends the push. The toast and the log line
        // starting with "message=New" both confirm it.
        menu.performItemClick(null, 1, 1);
        AppHost.waitFor(() -> "send push successfully!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(Files.readAllLines(Paths.get("target/push-requests.log")).get(0).startsWith("message=New"));
    }

    @Test
    public void sponsoredAppsOpenTheirStorePageOrTheDownloadDialog() {
        Fragment page = open("Sponsored");
        assertTrue(page instanceof SponcedAds);
        // Two sponsored apps are listed. The first has a "View" button that opens its store page
        // directly. The second opens a download dialog, whose googlePlay button opens its own
        // store page.
        AppHost.waitFor(() -> list(page, R.id.secondary_tab_rv).getChildCount() == 2);
        RecyclerView apps = list(page, R.id.secondary_tab_rv);
        assertEquals("View", ((TextView) apps.getChildAt(0).findViewById(R.id.angry_btn)).getText().toString());
        apps.getChildAt(0).findViewById(R.id.angry_btn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.app.artistradio", shadowOf(radio).getNextStartedActivity().getDataString());
        apps.getChildAt(1).findViewById(R.id.angry_btn).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("Download Link :-Bhajans", ((TextView) download.findViewById(R.id.download_link)).getText().toString());
        download.findViewById(R.id.googlePlay).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bhajans", shadowOf(radio).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsSearchesThePublishersAppsAndCloseStopsTheRadio() {
        // MoreApp starts a market search for the publisher, and Close finishes the activity.
        open("MoreApp");
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(radio).getNextStartedActivity().getDataString());
        open("Close");
        assertTrue(radio.isFinishing());
    }

    /**
     * Depth-first, pre-order search. It returns the view itself if it matches, otherwise the first
     * match among its children in order, or null when none matches. A view that is not a ViewGroup
     * ends the loop at once.
     */
    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = firstOf(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
