/*
 * Feeds a RecyclerView a mixed list of recipe categories and native express ads, choosing the kind
 * of row only by position: every fourth index, starting at 0, is an ad. A category row shows the
 * type name and image and opens ResultActivity with the type under the "Title" extra. An ad row
 * moves that position's NativeExpressAdView into the recycled container and hides the row when
 * offline. The list must hold a NativeExpressAdView at each index divisible by 4 and a RowItem at
 * every other index, or the casts in onBindViewHolder fail.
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
import com.talretix.cakerecipes.cakereecipeapp.activities.ResultActivity;
import com.talretix.cakerecipes.cakereecipeapp.models.RowItem;
import com.talretix.cakerecipes.cakereecipeapp.utils.CheckInternetConnection;
import com.talretix.cakerecipes.cakereecipeapp.utils.PicassoClients;

import java.util.ArrayList;
import java.util.List;

public class RecipeCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private List<Object> listItems = new ArrayList<>();
    private int previousPosition = 0;
    private Context context;

    public RecipeCategoriesAdapter(List<Object> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than 0 gets the ad container.
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                View menuItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.categories_custom_layout, viewGroup, false);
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
                // This cast relies on getItemViewType: every index not divisible by 4 must hold a
                // RowItem.
                final RowItem rowItem = (RowItem) listItems.get(position);
                menuItemHolder.rowTitle.setText(rowItem.getRecipeType());
                PicassoClients.downloadImage(context, rowItem.getRecipeTypeImageUrl(), menuItemHolder.rowImage);
                // The listener is set again on every bind, so a recycled view opens the category
                // now shown in it and not an earlier one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = gotoResultActivity("Title", rowItem.getRecipeType(), ResultActivity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
            default:
                NativeExpressAdViewHolder nativeExpressHolder = (NativeExpressAdViewHolder) holder;
                NativeExpressAdView adView = (NativeExpressAdView) listItems.get(position);
                ViewGroup adCardView = (ViewGroup) nativeExpressHolder.itemView;
                // A recycled container may still hold the ad from an earlier position; clearing it
                // keeps two ads from stacking.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                // A View can have only one parent, and addView throws IllegalStateException if the
                // ad is still attached elsewhere, for example to a container since reused for
                // another position.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Connectivity is checked on each bind, so a hidden ad row shows again once it is
                // rebound while online.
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
        // Indices 0, 4 and 8 are ads, while 1, 2, 3 and 5 are categories. Only the index decides
        // this, not what the list actually holds.
        return (position % 4 == 0) ? NATIVE_EXPRESS_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView rowTitle;
        private ImageView rowImage;

        public ViewHolder(View itemView) {
            super(itemView);
            rowTitle = itemView.findViewById(R.id.row_title);
            rowImage = itemView.findViewById(R.id.row_image);
        }
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;

        NativeExpressAdViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.ad_card_view);
        }
    }

    /**
     * Builds an explicit intent for activityClass that carries a single string extra.
     */
    private Intent gotoResultActivity(String key, String value, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(key, value);
        return intent;
    }
}
