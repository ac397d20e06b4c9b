package com.mivorio.dev649829.app640959;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: waiting for the image cache's background loads, and a view's context menu.
 */
final class TestSupport {
    static final String PHOTOS = "Gallery96548/gallery_640959_649829_96548/";

    /**
     * Runs the main looper until the condition holds, while background loads go on.
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * How many of the grid's cells show their thumbnail.
     */
    static int thumbnailsShown(RecyclerView grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }

    /**
     * The item of the given group in the context menu that a long press on the view opens, or null.
     */
    static MenuItem contextMenuItem(View view, int groupId) {
        ContextMenu menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        return null;
    }
}
