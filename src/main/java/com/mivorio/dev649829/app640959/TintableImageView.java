package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView extension that supports tinting the icon that it displays.
 *
 * The tint colour is read from XML and applied as a colour filter with
 * the SRC_IN mode, so any grayscale image can be tinted.
 */
public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet, 0);
    }

    public TintableImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadAttributes(context, attributeSet, defStyleAttr);
    }

    private void loadAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        try {
            // A null context leaves tintList unset and applies nothing.
            if (context != null) {
                TintTypedArray typedAttributes =
                        TintTypedArray.obtainStyledAttributes(context, attributeSet, R.styleable.TintableImageView, defStyleAttr, 0);
                // A non-zero resource id goes through the helper call below; otherwise the list is
                // read from the attribute value itself.
                int colorId = typedAttributes.getResourceId(R.styleable.TintableImageView_imageTint, 0 /* default */);
                if (colorId != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, colorId);
                } else {
                    tintList = typedAttributes.getColorStateList(R.styleable.TintableImageView_imageTint);
                }
                typedAttributes.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException nfe) {
            // The colour could not be loaded; the view stays untinted.
        }
    }

    private void applyTint() {
        if (tintList != null) {
            // Picks the colour for the current drawable state, 0 when no state matches, and
            // filters with tintMode.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0 /* default */), tintMode);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A non-stateful list always gives the same colour, so it is applied only once, in
        // loadAttributes.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
