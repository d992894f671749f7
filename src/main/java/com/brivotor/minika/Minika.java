/*
 * Splash screen that gathers two stream links and then opens the home screen. When connected it
 * starts FetchLinksTask, which fetches XML from URL through XMLParser and stores values into the
 * static setlink fields; otherwise it shows a connection-error dialog. A separate thread waits
 * five seconds, then for the task if one was started, and launches the HOMEPAGE action with both
 * links as extras before finishing the splash. onDestroy interrupts that thread, so a splash
 * finished early opens nothing.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;

import java.util.concurrent.ExecutionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Minika extends Activity {
static final String URL = "http://mobileapi.example/Stream/?appRef=YOUR_APP_REF&version=1.0";
static final String KEY_LINK1 = "Stream1";
static final String KEY_LINK2="Stream2";
static final String KEY_ITEM = "item"; // parent node
/**
 * Start empty and keep that value when no fetch runs or the parsed document is null; written on
 * the task's thread and read later by the splash thread.
 */
public static String setlink1="";
public static String setlink2="";
/**
 * Stays null when there was no connection, which the splash thread checks before waiting on it.
 */
private AsyncTask<Void, Integer, Void> fetch;
private Thread acilisekrani;
private class FetchLinksTask extends AsyncTask<Void, Integer, Void> {

@Override
protected Void doInBackground(Void... params) {
	XMLParser parser = new XMLParser();
	String xml = parser.getXmlFromUrl(URL); // getting XML from URL
	Document doc = parser.getDomElement(xml); // getting DOM element
	if (doc == null) {
		return null; // the fetch or the parse failed: the links stay unchanged
	}
	NodeList nl = doc.getElementsByTagName(KEY_ITEM);
	// looping through all item nodes <item>
	for (int i = 0; i < nl.getLength(); i++) {
		Element e = (Element) nl.item(i);
	// Each item overwrites both links, so the last item wins: with two items whose Stream1 values
	// are A then B, setlink1 ends as B.
	setlink1= parser.getValue(e, KEY_LINK1);
	setlink2= parser.getValue(e, KEY_LINK2);
	
	}
	
	return null;
}
}
@SuppressLint({ "NewApi", "NewApi", "NewApi" })
@Override
public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_minika);
	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
}
	if (isNetworkConnected()) {
		// execute must run on the UI thread; the returned task is kept so the splash thread can
		// wait for it.
		fetch = new FetchLinksTask().execute();
	} else {
		AlertDialogBox();
	}

	//////////////////////////////// 5sn acılıs ekranı/////////////////////////
	acilisekrani = new Thread() {
	@Override
	public void run() {


		try {
		// The links are read when this wait and the fetch have both ended.
		sleep(5000);
		if (fetch != null) {
			// get blocks until doInBackground returns and throws ExecutionException if it threw,
			// so the links are complete before they are sent.
			fetch.get();
		}
		Intent intent = new Intent("com.brivotor.HOMEPAGE");
		Bundle b=new Bundle();
		// Both links go under the setlink keys that Homepage reads back.
		b.putString("setlink1", setlink1);
		b.putString("setlink2", setlink2);
		intent.putExtras(b);
		startActivity(intent);
		} catch (InterruptedException | ExecutionException e) {
		// An interrupt from onDestroy lands here, during either the sleep or the wait, and skips
		// startActivity.
		e.printStackTrace();
		} finally {
		// finally closes the splash on every path, whether or not the home screen was opened.
		finish();
		}
		}
	};
	acilisekrani.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash that is closed or rotated away opens no home screen.
		acilisekrani.interrupt();
	}
	/**
	 * "Tamam" closes the splash, which stops its timer; "Tekrar Dene" leaves the timer running.
	 */
	public void AlertDialogBox() {

	AlertDialog alertDialog = new AlertDialog.Builder(Minika.this).create();
	alertDialog.setTitle("Bağlantı Hatası");
	alertDialog.setMessage("İnternet Bağlantısı Kurulamadı."+"Lütfen Bağlantınızı Kontrol Ediniz.");
	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tamam",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	});
	alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tekrar Dene",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}

			}
	);
	alertDialog.show();
	alertDialog.setCanceledOnTouchOutside(false);
	}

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
