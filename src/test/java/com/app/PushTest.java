/*
 * Feeds push payloads straight into the messaging service and checks what each payload type
 * produces: a notification with a picture and a tap target, a stored sponsored message, or nothing
 * at all. Each test builds a receive intent from key/value pairs and hands it to a freshly created
 * service. It then reads back either the notifications the shadowed NotificationManager recorded
 * or the values in the shared preferences. The picture and link URLs all point at a local address,
 * and the data server and providers are started before every test.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.Model.DeepLinkModel;
import com.app.Notification.FirebaseInstanceIDService;
import com.app.Notification.FirebaseMessageService;
import com.app.UtilityClass.SharedPreferenceUtils;
import com.app.artistradio.RadioActivity;
import com.app.artistradio.SplashScreen;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push messages as Google Play services delivers them to the app's messaging service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The notification manager and the preferences below are both reached through this application
     * context, so the tests read back the same state the service wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Singleton preferences; the sponsored-message keys SP_IMG, SP_MSG and SP_link are read
     * through it.
     */
    private final SharedPreferenceUtils preferences = SharedPreferenceUtils.getInstance(context);

    /**
     * JUnit runs this after every test, even a failing one, so the app host is always ended.
     */
    @After
    public void endApp() {
        AppHost.end();
    }

    @Before
    public void startServer() throws Exception {
        // Both are started before each test, and every payload URL below points at port 8089 on
        // the local host.
        AppHost.startDataServer();
        AppHost.startProviders();
    }

    /**
     * Builds the intent a Firebase data message arrives as, with fields given in key, value pairs:
     * deliver("Type", "1", "message", "Hi") sets the extras Type=1 and message=Hi. An odd number
     * of arguments throws ArrayIndexOutOfBoundsException on the last key. The service is created
     * and handleIntent is called on it directly rather than through startService.
     */
    private void deliver(String... fields) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < fields.length; i += 2) {
            message.putExtra(fields[i], fields[i + 1]);
        }
        Robolectric.buildService(FirebaseMessageService.class).create().get().handleIntent(message);
    }

    /**
     * Every notification posted so far, as recorded by the shadow of the system
     * NotificationManager; the tests take index 0 because each one delivers a single message.
     */
    private List<Notification> shown() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The intent wrapped by the notification's PendingIntent, as saved by its shadow, which is
     * what a tap would launch.
     */
    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Checks that FirebaseApp was initialised with the artist-radio-app project ID, and that a
     * token refresh runs without throwing.
     */
    @Test
    public void theTokenServiceReadsTheTokenOfTheFirebaseStartedFromTheShippedSettings() {
        assertEquals("artist-radio-app", FirebaseApp.getInstance().getOptions().getProjectId());
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
    }

    @Test
    public void typeOneShowsTheMessageWithItsPictureAndOpensTheApp() {
        // For type 1 the message field becomes the notification text and bigPictureUrl becomes the
        // big picture.
        deliver("Type", "1", "message", "New station added", "bigPictureUrl", "http://127.0.0.1:8089/logo/green.png");
        Notification notification = shown().get(0);
        assertEquals("New station added", notification.extras.getString(Notification.EXTRA_TEXT));
        // Only checks that a picture is attached, not what it contains.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(SplashScreen.class.getName(), opens(notification).getComponent().getClassName());
    }

    /**
     * Here web_url arrives with JSON-escaped slashes (http:\/\/...), and the assertion expects the
     * ACTION_VIEW intent to carry the unescaped address.
     */
    @Test
    public void typeTwoOpensItsWebAddress() {
        deliver("Type", "2", "message", "Read more", "bigPictureUrl", "http://127.0.0.1:8089/logo/blue.png",
                "web_url", "http:\\/\\/127.0.0.1:8089\\/papers\\/morning-times.txt");
        Intent opens = opens(shown().get(0));
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("http://127.0.0.1:8089/papers/morning-times.txt", opens.getDataString());
    }

    /**
     * Type 3 posts nothing and stores the image, message and link under SP_IMG, SP_MSG and
     * SP_link; StartTest seeds these same keys to get the sponsor dialog on launch.
     */
    @Test
    public void typeThreeStoresTheSponsoredMessageWithoutANotification() {
        deliver("Type", "3", "message", "Try our new app", "bigPictureUrl", "http://127.0.0.1:8089/logo/red.png",
                "web_url", "http://127.0.0.1:8089/papers/evening-post.txt");
        assertTrue(shown().isEmpty());
        assertEquals("http://127.0.0.1:8089/logo/red.png", preferences.getStringValue("SP_IMG", ""));
        assertEquals("Try our new app", preferences.getStringValue("SP_MSG", ""));
        assertEquals("http://127.0.0.1:8089/papers/evening-post.txt", preferences.getStringValue("SP_link", ""));
    }

    @Test
    public void aTappedTypeFourReachesTheRadioScreenThroughTheSplashWithItsMessage() throws Exception {
        // Type 4 carries its text in title rather than message, and its web_url has no scheme.
        deliver("Type", "4", "title", "Live concert tonight", "bigPictureUrl", "http://127.0.0.1:8089/logo/orange.png",
                "web_url", "concert");
        Notification notification = shown().get(0);
        assertEquals("Live concert tonight", notification.extras.getString(Notification.EXTRA_TEXT));
        AppHost.bindRadioService();
        Activity splash = AppHost.open(opens(notification)).get();
        // The splash's next activity start is not recorded right away, so the test polls; peek
        // leaves the intent queued for the get below.
        AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent radio = shadowOf(splash).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), radio.getComponent().getClassName());
        // The message reaches RadioActivity as a serialized DeepLinkModel under the DEEP extra.
        assertEquals("Live concert tonight", ((DeepLinkModel) radio.getSerializableExtra("DEEP")).getMessage());
    }

    @Test
    public void aMessageWithoutAKnownTypeShowsAndStoresNothing() {
        // Covers both a missing Type field and an unknown Type value; neither may post a
        // notification or write SP_IMG, and reading back the default shows nothing was stored.
        deliver("message", "No type", "bigPictureUrl", "http://127.0.0.1:8089/logo/red.png");
        deliver("Type", "7", "message", "Unknown type", "bigPictureUrl", "http://127.0.0.1:8089/logo/red.png");
        assertTrue(shown().isEmpty());
        assertEquals("", preferences.getStringValue("SP_IMG", ""));
    }
}
