/*
 * Exercises ThemeActivity both on its own and when MainActivity starts it for a result. Theme
 * picks act on the static MultiWindowService.llMultiWindow and ThemeActivity.flagfortheme. For
 * that reason the first test creates the service before picking, then destroys it to see a pick
 * refused.
 */
package com.app.multiwindow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.app.multiwindow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Before
    public void setUp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void aThemeSetsTheRunningOverlaysBackgroundAndNeedsTheService() {
        ServiceController<MultiWindowService> service = Robolectric.buildService(MultiWindowService.class).create();
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        themes.findViewById(R.id.theme3).performClick();
        assertEquals(3, ThemeActivity.flagfortheme);
        assertEquals(R.drawable.overlay3, shadowOf(MultiWindowService.llMultiWindow.getBackground()).getCreatedFromResId());
        assertTrue(themes.isFinishing());

        // Once the service is destroyed, a pick only shows a toast, so flagfortheme keeps the 3
        // from the earlier pick.
        service.destroy();
        themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        themes.findViewById(R.id.theme5).performClick();
        assertEquals("Please Turn on Multi Window Service", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ThemeActivity.flagfortheme);
    }

    private void pickFromMain(MainActivity main, int control) {
        main.findViewById(R.id.theme_selector).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ThemeActivity.class.getName(), opened.intent.getComponent().getClassName());
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, opened.intent).setup().get();
        themes.findViewById(control).performClick();
        assertTrue(themes.isFinishing());
        // Robolectric does not pass a result between separately built activities, so the picker's
        // result code and intent are handed back to MainActivity here.
        shadowOf(main).receiveResult(opened.intent, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
    }

    @Test
    public void homeHandedBackClosesTheMainScreenAndAThemePickDoesNot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The theme pick comes first and leaves the main screen open. The homescreen pick can then
        // be checked as the one that finishes it.
        pickFromMain(main, R.id.theme1);
        assertFalse(main.isFinishing());
        pickFromMain(main, R.id.homescreen);
        assertTrue(main.isFinishing());
    }
}
