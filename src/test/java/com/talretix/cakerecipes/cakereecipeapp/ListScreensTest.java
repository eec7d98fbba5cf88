/*
 * Drives the two list screens under Robolectric and checks their rows, ad placement, clicks and
 * offline behaviour. The row helpers idle the main looper so the RecyclerView lays out before a
 * holder is looked up, and tell ad rows from recipe rows by the type of their first child view.
 * The last test walks from MainActivity to ResultActivity to DetailsActivity and back, checking
 * that a favorite set on the details screen shows in the result list once it resumes.
 */
package com.talretix.cakerecipes.cakereecipeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.talretix.cakerecipes.cakereecipeapp.activities.DetailsActivity;
import com.talretix.cakerecipes.cakereecipeapp.activities.MainActivity;
import com.talretix.cakerecipes.cakereecipeapp.activities.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only laid-out positions have a holder; a position off screen gives null and a
        // NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean isAd(RecyclerView list, int position) {
        return ((ViewGroup) row(list, position)).getChildAt(0) instanceof NativeExpressAdView;
    }

    private static int favIcon(RecyclerView list, int position) {
        ImageView favImage = row(list, position).findViewById(R.id.fav_image);
        return shadowOf(favImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherListsCategoriesWithImagesAndAdsAndOpensOne() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Four categories become six items: ads go in when the list size is 0 and 4, giving ad,
        // three categories, ad, fourth category.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(isAd(list, 0));
        assertTrue(isAd(list, 4));
        assertEquals("Chocolate Cakes", text(row(list, 1), R.id.row_title));
        assertEquals("Sponge Cakes", text(row(list, 5), R.id.row_title));
        ImageView image = row(list, 1).findViewById(R.id.row_image);
        // Picasso loads off the main thread, so this polls up to 200 times 10 ms, about two
        // seconds, idling the looper so the image can be delivered.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());

        // Adapter position 3 is the third category, Cheesecakes, because position 0 holds an ad.
        row(list, 3).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Cheesecakes", opened.getStringExtra("Title"));
    }

    @Test
    public void offlineTheListAdsAreHidden() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recycler_view);
        // The ad row collapses to GONE and holds no ad view, while category rows stay visible.
        assertEquals(View.GONE, row(list, 0).getVisibility());
        assertEquals(0, ((ViewGroup) row(list, 0)).getChildCount());
        assertEquals(View.VISIBLE, row(list, 1).getVisibility());
    }

    @Test
    public void categoryListsItsRecipesOpensOneAndShowsItsNewFavorite() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Position 1 is the first category, the row after the leading ad.
        row(main.findViewById(R.id.recycler_view), 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        ResultActivity result = controller.get();
        RecyclerView list = result.findViewById(R.id.recycler_view);
        assertEquals("Chocolate Cakes", result.getSupportActionBar().getTitle().toString());
        // Chocolate Cakes has two recipes; with interval 8 only position 0 gets an ad, so the list
        // has three items.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(isAd(list, 0));
        assertEquals("Classic Chocolate Cake", text(row(list, 1), R.id.recipe_title));
        assertEquals("8 servings, 420 calories", text(row(list, 1), R.id.recipe_info));
        assertEquals("60 minutes", text(row(list, 1), R.id.recipe_time));
        assertEquals(R.drawable.not_fav_icon, favIcon(list, 1));

        row(list, 1).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Pausing and stopping here lets the restart and resume below run ResultActivity.onResume,
        // whose notifyDataSetChanged rebinds the rows.
        controller.pause().stop();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
        assertEquals("Classic Chocolate Cake", ((TextView) details.findViewById(R.id.recipe_name)).getText().toString());
        details.findViewById(R.id.favorite_button).performClick();
        details.finish();
        controller.restart().resume();
        // row() idles the looper so the rebinding runs before the icon is read.
        assertEquals(R.drawable.fav_icon, favIcon(list, 1));
    }
}
