/*
 * Shows one recipe's details, found through DatabaseHelper by the integer "ID" extra, and lets the
 * user mark it as a favorite or share it as plain text. onCreate finds the views and counts how
 * often this screen opens, keeping the count in shared preferences. It then sets up banner,
 * interstitial and native ads and calls details(), which sets id and the fields that the favorite
 * button, the image download and shareIntent read later. The interstitial is shown from its own
 * load listener, so loading it is what puts it on screen; that happens on every fifth opening and
 * after each add-to-favorite.
 */
package com.talretix.cakerecipes.cakereecipeapp.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talretix.cakerecipes.cakereecipeapp.R;
import com.talretix.cakerecipes.cakereecipeapp.databases.DatabaseHelper;
import com.talretix.cakerecipes.cakereecipeapp.utils.CheckInternetConnection;
import com.talretix.cakerecipes.cakereecipeapp.utils.PicassoClients;

public class DetailsActivity extends AppCompatActivity {
    /**
     * id is set by details(). isClickAsFavorite holds 0 for not favorite, is toggled between 0 and
     * 1 by the button and is written back to the database. count is the stored number of times
     * this screen has opened.
     */
    private int id, isClickAsFavorite = 0, time, serve, calories, count;
    private FloatingActionButton favButton;
    private TextView recipeTitle, recipeType, recipeTime, recipeServe, recipeCalorie, recipeIngredient, recipeInstruction, recipeBenefits;
    private KenBurnsView recipeImage;
    private String name, type, ingredients, instructions,benefits;
    private AdView bannerAds;
    private InterstitialAd interstitialAd;
    private Runnable runnable;
    private Handler handler = new Handler();
    private String myPreference = "MPreference";
    private DatabaseHelper helper;
    private SharedPreferences sharedPreferences;

    /**
     * Shows the ad only once it has finished loading. It is called from the listener's onAdLoaded,
     * so each load request ends in the ad being displayed.
     */
    private void requestNewInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Recipe Details");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        helper = DatabaseHelper.getInstance(this);
        // "NumberCount" in the private "MPreference" file counts the times this screen is created
        // and survives app restarts; apply() writes it in the background.
        sharedPreferences = getSharedPreferences(myPreference, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        count = sharedPreferences.getInt("NumberCount", 0);
        count++;
        editor.putInt("NumberCount", count);
        editor.apply();

        recipeTitle = findViewById(R.id.recipe_name);
        recipeType = findViewById(R.id.recipe_type);
        recipeTime = findViewById(R.id.recipe_time);
        recipeServe = findViewById(R.id.recipe_serve);
        recipeCalorie = findViewById(R.id.recipe_calorie);
        recipeIngredient = findViewById(R.id.recipe_ingredient);
        recipeInstruction = findViewById(R.id.recipe_instruction);
        recipeBenefits = findViewById(R.id.recipe_benefits);
        favButton = findViewById(R.id.favorite_button);
        recipeImage = findViewById(R.id.recipe_image);
        bannerAds = findViewById(R.id.bannerAds);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        bannerAds.loadAd(bannerAdRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id_Interstitial));
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // This listener shows the ad as soon as it loads. onPause clears it, so an ad that
        // finishes loading later is not shown through this path.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                requestNewInterstitial();
            }
        });
        // The interstitial loads on openings 5, 10, 15 and so on; openings 6 through 9 skip it.
        if (count % 5 == 0) {
            interstitialAd.loadAd(interstitialAdRequest);
        }
        // details() must run before the favorite click and the image lookup below, because both
        // use the id it reads from the intent.
        details();
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new flag goes to the database so that list screens which query it show the
                // change. The icon is then swapped, and adding a favorite also loads an
                // interstitial, which the listener shows once loaded.
                if (isClickAsFavorite == 0) {
                    isClickAsFavorite = 1;
                    helper.setFavoriteById(id, true);
                    favButton.setImageResource(R.drawable.fav_icon);
                    Snackbar.make(v, "Added to favorite", Snackbar.LENGTH_SHORT).show();
                    interstitialAd.loadAd(interstitialAdRequest);
                } else {
                    isClickAsFavorite = 0;
                    helper.setFavoriteById(id, false);
                    favButton.setImageResource(R.drawable.not_fav_icon);
                    Snackbar.make(v, "Delete from favorite", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // The image URL is looked up by the id that details() set.
        PicassoClients.downloadImage(this, helper.getImageUrlById(id), recipeImage);
        RelativeLayout detailsNativeAdLayoutOne = findViewById(R.id.details_native_ad_one);
        NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(this);
        nativeExpressAdView.setAdUnitId(getString(R.string.ad_unit_id_details_native));
        // The ad is full width and 150 dp tall.
        nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeExpressAdView.loadAd(adRequest);
        // The ad request is sent either way; connectivity only decides whether the container
        // receives the view or is hidden.
        if (CheckInternetConnection.isInternetConnectionAvailable(this)) {
            detailsNativeAdLayoutOne.addView(nativeExpressAdView);
        } else {
            detailsNativeAdLayoutOne.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, and the share item sends the recipe as text; both then
        // fall through to the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.details_activity_share:
                shareIntent();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void details() {
        // A missing extra gives -1, which the check skips, so the text fields stay empty and the
        // favorite icon keeps its layout default.
        id = getIntent().getIntExtra("ID", -1);
        if (id >= 0) {
            name = helper.getNameById(id);
            recipeTitle.setText(name);
            type = helper.getTypeById(id);
            recipeType.setText(type);
            time = helper.getTimeById(id);
            recipeTime.setText(time + " minutes");
            calories = helper.getCalorieById(id);
            recipeCalorie.setText(calories + " calories");
            serve = helper.getServeById(id);
            recipeServe.setText(serve + " serves");
            ingredients = helper.getIngredientsById(id);
            recipeIngredient.setText(ingredients);
            instructions = helper.getInstructionsById(id);
            recipeInstruction.setText(instructions);
            benefits = helper.getBenefitById(id);
            recipeBenefits.setText(benefits);

            // Any nonzero value from the database counts as a favorite.
            isClickAsFavorite = helper.getFavoriteById(id);
            if (isClickAsFavorite == 0) {
                favButton.setImageResource(R.drawable.not_fav_icon);
            } else {
                favButton.setImageResource(R.drawable.fav_icon);
            }
        }
    }

    private void shareIntent() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The text is built from the fields details() filled in. String concatenation writes unset
        // String fields as "null" and unset ints as 0.
        String fullRecipe = "Recipe Name: "+ name + "\nTake Time: " + time + " minutes" + " \nTotal Serve: For " + serve + " people" + " \nCalories: " + calories + " KCal " + "\n\n" + "Ingredient's: " + "\n" + ingredients + "\n\n" + "Instructions: " + "\n" + instructions + " \n" + "\nThis Recipe is shared from" + "\n" + "\nhttps://play.google.com/store/apps/details?id=com.talretix.cakerecipes.cakereecipeapp";
        shareIntent.putExtra(Intent.EXTRA_TEXT, fullRecipe);
        shareIntent.setType("text/plain");
        // The chooser asks the user to pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, "Share Now"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the listener removed, a load that finishes while the screen is paused cannot call
        // requestNewInterstitial.
        interstitialAd.setAdListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
