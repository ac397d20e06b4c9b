/*
 * Sets a loaded image on a PhotoView only while the view still carries a String tag equal to the
 * expected tag, ignoring case. It then clears the tag, so a second delivery for the same tag is
 * ignored.
 */
package com.mivorio.dev649829.app640959;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewImageCallback implements AdManager.ImageCallback {
    /**
     * A soft reference, so once the view has been collected the callback does nothing.
     */
    private final SoftReference<PhotoView> photoViewRef;

    private final String expectedTag;

    public PhotoViewImageCallback(PhotoView photoView, String expectedTag) {
        this.photoViewRef = new SoftReference<>(photoView);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable image) {
        final PhotoView photoView = photoViewRef.get();

        if (photoView != null) {
            final Object tagRef = photoView.getTag();

            // Only set the image if the view still waits for this one
            if (tagRef != null && tagRef instanceof String) {
                final String tag = (String) tagRef;

                // A null expectedTag never matches, because equalsIgnoreCase returns false for
                // null.
                if (tag.equalsIgnoreCase(expectedTag)) {
                    photoView.setImageDrawable(image);
                    photoView.setTag(null);
                }
            }
        }
    }
}
