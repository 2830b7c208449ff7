/*
 * Gives the game SDK an image loader backed by Glide, which loads a URL into an ImageView and
 * shows the same placeholder resource both while loading and when loading fails.
 */
package com.netease.goldenegg.cmgame;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.cmcm.cmgame.IImageLoader;

public class CmGameImageLoader implements IImageLoader {
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(new DrawableImageViewTarget(imageView));
    }

}
