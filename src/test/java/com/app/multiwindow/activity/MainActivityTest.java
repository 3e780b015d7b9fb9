/*
 * Drives MainActivity's controls: the service toggle, the three animation speed buttons and the
 * gift icon. Each test first sets up a SplashActivity and then MainActivity. The speed checks read
 * the static show and hide animations of MultiWindowService. They also compare each button's color
 * filter: green marks the chosen speed and lightmerun marks the others.
 */
package com.app.multiwindow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.app.multiwindow.R;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.global.TabList;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds the filter the activity is expected to set, so assertEquals compares filters made
     * from the same color and SRC_ATOP mode.
     */
    private PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(app.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Checks all three buttons at once, so a state where two speeds look selected would fail.
     */
    private void assertTints(int high, int medium, int low) {
        assertEquals(tint(high), ((ImageView) main.findViewById(R.id.high)).getColorFilter());
        assertEquals(tint(medium), ((ImageView) main.findViewById(R.id.medium)).getColorFilter());
        assertEquals(tint(low), ((ImageView) main.findViewById(R.id.low)).getColorFilter());
    }

    @Test
    public void theToggleAsksForTheOverlayPermissionThenStartsAndStopsTheService() {
        // Without overlay permission, the toggle must ask for it through
        // ACTION_MANAGE_OVERLAY_PERMISSION, expecting a result, and must not start the service
        // yet.
        ShadowSettings.setCanDrawOverlays(false);
        main.findViewById(R.id.service_activator).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertNull(shadowOf(main.getApplication()).getNextStartedService());

        // Permission is granted before the result is delivered, so the result handler finds it and
        // starts the service.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(MultiWindowService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());

        // A second toggle stops the service and greys all three speed buttons.
        main.findViewById(R.id.service_activator).performClick();
        assertEquals(MultiWindowService.class.getName(), shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTints(R.color.lightmerun, R.color.lightmerun, R.color.lightmerun);
    }

    @Test
    public void theSpeedsSetTheRunningServicesAnimationsAndNeedTheService() {
        // A created service is needed for speed clicks to apply. The traced durations are high 200
        // ms, medium 500 ms and low 750 ms, for both the show and hide animations.
        ServiceController<MultiWindowService> service = Robolectric.buildService(MultiWindowService.class).create();
        main.findViewById(R.id.high).performClick();
        assertEquals(200, MultiWindowService.animShowWindow.getDuration());
        assertEquals(200, MultiWindowService.animHideWindow.getDuration());
        assertTints(R.color.green, R.color.lightmerun, R.color.lightmerun);
        main.findViewById(R.id.medium).performClick();
        assertEquals(500, MultiWindowService.animShowWindow.getDuration());
        assertEquals(500, MultiWindowService.animHideWindow.getDuration());
        assertTints(R.color.lightmerun, R.color.green, R.color.lightmerun);
        main.findViewById(R.id.low).performClick();
        assertEquals(750, MultiWindowService.animShowWindow.getDuration());
        assertEquals(750, MultiWindowService.animHideWindow.getDuration());
        assertTints(R.color.lightmerun, R.color.lightmerun, R.color.green);

        // Once the service is destroyed, a click only shows the toast. The durations keep the last
        // choice of 750 ms, and every button goes grey.
        service.destroy();
        main.findViewById(R.id.high).performClick();
        assertEquals("Please Turn on Multi Window Service", ShadowToast.getTextOfLatestToast());
        assertEquals(750, MultiWindowService.animShowWindow.getDuration());
        assertTints(R.color.lightmerun, R.color.lightmerun, R.color.lightmerun);
    }

    @Test
    public void theGiftOpensTheTabsOnlyWhenThereAreSome() {
        // An empty tab list leaves the gift inert even after a second of idle time. The second is
        // there so that a delayed start would still be seen.
        Globals.tabAppList = new ArrayList<>();
        main.findViewById(R.id.ivAppLib).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());

        // One entry, even an empty TabList, is enough for the gift to open TabActivity.
        Globals.tabAppList.add(new TabList());
        main.findViewById(R.id.ivAppLib).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
