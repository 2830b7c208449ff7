// Stand-in for the Pangle (TT) ad SDK, which no registry serves: an image of a TTNativeAd
// (the element of getImageList(), of which com/cmcm/cmgame reads the URL only).
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
