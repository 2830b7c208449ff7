// Stand-in for the Pangle (TT) ad SDK, which no registry serves: the feed ad, a TTNativeAd
// (com/cmcm/cmgame reads the items of its load as TTNativeAd).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
