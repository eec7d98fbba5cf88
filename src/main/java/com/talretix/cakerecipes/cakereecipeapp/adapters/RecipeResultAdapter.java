/*
 * Backs a RecyclerView of recipe results mixed with native express ads, using the same scheme as
 * the category list but with an ad at every eighth index from 0. A recipe row shows the name,
 * servings and calories, time, image and a favorite icon, and opens DetailsActivity with the
 * recipe id under "ID". The favorite flag is read from DatabaseHelper on each bind, so a change
 * made in DetailsActivity appears once the row is bound again. The list must hold a
 * NativeExpressAdView at each multiple of 8 and a ListItem everywhere else.
 */
package com.talretix.cakerecipes.cakereecipeapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.talretix.cakerecipes.cakereecipeapp.R;
import com.talretix.cakerecipes.cakereecipeapp.activities.DetailsActivity;
import com.talretix.cakerecipes.cakereecipeapp.databases.DatabaseHelper;
import com.talretix.cakerecipes.cakereecipeapp.models.ListItem;
import com.talretix.cakerecipes.cakereecipeapp.utils.CheckInternetConnection;
import com.talretix.cakerecipes.cakereecipeapp.utils.PicassoClients;

import java.util.ArrayList;
import java.util.List;

public class RecipeResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private List<Object> listItems = new ArrayList<>();
    private Context context;
    private DatabaseHelper helper;

    public RecipeResultAdapter(List<Object> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
        // The shared DatabaseHelper instance is used only for favorite lookups during binding.
        helper = DatabaseHelper.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View menuItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.result_custom_layout, viewGroup, false);
                holder = new ViewHolder(menuItemLayoutView);
                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
            default:
                View nativeExpressLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.native_express_ad_container, viewGroup, false);
                holder = new NativeExpressAdViewHolder(nativeExpressLayoutView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                ViewHolder menuItemHolder = (ViewHolder) holder;
                // This cast relies on getItemViewType: every index that is not a multiple of 8
                // must hold a ListItem.
                final ListItem listItem = (ListItem) listItems.get(position);
                menuItemHolder.recipeName.setText(listItem.getName());
                // For example, serve 4 and calories 350 give "4 servings, 350 calories".
                menuItemHolder.recipeInfo.setText(listItem.getServe() + " servings, " + listItem.getCalories() + " calories");
                menuItemHolder.recipeTime.setText(listItem.getTime() + " minutes");
                PicassoClients.downloadImage(context, listItem.getImageUrl(), menuItemHolder.recipeImage);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is sent as "ID", which DetailsActivity reads with getIntExtra and
                        // a default of -1.
                        Intent intent = new Intent(context, DetailsActivity.class);
                        intent.putExtra("ID", listItem.getId());
                        context.startActivity(intent);
                    }
                });
                // This is one database query per bound row rather than a cached value, so the icon
                // follows the stored flag; 0 means not a favorite and anything else means
                // favorite.
                if (helper.getFavoriteById(listItem.getId()) == 0) {
                    menuItemHolder.favImage.setImageResource(R.drawable.not_fav_icon);
                } else {
                    menuItemHolder.favImage.setImageResource(R.drawable.fav_icon);
                }
                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
            default:
                NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder) holder;
                NativeExpressAdView adView = (NativeExpressAdView) listItems.get(position);
                ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                // A recycled container may still hold an earlier ad; clearing it stops ads
                // stacking.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // The ad must leave its old parent first, because addView throws
                // IllegalStateException for a view that already has a parent.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Connectivity is checked on every bind, so an ad row hidden while offline shows
                // again when rebound online.
                if (CheckInternetConnection.isInternetConnectionAvailable(holder.itemView.getContext())) {
                    nativeExpressHolder.cardView.setVisibility(View.VISIBLE);
                    adCardView.setVisibility(View.VISIBLE);
                    adCardView.addView(adView);
                } else {
                    nativeExpressHolder.cardView.setVisibility(View.GONE);
                    adCardView.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Indices 0, 8 and 16 are ads, and 1 through 7 are recipes; only the index decides this.
        return (position % 8 == 0) ? NATIVE_EXPRESS_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView recipeName, recipeInfo, recipeTime;
        private ImageView recipeImage, favImage;

        public ViewHolder(View itemView) {
            super(itemView);
            recipeName = itemView.findViewById(R.id.recipe_title);
            recipeInfo = itemView.findViewById(R.id.recipe_info);
            recipeTime = itemView.findViewById(R.id.recipe_time);
            recipeImage = itemView.findViewById(R.id.main_image);
            favImage = itemView.findViewById(R.id.fav_image);
        }
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.ad_card_view);
        }
    }

    private Intent gotoResultActivity(String key, String value, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(key, value);
        return intent;
    }
}
