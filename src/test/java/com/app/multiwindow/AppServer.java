/*
 * Test helper that starts a MockWebServer and points Globals.strURL and Globals.strURLTab at it,
 * so the app's fetches get canned answers. Tests register a body or a 500 for each path, and the
 * dispatcher answers 404 for any other path. The static builders write JSON with single quotes,
 * which json turns into double quotes. connectivityChanged sends the connection broadcast, and
 * waitFor runs the main looper until an asynchronous answer has been stored.
 */
package com.app.multiwindow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.app.multiwindow.global.Globals;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/** The app-list server on this machine, with the Globals URL settings pointed at it. */
public class AppServer {
    /**
     * Paths the app requests once the base URL points here; each must match request.getPath()
     * exactly for its answer to be found.
     */
    public static final String SPLASH = "/app_link/photo_tool_apps_splash/YOUR_APP_ID";
    public static final String EXIT = "/app_link/photo_tool_apps_exit/YOUR_APP_ID";
    public static final String TAB = "/tab/YOUR_APP_ID";
    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new HashMap<>();

    public AppServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                // A path with no registered answer gets 404 instead of an empty success.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String base = server.url("/").toString();
        // The URL from server.url("/") ends in a slash. strURL drops it, while strURLTab keeps it
        // and adds tab/, which is what makes TAB resolve to /tab/YOUR_APP_ID.
        Globals.strURL = base.substring(0, base.length() - 1);
        Globals.strURLTab = base + "tab/";
    }

    /** Serves the JSON, written with ' for ", at the path. */
    public AppServer answer(String path, String json) {
        answers.put(path, new MockResponse().setBody(json(json)));
        return this;
    }

    public AppServer fail(String path) {
        answers.put(path, new MockResponse().setResponseCode(500));
        return this;
    }

    public static String json(String quoted) {
        // Every single quote becomes a double quote, so names passed to app, tab or category must
        // not contain a quote themselves.
        return quoted.replace('\'', '"');
    }

    public static String app(String name) {
        // The icon link is left empty.
        return "{'application_name':'" + name + "','application_link':'https://apps.example/" + name + "','icon_link':''}";
    }

    /** A tab whose categories are given as JSON. */
    public static String tab(String name, String categories) {
        return "{'tab_id':'" + name + "','tab_name':'" + name + "','status':'1','banner_package':'pkg." + name
                + "','banner_app_name':'" + name + "','banner_image':'','categories':[" + categories + "]}";
    }

    public static String category(String orientation, String apps) {
        return "{'tab_id':'1','tabcategory_id':'1','tabcategory_name':'c','orientation':'" + orientation + "','app_data':[" + apps + "]}";
    }

    /** The broadcast that a connection change sends; the app's receivers fetch on it. */
    public static void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until Volley has delivered what done waits for. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Tries up to 250 times with a 20 ms sleep, about five seconds, then returns without
        // failing; the caller's own asserts report a timeout.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            // Each pass drains the main looper so any answer that has arrived is delivered to its
            // listener.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
