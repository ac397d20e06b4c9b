/*
 * Sets a loaded image on an ImageView only if the view's tag is still a String that matches the
 * expected tag, ignoring case. It then clears the tag, so any later delivery for that tag is
 * skipped.
 */
package com.mivorio.dev649829.app640959;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TaggedImageCallback implements AdManager.ImageCallback {
    /**
     * A soft reference, so a view that has been collected turns the callback into a no-op.
     */
    private final SoftReference<ImageView> imageViewRef;

    private final String expectedTag;

    public TaggedImageCallback(ImageView imageView, String expectedTag) {
        this.imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable image) {
        final ImageView imageView = imageViewRef.get();

        if (imageView != null) {
            final Object tagRef = imageView.getTag();

            // Only set the image if the view still waits for this one
            if (tagRef != null && tagRef instanceof String) {
                final String tag = (String) tagRef;

                // A null expectedTag never matches, because equalsIgnoreCase returns false for
                // null.
                if (tag.equalsIgnoreCase(expectedTag)) {
                    imageView.setImageDrawable(image);
                    imageView.setTag(null);
                }
            }
        }
    }
}
