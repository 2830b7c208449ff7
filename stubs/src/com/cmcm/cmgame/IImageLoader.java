// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: image loader the app hands to initCmGameSdk.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String imageUrl, ImageView imageView, int placeholderResId);
}
