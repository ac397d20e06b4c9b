/*
 * Video ad provider whose every override returns a fixed answer: false for the availability and
 * attach checks, zero for the height.
 */
package com.mivorio.dev649829.app640959;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/*
    No-operation ad provider: it is never available and attaches nothing.
*/
public final class NoOpVideoAds extends AdProvider {
    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean canAttach(Activity activity, View contentView) {
        return false;
    }

    @Override
    public boolean attach(Activity context, ViewGroup container, int width) {
        // Returns false without touching the container or the width, so nothing is added to the
        // layout.
        return false;
    }

    @Override
    protected int getHeight() {
        return 0;
    }
}
