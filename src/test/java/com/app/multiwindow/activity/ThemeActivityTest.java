package com.app.multiwindow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.app.multiwindow.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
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

        service.destroy();
        themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        themes.findViewById(R.id.theme5).performClick();
        assertEquals("Please Turn on Multi Window Service", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ThemeActivity.flagfortheme);
    }

    @Test
    public void homescreenReturnsOk() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        themes.findViewById(R.id.homescreen).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertTrue(themes.isFinishing());
    }
}
