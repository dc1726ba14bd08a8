/*
 * Tests the factory a.a through the fields and layout of the view it returns. With no layout and a
 * count of 0, it falls back to the blue adwall layout and 97 and logs a notice under tnkad. Given
 * values are kept and nothing is logged. The returned view fills its parent and takes clicks and
 * focus.
 */
package com.tnkfactory.ad.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.tnkfactory.ad.AdListType;
import com.tnkfactory.ad.R;
import com.tnkfactory.ad.TnkLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdWallViewTest {

    /**
     * JUnit builds a new test instance, and so a new activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void withoutLayoutOrCountTheBlueDefaultAnd97AreUsed() {
        a view = a.a(activity, null, true, AdListType.ALL, 0);

        assertEquals(97, view.maxCount);
        assertEquals(R.layout.com_tnk_adwall_blue_01, view.tnkLayout.adwall.layout);
        assertEquals(1, view.getChildCount());
        assertEquals("TnkLayout.layout is not assigned, using default style...", ShadowLog.getLogsForTag("tnkad").get(0).msg);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
        assertTrue(view.isClickable());
        assertTrue(view.isFocusable());
        assertTrue(view.isFocusableInTouchMode());

        // An empty TnkLayout, whose layout is unset, falls back to the blue default just as null
        // does, even with a nonzero count.
        assertEquals(R.layout.com_tnk_adwall_blue_01, a.a(activity, new TnkLayout(), true, AdListType.ALL, 5).tnkLayout.adwall.layout);
    }

    @Test
    public void aGivenLayoutAndCountAreKept() {
        TnkLayout layout = new TnkLayout();
        // Any layout id that is set is kept as given, with no notice logged.
        layout.adwall.layout = android.R.layout.simple_list_item_1;

        a view = a.a(activity, layout, false, AdListType.PPI, 5);

        assertEquals(5, view.maxCount);
        assertEquals(layout, view.tnkLayout);
        assertTrue(ShadowLog.getLogsForTag("tnkad").isEmpty());
    }
}
