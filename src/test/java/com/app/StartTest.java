/*
 * Checks what a cold start shows: the launcher reaching the radio screen with its station list,
 * the one-off dialogs raised on launch, and the offline path where the splash reports the error
 * and closes. Dialog checks count every dialog Robolectric has recorded as shown and match each
 * one by a view it contains. A dialog shown again on a second launch would therefore raise the
 * count.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.Fragmenet.ManKaRadio;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void endApp() {
        AppHost.end();
    }

    @Test
    public void launcherOpensTheRadioScreenWithTheServedStations() throws Exception {
        Activity radio = AppHost.launch();
        // The radio screen hosts its pages as platform fragments, and the first page is
        // ManKaRadio.
        android.app.Fragment page = radio.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof ManKaRadio);
        RecyclerView grid = radio.findViewById(R.id.rvNumbers);
        // The adapter holds six stations, but the first row's subtitle can only be read after a
        // manual layout creates the child rows.
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals("Sur Sangam FM", ((TextView) grid.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void theDisclaimerShowsOnTheFirstLaunchOnlyAndAStoredSponsorOnceAndTheRatePromptAfterItsThresholds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getInstance(context);
        // Seeds a stored sponsor message under the same keys a type 3 push writes, so the launch
        // has one to show.
        preferences.setValue("SP_IMG", "http://127.0.0.1:8089/logo/red.png");
        preferences.setValue("SP_MSG", "Try our new app");
        preferences.setValue("SP_link", "http://127.0.0.1:8089/papers/morning-times.txt");
        // Backdates the install by three days (3 × 86,400,000 ms) and records two earlier
        // launches, enough for the rate prompt to appear on this launch.
        context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - 3 * 86_400_000L).putInt("launch_times", 2).apply();
        Activity radio = AppHost.launch();
        // On first launch there must be exactly one disclaimer dialog (the one holding a WebView)
        // and exactly one sponsor dialog.
        assertEquals(1, dialogsWith(R.id.webview, WebView.class));
        assertEquals(1, dialogsWith(R.id.textView, TextView.class));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Rate this app".contentEquals(shadowOf((AlertDialog) d).getTitle())));
        Dialog sponsor = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.textView) != null).findFirst().get();
        assertEquals("Try our new app", ((TextView) sponsor.findViewById(R.id.textView)).getText().toString());
        // Pressing OK on the sponsor dialog opens its stored link.
        sponsor.findViewById(R.id.ok).performClick();
        assertEquals("http://127.0.0.1:8089/papers/morning-times.txt", shadowOf(radio).getNextStartedActivity().getDataString());

        // A second launch in the same test keeps both counts at one, so neither dialog is shown
        // again.
        AppHost.open(new Intent(context, RadioActivity.class));
        assertEquals(1, dialogsWith(R.id.webview, WebView.class));
        assertEquals(1, dialogsWith(R.id.textView, TextView.class));
    }

    /**
     * Counts shown dialogs that contain a view of the given ID and type; isInstance also rejects a
     * missing (null) view.
     */
    private static long dialogsWith(int id, Class<?> type) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d.findViewById(id))).count();
    }

    @Test
    public void offlineTheSplashShowsTheErrorAndCloses() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash takes the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = AppHost.open(AppHost.launcherIntent()).get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        ArrayList<View> ok = new ArrayList<>();
        // The alert's OK button is found by its text, and clicking it must finish the splash.
        alert.getWindow().getDecorView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue(splash.isFinishing());
    }
}
