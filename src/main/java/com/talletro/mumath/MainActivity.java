/*
 * Displays one chapter page from the app's assets in a WebView. It picks the file named in the
 * launching intent, shows an interstitial ad once the ad loads, and applies the saved orientation
 * and light or dark theme. The file name, URL and WebView are kept in static fields, so onResume
 * can reload the page when the theme changes and MyActivity's favourite handler can read which
 * chapter is open. The favourite action parses that file name back into semester and chapter
 * numbers, finds the Chapter in SemList's shared adapter, and rewrites the favourites file.
 */
package com.talletro.mumath;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;

public class MainActivity extends MyActivity 
{
	/**
	 * Hold the most recently created page view and its URL; onResume reloads through these rather
	 * than through a local view.
	 */
	static WebView staticwebview;
	static String fileName = "";
	static String staticurl = "";

	private InterstitialAd interstitialAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		
		// get the intent of the chapter list
		Intent intent = getIntent();
		
		// get the file name of the chapter
		fileName = intent.getStringExtra(SemList.EXTRA_MESSAGE);
		// An extra of 2_3.html loads the asset file 2_3.html.
		String url = "file:///android_asset/" + fileName;
		
		// set & load view
		setContentView(R.layout.activity_main);

		interstitialAd = new InterstitialAd(MainActivity.this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Shows the interstitial as soon as loading completes; a failed load is ignored
				// and the page stays usable.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		
		// setup the webview
		final WebView w = (WebView) findViewById(R.id.webview);
		w.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Long-pressing the page opens the menu built in onCreateContextMenu.
		registerForContextMenu(w);
			
		// get and manage orientation changes

		if(SettingsActivity.LandScape)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// set web view properties and load page
		w.getSettings().setJavaScriptEnabled(true);
		w.getSettings().setBuiltInZoomControls(true);

		staticurl = url;
		staticwebview = w;
		
		w.loadUrl(url);
		
		// set the white or black background
        w.setWebViewClient(new WebViewClient()
        {
        	@Override 
        	public void onPageFinished ( WebView view, String url ) {

        		// Calls the page's own black() or white() script, so every chapter page must
        		// define both, and JavaScript must be enabled as above; this runs after every
        		// load, including the reload from onResume.
        		if(SettingsActivity.BlackTheme)
        			view.loadUrl("javascript:black()");
        		else
        			view.loadUrl("javascript:white()");

				// The window title takes the page's HTML title.
				setTitle(view.getTitle());
        	}
        	
        });
	}
	
	@Override
	protected void onResume()
	{
		// Reapplied on every resume, so a change made in SettingsActivity, or a temporary toggle
		// from the mode item, gives way to the saved setting.
		if(SettingsActivity.LandScape)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// OldBlackTheme records the theme the page was last shown with. When it differs, the page
		// is reloaded so onPageFinished applies the new theme, and updating it first keeps later
		// resumes from reloading again.
		if(SettingsActivity.OldBlackTheme!=SettingsActivity.BlackTheme){
			SettingsActivity.OldBlackTheme = SettingsActivity.BlackTheme;
			staticwebview.loadUrl(staticurl);
				
		}super.onResume();
		
	}
	
	
	/*
	 * Context menu overriding functions
	 * 
	 */
			
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        
		// Pages whose file name contains refresher get the subgroup menu instead of the chapter
		// menu.
		if(fileName.contains("refresher")){
			inflater.inflate(R.menu.subgroup,menu);
	    } else {
			inflater.inflate(R.menu.web_menu, menu);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		switch (item.getItemId()){
            case R.id.favourite:
	    		// Worked example: fileName 1_5.html gives semester 1 from its first character. The
	    		// rest, 5.html, has no underscore, so dropping the five characters of .html leaves
	    		// 5, which becomes child index 4. For 1_5_2.html the rest is 5_2.html, and the
	    		// text before the underscore gives the same 4. The parse expects a one-character
	    		// semester and a one-character separator.
	    		String ln = fileName.substring(0,1);
	    		int sem = new Integer(ln);

	    		ln = fileName.substring(2);
	    		int index = ln.indexOf('_');
                int chapter;
	    		if (index == -1){
                    chapter = new Integer(ln.substring(0,ln.length()-5)).intValue() - 1;
                }
	    		else{
                    chapter = new Integer(ln.substring(0,index)).intValue() - 1;
                }

                // The group index equals the semester number because group 0 of the adapter is
                // Favourites.
                Chapter chapt = (Chapter) SemList.adapter.getChild(sem,chapter);
                try{

                    // MODE_PRIVATE truncates the file, so every current favourite is written again
                    // before the new one. Each is written as a semester line and a chapter line,
                    // the format SemList.onCreate reads back.
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                            openFileOutput("favourites", Context.MODE_PRIVATE)));

                    int tot = SemList.adapter.getChildrenCount(0);

                    for (int i=0;i<tot;i++)
                    {
                        Chapter fav = (Chapter) SemList.adapter.getChild(0, i);
                        bw.write(fav.getSemNo() + "\n");
                        bw.write(fav.getChapterNo() + "\n");
                    }

                    SemList.adapter.addFavItem(chapt);
                    bw.write(chapt.getSemNo() + "\n");
                    bw.write(chapt.getChapterNo() + "\n");

                    bw.close();
                    Toast.makeText(getApplicationContext(),"Chapter added to favourites", Toast.LENGTH_SHORT).show();

                } catch (Exception e){System.out.println(e);
                    Toast.makeText(getApplicationContext(),"Could not save favourites", Toast.LENGTH_SHORT).show();}

                // Runs whether or not saving succeeded, so any change already made to the adapter
                // shows in the list.
                SemList.adapter.notifyDataSetChanged();

	    		return true;
            case R.id.mode:
                // Toggles against the currently requested orientation without saving it; the next
                // onResume restores the saved setting.
                if(this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else{
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                return true;
	        default:
	            return super.onContextItemSelected(item);
		}
	}
	
	
	/*
	 * Options menu overriding functions
	 * 
	 */
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		
		// inflate the menu with 'web_menu' layout
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.web_menu, menu);
		
		// call the parent method
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
    	super.onPrepareOptionsMenu(menu);
    	
    	// Pages whose name contains refresher lose the favourite item, matching the context menu
    	// choice made above.
    	if (fileName.contains("refresher"))
    		menu.removeItem(R.id.favourite);
    	
    	// Quit and about are removed on every page screen.
    	menu.removeItem(R.id.quitid);
    	menu.removeItem(R.id.aboutusid);
		
    	return true;
    }
}
