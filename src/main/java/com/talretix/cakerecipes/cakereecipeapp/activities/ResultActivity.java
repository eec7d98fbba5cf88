package com.talretix.cakerecipes.cakereecipeapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talretix.cakerecipes.cakereecipeapp.R;
import com.talretix.cakerecipes.cakereecipeapp.adapters.RecipeResultAdapter;
import com.talretix.cakerecipes.cakereecipeapp.databases.DatabaseHelper;

/**
 * Lists the recipes of the category named by the "Title" extra, with a native ad at every eighth
 * position from 0.
 */
public class ResultActivity extends AppCompatActivity {
    private RecipeResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity_layout);
        String title = getIntent().getStringExtra("Title");
        setTitle(title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecipeResultAdapter(MainActivity.withNativeAds(this,
                DatabaseHelper.getInstance(this).getRecipesByCategory(title), 8), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds the rows again so a favorite changed in DetailsActivity shows on return.
        adapter.notifyDataSetChanged();
    }
}
