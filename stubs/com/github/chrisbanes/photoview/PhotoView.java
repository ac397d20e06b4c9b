/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), a zoomable ImageView that no registry
 * reachable here serves. The app calls only ImageView's members on it, so this is a plain
 * ImageView with the constructors that layout inflation uses; it does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
