/*
 * A LinearLayout panel that slides up into view at the bottom and slides back down out of sight.
 * slide(expand, animate) acts only when the requested state differs from the current one.
 * Expanding sets RelativeLayout params that pin the panel to the bottom, makes it visible and can
 * animate it up from its own height. Collapsing fades and slides the panel down, and hideListener
 * hides it when the animation ends; if the panel is not on screen or animation is off, it is
 * hidden at once. The duration comes from the slideDuration attribute.
 */
package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int animationDuration = 300;
    /**
     * Starts collapsed, so a first slide(false, ...) call does nothing.
     */
    private boolean expanded = false;
    /**
     * Loaded once in the constructor and reused for every collapse.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // The slide duration in milliseconds, 300 when unset.
        animationDuration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        // A TypedArray must be recycled after use; the duration has already been copied out.
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void slide(boolean expand, boolean animate) {
        if (expand != expanded) {
            Rect localVisibleRect = new Rect();
            // True when any part of the panel is visible; a panel that is not visible is hidden
            // without animation.
            final boolean layoutShown = getLocalVisibleRect(localVisibleRect);

            TranslateAnimation translateAnimation = null;
            AnimationSet aniSet = new AnimationSet(true);

            // The new state is recorded before any animation, so a repeat call during the
            // animation is ignored.
            expanded = expand;

            if (expanded) {
                // The layout params are replaced on every expand, which drops any params set in
                // XML.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(lp);
                setVisibility(VISIBLE);

                if (animate) {
                    // Starts one panel height below its resting place, for example 120 px down for
                    // a 120 px panel, and moves up to 0; if the panel has not been measured,
                    // getHeight() is 0 and there is no movement.
                    translateAnimation = new TranslateAnimation(0f, 0f, getHeight(), 0f);
                }

            } else {
                if (animate && layoutShown) {
                    aniSet.addAnimation(fadeAnimation);
                    translateAnimation = new TranslateAnimation(0f, 0f, 0f, getHeight());
                    // Visibility becomes GONE only after the slide ends, so the panel stays drawn
                    // while it moves.
                    translateAnimation.setAnimationListener(hideListener);
                } else {
                    setVisibility(GONE);
                }
            }

            // translateAnimation is null only when animate is false or the collapsed panel was not
            // on screen, and both cases need no animation.
            if (animate && (translateAnimation != null)) {
                aniSet.addAnimation(translateAnimation);

                aniSet.setDuration(animationDuration);
                // An AccelerateInterpolator with factor 1.0 starts the motion slowly and speeds it
                // up.
                aniSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(aniSet);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };


    /**
     * stateValue is written after the parent state and read back in the same order; the parcel
     * layout depends on that order.
     */
    static class SavedState extends BaseSavedState {
        int stateValue;

        private SavedState(Parcel source) {
            super(source);
            stateValue = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(stateValue);
        }

        /**
         * Parcelable types need this static CREATOR to be rebuilt from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
