/*
 * Gives each RecyclerView item a 2 dp offset on every side and pads the RecyclerView by the same
 * amount, so items sit 4 dp apart and 4 dp from the edges.
 */
package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int padding;

    public SpacingItemDecoration(Context context) {
        // Rounds to the nearest pixel: at a density of 2.625, 5.25 + 0.5 gives 5 px.
        padding = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5);
    }

    @Override public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Ensure that the RecyclerView has padding
        if (recyclerView.getPaddingLeft() != padding) {
            recyclerView.setPadding(padding, padding, padding, padding);
            // With clipping off, items scroll through the padded area.
            recyclerView.setClipToPadding(false);
        }

        rect.top = padding;
        rect.bottom = padding;
        rect.left = padding;
        rect.right = padding;
    }
}
