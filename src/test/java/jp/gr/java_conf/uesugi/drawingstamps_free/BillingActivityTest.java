/*
 * Drives the purchase path through the UI under Robolectric: each test opens BillingActivity from
 * MainActivity's item4, presses Buy, and checks the toast, item4's visibility and main.adveFlg.
 * The billing client answers unpaid unless setPaidForTest(true) is in force, so the paid test
 * turns it on only around the click.
 */
package jp.gr.java_conf.uesugi.drawingstamps_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    private MainActivity main;
    private BillingActivity billing;

    /** Opens the product guide from menu item4, as a user does. */
    @Before
    public void openProductGuide() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checking the unpaid start state makes the paid test's later false a real change.
        assertTrue(item4Shown());
        shadowOf(main).clickMenuItem(R.id.item4);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the activity from it.
        billing = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
    }

    /** Builds MainActivity's menu the way the platform does and reads item4. */
    private boolean item4Shown() {
        // A fresh menu on each call, so the result reflects MainActivity's state at that moment.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.item4).isVisible();
    }

    @Test
    public void unpaidPurchaseLeavesAdveZeroAndBackCloses() {
        billing.findViewById(R.id.btnBuy).performClick();
        assertEquals(billing.getString(R.string.bili_text4), ShadowToast.getTextOfLatestToast());
        // Nothing was written, so item4 stays and adveFlg stays 0.
        assertTrue(item4Shown());
        assertEquals(0, main.adveFlg);

        billing.findViewById(R.id.btnBack).performClick();
        assertTrue(billing.isFinishing());
    }

    @Test
    public void paidPurchaseSetsAdveAndHidesItem4() {
        BillingClient.setPaidForTest(true);
        try {
            billing.findViewById(R.id.btnBuy).performClick();
        } finally {
            // Reset in finally so a failed click cannot leave later tests answered paid.
            BillingClient.setPaidForTest(false);
        }
        assertEquals(billing.getString(R.string.bili_text3), ShadowToast.getTextOfLatestToast());
        assertFalse(item4Shown());
        assertEquals(1, main.adveFlg);
    }
}
