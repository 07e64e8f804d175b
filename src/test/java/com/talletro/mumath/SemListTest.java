/*
 * Robolectric tests of the semester list: its groups and chapter counts, and clicking a row to
 * open a chapter page or a sub-topic list. They also cover adding and removing favourites by long
 * press. Favourites are stored in the "favourites" file as a semester line followed by a chapter
 * line, reloaded on a new launch, and reported by toast when saving fails. Clicks and long presses
 * go through the list view and the activity's context-menu callbacks.
 */
package com.talletro.mumath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SemListTest {

    /**
     * Reassigned in the favourites test for a fresh launch; click, longPress and favouritesFile
     * act on whichever instance it holds.
     */
    private SemList list = Robolectric.buildActivity(SemList.class).setup().get();

    /** Clicks a chapter row the way the list does, after expanding its group. */
    private Intent click(int group, int child) {
        ExpandableListView view = list.findViewById(R.id.expandableListView1);
        // Expanding first gives the child a flat position, which a child of a collapsed group
        // lacks.
        view.expandGroup(group);
        int flat = view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // With only group 1 expanded, group 0's header is at 0 and group 1's at 1, so child 9 sits
        // at flat position 11.
        view.performItemClick(null, flat, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void launchListsTheSemestersAndOpensAChapterPage() {
        ExpandableListAdapter adapter = SemList.adapter;
        assertEquals(5, adapter.getGroupCount());
        // Group 0, the favourites, is empty on a fresh launch.
        int[] chapters = {0, 15, 11, 9, 4};
        String[] groups = {"Favourites", "Sem-I", "Sem-II", "Sem-III", "Sem-IV"};
        for (int g = 0; g < groups.length; g++) {
            assertEquals(groups[g], adapter.getGroup(g));
            assertEquals(chapters[g], adapter.getChildrenCount(g));
        }
        // Row 9 is the tenth chapter, and pages number chapters from 1, so it opens "1_10.html".
        assertEquals("Jacobians", ((Chapter) adapter.getChild(1, 9)).getName());

        Intent intent = click(1, 9);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1_10.html", intent.getStringExtra(SemList.EXTRA_MESSAGE));
        MainActivity page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/1_10.html", shadowOf(webView).getLastLoadedUrl());
    }

    /** Long-presses a chapter row: builds its context menu and selects the one item it offers. */
    private String longPress(int group, int child) {
        // The menu info the list attaches to a long press on that child row.
        final ContextMenu.ContextMenuInfo info = new ExpandableListView.ExpandableListContextMenuInfo(
                null, ExpandableListView.getPackedPositionForChild(group, child), 0);
        ContextMenuBuilder menu = new ContextMenuBuilder(list);
        list.onCreateContextMenu(menu, null, info);
        // A chapter row offers exactly one item: add in semester groups, remove in favourites.
        assertEquals(1, menu.size());
        // Overridden so the selection handler receives the pressed row's position through
        // getMenuInfo.
        MenuItem item = new RoboMenuItem(menu.getItem(0).getItemId()) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        list.onContextItemSelected(item);
        return menu.getItem(0).getTitle().toString();
    }

    private List<String> favouritesFile() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(list.openFileInput("favourites")));
        List<String> lines = new ArrayList<String>();
        for (String ln = in.readLine(); ln != null; ln = in.readLine())
            lines.add(ln);
        in.close();
        return lines;
    }

    @Test
    public void favouritesAreAddedRemovedAndReadBack() throws Exception {
        assertEquals("Add to favourites", longPress(1, 9));
        assertEquals("Add to favourites", longPress(4, 3));
        assertEquals("Chapter added to favourites", ShadowToast.getTextOfLatestToast());
        // Each favourite takes two lines, semester then 1-based chapter: Sem-I row 9 gives 1 and
        // 10, and Sem-IV row 3 gives 4 and 4.
        assertEquals(List.of("1", "10", "4", "4"), favouritesFile());

        // Favourites keep adding order, so row 0 is Jacobians; removing it rewrites the file
        // without its two lines.
        assertEquals("Remove from favourites", longPress(0, 0));
        assertEquals("Chapter Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("4", "4"), favouritesFile());
        assertEquals(1, SemList.adapter.getChildrenCount(0));

        // A new launch rebuilds the favourites group from the file, leaving the single chapter
        // Statistics.
        list = Robolectric.buildActivity(SemList.class).setup().get();
        assertEquals(1, SemList.adapter.getChildrenCount(0));
        assertEquals("Statistics", ((Chapter) SemList.adapter.getChild(0, 0)).getName());
        ContextMenuBuilder header = new ContextMenuBuilder(list);
        // A packed group position means a header row, which gets no menu items.
        list.onCreateContextMenu(header, null, new ExpandableListView.ExpandableListContextMenuInfo(
                null, ExpandableListView.getPackedPositionForGroup(1), 1));
        assertEquals(0, header.size());

        File file = new File(list.getFilesDir(), "favourites");
        // A directory under the file's name makes both adding and removing fail to save, and each
        // reports this by toast.
        assertTrue(file.delete() && file.mkdir());
        longPress(2, 0);
        assertEquals("Could not save favourites", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        longPress(0, 0);
        assertEquals("Could not save favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapterWithSubTopicsOpensSubList() {
        // Sem-I row 4 has sub-topics, so it opens SubList with the chapter's array instead of a
        // page.
        Intent intent = click(1, 4);
        assertEquals(SubList.class.getName(), intent.getComponent().getClassName());
        String[] subgrp = intent.getStringArrayExtra(SemList.EXTRA_MESSAGE);
        assertArrayEquals(((Chapter) SemList.adapter.getChild(1, 4)).getSubgrp(), subgrp);

        SubList sub = Robolectric.buildActivity(SubList.class, intent).setup().get();
        ListView view = sub.findViewById(R.id.subListView);
        // Three rows, the array without its prefix; row 2 opens sub-topic 3 of semester 1, chapter
        // 5.
        assertEquals(3, view.getAdapter().getCount());
        assertEquals("Solving Problems", view.getAdapter().getItem(2));
        shadowOf(view).performItemClick(2);
        Intent page = shadowOf(sub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1_5_3.html", page.getStringExtra(SemList.EXTRA_MESSAGE));
    }
}
