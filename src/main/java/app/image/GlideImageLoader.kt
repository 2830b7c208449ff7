/*
 * Lets the game SDK load images through Glide: the placeholder shows while loading and again on
 * failure, and DiskCacheStrategy.ALL caches both source and transformed images.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cmcm.cmgame.IImageLoader

class GlideImageLoader : IImageLoader {
    override fun loadImage(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        placeholderResId: Int
    ) {
        Glide.with(context).load(imageUrl).placeholder(placeholderResId).error(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }
}
