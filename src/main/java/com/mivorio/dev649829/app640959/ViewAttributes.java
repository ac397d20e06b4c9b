package com.mivorio.dev649829.app640959;

/**
 * The attributes that the app's views read, in the index order of their code.
 */
final class ViewAttributes {
    static final class Styleable {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
