/*
 * Home screen with two buttons, each opening a video player activity with one of two stream links.
 * onCreate copies the links from the launching intent's extras into static fields. Each click
 * listener checks connectivity first: when connected it forwards its link under a new key to its
 * player, otherwise it shows a connection-error dialog.
 */
package com.brivotor.minika;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;

@SuppressLint("NewApi")
public class Homepage extends Activity{
	public static String getlink1;
	public static String getlink2;
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "NewApi", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		 // requestWindowFeature must come before setContentView, or the framework throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homepage);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// On API levels above GINGERBREAD, permitAll lifts every StrictMode thread check for
			// the UI thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
	}
	final Button btn_minikacocuk = (Button) findViewById(R.id.button1);
	final Button btn_minikago = (Button) findViewById(R.id.button2);
	
	btn_minikacocuk.setBackgroundResource(R.drawable.minikacocuk_drawable);
	btn_minikago.setBackgroundResource(R.drawable.minikago_drawable);
	
    // Requires extras, since getExtras returns null for an intent without them; the splash screen
    // fills both keys, though a value stays empty when its fetch did not run.
    Bundle b=getIntent().getExtras();
	getlink1=b.getString("setlink1");
	getlink2=b.getString("setlink2");
	
	btn_minikacocuk.setOnClickListener(new View.OnClickListener() {

	@Override
	public void onClick(View view) {
		if (isNetworkConnected()) {
			Intent intent = new Intent(Homepage.this,minikacocuk.class);
			Bundle b = new Bundle();
			// The player reads this exact key, so renaming it on one side alone hands the player a
			// null link.
			b.putString("getlink1",getlink1 );
			intent.putExtras(b);
			startActivity(intent);
		} else {
			AlertDialogBox();
		}
		}
	});
	btn_minikago.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View view) {
		if (isNetworkConnected()) {
			Intent intent = new Intent(Homepage.this,minikago.class);
			Bundle b = new Bundle();
			b.putString("getlink2",getlink2 );
			intent.putExtras(b);
			startActivity(intent);
		} else {
			AlertDialogBox();
		}
			}
	});
		
	}

	public void AlertDialogBox() {

	// show comes before setCanceledOnTouchOutside; outside touches then leave the dialog open,
	// while the back key can still cancel it.
	AlertDialog alertDialog = new AlertDialog.Builder(Homepage.this).create();
	alertDialog.setTitle("Bağlantı Hatası");
	alertDialog.setMessage("İnternet Bağlantısı Kurulamadı."+"Lütfen Bağlantınızı Kontrol Ediniz.");
	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tamam",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// The positive button closes this whole screen, not just the dialog.
			finish();
		}
	});
	alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tekrar Dene",
		new DialogInterface.OnClickListener() {
	// The negative button only dismisses the dialog, as every AlertDialog button does, so the user
	// can tap again.
	public void onClick(DialogInterface dialog, int which) {
	}

	}
	);
	alertDialog.show();
	alertDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Tries Wi-Fi, then mobile, then the active network, returning true at the first connected one
	 * and false when none is; a null NetworkInfo counts as not connected.
	 */
	private boolean isNetworkConnected() {
		boolean success = false;

		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Check for network connections
		if (mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
				&& mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.isConnected()) {
			success = true;
		} else if (mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
				&& mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.isConnected()) {
			success = true;
		} else if (mgr.getActiveNetworkInfo() != null
				&& mgr.getActiveNetworkInfo().isConnected()) {
			success = true;
		} else {
			success = false;
		}

		return success;
	}
}
