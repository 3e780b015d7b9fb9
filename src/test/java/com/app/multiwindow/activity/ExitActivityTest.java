/*
 * Tests the exit screen that the splash opens on back. Yes only finishes, No opens SkipActivity
 * and finishes, and Rate opens the market page or, when nothing can handle that link, shows a
 * toast.
 */
package com.app.multiwindow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.multiwindow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    private ExitActivity exit;

    @Before
    public void setUp() {
        // setUp also checks the route there: back on the splash finishes it and starts
        // ExitActivity, and that same intent builds the screen under test.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        exit = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
    }

    @Test
    public void yesClosesAndNoOpensTheSkipScreen() {
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(SkipActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A fresh screen is needed because the first one is already finishing after No.
        ExitActivity again = Robolectric.buildActivity(ExitActivity.class).setup().get();
        again.findViewById(R.id.btnYes).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheMarketPageOrToastsWithoutAStore() {
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.app.multiwindow", shadowOf(exit).getNextStartedActivity().getDataString());

        // checkActivities(true) makes starting an activity that nothing resolves throw, so the
        // second Rate tap must catch the failure and toast instead.
        shadowOf(exit.getApplication()).checkActivities(true);
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
