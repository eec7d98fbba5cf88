package com.talretix.cakerecipes.cakereecipeapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talretix.cakerecipes.cakereecipeapp.R;
import com.talretix.cakerecipes.cakereecipeapp.adapters.RecipeCategoriesAdapter;
import com.talretix.cakerecipes.cakereecipeapp.databases.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the recipe categories, with a native ad at every fourth position from 0.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Object> listItems = withNativeAds(this, DatabaseHelper.getInstance(this).getCategories(), 4);
        recyclerView.setAdapter(new RecipeCategoriesAdapter(listItems, this));
    }

    /**
     * Puts a loaded native ad at positions 0, interval, 2 * interval and so on, and the items in
     * order everywhere else, as the list adapters expect.
     */
    static List<Object> withNativeAds(Context context, List<?> items, int interval) {
        List<Object> listItems = new ArrayList<>();
        for (Object item : items) {
            if (listItems.size() % interval == 0) {
                NativeExpressAdView adView = new NativeExpressAdView(context);
                adView.setAdUnitId(context.getString(R.string.ad_unit_id_list_native));
                adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));
                adView.loadAd(new AdRequest.Builder().build());
                listItems.add(adView);
            }
            listItems.add(item);
        }
        return listItems;
    }
}
