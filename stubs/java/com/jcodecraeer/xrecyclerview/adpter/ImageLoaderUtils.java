// Stand-in for XRecyclerView's adpter.ImageLoaderUtils: loads an image URL into an ImageView through Glide.
package com.jcodecraeer.xrecyclerview.adpter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoaderUtils {

    /** Whole bitmap without a cross-fade, so round avatar views can draw it. */
    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null
                || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
