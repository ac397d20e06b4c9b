/*
 * An ImageView that sizes itself from its drawable's intrinsic proportions. The constructor reads
 * from styled attributes which dimensions to adjust, two size ratios and an optional anchor
 * ancestor id. onMeasure takes the content space (spec size minus padding) and, if the anchor is
 * found, caps it to a fraction of the anchor's size. It then builds EXACTLY measure specs from the
 * drawable's aspect ratio and passes them to ImageView's own onMeasure. In every other case the
 * original specs are passed through unchanged.
 */
package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView
    extends ImageView {

    /**
     * Set from the adjustDimensions flags in the constructor; onMeasure picks its branch from
     * these two values.
     */
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    /**
     * Fractions of the anchor view's size that cap the content space in onMeasure.
     */
    private final double widthRatio;
    private final double heightRatio;
    private final int anchorViewId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // Bit 1 of adjustDimensions sets adjustWidth and bit 2 sets adjustHeight, so 3 sets both
        // and the default 0 sets neither.
        adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjustDimensions, 0) & 1) == 1;
        adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjustDimensions, 0) & 2) == 2;

        // NO_ID means no anchor, and the size cap below is skipped.
        anchorViewId = a.getResourceId(R.styleable.AspectRatioImageView_anchorView, NO_ID);

        // Both ratios default to 1, and with both at 1 the anchor cap is skipped even when an
        // anchor id is given.
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        // The TypedArray is returned for reuse, so every attribute must be read before this line.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();

        double width = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double height = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        // Limit the available size to a fraction of an ancestor view's size.
        if (anchorViewId != NO_ID && (widthRatio != 1 || heightRatio != 1)) {
            // Walks up the parent chain; currentView ends as null when no ancestor has the anchor
            // id, and then no cap is applied.
            View currentView = (View)getParent();
            while (currentView != null) {
                if (currentView.getId() == anchorViewId) {
                    break;
                }
                currentView = (View)currentView.getParent();
            }
            if (currentView != null) {
                double baseWidth;
                double baseHeight;

                ViewGroup.LayoutParams params = currentView.getLayoutParams();
                if (params != null) {
                    // A fixed layout size is used when set; MATCH_PARENT and WRAP_CONTENT are
                    // negative, so they fall back to the anchor's current measured size. Example:
                    // an anchor 1000 wide with widthRatio 0.5 and 20 px of horizontal padding caps
                    // the content width at 480.
                    if (params.width > 0) {
                        baseWidth = params.width;
                    } else {
                        baseWidth = currentView.getMeasuredWidth();
                    }
                    baseWidth *= widthRatio;
                    baseWidth -= paddingWidth;

                    if (params.height > 0) {
                        baseHeight = params.height;
                    } else {
                        baseHeight = currentView.getMeasuredHeight();
                    }
                    baseHeight *= heightRatio;
                    baseHeight -= paddingHeight;

                    // The cap can only lower the space, and a cap of zero or less, such as from an
                    // anchor with no measured size yet, is ignored.
                    if (baseHeight > 0) {
                        height = (height > baseHeight ? baseHeight : height);
                    }
                    if (baseWidth > 0) {
                        width = (width > baseWidth ? baseWidth : width);
                    }
                }
            }
        }


        // With no drawable, with neither flag set, or with a drawable whose intrinsic size is not
        // positive (Drawable reports -1 when it has none), ImageView measures normally.
        Drawable d = getDrawable();

        if (d != null) {
            if (adjustWidth && adjustHeight) {
                double dw = d.getIntrinsicWidth();
                double dh = d.getIntrinsicHeight();

                if (dw > 0 && dh > 0) {
                    // Scale to fit both limits. A 400x300 space with a 200x100 drawable gives
                    // min(2, 3) = 2, so the content is 400x200. An UNSPECIFIED dimension, as in a
                    // scrolling container, sets no limit; with neither limited the drawable keeps
                    // its own size.
                    double ratio = Math.min(
                        widthMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(width / dw),
                        heightMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(height / dh));
                    if (Double.isInfinite(ratio)) {
                        ratio = 1;
                    }

                    // Padding is added back so the specs cover the whole view, and adding 0.5
                    // before the int cast rounds to the nearest pixel.
                    width = dw * ratio;
                    width += paddingWidth;
                    height = dh * ratio;
                    height += paddingHeight;

                    super.onMeasure(
                        MeasureSpec.makeMeasureSpec((int)(width + 0.5), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int)(height + 0.5), MeasureSpec.EXACTLY)
                    );
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustWidth) {
                double dw = d.getIntrinsicWidth();
                if (dw > 0) {
                    // With only bit 1 set, the width spec is kept and the content height is
                    // derived from the width. A 300 wide space and a 200x100 drawable give 300 *
                    // 100 / 200 = 150, plus vertical padding, as an EXACTLY height.
                    width = width * d.getIntrinsicHeight() / dw;
                    super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec((int)(width + 0.5) + paddingHeight, MeasureSpec.EXACTLY)
                    );
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustHeight) {
                double dh = d.getIntrinsicHeight();
                // An UNSPECIFIED height gives no size to derive the width from.
                if (dh > 0 && heightMode != MeasureSpec.UNSPECIFIED) {
                    // Mirror case: the height spec is kept and the content width is derived from
                    // the height. A 200 high space and a 100x50 drawable give 200 * 100 / 50 =
                    // 400, plus horizontal padding.
                    height = height * d.getIntrinsicWidth() / dh;
                    super.onMeasure(
                        MeasureSpec.makeMeasureSpec((int)(height + 0.5) + paddingWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec
                    );
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
