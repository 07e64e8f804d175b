/*
 * Checks that every page the chapter lists and the refresher list can open exists as an asset.
 * Each page, together with the scripts it includes, must define black() and white(), the theme
 * functions. Chapters without sub-topics map to "<semester>_<chapter>.html". Chapters with
 * sub-topics, and refresher topics, are named from their array's last element.
 */
package com.talletro.mumath;

import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private AssetManager assets;

    private String read(String name) throws Exception {
        InputStream in = assets.open(name);
        // The \\A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token; an empty asset makes next() throw.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }

    /** A page and the scripts it includes must define black() and white(). */
    private void checkPage(String name) throws Exception {
        String text = read(name);
        // Only double-quoted src attributes right after "<script " are followed, each opened as an
        // asset path.
        Matcher script = Pattern.compile("<script src=\"([^\"]+)\"").matcher(text);
        while (script.find())
            text += read(script.group(1));
        assertTrue(name, text.contains("function black(") && text.contains("function white("));
    }

    private void checkSubPages(String[] subgrp) throws Exception {
        // Runs from 1 up to one less than the length: prefix "1_5" with three headings checks
        // 1_5_1 to 1_5_3.
        for (int n = 1; n < subgrp.length; n++)
            checkPage(subgrp[subgrp.length - 1] + "_" + n + ".html");
    }

    @Test
    public void everyPageThatTheListsOpenIsThere() throws Exception {
        SemList list = Robolectric.buildActivity(SemList.class).setup().get();
        assets = list.getAssets();
        // Starts at group 1, leaving out the favourites group.
        for (int g = 1; g < SemList.adapter.getGroupCount(); g++)
            for (int c = 0; c < SemList.adapter.getChildrenCount(g); c++) {
                Chapter chapter = (Chapter) SemList.adapter.getChild(g, c);
                if (chapter.getSubgrp() == null)
                    checkPage(chapter.getSemNo() + "_" + chapter.getChapterNo() + ".html");
                else
                    checkSubPages(chapter.getSubgrp());
            }
        // A Refresher built without an intent still yields its array, because it overrides
        // getSubgrp.
        checkSubPages(Robolectric.buildActivity(Refresher.class).setup().get().getSubgrp());
        // open throws when AboutUs.html is absent, failing the test.
        assets.open("AboutUs.html").close();
    }
}
