/*
 * Robolectric tests of the splash screen's first-run agreement dialog. Accepting the dialog opens
 * IndexActivity, and on the next launch no dialog appears. The agreement link opens MKWebPage
 * while the dialog stays up. Declining finishes the splash without starting anything.
 */
package investment.mk.com.mkinvestment.activity.splash;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MKInSplashActivityTest extends MKTestBase {

    /**
     * Launches with a MAIN intent in the LAUNCHER category, the way the home screen starts the
     * app.
     */
    private MKInSplashActivity launch() {
        return open(MKInSplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void firstLaunchAsksAgreementThenOpensHomeAndLaterLaunchesSkipIt() {
        MKInSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Tapping the agreement link starts the web page but leaves the dialog open, so the later
        // certAgree click still works on the same dialog.
        dialog.findViewById(R.id.certUserAgreement).performClick();
        Intent web = nextStarted(splash);
        assertEquals(MKWebPage.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").endsWith("/dyzs/agreement.html"));

        dialog.findViewById(R.id.certAgree).performClick();
        assertFalse(dialog.isShowing());
        // The splash finishes some time after the agree click rather than at once, so the test
        // waits before checking which activity was started.
        waitUntil(() -> splash.isFinishing());
        assertEquals(IndexActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // Clears the recorded dialog, so a null latest dialog shows the second launch created none
        // instead of returning the first one.
        ShadowDialog.reset();
        MKInSplashActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> again.isFinishing());
        // For the repeat launch, the test only checks that some activity was started, not which
        // one.
        assertNotNull(nextStarted(again));
    }

    @Test
    public void disagreeClosesTheApp() {
        MKInSplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.certDisagree).performClick();
        // Declining is checked at once, with no wait, and must start no activity.
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }
}
