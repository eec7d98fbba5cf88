/*
 * Finds the launch activity from the package's launch intent instead of naming a class, so it
 * follows whatever the manifest marks, then prints the screen title and one line per shown row.
 */
package com.talretix.cakerecipes.cakereecipeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would, lays out its first screen and prints each row.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The component's class name is loaded by reflection and must name an Activity subclass.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getTitle() + " (" + launcher.getSimpleName() + ")");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // getChildCount counts only rows laid out on screen, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.row_title);
            // A row with no row_title view is taken to be an ad row.
            System.out.println("row " + i + ": " + (title == null ? "(native ad)" : title.getText()));
        }
    }
}
