/*
 * Shows a full-screen splash that clears the FotoArte rand entry and the files in FotoArte/Ads,
 * creates the FotoArte folder if needed, and sets up a Google Analytics tracker kept in static
 * fields. About 500 ms later ads() checks Google Play services. If they are available, it shows a
 * progress dialog, starts a background thread running run() that posts progress updates, and loads
 * an interstitial ad. The ad's listener shows the ad once it loads and opens Selecao when loading
 * fails or the ad is closed. If Play services are unavailable, it opens their store page instead,
 * or Selecao if no app can handle that link.
 */
package org.welneto.fotoarte;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;

public class Splash extends Activity implements Runnable {
	
	
	
	private Thread thread;
	private ProgressDialog progressDialog;
	private Handler handler;
	InterstitialAd interstitial;
	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	
	 /**
	  * Shows the ad only when loading has finished, and otherwise does nothing.
	  */
	 public void displayInterstitial() {
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		  }
	
	int counter = 0;
	 
	public void run() {
		try {
			// wait() needs the thread's monitor, so the loop holds it; without it wait throws
			// IllegalMonitorStateException.
			synchronized (thread) {
			// Counter values 0 to 4 give five waits of 850 ms, about 4.25 seconds in all.
			while (counter <= 4) {
				thread.wait(850);
				counter++;
				// The runnable runs on the main looper and reads counter when it runs, not the
				// value it had when it was posted.
				handler.post(new Runnable() {
					public void run() {
						progressDialog.setProgress(counter * 50);
					}
				});
			}}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized (thread) {
		thread.interrupt();}
	}
	public void ads(){
		int resp = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getApplicationContext());
		if( resp == ConnectionResult.SUCCESS ) {
			 String bemvindo = getResources().getString(R.string.bemvindo);
		        String carregando = getResources().getString(R.string.patrocinio);
		        progressDialog = new ProgressDialog(this);
		        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        progressDialog.setTitle(bemvindo);
		        progressDialog.setMessage(carregando);
		        progressDialog.setCancelable(false);
		        progressDialog.setIndeterminate(false);
		        progressDialog.setMax(100);
		        progressDialog.setProgress(0);
		        progressDialog.show();
		        // Created here on the main thread, so posts from the worker thread update the
		        // dialog on the UI thread.
		        handler = new Handler();
		        thread = new Thread(Splash.this, "ProgressDialogThread");
		        thread.start();
		        
		        
		        // Create ad request

		        interstitial = new InterstitialAd(this);
		        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID")
		                .build();
		           
		        interstitial.loadAd(adRequest);
		        // The two handlers below dismiss the dialog and finish the splash so that only
		        // Selecao remains.
		        interstitial.setAdListener(new AdListener() {
		        	
		          

					@Override
		          public void onAdLoaded() {
		            displayInterstitial();
		          }

					@Override
					public void onAdFailedToLoad(int errorCode) {
						//INICIA O MENU PRINCIPAL
						Intent mainIntent = new Intent(Splash.this,Selecao.class);
						Splash.this.startActivity(mainIntent);
						progressDialog.dismiss();
						finish();
					}

					@Override
					public void onAdClosed() {
						//INICIA O MENU PRINCIPAL
						Intent mainIntent = new Intent(Splash.this,Selecao.class);
						Splash.this.startActivity(mainIntent);
						progressDialog.dismiss();
						finish();
						
					}
					
		        });
	    }
		        
		    
		else{
		        Toast.makeText(this, "Please Update Your Google Play Services...", Toast.LENGTH_LONG).show();
	            Uri uri = Uri.parse("market://details?id=com.google.android.gms");
	            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	            try {
                // If the store page opens, this activity is not finished and stays behind it.
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
            	Intent mainIntent = new Intent(Splash.this,Selecao.class);
				startActivity(mainIntent);
				finish();
                Toast.makeText(this, "Update Error...", Toast.LENGTH_LONG).show();
            }
	    }
	        
	        }
	 
		// Called when the activity is first created.
		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				
				 requestWindowFeature(Window.FEATURE_NO_TITLE);
				 
			        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
			                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
			                               
				setContentView(R.layout.lay_evosplash);

				
				File rand = new File(Environment.getExternalStorageDirectory(),
						"/FotoArte/rand/");
				if (rand.exists()) {
					// File.delete removes a directory only when it is empty.
					rand.delete();
				}

				// The handler belongs to the main looper, so ads() runs on the UI thread after the
				// layout has been set.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ads();
					}
				}, 500);

				analytics = GoogleAnalytics.getInstance(Splash.this);
				// The period is in seconds, so hits are sent every 30 minutes.
				analytics.setLocalDispatchPeriod(1800);
				tracker = analytics.newTracker("YOUR_TRACKING_ID");
				tracker.enableExceptionReporting(true);
				tracker.enableAdvertisingIdCollection(true);
				tracker.enableAutoActivityTracking(true);

				File fotoArte = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/FotoArte/");
				if (!fotoArte.exists()) {
					fotoArte.mkdirs();
				}
				File ads = new File(Environment.getExternalStorageDirectory()
						+ "/FotoArte/Ads/");
				// isDirectory makes sure list() returns an array; only files at the top level are
				// deleted.
				if (ads.isDirectory()) {
					String[] children = ads.list();
					for (int i = 0; i < children.length; i++) {
						new File(ads, children[i]).delete();
					}
				}

			}

	}
