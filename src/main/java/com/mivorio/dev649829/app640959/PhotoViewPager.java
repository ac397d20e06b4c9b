package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager; pendingPage is a page still to be shown, cleared once a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    Integer pendingPage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
