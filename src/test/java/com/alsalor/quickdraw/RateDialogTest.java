/*
 * Checks when the rate prompt appears over repeated launches. launch starts the app a given number
 * of times with a chosen install time and returns the prompt only if a new AlertDialog is showing
 * after the last one. The tests cover the third-launch prompt, the opt-outs by Rate and No, the
 * count restart on Later or cancel, and the first-launch prompt for an older install.
 */
package com.alsalor.quickdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alsalor.quickdraw.util.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** The rate prompt that MainActivity asks for at each launch. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * Fixed once per class load, so every launch in a test reports the same install time.
     */
    private static final long NOW = System.currentTimeMillis();
    private static final long EIGHT_DAYS_AGO = NOW - TimeUnit.DAYS.toMillis(8);

    /** Launches the app as often as given and returns the prompt of the last launch, if any. */
    private static AlertDialog launch(int times, long installTime) {
        // Compared with the newest dialog afterwards, so a prompt left from earlier launches is
        // not mistaken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < times; i++) {
            App.launch(installTime);
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        App.idle();
    }

    @Test
    public void thirdLaunchPromptsAndRateOpensStoreAndOptsOut() {
        // Launches one and two show nothing; the third prompts, its Rate button opens the store
        // and five further launches stay silent.
        assertNull(launch(2, NOW));
        press(launch(1, NOW), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.alsalor.quickdraw",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
        assertNull(launch(5, NOW));
    }

    @Test
    public void noOptsOut() {
        // No opts out just as Rate does.
        press(launch(3, NOW), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch(5, NOW));
    }

    @Test
    public void laterAndCancelStartTheCountAgain() {
        AlertDialog dialog = launch(3, NOW);
        // Later resets the launch count to 0, so two more launches stay silent and the third
        // prompts again; cancelling the dialog does the same.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, RateDialog.getLaunchCount(dialog.getContext()));
        assertNull(launch(2, NOW));

        dialog = launch(1, NOW);
        dialog.cancel();
        App.idle();
        assertEquals(0, RateDialog.getLaunchCount(dialog.getContext()));
        assertNull(launch(2, NOW));
    }

    @Test
    public void oldInstallPromptsOnFirstLaunchUntilAskedLater() {
        // An install eight days old is prompted on its first launch; after Later the count
        // restarts, so the next launch is silent and the prompt returns on the third launch since
        // then.
        AlertDialog dialog = launch(1, EIGHT_DAYS_AGO);
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertNull(launch(1, EIGHT_DAYS_AGO));
        assertTrue(launch(2, EIGHT_DAYS_AGO) != null);
    }
}
