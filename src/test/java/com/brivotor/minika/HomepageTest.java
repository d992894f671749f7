/*
 * Robolectric tests of Homepage: started with the two links as the splash screen passes them, each
 * button must start its own player with the matching link, and with no network a click must start
 * nothing and show the error dialog instead. disconnect and closeConnectionErrorDialog are static
 * and package-visible because MinikaTest reuses them for the launcher screen.
 */
package com.brivotor.minika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {
    /** Started as the splash starts it. */
    private Homepage start() {
        // The links go in under setlink1 and setlink2, and the players are expected to get them
        // under getlink1 and getlink2.
        Intent intent = new Intent("com.brivotor.HOMEPAGE").putExtra("setlink1", "http://s/1").putExtra("setlink2", "http://s/2");
        return Robolectric.buildActivity(Homepage.class, intent).setup().get();
    }

    @Test
    public void buttonsOpenThePlayersWithTheirLinks() {
        Homepage home = start();
        home.findViewById(R.id.button1).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only that click's intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(minikacocuk.class.getName(), started.getComponent().getClassName());
        assertEquals("http://s/1", started.getStringExtra("getlink1"));

        home.findViewById(R.id.button2).performClick();
        started = shadowOf(home).getNextStartedActivity();
        assertEquals(minikago.class.getName(), started.getComponent().getClassName());
        assertEquals("http://s/2", started.getStringExtra("getlink2"));
    }

    @Test
    public void withoutNetworkAClickShowsTheDialog() {
        disconnect();
        Homepage home = start();
        home.findViewById(R.id.button2).performClick();
        // Null means the click started no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
        closeConnectionErrorDialog(home);
    }

    /** No Wi-Fi, mobile or active network. */
    static void disconnect() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).clearAllNetworks();
        // Clearing both the network list and the active NetworkInfo leaves nothing to find,
        // whichever of the two the app queries.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Checks the "Bağlantı Hatası" dialog and presses "Tamam", which closes the activity. */
    static void closeConnectionErrorDialog(Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bağlantı Hatası", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a Handler message, so the main looper has to
        // run before the dismiss and finish take effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
