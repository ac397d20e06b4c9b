/*
 * A GridLayoutManager that adapts its column count to the attached RecyclerView's width. On attach
 * it keeps a weak reference to the view and recomputes the span count. If the view has no width
 * yet, a one-shot global layout listener repeats the computation after layout. The chosen count is
 * the one whose column width is closest to a reference width divided by the current count, and the
 * overridden setSpanCount keeps the spanCount field equal to the count last set.
 */
package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak, so the manager does not keep the RecyclerView alive; it is reset to an empty reference
     * on detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns the given count unchanged when no view is attached, its width is still 0, or
     * ScreenUtils says not to adapt; otherwise the result is never below the given count.
     */
    protected final int computeSpanCount(int spanCount) {
        RecyclerView rv = recyclerViewRef.get();
        if (rv == null) {
            return spanCount;
        }
        if (rv.getWidth() == 0) { // width not set yet
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(rv));
            return spanCount;
        }
        int recyclerViewWidth;
        Context context = rv.getContext();
        if (!ScreenUtils.shouldAdaptColumns(context)) {
            return spanCount;
        }
        int bestSpanCount = spanCount;

        recyclerViewWidth = rv.getWidth();

        // The target column width is the reference width split into the requested count.
        int targetWidth = ScreenUtils.getReferenceWidth(context) / spanCount;

        int lastDelta = Integer.MAX_VALUE;
        int bestDelta = Integer.MAX_VALUE;
        // Try up to nine column counts starting at the requested one.
        for (int i = 0; i < 9; i++) {
            int columnWidth = recyclerViewWidth / (spanCount + i);
            int columnDelta = Math.abs(columnWidth - targetWidth);
            // Keeps the closest count and stops as soon as the delta grows. Example: width 1080
            // and target 300 give columns of 360, 270 and 216 for counts 3, 4 and 5, with deltas
            // 60, 30 and 84, so 4 is returned.
            if (columnDelta < bestDelta) {
                bestDelta = columnDelta;
                bestSpanCount = spanCount + i;
            } else if (columnDelta > lastDelta) {
                return bestSpanCount;
            }
            lastDelta = columnDelta;
        }

        return bestSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // Recomputed from the current count on each attach; when the width is still 0, the
        // listener sets it later.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removed first so the update runs once; the older method name is needed below Jelly
            // Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(spanCount));
        }
    }
}
