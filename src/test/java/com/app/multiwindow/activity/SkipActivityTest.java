/*
 * Tests SkipActivity. It shows the exit apps from Globals.exitAppLists in a grid and turns img1
 * within half a second. It ignores back, and its skip button returns to SplashActivity. On one
 * maker's devices it shows an auto-start dialog once. Its privacy link opens WebActivity online
 * and shows a toast offline. Each test first sets up a SplashActivity.
 */
package com.app.multiwindow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import com.app.multiwindow.R;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.modal.AppList;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.webkit.WebView;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void theSkipScreenShowsTheExitAppsKeepsBackAndSkipsToTheLauncher() {
        // One entry holding only a name is enough for the grid adapter to count one.
        Globals.exitAppLists = new ArrayList<>();
        Globals.exitAppLists.add(new AppList());
        Globals.exitAppLists.get(0).setAppName("x");
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        assertEquals(1, ((GridView) skip.findViewById(R.id.rvApplist)).getAdapter().getCount());
        // With the default maker and no auto-start activity registered, no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only checks that some rotation has happened, not its amount.
        assertNotEquals(0f, skip.findViewById(R.id.img1).getRotationY(), 0f);

        skip.onBackPressed();
        // Back is swallowed: the activity keeps running.
        assertFalse(skip.isFinishing());
        skip.findViewById(R.id.btn_skip).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAutoStartDialogShowsOnAMakersDeviceUntilItsOkIsTapped() {
        // Setting the maker and registering that maker's auto-start activity is what makes the
        // dialog show.
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(autoStart);
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // OK dismisses the dialog and opens the auto-start activity. A second SkipActivity creates
        // no new dialog, so the latest dialog is still the first one.
        dialog.findViewById(R.id.txtOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(autoStart, shadowOf(skip).getNextStartedActivity().getComponent());
        Robolectric.buildActivity(SkipActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyPolicyOpensTheWebPageOnlineAndToastsOffline() {
        // Set before the click, because WebActivity reads Globals.privacyPolicy when it is
        // created.
        Globals.privacyPolicy = "http://privacy.test/policy";
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        skip.findViewById(R.id.txtPrivacy).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(skip).getNextStartedActivity()).setup().get();
        assertEquals("http://privacy.test/policy", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // A null active network makes the connection check report offline, so the click only shows
        // a toast and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        skip.findViewById(R.id.txtPrivacy).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(skip).getNextStartedActivity());
    }
}
