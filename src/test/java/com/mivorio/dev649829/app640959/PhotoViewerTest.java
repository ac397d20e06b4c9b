/*
 * Robolectric tests of the photo viewer activity, which is opened with an "index_position" extra.
 * The helpers reach each page's fragment through the activity's pagerAdapter.photoFragments,
 * calling get() on the entry stored for that position. One test checks that the captions menu item
 * hides the caption panel on every page. It then checks that a page change puts the hidden state
 * back on a page that lost it, that re-creation keeps it, and that a second click shows the
 * captions again. The other test checks that Up returns to the index and finishes the viewer.
 */
package com.mivorio.dev649829.app640959;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private static ActivityController<Gallery96548_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery96548_Content.class).putExtra("index_position", position);
        // setup() takes the activity through resume, so the pager has created its fragments and
        // their views before any page is read.
        return Robolectric.buildActivity(Gallery96548_Content.class, intent).setup();
    }

    private static View page(Gallery96548_Content activity, int position) {
        // get() yields the fragment stored for the position; this helper is only used for pages
        // whose views exist.
        Fragment fragment = activity.pagerAdapter.photoFragments.get(position).get();
        return fragment.getView();
    }

    private static int captionVisibility(Gallery96548_Content activity, int position) {
        return page(activity, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void viewerShowsThePhotoAndItsCaptionAndTheCaptionsItemHidesThemOnEveryPage() throws Exception {
        ActivityController<Gallery96548_Content> controller = open(1);
        final Gallery96548_Content activity = controller.get();

        // Starting at position 1 puts pages 0 and 2 next to the current page, so all three pages
        // have views for the checks below.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Green Forest", ((TextView) page(activity, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("A green forest in summer.", ((TextView) page(activity, 1).findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, captionVisibility(activity, 1));
        // The photo loads in the background, so the test waits for its drawable before toggling
        // the captions.
        TestSupport.idleUntil(() -> ((ImageView) page(activity, 1).findViewById(R.id.photo)).getDrawable() != null);

        shadowOf(activity).clickMenuItem(R.id.captions);
        // Hiding may run an animation, so one second of main-looper time lets every panel finish
        // and reach GONE.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(activity, 0));
        assertEquals(View.GONE, captionVisibility(activity, 1));
        assertEquals(View.GONE, captionVisibility(activity, 2));

        // A page change re-applies the state to a page that lost it.
        ((PhotoViewerFragment) activity.pagerAdapter.photoFragments.get(2).get()).setCaptionsVisible(true, false);
        // pendingPage names the page whose caption state is to be applied again when the page
        // changes; after the change it must be cleared back to null.
        activity.viewPager.pendingPage = 2;
        activity.viewPager.setCurrentItem(2, false);
        assertEquals(View.GONE, captionVisibility(activity, 2));
        assertNull(activity.viewPager.pendingPage);

        // Re-creation keeps the hidden captions.
        controller.recreate();
        Gallery96548_Content recreated = controller.get();
        // recreate() builds a new activity instance, so the hidden state has to survive
        // re-creation rather than live on the old object.
        assertNotEquals(activity, recreated);
        assertEquals(View.GONE, captionVisibility(recreated, recreated.viewPager.getCurrentItem()));

        shadowOf(recreated).clickMenuItem(R.id.captions);
        // Showing takes effect at once, with no idling of the looper.
        assertEquals(View.VISIBLE, captionVisibility(recreated, recreated.viewPager.getCurrentItem()));
    }

    @Test
    public void upGoesBackToTheIndex() {
        Gallery96548_Content activity = open(0).get();
        // The home-as-up bit must be set among the action bar's display options.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(activity).clickMenuItem(android.R.id.home);

        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery96548.class.getName(), up.getComponent().getClassName());
        // Up both starts the index activity and finishes the viewer.
        assertTrue(activity.isFinishing());
    }
}
