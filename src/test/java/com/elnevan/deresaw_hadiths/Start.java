/*
 * Resolves the launcher activity from the manifest, then builds each activity in turn from the
 * intent the previous one started, until one starts nothing. It prints the last activity's title
 * and the items of the first ListView found in its window. It asserts nothing, so it passes
 * whenever the chain builds.
 */
package com.elnevan.deresaw_hadiths;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, as the README says: launches the manifest's launcher activity,
 * follows the activities it starts and prints the screen's title and list rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = null;
        while (launch != null) {
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, launch).setup().get();
            // Main starts AmharicH, which starts nothing during setup, so the chain ends on the
            // list when this gives null.
            launch = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println(activity.getTitle());
        ListView list = find(activity.getWindow().getDecorView());
        // A screen with no ListView prints only its title.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            System.out.println(list.getAdapter().getItem(i));
        }
    }

    /**
     * Searches depth-first, children in index order, and returns the first ListView met or null.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
