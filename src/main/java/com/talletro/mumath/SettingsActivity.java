/*
 * Shows a settings screen with a banner ad and two checkboxes that mirror the static flags below;
 * each toggle updates its flag and writes both flags to the private "options" preferences file.
 */
package com.talletro.mumath;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		AdView adView= (AdView) findViewById(R.id.adView);		
		   AdRequest adRequest = new AdRequest.Builder().build();
		   adView.loadAd(adRequest);

		CheckBox cb1 = (CheckBox) findViewById(R.id.BlackThemeCheck);
		cb1.setOnCheckedChangeListener(this);
		CheckBox cb2 = (CheckBox) findViewById(R.id.OritentationCheck);
		cb2.setOnCheckedChangeListener(this);
		// The boxes are set after the listeners are attached, so if the layout's initial state
		// differs from a flag, this call itself fires onCheckedChanged and saves.
		cb1.setChecked(BlackTheme);		
		cb2.setChecked(LandScape);

	}
	/**
	 * Holds the theme value from before the latest toggle of the theme box.
	 */
	public static boolean OldBlackTheme=false;
	public static boolean BlackTheme=false;
	public static boolean LandScape;

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The sender is matched by identity against each looked-up checkbox; any other button
		// returns before saving.
		if(buttonView == findViewById(R.id.BlackThemeCheck))
		{
		
			OldBlackTheme=BlackTheme;
			BlackTheme=isChecked;
		
					
		}
		else if (buttonView == findViewById(R.id.OritentationCheck))
		{
			LandScape=isChecked;
		}
		else return;
		
		SharedPreferences sp = getSharedPreferences("options", Context.MODE_PRIVATE);		
		SharedPreferences.Editor editor = sp.edit();		
		editor.putBoolean("BlackTheme", BlackTheme);	
		editor.putBoolean("LandScape", LandScape);
		// Both keys are written on every change, and commit writes synchronously.
		editor.commit();
		}
}
