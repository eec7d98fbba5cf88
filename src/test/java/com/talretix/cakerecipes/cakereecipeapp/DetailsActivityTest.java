/*
 * Drives DetailsActivity under Robolectric with the ID extra of the first Fruit Cakes recipe and
 * checks what it shows and stores. Each test opens the screen through open(), acts on it, and
 * reads results back through the database helper, the view tree, the started intents and the log.
 * Interstitials are counted from log entries, and native ads from the children of the ad
 * container. The tests rely on a freshly filled database per test, since a favorite set in one
 * would otherwise change the icon another expects.
 */
package com.talretix.cakerecipes.cakereecipeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.talretix.cakerecipes.cakereecipeapp.activities.DetailsActivity;
import com.talretix.cakerecipes.cakereecipeapp.databases.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * Checks read stored flags back through this helper, so they assume the activity uses the same
     * database for the test application.
     */
    private final DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    /**
     * The first recipe by id in Fruit Cakes, which the assertions expect to be Banana Cake.
     */
    private final int bananaId = helper.getRecipesByCategory("Fruit Cakes").get(0).getId();

    private ActivityController<DetailsActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("ID", bananaId);
        // setup() runs create, start and resume; the controller is returned so a test can step the
        // lifecycle further.
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup();
    }

    private static String text(DetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(DetailsActivity activity) {
        // Compares drawables by the resource they were created from, such as R.drawable.fav_icon.
        return shadowOf(((ImageView) activity.findViewById(R.id.favorite_button)).getDrawable()).getCreatedFromResId();
    }

    private static boolean shows(DetailsActivity activity, String text) {
        // Moves the main looper clock one second so posted messages appear; the search then
        // matches any view whose text contains this string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static int interstitialsShown() {
        // Runs pending main-thread work, such as an ad load callback, before counting;
        // InterstitialAd.show() logs one entry per display under this tag.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void showsTheRecipeOrWithoutAnIdTheLayoutText() {
        // The flag is set before opening, so the icon has to come from the stored value.
        helper.setFavoriteById(bananaId, true);
        DetailsActivity activity = open().get();
        assertEquals("Recipe Details", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Banana Cake", text(activity, R.id.recipe_name));
        assertEquals("Fruit Cakes", text(activity, R.id.recipe_type));
        assertEquals("70 minutes", text(activity, R.id.recipe_time));
        assertEquals("8 serves", text(activity, R.id.recipe_serve));
        assertEquals("310 calories", text(activity, R.id.recipe_calorie));
        assertTrue(text(activity, R.id.recipe_ingredient).startsWith("3 ripe bananas\n"));
        assertTrue(text(activity, R.id.recipe_instruction).startsWith("Mash the bananas."));
        assertEquals("Bananas give potassium and fibre.", text(activity, R.id.recipe_benefits));
        assertEquals(R.drawable.fav_icon, icon(activity));

        // Without an ID extra the name keeps its layout text and the time reads 0 minutes.
        DetailsActivity withoutId = Robolectric.setupActivity(DetailsActivity.class);
        assertEquals("Recipe", text(withoutId, R.id.recipe_name));
        assertEquals("0 minutes", text(withoutId, R.id.recipe_time));
    }

    @Test
    public void favoriteButtonTogglesTheStoredFlagAndIcon() {
        DetailsActivity activity = open().get();
        assertEquals(R.drawable.not_fav_icon, icon(activity));
        View button = activity.findViewById(R.id.favorite_button);
        button.performClick();
        assertEquals(1, helper.getFavoriteById(bananaId));
        assertEquals(R.drawable.fav_icon, icon(activity));
        assertTrue(shows(activity, "Added to favorite"));
        assertEquals(1, interstitialsShown());

        button.performClick();
        assertEquals(0, helper.getFavoriteById(bananaId));
        assertEquals(R.drawable.not_fav_icon, icon(activity));
        assertTrue(shows(activity, "Delete from favorite"));
        // The second click shows no further interstitial, so the total stays at 1.
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void anInterstitialLoadedAfterPauseIsNotShown() {
        ActivityController<DetailsActivity> controller = open();
        controller.get().findViewById(R.id.favorite_button).performClick();
        // Pausing before the looper runs the load callback means the ad that loads afterwards must
        // not be shown.
        controller.pause();
        assertEquals(0, interstitialsShown());
    }

    @Test
    public void everyFifthOpeningShowsAnInterstitial() {
        for (int opening = 1; opening <= 4; opening++) {
            // Each opening runs the full lifecycle to destroy, so the count of openings has to
            // outlast the activity; only the fifth shows an ad.
            open().pause().stop().destroy();
        }
        assertEquals(0, interstitialsShown());
        open();
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void shareSendsTheRecipeAsTextAndUpGoesBack() {
        DetailsActivity activity = open().get();
        shadowOf(activity).clickMenuItem(R.id.details_activity_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Recipe Name: Banana Cake\nTake Time: 70 minutes"));
        // The shared text ends with a link query naming this package, checked here only as "?id="
        // plus the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));

        // android.R.id.home is the action bar's up button, which has to finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdIsAttachedOnlineAndItsContainerHiddenOffline() {
        // Robolectric's network starts connected, so this first opening is online.
        ViewGroup online = open().get().findViewById(R.id.details_native_ad_one);
        assertTrue(online.getChildAt(0) instanceof NativeExpressAdView);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes isInternetConnectionAvailable false for the next opening.
        shadowOf(manager).setActiveNetworkInfo(null);
        ViewGroup offline = open().get().findViewById(R.id.details_native_ad_one);
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(0, offline.getChildCount());
    }
}
