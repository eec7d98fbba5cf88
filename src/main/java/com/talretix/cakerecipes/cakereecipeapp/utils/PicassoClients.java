/*
 * Hands image loading to Picasso, which fetches the address off the main thread and sets the image
 * on the view when done.
 */
package com.talretix.cakerecipes.cakereecipeapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoClients {
    /**
     * Loads the image at imageUrl into imageView.
     */
    public static void downloadImage(Context context, String imageUrl, ImageView imageView) {
        Picasso.with(context).load(imageUrl).into(imageView);
    }
}
