/*
 * Shows the bundled about page in a WebView under a banner ad, and trims the shared options menu
 * so this screen offers neither quit nor a way to open itself again.
 */
package com.talletro.mumath;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Aboutus extends MyActivity 
{
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        // initialise vars
		AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // load about us page
        WebView w = (WebView) findViewById(R.id.AboutUsWebView);
        w.loadUrl("file:///android_asset/AboutUs.html");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
    	super.onPrepareOptionsMenu(menu);
    	
    	// Items removed here after the base menu is built stay hidden each time the menu is shown.
    	menu.removeItem(R.id.quitid);
    	menu.removeItem(R.id.aboutusid);
		
    	return true;
    }

}
