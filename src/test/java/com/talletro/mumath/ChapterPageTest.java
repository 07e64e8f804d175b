/*
 * Robolectric tests of the chapter page activity. They cover adding favourites from its context
 * and options menus, applying the saved theme and orientation options, and flipping orientation
 * with the mode item. Each page is opened by an intent carrying a page name such as "3_7.html"
 * under SemList.EXTRA_MESSAGE. Save failures are forced by replacing the favourites file with a
 * directory of the same name.
 */
package com.talletro.mumath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChapterPageTest {

    /**
     * Setting up SemList fills the static SemList.adapter that the assertions read. It also gives
     * a context for the app's files and preferences.
     */
    private SemList list = Robolectric.buildActivity(SemList.class).setup().get();

    private ActivityController<MainActivity> open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(SemList.EXTRA_MESSAGE, page);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void favouritesFromAChapterPage() throws Exception {
        // Per the file contents checked below, "3_7.html" is stored as semester 3, chapter 7, and
        // "1_5_2.html" as semester 1, chapter 5, with the sub-topic not kept.
        open("3_7.html").get().onContextItemSelected(new RoboMenuItem(R.id.favourite));
        open("1_5_2.html").get().onOptionsItemSelected(new RoboMenuItem(R.id.favourite));

        assertEquals("Fourier Series", ((Chapter) SemList.adapter.getChild(0, 0)).getName());
        assertEquals("Rank of Matrix", ((Chapter) SemList.adapter.getChild(0, 1)).getName());
        // 16 bytes is more than the 8 characters expected; n is the count actually read.
        byte[] file = new byte[16];
        int n = list.openFileInput("favourites").read(file);
        assertEquals("3\n7\n1\n5\n", new String(file, 0, n));

        File favourites = new File(list.getFilesDir(), "favourites");
        // A directory with the file's name makes writing the favourites file fail, so both menu
        // paths must report it by toast.
        assertTrue(favourites.delete() && favourites.mkdir());
        open("3_7.html").get().onContextItemSelected(new RoboMenuItem(R.id.favourite));
        assertEquals("Could not save favourites", ShadowToast.getTextOfLatestToast());
        // Cleared so the second check cannot pass on the toast from the first.
        ShadowToast.reset();
        open("1_5_2.html").get().onOptionsItemSelected(new RoboMenuItem(R.id.favourite));
        assertEquals("Could not save favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSetOrientationAndTheme() {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        CheckBox black = settings.get().findViewById(R.id.BlackThemeCheck);
        CheckBox landscape = settings.get().findViewById(R.id.OritentationCheck);
        // A fresh settings screen shows both boxes checked.
        assertTrue(black.isChecked() && landscape.isChecked());

        landscape.performClick();
        // Mode 0 is Context.MODE_PRIVATE. The file name "options" and the keys "LandScape" and
        // "BlackTheme" must match what the settings screen writes.
        SharedPreferences options = list.getSharedPreferences("options", 0);
        assertFalse(options.getBoolean("LandScape", true));
        assertTrue(options.getBoolean("BlackTheme", false));

        ActivityController<MainActivity> page = open("2_1.html");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.get().getRequestedOrientation());
        WebView webView = page.get().findViewById(R.id.webview);
        // The test fires onPageFinished itself; the page's client then loads a javascript: URL
        // calling the current theme's function.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "");
        assertEquals("javascript:black()", shadowOf(webView).getLastLoadedUrl());

        // Settings change while the page is paused, so resume must reapply orientation and reload
        // the asset for the new theme to take effect.
        page.pause();
        black.performClick();
        landscape.performClick();
        assertFalse(options.getBoolean("BlackTheme", true));
        assertTrue(options.getBoolean("LandScape", false));
        // Overwrites the last loaded URL so the next assertion proves that resume reloaded the
        // page.
        webView.loadUrl("about:blank");
        page.resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.get().getRequestedOrientation());
        assertEquals("file:///android_asset/2_1.html", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "");
        assertEquals("javascript:white()", shadowOf(webView).getLastLoadedUrl());

        // With no setting changed, pausing and resuming loads nothing new.
        page.pause().resume();
        assertEquals("javascript:white()", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void modeFlipsTheOrientation() {
        MainActivity page = open("2_1.html").get();
        // With no saved options the page opens landscape, and each mode press, from either menu,
        // flips it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        page.onOptionsItemSelected(new RoboMenuItem(R.id.mode));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        page.onContextItemSelected(new RoboMenuItem(R.id.mode));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }
}
