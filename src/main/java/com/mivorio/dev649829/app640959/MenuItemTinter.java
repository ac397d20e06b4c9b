/*
 * Tints a menu item's icon with one colour, and does nothing when the item or its icon is null.
 */
package com.mivorio.dev649829.app640959;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuItemTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable normalDrawable = item.getIcon();
            if (normalDrawable != null) {
                Drawable wrapDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(normalDrawable);
                // The icon is wrapped so tinting works on older platforms, and mutated so the tint
                // does not reach other users of the same drawable state.
                android.support.v4.graphics.drawable.DrawableCompat.setTint(wrapDrawable.mutate(), color);
                // The tint sits on the wrapper, so the wrapper must be set back on the item.
                item.setIcon(wrapDrawable);
            }
        }
    }
}
