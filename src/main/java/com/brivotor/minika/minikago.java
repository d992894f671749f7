/*
 * Full-screen player for the stream link passed under getlink2, shown in videoView2. A loading
 * dialog covers the wait until the stream is prepared and playback starts; any playback error
 * instead stops the view, finishes the activity and shows a centered toast.
 */
package com.brivotor.minika;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class minikago extends Activity {
private  VideoView mVideoView;
private static ProgressDialog progressDialog;
static final String KEY_LINK2= "link2";
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
 // Window features and the full-screen flag are set before setContentView, which
 // requestWindowFeature requires.
 requestWindowFeature(Window.FEATURE_NO_TITLE);
this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
setContentView(R.layout.minikago);
	
	// Requires the getlink2 extra; getExtras returns null when the intent carries none.
	Bundle b=getIntent().getExtras();
	final String link = b.getString("getlink2");
	
		progressDialog = ProgressDialog.show(this, "", "Yükleniyor...", true);
		
		mVideoView = (VideoView) findViewById(R.id.videoView2);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		MediaController mc = new MediaController(this);
		mc.setMediaPlayer(mVideoView);
		mVideoView.setMediaController(mc);
		mVideoView.setVideoURI(Uri.parse(link));
		mVideoView.requestFocus();

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// The loading dialog stays until the stream is prepared.
				progressDialog.dismiss();
				mp.start();

				}
				});
		
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressDialog.dismiss();
				mVideoView.stopPlayback();
				minikago.this.finish();
				// The application context lets the toast outlive the finished activity.
				Toast toast = Toast.makeText(getApplicationContext(), "Üzgünüz,telefonunuzun versiyonu bu uygulamayı desteklememektedir.",
						Toast.LENGTH_LONG);
				 toast.setGravity(Gravity.CENTER, 0, 0);
				 toast.show();
				// Returning true consumes the error, so MediaPlayer does not go on to call a
				// completion listener.
				return true;
			}
		});
	
}
}
