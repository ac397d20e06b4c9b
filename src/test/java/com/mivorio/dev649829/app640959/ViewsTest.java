/*
 * Robolectric tests of the app's custom views and drawing helpers. They cover how
 * AspectRatioImageView sizes itself from its drawable, its adjustDimensions flags and an anchor
 * view, and how SlidingPanel shows and hides over its slideDuration. They also cover
 * TintableImageView's colour filter and the column count ColumnGridLayoutManager picks for each
 * screen shape. The rest covers the max-texture-size views, the shared gradient drawable and
 * MenuItemTinter. Views are built from attribute sets made with Robolectric.buildAttributeSet, and
 * NATIVE graphics mode lets drawn pixels be read back.
 */
package com.mivorio.dev649829.app640959;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    private static Activity activity() {
        // A resumed plain Activity gives views a themed context and a window to attach to.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Drawable sized(int width, int height) {
        // A ShapeDrawable with a set intrinsic size stands in for an image of that size, since
        // measuring only reads the size.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    private static AspectRatioImageView aspectView(String adjust, String anchor, String widthRatio) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjustDimensions, adjust);
        if (anchor != null) {
            // widthRatio is only added together with anchorView.
            attrs.addAttribute(R.attr.anchorView, anchor).addAttribute(R.attr.widthRatio, widthRatio);
        }
        return new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs.build());
    }

    private static void measure(View view, int width, int widthMode, int height, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    @Test
    public void aspectRatioImageViewMeasuresFromItsDrawableAndAttributes() {
        AspectRatioImageView both = aspectView("width|height", null, null);
        both.setImageDrawable(sized(200, 100));
        measure(both, 400, View.MeasureSpec.AT_MOST, 300, View.MeasureSpec.AT_MOST);
        // A 2:1 drawable under AT_MOST 400x300 grows to the full 400 width, and its height follows
        // as 400/2 = 200, within the 300 bound.
        assertEquals(400, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());

        AspectRatioImageView widthOnly = aspectView("width", null, null);
        widthOnly.setImageDrawable(sized(200, 100));
        measure(widthOnly, 300, View.MeasureSpec.EXACTLY, 1000, View.MeasureSpec.AT_MOST);
        assertEquals(300, widthOnly.getMeasuredWidth());
        // With only width adjustable and the width fixed at 300, the height follows the ratio as
        // 300/2 = 150, well short of the 1000 bound.
        assertEquals(150, widthOnly.getMeasuredHeight());

        // A vertical scrolling container leaves the height UNSPECIFIED at 0, which sets no limit.
        AspectRatioImageView scrolled = aspectView("width|height", null, null);
        scrolled.setImageDrawable(sized(200, 100));
        measure(scrolled, 400, View.MeasureSpec.EXACTLY, 0, View.MeasureSpec.UNSPECIFIED);
        assertEquals(400, scrolled.getMeasuredWidth());
        assertEquals(200, scrolled.getMeasuredHeight());
        AspectRatioImageView heightOnly = aspectView("height", null, null);
        heightOnly.setImageDrawable(sized(200, 100));
        measure(heightOnly, 400, View.MeasureSpec.AT_MOST, 0, View.MeasureSpec.UNSPECIFIED);
        // With only height adjustable and no height bound, the view keeps the drawable's own
        // 200x100 rather than widening to 400.
        assertEquals(200, heightOnly.getMeasuredWidth());
        assertEquals(100, heightOnly.getMeasuredHeight());

        AspectRatioImageView empty = aspectView("width|height", null, null);
        measure(empty, 300, View.MeasureSpec.EXACTLY, 50, View.MeasureSpec.EXACTLY);
        // Without a drawable, the exact specs are taken as given.
        assertEquals(300, empty.getMeasuredWidth());
        assertEquals(50, empty.getMeasuredHeight());

        // Half of a 1000 px anchor caps the width, so 200x100 scales to 500x250.
        FrameLayout anchor = new FrameLayout(RuntimeEnvironment.getApplication());
        // The id lets the "@id/recycler" attribute refer to this layout; it has no other tie to
        // the grid.
        anchor.setId(R.id.recycler);
        anchor.setLayoutParams(new ViewGroup.LayoutParams(1000, 1000));
        AspectRatioImageView capped = aspectView("width|height", "@id/recycler", "0.5");
        capped.setImageDrawable(sized(200, 100));
        // The view sits inside the anchor, whose 1000 px layout width is the value widthRatio
        // scales.
        anchor.addView(capped);
        // 2000 px bounds leave the anchor cap as the only limit: 1000 * 0.5 = 500 wide, and 500 /
        // 2 = 250 high.
        measure(capped, 2000, View.MeasureSpec.AT_MOST, 2000, View.MeasureSpec.AT_MOST);
        assertEquals(500, capped.getMeasuredWidth());
        assertEquals(250, capped.getMeasuredHeight());
    }

    @Test
    public void slidingPanelSlidesInAndOutOverItsDuration() {
        Activity activity = activity();
        RelativeLayout parent = new RelativeLayout(activity);
        // The panel's slideDuration attribute is 120, which the animation durations below must
        // match.
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "120").build());
        panel.addView(new View(activity), new LinearLayout.LayoutParams(100, 100));
        // The panel starts hidden, so the first slide must make it visible.
        panel.setVisibility(View.GONE);
        parent.addView(panel);
        activity.setContentView(parent);

        panel.slide(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Showing pins the panel to the bottom of its RelativeLayout parent through the
        // ALIGN_PARENT_BOTTOM rule.
        assertTrue(((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        shadowOf(Looper.getMainLooper()).idle();

        panel.slide(false, true);
        assertEquals(120, panel.getAnimation().getDuration());
        // An animated hide keeps the panel VISIBLE while the animation runs, and it only becomes
        // GONE once the looper has passed its end.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        panel.slide(true, true);
        // An animated show makes the panel visible at once and runs an animation of the same 120
        // ms.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(120, panel.getAnimation().getDuration());
    }

    @Test
    public void tintableImageViewTintsWithItsColourOrColourResource() {
        TintableImageView colour = new TintableImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.imageTint, "#FF00FF00").build());
        // A literal colour becomes a SRC_IN PorterDuffColorFilter of that colour.
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.SRC_IN), colour.getColorFilter());

        TintableImageView resource = new TintableImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.imageTint, "@android:color/white").build());
        // A colour resource reference is resolved to its colour before the filter is built.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), resource.getColorFilter());

        // With no attributes, the view gets no colour filter.
        assertNull(new TintableImageView(RuntimeEnvironment.getApplication(), null).getColorFilter());
    }

    private static int spansAt(String qualifiers) {
        // Qualifiers are set before the activity is built, so the new activity and its resources
        // use that screen shape.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = activity();
        RecyclerView recycler = new RecyclerView(activity);
        activity.setContentView(recycler);
        ColumnGridLayoutManager layout = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(layout);
        // The column count is read after idling the main looper, which lets the layout pass run.
        shadowOf(Looper.getMainLooper()).idle();
        return layout.getSpanCount();
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void columnGridAddsColumnsOnlyInLandscape() {
        // A 640 px wide grid designed for 360 px in two columns of 180: four columns of 160 come
        // closest.
        assertEquals(4, spansAt("w640dp-h360dp-land"));
        // In portrait the designed two columns are kept.
        assertEquals(2, spansAt("w360dp-h640dp-port"));
    }

    @Test
    public void maxTextureSizeViewsDrawOnceAndTheViewLeavesItsParent() {
        Activity activity = activity();
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        MaxTextureSizeView view = new MaxTextureSizeView(activity, null);
        layout.addView(view);
        // A software canvas over a small bitmap is enough to run each draw call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        view.draw(canvas);
        layout.draw(canvas);

        // After drawing, the view has removed itself from its parent.
        assertNull(view.getParent());
        // The layout has marked itself as not drawing.
        assertTrue(layout.willNotDraw());
        // A software canvas tells no texture limit.
        assertEquals(2048, TextureLimits.maxWidth);
    }

    @Test
    public void gradientIsSharedAndFadesInFromTheTop() {
        Drawable gradient = GradientDrawableCache.getGradientDrawable();
        // Each call returns the same gradient instance.
        assertSame(gradient, GradientDrawableCache.getGradientDrawable());

        Bitmap bitmap = Bitmap.createBitmap(1, 100, Bitmap.Config.ARGB_8888);
        gradient.setBounds(0, 0, 1, 100);
        gradient.draw(new Canvas(bitmap));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        // A 1x100 column shows the fade: fully transparent in the top row and more than 0xD0 alpha
        // in the bottom row.
        assertTrue(Color.alpha(bitmap.getPixel(0, 99)) > 0xD0);
    }

    @Test
    public void menuItemTinterTintsTheIcon() {
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        ShapeDrawable icon = (ShapeDrawable) sized(4, 4);
        icon.getPaint().setColor(Color.BLACK);
        item.setIcon(icon);

        MenuItemTinter.tintMenuIcon(item, Color.RED);

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        item.getIcon().setBounds(0, 0, 4, 4);
        item.getIcon().draw(new Canvas(bitmap));
        // The centre of the black icon comes out pure red, so the tint replaces the icon's colour.
        assertEquals(Color.RED, bitmap.getPixel(2, 2));

        // A null item and an item without an icon are both tolerated; the calls must simply return
        // without throwing.
        MenuItemTinter.tintMenuIcon(null, Color.RED);
        MenuItemTinter.tintMenuIcon(new RoboMenuItem(R.id.share), Color.RED);
    }
}
