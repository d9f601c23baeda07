/*
 * Stand-in for the DiscreteScrollView library (not served by any registry here): a horizontal
 * RecyclerView that snaps one item to the centre and reports the centred ("current") item.
 * Only the members that the app calls. As in the library, the current item is reported on the
 * first layout, after a scroll settles on another item, and after the adapter's data changed;
 * scrollToPosition only moves to the item (the report follows with the next data change).
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollStateListeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final LinearLayoutManager layoutManager;
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            reportAfterLayout = true;
        }
    };
    private DiscreteScrollItemTransformer transformer;
    private int current = NO_POSITION;
    private boolean reportAfterLayout, firstLayout;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Ignored, so the LinearSnapHelper alone decides how far a fling travels; in the library this
     * flag lets one fling pass more than one item.
     */
    public void setSlideOnFling(boolean slideOnFling) {
    }

    /**
     * Ignored, so snapping keeps RecyclerView's own timing, whereas the library uses this value as
     * the duration of the move between items.
     */
    public void setItemTransitionTimeMillis(int millis) {
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateListeners.add(listener);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(dataObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        current = NO_POSITION;
        firstLayout = true;
    }

    @Override
    public void scrollToPosition(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) return;
        current = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) return;
        // Side padding as wide as half the free space lets the first and last items reach the centre.
        MarginLayoutParams margins = (MarginLayoutParams) getChildAt(0).getLayoutParams();
        int side = Math.max(0, (getWidth() - getChildAt(0).getWidth() - margins.leftMargin - margins.rightMargin) / 2);
        if (side != getPaddingLeft()) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
            layoutManager.scrollToPositionWithOffset(current == NO_POSITION ? 0 : current, 0);
            // Lays out again now: a layout requested from within onLayout would be dropped.
            super.onLayout(changed, l, t, r, b);
        }
        transformItems();
        if (firstLayout) {
            firstLayout = reportAfterLayout = false;
            if (current == NO_POSITION) current = 0;
            post(this::reportCurrent);
        } else if (reportAfterLayout) {
            reportAfterLayout = false;
            reportCurrent();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        ViewHolder holder = current == NO_POSITION ? null : findViewHolderForAdapterPosition(current);
        if (state == SCROLL_STATE_DRAGGING && holder != null) {
            for (ScrollStateChangeListener l : scrollStateListeners) l.onScrollStart(holder, current);
        } else if (state == SCROLL_STATE_IDLE) {
            int pos = centredPosition();
            if (pos == NO_POSITION) return;
            ViewHolder now = findViewHolderForAdapterPosition(pos);
            if (now != null) for (ScrollStateChangeListener l : scrollStateListeners) l.onScrollEnd(now, pos);
            if (pos != current) {
                current = pos;
                reportCurrent();
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only the transformer is updated here: unlike the library, this class never calls
        // ScrollStateChangeListener.onScroll, so those listeners get only onScrollStart and
        // onScrollEnd.
        transformItems();
    }

    @SuppressWarnings("unchecked")
    private void reportCurrent() {
        if (current == NO_POSITION) return;
        ViewHolder holder = findViewHolderForAdapterPosition(current);
        for (OnItemChangedListener l : new ArrayList<>(itemChangedListeners)) l.onCurrentItemChanged(holder, current);
    }

    private int centredPosition() {
        View centred = snapHelper.findSnapView(layoutManager);
        return centred == null ? NO_POSITION : getChildAdapterPosition(centred);
    }

    private void transformItems() {
        if (transformer == null || getWidth() == 0) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            transformer.transformItem(child, (childCentre - centre) / Math.max(1, child.getWidth()));
        }
    }
}
