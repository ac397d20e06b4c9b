package com.mivorio.dev649829.app640959;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad network as AdBannerLoader sees it. The ad services are not part of this app; the NoOp
 * providers stand in for them.
 */
public abstract class AdProvider {
    protected abstract boolean isAvailable();

    protected abstract boolean canAttach(Activity activity, View contentView);

    /**
     * Adds the provider's ad to the container; false when nothing was added.
     */
    public abstract boolean attach(Activity context, ViewGroup container, int width);

    /**
     * The height that the provider's ad takes in its container.
     */
    protected abstract int getHeight();
}
