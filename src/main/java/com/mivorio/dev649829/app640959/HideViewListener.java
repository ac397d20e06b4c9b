package com.mivorio.dev649829.app640959;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/*
    An animation listener that sets a view's visibility to GONE
    once its animation ends.
*/
final class HideViewListener implements Animation.AnimationListener {
    /**
     * Weak, so the listener does not keep the view alive; if the view was collected, the end of
     * the animation does nothing.
     */
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideViewListener(View view) {
        this.viewRef = new WeakReference<>(view);
        this.hiddenVisibility = View.GONE;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        final View view = viewRef.get();

        if (view != null) {
            // Hide the view
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
