package com.app.UtilityClass;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row whose item at the centre is drawn largest: an item's scale falls from maxScale
 * at the centre to 1 at one item's width away. itemSpace is the gap in pixels between items.
 */
public class ScrollZoomLayoutManager extends LinearLayoutManager {
    private final int itemSpace;
    private float maxScale = 1f;

    public ScrollZoomLayoutManager(Context context, int itemSpace) {
        super(context, RecyclerView.HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Half the gap on each side puts neighbours itemSpace apart; an odd itemSpace loses a
        // pixel to integer division.
        params.leftMargin = itemSpace / 2;
        params.rightMargin = itemSpace / 2;
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scales are set again after every layout and every scroll, since both move children
        // relative to the centre.
        super.onLayoutChildren(recycler, state);
        zoom();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The distance actually scrolled is returned, which can be less than dx at either end.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        zoom();
        return scrolled;
    }

    /**
     * The adapter position of the item nearest the centre; 0 before the row has been laid out.
     */
    public int getCurrentPosition() {
        View centre = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // On a tie the earlier child is kept.
            if (centre == null || distanceFromCentre(child) < distanceFromCentre(centre)) {
                centre = child;
            }
        }
        return centre == null ? 0 : getPosition(centre);
    }

    private float distanceFromCentre(View child) {
        float childCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
        return Math.abs(childCentre - getWidth() / 2f);
    }

    private void zoom() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // At least 1 so an unmeasured child does not divide by zero.
            float width = Math.max(1, getDecoratedMeasuredWidth(child));
            // E.g. width 200 and 50 px off centre: nearness 0.75, and with maxScale 1.4 the scale
            // is 1.3. Scaling does not change layout.
            float nearness = Math.max(0f, 1f - distanceFromCentre(child) / width);
            float scale = 1f + (maxScale - 1f) * nearness;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
