/*
 * Starts the activity named by the package's launch intent, as the home screen would. It then
 * prints that activity's title, each group heading and the indented chapter names of its
 * expandable list. It makes no assertions, so it passes whenever the activity starts and the list
 * can be walked.
 */
package com.talletro.mumath;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would and prints the chapter list. Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talletro.mumath");
        // The class is loaded by name from the intent's component, so the test follows whichever
        // activity the manifest marks as the launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println(activity.getTitle());
        ExpandableListView list = activity.findViewById(R.id.expandableListView1);
        // Fully qualified to the platform interface, because the package's own
        // ExpandableListAdapter would otherwise take the short name.
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            System.out.println(adapter.getGroup(g));
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                System.out.println("    " + ((Chapter) adapter.getChild(g, c)).getName());
        }
    }
}
