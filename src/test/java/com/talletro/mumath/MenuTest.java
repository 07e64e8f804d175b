/*
 * Robolectric tests of the menus. The main list's options menu starts the settings and about
 * screens, a share chooser and a web link. The about screen drops the quit and about items. The
 * refresher list opens refresher pages whose menus omit favourite but keep mode. Items are chosen
 * by passing a RoboMenuItem with the item id straight to the selection callback, and the started
 * intent is read back from the shadow.
 */
package com.talletro.mumath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Built for each test instance; select and optionsMenu act on this list.
     */
    private SemList list = Robolectric.buildActivity(SemList.class).setup().get();

    private Intent select(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        // getNextStartedActivity removes the intent it returns, so each select sees only what its
        // own item started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The options menu as the window builds it, through the activity's own callbacks. */
    private Menu optionsMenu(Activity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        // Prepare runs after create, as the window does, so items an activity removes while
        // preparing are absent from the returned menu.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    @Test
    public void optionsMenuStartsScreensAndLinks() {
        Menu menu = optionsMenu(list);
        assertNotNull(menu.findItem(R.id.quitid));
        assertEquals(SettingsActivity.class.getName(), select(list, R.id.settingsid).getComponent().getClassName());
        assertEquals(Aboutus.class.getName(), select(list, R.id.aboutusid).getComponent().getClassName());

        Intent chooser = select(list, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());

        // Checks the view action and the exact address the item opens.
        Intent pro = select(list, R.id.check_for_pro);
        assertEquals(Intent.ACTION_VIEW, pro.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.suttit.tech.mumathpro", pro.getDataString());
    }

    @Test
    public void aboutUsLoadsItsPageWithoutQuitOrAboutUs() {
        Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
        WebView webView = about.findViewById(R.id.AboutUsWebView);
        assertEquals("file:///android_asset/AboutUs.html", shadowOf(webView).getLastLoadedUrl());
        Menu menu = optionsMenu(about);
        assertNotNull(menu.findItem(R.id.settingsid));
        assertNull(menu.findItem(R.id.quitid));
        assertNull(menu.findItem(R.id.aboutusid));
    }

    @Test
    public void refresherOpensRefresherPagesWithoutFavourite() {
        Intent intent = select(list, R.id.refresherid);
        assertEquals(Refresher.class.getName(), intent.getComponent().getClassName());
        Refresher refresher = Robolectric.buildActivity(Refresher.class, intent).setup().get();
        ListView view = refresher.findViewById(R.id.subListView);
        // Four rows: the refresher topics, without the "refresher" prefix that getSubgrp appends.
        assertEquals(4, view.getAdapter().getCount());
        assertEquals("Differentiation", view.getAdapter().getItem(2));
        // Row 1 is the second topic, hence page number 2.
        shadowOf(view).performItemClick(1);
        intent = shadowOf(refresher).getNextStartedActivity();
        assertEquals("refresher_2.html", intent.getStringExtra(SemList.EXTRA_MESSAGE));

        MainActivity page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ContextMenuBuilder context = new ContextMenuBuilder(page);
        // A null menu info stands for a long press on the page's web view rather than a list row.
        page.onCreateContextMenu(context, page.findViewById(R.id.webview), null);
        // Refresher pages drop favourite from both menus but keep mode.
        assertNull(context.findItem(R.id.favourite));
        assertNotNull(context.findItem(R.id.mode));
        Menu menu = optionsMenu(page);
        assertNull(menu.findItem(R.id.favourite));
        assertNotNull(menu.findItem(R.id.mode));
    }
}
