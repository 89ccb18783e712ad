package com.lantouzi.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WheelView library (not served): shows the selected item large between its
 * neighbours; dragging sideways, or tapping a neighbour, moves the selection.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selected;
    private float downX;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items;
        selected = 0;
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float step = getWidth() / 5f;
        for (int offset = -2; offset <= 2; offset++) {
            int index = selected + offset;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.rgb(229, 57, 53) : Color.DKGRAY);
            paint.setTextSize((offset == 0 ? 28 : 18) * density);
            canvas.drawText(items.get(index), getWidth() / 2f + offset * step, getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }

    /**
     * The selection moves only when the finger lifts, by whole steps of a fifth of the width, with
     * no fling or animated scrolling, whereas the library's wheel scrolls along with the drag and
     * flings.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float step = Math.max(1, getWidth() / 5f);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float moved = downX - event.getX();
                int change = Math.abs(moved) >= step / 2
                        ? Math.round(moved / step)
                        : Math.round((event.getX() - getWidth() / 2f) / step);
                select(selected + change);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int index) {
        selected = Math.max(0, Math.min(items.size() - 1, index));
        invalidate();
    }
}
