/*
 * Tests SplashActivity's fetches end to end against AppServer. It covers the start button, an
 * online fetch of the splash, exit and tab lists, error answers that leave earlier lists in place,
 * and a TabList round trip through a Parcel. setUp resets PreferencesUtils and the three Globals
 * lists so no test sees another's data. It also starts the server, which repoints the Globals
 * URLs, and tearDown shuts the server down.
 */
package com.app.multiwindow.activity;

import static com.app.multiwindow.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.app.multiwindow.AppServer;
import com.app.multiwindow.R;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.global.PreferencesUtils;
import com.app.multiwindow.global.TabList;
import com.app.multiwindow.modal.AppList;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AppServer appServer;

    @Before
    public void setUp() throws Exception {
        // One instance lives as long as the process; each test has a new application.
        ReflectionHelpers.setStaticField(PreferencesUtils.class, "instance", null);
        appServer = new AppServer();
        // Empty lists give waitFor a clear signal: a size above zero means the callback has stored
        // an answer.
        Globals.splashAppLists = new ArrayList<>();
        Globals.exitAppLists = new ArrayList<>();
        Globals.tabAppList = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        appServer.server.shutdown();
    }

    @Test
    public void startOpensMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the started intent to check that it opens.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void onlineTheListsLandInGlobalsAndTheJsonIsSaved() throws Exception {
        // The splash answer carries privacy_link and ac_link besides its apps. The tab answer has
        // one tab with a filled and an empty category, and one tab with no categories.
        String splashJson = json("{'privacy_link':'http://privacy.test/p','ac_link':'ac','data':[" + app("a") + "," + app("b") + "]}");
        String tabJson = json("{'status':'true','data':[" + tab("full", category("1", app("c")) + "," + category("1", ""))
                + "," + tab("empty", "") + "]}");
        appServer.answer(SPLASH, splashJson).answer(EXIT, "{'data':[" + app("x") + "]}").answer(TAB, tabJson);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The broadcast reaches the receiver registered in onResume, which starts all three
        // requests.
        connectivityChanged();
        // Waits until all three callbacks have stored a list, since the answers may arrive in any
        // order.
        waitFor(() -> Globals.splashAppLists.size() > 0 && Globals.exitAppLists.size() > 0 && Globals.tabAppList.size() > 0);

        assertEquals(2, Globals.splashAppLists.size());
        AppList second = Globals.splashAppLists.get(1);
        assertEquals("b", second.getAppName());
        assertEquals("https://apps.example/b", second.getAppUrl());
        assertEquals("http://privacy.test/p", Globals.privacyPolicy);
        assertEquals("ac", Globals.accountLink);
        assertEquals("x", Globals.exitAppLists.get(0).getAppName());
        // The tab without categories and the category without apps are dropped.
        assertEquals(1, Globals.tabAppList.size());
        assertEquals("full", Globals.tabAppList.get(0).getTab_name());
        assertEquals(1, Globals.tabAppList.get(0).getCategories().size());
        assertEquals("c", Globals.tabAppList.get(0).getCategories().get(0).getApp_data().get(0).getAppName());
        // The saved text is compared with the answer after passing through JSONObject.toString, so
        // spacing and key order follow that form.
        assertEquals(new JSONObject(splashJson).toString(), Globals.getPrefString(app, "splash1_json"));
        assertTrue(Globals.getPrefString(app, "exit_json").contains("\"x\""));
        assertEquals(new JSONObject(tabJson).toString(), Globals.getPrefString(app, Globals.TAB_JSON));
    }

    @Test
    public void anErrorAnswerOrABadListLeavesTheKeptListsAlone() throws Exception {
        ArrayList<AppList> kept = new ArrayList<>();
        kept.add(new AppList());
        Globals.splashAppLists = kept;
        Globals.exitAppLists = kept;
        // A splash app without a link makes a bad list, and the exit path answers 500. The tab
        // path has no answer registered, so it gets 404.
        appServer.answer(SPLASH, "{'privacy_link':'p','ac_link':'a','data':[{'application_name':'no link'}]}").fail(EXIT);
        Robolectric.buildActivity(SplashActivity.class).setup();
        connectivityChanged();
        // Three recorded requests show that every fetch went out. The extra sleep and idle give
        // any late callback time to run before the checks.
        waitFor(() -> appServer.server.getRequestCount() == 3);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame proves the very same list objects stayed in place, not just lists of the same
        // size.
        assertSame(kept, Globals.splashAppLists);
        assertSame(kept, Globals.exitAppLists);
    }

    @Test
    public void aTabListComesBackWholeThroughAParcel() throws Exception {
        // Parses one tab straight from its data array without the network, then writes it to a
        // Parcel and reads it back. The checks reach the banner, the category's orientation and
        // the second app, so the nested lists must survive the round trip.
        TabList tab = new com.app.multiwindow.parser.TabAppListJSONParser().SetTabListPropertiesFromJSONArray(
                new JSONObject(json("{'data':[" + tab("t", category("2", app("a") + "," + app("b"))) + "]}")).getJSONArray("data")).get(0);
        Parcel parcel = Parcel.obtain();
        tab.writeToParcel(parcel, 0);
        // The read must start where the write began, so the position is rewound before CREATOR
        // reads.
        parcel.setDataPosition(0);
        TabList copy = TabList.CREATOR.createFromParcel(parcel);

        assertEquals("pkg.t", copy.getBanner_package());
        assertEquals("2", copy.getCategories().get(0).getOrientation());
        assertEquals("https://apps.example/b", copy.getCategories().get(0).getApp_data().get(1).getAppUrl());
    }
}
