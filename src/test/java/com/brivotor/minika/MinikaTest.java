/*
 * End-to-end Robolectric tests of the launch path: the launcher activity fetches the stream list,
 * a five-second timer then starts Homepage with the links and finishes the splash, also after a
 * failed fetch or with no network. They also check XMLParser's null and empty results. HTTP
 * reaches a local StreamApi child process because the JVM-wide http.proxyHost and http.proxyPort
 * properties redirect plain http URLs; stopStub kills the process and clears both properties after
 * every test, so no proxy leaks into the next test.
 */
package com.brivotor.minika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MinikaTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Process stub;

    @After
    public void stopStub() {
        if (stub != null) {
            stub.destroy();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void launcherFetchesTheLinksAndOpensTheHomeScreen() throws Exception {
        // Two items are served and the last one's links are expected; the & in its query is
        // escaped as &amp; on the wire and must come back unescaped.
        startStub("http://first/1", "http://first/2", "http://last/1?a=1&b=2", "http://last/2");

        Activity splash = launch();
        Intent home = homeIntent(splash);
        assertEquals("com.brivotor.HOMEPAGE", home.getAction());
        // Resolving the action through the package manager checks that the manifest maps it to
        // Homepage.
        assertEquals(Homepage.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        assertEquals("http://last/1?a=1&b=2", home.getStringExtra("setlink1"));
        assertEquals("http://last/2", home.getStringExtra("setlink2"));

        Robolectric.buildActivity(Homepage.class, home).setup();
        System.out.println("Home screen opened with " + Homepage.getlink1 + " and " + Homepage.getlink2);
        // Homepage keeps the links in static fields, so they outlive the activity instance.
        assertEquals("http://last/1?a=1&b=2", Homepage.getlink1);
        assertEquals("http://last/2", Homepage.getlink2);
    }

    @Test
    public void theHomeScreenOpensAfterAFailedFetchAndWaitsForASlowOne() throws Exception {
        // Binding port 0 and closing the socket yields a port with nothing listening, so the proxy
        // connection is refused at once and the fetch fails fast.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        assertEquals("com.brivotor.HOMEPAGE", homeIntent(launch()).getAction());

        startStub("http://slow/1", "http://slow/2");
        // AsyncTask.execute queues work on the serial executor, which runs one task at a time.
        AsyncTask.execute(() -> LockSupport.parkNanos(6_000_000_000L)); // the fetch runs after this, past the five seconds
        // homeIntent allows 15 seconds, enough for the six-second delay plus the fetch, and the
        // links must still arrive.
        Intent home = homeIntent(launch());
        assertEquals("http://slow/1", home.getStringExtra("setlink1"));
        assertEquals("http://slow/2", home.getStringExtra("setlink2"));
    }

    @Test
    public void withoutNetworkTheDialogShowsAndTheTimerStillRuns() throws Exception {
        HomepageTest.disconnect();
        Activity splash = launch();
        HomepageTest.closeConnectionErrorDialog(splash);
        assertEquals("com.brivotor.HOMEPAGE", homeIntent(splash).getAction());
    }

    @Test
    public void xmlParserGivesNullWhenFetchOrParseFails() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        XMLParser parser = new XMLParser();
        assertNull(parser.getXmlFromUrl("http://127.0.0.1:" + closed.getLocalPort() + "/Stream/"));
        // The unclosed item element makes the parse fail.
        assertNull(parser.getDomElement("<items><item><Stream1>x</Stream1></items>"));
        // A missing Stream2 element gives the empty string, not null.
        assertEquals("", parser.getValue(parser.getDomElement("<item><Stream1>x</Stream1></item>").getDocumentElement(), "Stream2"));
    }

    /** Starts the stream API stand-in with these links and points the HTTP proxy at it. */
    private void startStub(String... links) throws Exception {
        // The child runs the single-file source with the test JVM's own java launcher; the path is
        // relative, so the working directory must be the project root, and port 0 lets the server
        // pick a free port.
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "stubs/StreamApi.java", "0"));
        command.addAll(Arrays.asList(links));
        stub = new ProcessBuilder(command).start();
        // This blocks until the child prints its first line; stripping every non-digit leaves the
        // port, e.g. "StreamApi listening on port 41234" gives "41234".
        String port = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine().replaceAll("\\D", "");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    /** Starts the activity that the manifest gives the launcher. */
    private Activity launch() throws Exception {
        // setPackage limits resolution to this app's activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Waits for the five-second timer to open the home screen and close the splash. */
    private static Intent homeIntent(Activity splash) throws InterruptedException {
        // Polls at most 150 times 100 ms, 15 seconds in all, until the splash is finishing and has
        // started an activity; peek leaves the intent queued for getNextStartedActivity below.
        for (int i = 0; i < 150 && !(splash.isFinishing() && shadowOf(splash).peekNextStartedActivity() != null); i++) {
            Thread.sleep(100);
        }
        // On a timeout the test fails here rather than returning null.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
