package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;



import androidx.mediarouter.media.MediaRouter;

import androidx.recyclerview.widget.RecyclerView;

import com.app.RadioPlayer.RadioManager;
import com.app.RadioPlayer.RadioService;
import com.app.artistradio.R;
import com.vodyasov.amr.AudiostreamMetadataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * What the device does for the app in the tests: starts the data server (stubs/server), launches
 * the manifest's launcher, starts the activities that the app asks for, and binds RadioService.
 */
public final class AppHost {
    private static Process server;
    private static RadioService bound;

    private AppHost() {
    }

    public static synchronized void startDataServer() throws Exception {
        // A server already listening, left by an earlier run or another test class, is reused
        // rather than started again.
        if (isListening()) {
            return;
        }
        server = new ProcessBuilder("java", "stubs/server/DataServer.java")
                .redirectOutput(new File("target/data-server.log")).redirectErrorStream(true).start();
        // The hook ends the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        // Waits up to 60 seconds for port 8089 to accept connections, checking every 200 ms.
        long end = System.currentTimeMillis() + 60_000;
        while (!isListening()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the data server did not start: see target/data-server.log");
            }
            Thread.sleep(200);
        }
    }

    private static boolean isListening() {
        // Any listener on 8089 counts, whatever process owns the port.
        try (Socket socket = new Socket("127.0.0.1", 8089)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ends the app as its process would end: the service's player and the stream-title reader
     * stop, so nothing of this test reaches the next.
     */
    public static void end() {
        // The stream-title reader is a singleton, so it is stopped here or it would carry into the
        // next test.
        AudiostreamMetadataManager.getInstance().stop();
        // bound is cleared so a second end does nothing.
        if (bound != null) {
            bound.onDestroy();
            bound = null;
        }
    }

    /**
     * Creates the manifest's content providers, as the system does before the app runs.
     */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : application.getPackageManager().getPackageInfo(
                application.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // create is given the manifest's ProviderInfo, so the provider gets its declared
            // authority as on a device.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the looper in 50 ms steps of virtual time and sleeps briefly so network
            // threads can post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Builds, creates and shows the activity that the intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; the activity class is loaded from its name.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and makes the activity visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The launcher's intent, as a home screen sends it.
     */
    public static Intent launcherIntent() {
        Application application = RuntimeEnvironment.getApplication();
        return application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
    }

    /**
     * Lets binding to RadioService reach a created service, as the system does.
     */
    public static RadioService bindRadioService() throws ReflectiveOperationException {
        // A new process starts without the service and the media router of an earlier test.
        for (Field shared : new Field[]{RadioManager.class.getDeclaredField("service"), MediaRouter.class.getDeclaredField("sGlobal")}) {
            // Both fields are static, so they are set on null rather than on an instance.
            shared.setAccessible(true);
            shared.set(null, null);
        }
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        bound = service;
        Application application = RuntimeEnvironment.getApplication();
        // A bindService with an intent equal to this one now receives the created service's
        // binder.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(application, RadioService.class),
                new ComponentName(application, RadioService.class), service.onBind(new Intent()));
        return service;
    }

    /**
     * From the launcher to the radio screen: SplashScreen loads the stations, then RadioActivity
     * comes up and shows them.
     */
    public static Activity launch() throws Exception {
        startDataServer();
        bindRadioService();
        Activity splash = open(launcherIntent()).get();
        // SplashScreen starts RadioActivity only after the station list has loaded.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent peeked at above.
        Activity radio = open(shadowOf(splash).getNextStartedActivity()).get();
        RecyclerView grid = radio.findViewById(R.id.rvNumbers);
        // The screen counts as up once its grid shows at least one station.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return radio;
    }
}
