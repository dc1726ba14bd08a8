/*
 * Tests PrivacyConsentView against the ConsentState it edits. Which sections appear depends on the
 * list type, and the boxes start from the state. Agree and disagree mirror each other. SMS and
 * push always keep exactly one checked, and push drives the product boxes. The test also covers
 * the window show adds and the colours taken from TnkStyle. Views are found by their numeric ids.
 */
package com.tnkfactory.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.tnkfactory.ad.AdListType;
import com.tnkfactory.ad.TnkStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentViewTest {

    /**
     * These are the ids the view gives its check boxes, named as this test uses them.
     */
    private static final int AGREE = 407, DISAGREE = 410, SMS = 415, PUSH = 418;
    /**
     * The order matches productStates, so index i refers to the same product in both.
     */
    private static final int[] PRODUCTS = { 423, 426, 429, 433, 436 };

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ConsentState state = new ConsentState();

    /**
     * TnkStyle colours are static, and one test sets them, so they are reset to 0 after every
     * test.
     */
    @After
    public void resetStyle() {
        TnkStyle.privacyAgreeBtnTextColor = 0;
        TnkStyle.privacyAgreeBtnColor = 0;
    }

    private PrivacyConsentView view(AdListType type) {
        return new PrivacyConsentView(activity, 0, 0, 0, state, type);
    }

    private static CheckBox box(PrivacyConsentView view, int id) {
        return view.findViewById(id);
    }

    private boolean[] productStates() {
        // These are read fresh on each call, so they reflect the state after the latest click.
        return new boolean[] { state.marketingAgreed, state.thirdPartyAgreed, state.locationAgreed, state.adInfoAgreed, state.nightPushAgreed };
    }

    /** Every product box checked and enabled, and recorded, exactly when on is true. */
    private void assertProductBoxes(PrivacyConsentView view, boolean on) {
        // A product box is both checked and enabled only when push is on; with push off, all are
        // unchecked and disabled.
        for (int i = 0; i < PRODUCTS.length; i++) {
            assertEquals(on, box(view, PRODUCTS[i]).isChecked());
            assertEquals(on, box(view, PRODUCTS[i]).isEnabled());
            assertEquals(on, productStates()[i]);
        }
    }

    @Test
    public void sectionsFollowTheListTypeAndBoxesStartFromTheState() {
        state.smsAgreed = true;
        state.locationAgreed = true;
        PrivacyConsentView all = view(AdListType.ALL);
        // ALL shows sections 401 to 403, while PPI shows only 401.
        for (int section : new int[] { 401, 402, 403 }) {
            assertNotNull(all.findViewById(section));
        }
        assertFalse(box(all, AGREE).isChecked());
        assertTrue(box(all, DISAGREE).isChecked());
        assertTrue(box(all, SMS).isChecked());
        assertFalse(box(all, PUSH).isChecked());
        // Only locationAgreed was set, so only the third product box starts checked.
        boolean[] expected = { false, false, true, false, false };
        for (int i = 0; i < PRODUCTS.length; i++) {
            assertEquals(expected[i], box(all, PRODUCTS[i]).isChecked());
        }

        PrivacyConsentView ppi = view(AdListType.PPI);
        assertNotNull(ppi.findViewById(401));
        assertNull(ppi.findViewById(402));
        assertNull(ppi.findViewById(403));
    }

    @Test
    public void agreeAndDisagreeMirrorEachOther() {
        PrivacyConsentView view = view(AdListType.ALL);
        box(view, AGREE).performClick();
        assertTrue(state.agreed);
        assertFalse(box(view, DISAGREE).isChecked());

        // A second click on AGREE undoes the first, so the state is a toggle rather than a
        // set-once flag.
        box(view, AGREE).performClick();
        assertFalse(state.agreed);
        assertTrue(box(view, DISAGREE).isChecked());
    }

    @Test
    public void oneOfSmsAndPushStaysCheckedAndPushDrivesTheProducts() {
        state.smsAgreed = true;
        PrivacyConsentView view = view(AdListType.ALL);

        // Unchecking SMS checks push, which in turn checks and enables every product.
        box(view, SMS).performClick();
        assertFalse(state.smsAgreed);
        assertTrue(state.pushAgreed);
        assertTrue(box(view, PUSH).isChecked());
        assertProductBoxes(view, true);

        // Unchecking push brings SMS back, and unchecks and disables the products.
        box(view, PUSH).performClick();
        assertFalse(state.pushAgreed);
        assertTrue(state.smsAgreed);
        assertTrue(box(view, SMS).isChecked());
        assertProductBoxes(view, false);

        // Clicking the rows that hold the disabled boxes changes nothing.
        for (int product : PRODUCTS) {
            ((View) box(view, product).getParent()).performClick();
        }
        assertProductBoxes(view, false);
    }

    @Test
    public void whilePushIsOnTheLastProductStaysChecked() {
        PrivacyConsentView view = view(AdListType.ALL);
        box(view, PUSH).performClick();

        for (int product : PRODUCTS) {
            // Every box is clicked while push is on. All but the last turn off, so the last
            // product stays checked.
            box(view, product).performClick();
        }
        assertTrue(box(view, PRODUCTS[4]).isChecked());
        assertTrue(Arrays.equals(new boolean[] { false, false, false, false, true }, productStates()));
    }

    @Test
    public void showAddsAWindowAndTheButtonsRunTheirListeners() {
        PrivacyConsentView view = view(AdListType.ALL);
        List<String> clicks = new ArrayList<>();
        view.setCancelOnClickListener(v -> clicks.add("cancel"));
        view.setConfirmOnClickListener(v -> clicks.add("confirm"));

        view.show(activity);
        // show adds the view as a window, and the addition completes only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isAttachedToWindow());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, ((WindowManager.LayoutParams) view.getLayoutParams()).type);

        // 439 is cancel and 440 is confirm, matching the order recorded in clicks.
        view.findViewById(439).performClick();
        view.findViewById(440).performClick();
        assertEquals(List.of("cancel", "confirm"), clicks);
    }

    @Test
    public void tnkStyleColoursTheConfirmButton() {
        Button plain = view(AdListType.ALL).findViewById(440);
        // With TnkStyle left at 0, the confirm button gets white text on the default blue.
        assertEquals(0xffffffff, plain.getTextColors().getDefaultColor());
        assertEquals(0xff00aae9, ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());

        TnkStyle.privacyAgreeBtnTextColor = 0xff336699;
        TnkStyle.privacyAgreeBtnColor = 0xff101010;
        Button styled = view(AdListType.ALL).findViewById(440);
        int[] pressed = { android.R.attr.state_pressed };
        // Once set, the style colours are the defaults, and the pressed state gets its own,
        // different colours.
        assertEquals(0xff336699, styled.getTextColors().getDefaultColor());
        assertEquals(0xff156699, styled.getTextColors().getColorForState(pressed, 0));
        ColorStateList background = ((GradientDrawable) styled.getBackground()).getColor();
        assertEquals(0xff101010, background.getDefaultColor());
        assertEquals(0xff383838, background.getColorForState(pressed, 0));
    }
}
