package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.Fragmenet.ManKaRadio;
import com.app.artistradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheRadioScreenWithTheServedStations() throws Exception {
        Activity radio = AppHost.launch().get();
        android.app.Fragment page = radio.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(page instanceof ManKaRadio);
        RecyclerView grid = radio.findViewById(R.id.rvNumbers);
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals("Sur Sangam FM", ((TextView) grid.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void offlineTheSplashShowsTheErrorAndCloses() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = AppHost.open(AppHost.launcherIntent()).get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        ArrayList<View> ok = new ArrayList<>();
        alert.getWindow().getDecorView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue(splash.isFinishing());
    }
}
