package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.artistradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: runs the app from its launcher against the data server, prints
 * what the radio screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity radio = AppHost.launch();
        RecyclerView tabs = radio.findViewById(R.id.secondary_tab_rv);
        RecyclerView grid = radio.findViewById(R.id.rvNumbers);
        View screen = radio.getWindow().getDecorView();
        // Robolectric does not lay out a window by itself, so the lists would report no child
        // rows. Measuring and laying out at exactly 1080 by 1920 makes them bind their rows, and
        // the bitmap below has the same size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // This waits on wall-clock time rather than on the views. Whatever rows are bound three
        // seconds after layout are the ones printed and drawn.
        long loaded = System.currentTimeMillis() + 3000;
        AppHost.waitFor(() -> System.currentTimeMillis() > loaded);

        StringBuilder text = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every tab row must contain a secondary_tab_tv TextView. A row without one makes this
            // cast or call fail.
            text.append("  ").append(((TextView) tabs.getChildAt(i).findViewById(R.id.secondary_tab_tv)).getText());
        }
        text.append("\nStations:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every station row must contain a subtitle TextView.
            text.append("  ").append(((TextView) grid.getChildAt(i).findViewById(R.id.subtitle)).getText());
        }
        System.out.println(text);

        // Drawn outside the frame clock, a row would stay at the first frame of its entry
        // animation: the rows are shown where it ends. The first frame starts the logos'
        // cross-fade, which the second shows ended.
        grid.setLayoutAnimation(null);
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).clearAnimation();
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist. Without it, FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
