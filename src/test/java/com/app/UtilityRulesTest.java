/*
 * Runs three UtilityClass widgets under Robolectric and checks their numbers: grid cell offsets,
 * the scale and current position of a zooming row, and the progress a ring derives from touch
 * angles. Both list tests use list(), which lays out six 100 by 100 cells at once so children
 * exist to inspect.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.UtilityClass.CircularSeekBar;
import com.app.UtilityClass.GridSpacingItemDecoration;
import com.app.UtilityClass.ScrollZoomLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the grid spacing, the zooming queue row and the volume ring.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView list(RecyclerView.LayoutManager layoutManager, int width) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View cell = new View(activity);
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Measuring and laying out here makes the layout manager place its children now; otherwise
        // getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 400);
        return list;
    }

    private Rect offsets(GridSpacingItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        // Child index is used as adapter position, which holds for the grid: two rows of 100 fit
        // in 400, so all six cells are laid out from position 0.
        decoration.getItemOffsets(rect, list.getChildAt(position), list, new RecyclerView.State());
        return rect;
    }

    @Test
    public void gridSpacingKeepsColumnsEvenWithAndWithoutOuterEdges() {
        RecyclerView grid = list(new GridLayoutManager(activity, 3), 300);
        GridSpacingItemDecoration withEdges = new GridSpacingItemDecoration(3, 30, true);
        // Spacing 30 over three columns with outer edges: cell 0 (column 0, first row) gets 30
        // left and top and 10 right, and cell 4 (column 1, second row) gets 20 and 20 with no top;
        // left plus right is 40 for both, so the columns stay equally wide.
        assertEquals(new Rect(30, 30, 10, 30), offsets(withEdges, grid, 0));
        assertEquals(new Rect(20, 0, 20, 30), offsets(withEdges, grid, 4));
        GridSpacingItemDecoration inside = new GridSpacingItemDecoration(3, 30, false);
        // Without outer edges the sides add to 20 instead: cell 0 has no left, top or bottom, and
        // cell 5 (column 2, second row) has no right but 30 on top because it is not in the first
        // row.
        assertEquals(new Rect(0, 0, 20, 0), offsets(inside, grid, 0));
        assertEquals(new Rect(20, 30, 0, 0), offsets(inside, grid, 5));
    }

    @Test
    public void theQueueRowZoomsTheItemNearestItsCentre() {
        ScrollZoomLayoutManager row = new ScrollZoomLayoutManager(activity, 20);
        row.setMaxScale(1.5f);
        RecyclerView queue = list(row, 300);
        assertEquals(1, row.getCurrentPosition());
        // The expected scales stay under the 1.5 maximum and fall with distance from the centre:
        // 1.35 for the current item, 1.05 for the one before it.
        assertEquals(1.35f, queue.getChildAt(1).getScaleX(), 0.001f);
        assertEquals(1.05f, queue.getChildAt(0).getScaleX(), 0.001f);
        // Scrolling 120 pixels towards later items brings position 2 nearer the centre, and it is
        // expected to be current without another layout pass.
        queue.scrollBy(120, 0);
        assertEquals(2, row.getCurrentPosition());
    }

    @Test
    public void theVolumeRingTurnsATouchedAngleIntoProgress() {
        CircularSeekBar ring = new CircularSeekBar(activity, null);
        // The 200 by 200 layout puts the centre at (100, 100), so the touches below land on the
        // right, bottom and left edges.
        ring.layout(0, 0, 200, 200);
        // With a maximum of 16 each quarter turn is worth 4, so the expected 4, 8 and 12 put angle
        // zero at the top, counting clockwise: right 90 degrees, bottom 180, left 270.
        ring.setMax(16);
        List<String> heard = new ArrayList<>();
        ring.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                heard.add(progress + (fromUser ? " by touch" : ""));
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                heard.add("stop");
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
                heard.add("start");
            }
        });
        touch(ring, MotionEvent.ACTION_DOWN, 200, 100);
        touch(ring, MotionEvent.ACTION_MOVE, 100, 200);
        touch(ring, MotionEvent.ACTION_MOVE, 0, 100);
        touch(ring, MotionEvent.ACTION_UP, 0, 100);
        // Progress set from code is expected without the by-touch marker, because fromUser is
        // false.
        ring.setProgress(2);
        assertEquals(List.of("start", "4 by touch", "8 by touch", "12 by touch", "stop", "2"), heard);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        assertTrue(view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0)));
    }
}
