/*
 * Plays stations from the laid-out grid of the radio screen. It checks the app's reactions through
 * the radio service's status, the RADIO_URL preference, the trigger's icon, toasts, dialogs and
 * started intents. Some tests call the service directly for cases a tap can't reach: audio focus
 * changes, a raw HLS address, and a notification action. The cast test registers a MediaRouter
 * provider with one connected remote route, whose controller records every control request, to
 * show that a selected route takes playback away from the local service.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import com.app.RadioPlayer.RadioManager;
import com.app.RadioPlayer.RadioService;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.R;
import com.app.artistradio.RadioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private Activity radio;
    private RecyclerView grid;

    @After
    public void endApp() {
        AppHost.end();
    }

    @Before
    public void startApp() throws Exception {
        radio = AppHost.launch();
        // The grid is measured UNSPECIFIED and laid out at 1080 by 1920, so its station rows exist
        // as children for tapStation.
        grid = radio.findViewById(R.id.rvNumbers);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    private void tapStation(int position) {
        grid.getChildAt(position).findViewById(R.id.paraent).performClick();
    }

    private int iconOf(int id) {
        // The resource id the trigger's drawable was created from, compared with the pause and
        // play drawables.
        return shadowOf(((ImageButton) radio.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingAStationPlaysItAndTheTriggerPausesIt() {
        tapStation(0);
        RadioService service = RadioManager.getService();
        AppHost.waitFor(service::isPlaying);
        assertEquals("http://127.0.0.1:8089/stream/sur-sangam.mp3", SharedPreferenceUtils.getInstance(radio).getStringValue("RADIO_URL", ""));
        AppHost.waitFor(() -> iconOf(R.id.playTrigger) == R.drawable.baseline_pause_black_48);
        TextView elapsed = radio.findViewById(R.id.duration);
        // The elapsed time must have moved past 00:00, to between 00:01 and 00:09.
        AppHost.waitFor(() -> elapsed.getText().toString().matches("00:0[1-9]"));

        radio.findViewById(R.id.playTrigger).performClick();
        AppHost.waitFor(() -> "PlaybackStatus_PAUSED".equals(service.getStatus()));
        AppHost.waitFor(() -> iconOf(R.id.playTrigger) == R.drawable.baseline_play_arrow_black_48);
    }

    @Test
    public void aShortFocusLossPausesUntilFocusReturnsAndPlayingAgainAsksForFocus() {
        tapStation(0);
        RadioService service = RadioManager.getService();
        AppHost.waitFor(service::isPlaying);
        // A transient focus loss pauses, and regaining focus plays again.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        AppHost.waitFor(() -> "PlaybackStatus_PAUSED".equals(service.getStatus()));
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        AppHost.waitFor(service::isPlaying);

        radio.findViewById(R.id.playTrigger).performClick();
        AppHost.waitFor(() -> "PlaybackStatus_PAUSED".equals(service.getStatus()));
        ShadowAudioManager audio = shadowOf((AudioManager) service.getSystemService(Context.AUDIO_SERVICE));
        // The last focus request is kept by identity. Playing after a user pause must make a new
        // one.
        ShadowAudioManager.AudioFocusRequest beforePlay = audio.getLastAudioFocusRequest();
        radio.findViewById(R.id.playTrigger).performClick();
        assertNotSame(beforePlay, audio.getLastAudioFocusRequest());
        AppHost.waitFor(service::isPlaying);
    }

    @Test
    public void anHlsStreamWhoseAddressCarriesAQueryPlays() {
        // The query after ".m3u8" must not keep the stream from being played as HLS.
        RadioManager.getService().playOrPause("http://127.0.0.1:8089/hls/live.m3u8?token=1", null);
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
    }

    @Test
    public void previousStopsAtTheListsStartAndNextStepsOn() {
        // From row 0, previous shows the toast and keeps the station. Next then walks to rows 1
        // and 2. After tapping row 0 again, previous again leaves sur-sangam in place.
        tapStation(0);
        radio.findViewById(R.id.previous).performClick();
        assertEquals("no radio channel for back!", ShadowToast.getTextOfLatestToast());
        radio.findViewById(R.id.next).performClick();
        assertEquals("http://127.0.0.1:8089/stream/bhakti-dhara.mp3", currentStation());
        radio.findViewById(R.id.next).performClick();
        assertEquals("http://127.0.0.1:8089/stream/retro-classics.mp3", currentStation());
        AppHost.waitFor(() -> RadioManager.getService().isPlaying());
        tapStation(0);
        radio.findViewById(R.id.previous).performClick();
        assertEquals("no radio channel for back!", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1:8089/stream/sur-sangam.mp3", currentStation());
    }

    @Test
    public void theNotificationsNextButtonReachesTheService() {
        tapStation(3);
        RadioService service = RadioManager.getService();
        // Playing row 3 posts a foreground notification. Action 2 is its next button, and
        // delivering that action's saved intent to onStartCommand moves on to row 4, ghazal-raat.
        AppHost.waitFor(() -> shadowOf(service).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent next = shadowOf(notification.actions[2].actionIntent).getSavedIntent();
        service.onStartCommand(next, 0, 1);
        AppHost.waitFor(() -> "http://127.0.0.1:8089/stream/ghazal-raat.mp3".equals(currentStation()));
        AppHost.waitFor(service::isPlaying);
    }

    @Test
    public void aStationThatCannotBePlayedShowsTheErrorWhoseReportOpensAnEmail() {
        // Row 5 cannot be played, so an alert is shown. Its negative button starts an ACTION_SEND
        // intent with the report subject.
        tapStation(5);
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.waitFor(() -> shadowOf(radio).peekNextStartedActivity() != null);
        Intent email = shadowOf(radio).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Radio Station is not Working.", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void withACastRouteSelectedAStationGoesToTheCastDevice() throws Exception {
        List<Intent> received = new ArrayList<>();
        IntentFilter plays = new IntentFilter(MediaControlIntent.ACTION_PLAY);
        plays.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        plays.addDataScheme("http");
        plays.addDataType("audio/*");
        // The controller records every control request it gets. The route's filter accepts only
        // remote PLAY requests for http audio, so the station's address arrives as the intent
        // data.
        MediaRouteProvider device = new MediaRouteProvider(radio) {
            @Override
            public RouteController onCreateRouteController(String routeId) {
                return new RouteController() {
                    @Override
                    public boolean onControlRequest(Intent intent, MediaRouter.ControlRequestCallback callback) {
                        return received.add(intent);
                    }
                };
            }
        };
        device.setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(
                new MediaRouteDescriptor.Builder("tv", "Living room TV").addControlFilter(plays)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).setEnabled(true)
                        .setConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED).build()).build());
        MediaRouter router = MediaRouter.getInstance(radio);
        router.addProvider(device);
        AppHost.waitFor(() -> router.getRoutes().stream().anyMatch(route -> route.getName().equals("Living room TV")));
        router.getRoutes().stream().filter(route -> route.getName().equals("Living room TV")).findFirst().get().select();
        // Selecting the route must connect the activity's cast context before a station is tapped.
        AppHost.waitFor(() -> ((RadioActivity) radio).getcasterContext().isConnected());

        tapStation(2);
        AppHost.waitFor(() -> !received.isEmpty());
        assertEquals("http://127.0.0.1:8089/stream/retro-classics.mp3", received.get(0).getDataString());
        // With the cast device playing, the local service stays IDLE.
        assertEquals("PlaybackStatus_IDLE", RadioManager.getService().getStatus());
    }

    private String currentStation() {
        // RADIO_URL holds the stream address of the station the app last chose.
        return SharedPreferenceUtils.getInstance(radio).getStringValue("RADIO_URL", "");
    }

    @Test
    public void theStreamTitleReachesThePlayer() {
        tapStation(1);
        TextView name = radio.findViewById(R.id.name);
        // The title that comes with row 1's stream is shown in the name view.
        AppHost.waitFor(() -> "Now playing on bhakti-dhara".contentEquals(name.getText()));
    }
}
