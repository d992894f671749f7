/*
 * Runs both player activities through one script. Started with its link extra, each must set that
 * link as its VideoView's URI and show a loading dialog. Once prepared, it must hide the dialog
 * and start playback. On an error, it must stop the video, finish and show an apology toast.
 */
package com.brivotor.minika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Test
    public void minikacocukPlaysGetlink1() throws Exception {
        play(minikacocuk.class, "getlink1", R.id.videoView1);
    }

    @Test
    public void minikagoPlaysGetlink2() throws Exception {
        play(minikago.class, "getlink2", R.id.videoView2);
    }

    /** Starts the player as Homepage does, prepares the stream, then fails it. */
    private static void play(Class<? extends Activity> player, String key, int videoId) throws Exception {
        String link = "http://s/" + key;
        Activity activity = Robolectric.buildActivity(player, new Intent().putExtra(key, link)).setup().get();
        // The shadow records the URI and listeners the activity set on the VideoView but plays
        // nothing itself.
        ShadowVideoView video = Shadow.extract((VideoView) activity.findViewById(videoId));
        assertEquals(link, video.getVideoURIString());
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Yükleniyor...", shadowOf(loading).getMessage());

        // ShadowMediaPlayer rejects a data source it holds no MediaInfo for, so one is registered
        // before setDataSource.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo());
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(link);
        // The player is prepared so the activity's listener can start it; that listener is then
        // called directly, since nothing else would invoke it.
        mediaPlayer.prepare();
        video.getOnPreparedListener().onPrepared(mediaPlayer);
        assertFalse(loading.isShowing());
        assertTrue(mediaPlayer.isPlaying());

        // The error listener is likewise called directly, with an unknown error and extra 0.
        video.getOnErrorListener().onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Üzgünüz,"));
    }
}
