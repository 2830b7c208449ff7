// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: loads an image URL into a view through Glide.
package com.cmcm.cmgame.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    private ImageLoader() {}

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** The same as load, under the name some callers use. */
    public static void loadImage(Context context, String url, ImageView view) { load(context, url, view); }
}
