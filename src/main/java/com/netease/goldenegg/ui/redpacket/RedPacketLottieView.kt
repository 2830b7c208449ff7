/*
 * Lottie view that always reports itself as shown, whatever its own or its parents' visibility.
 */
package com.netease.goldenegg.ui.redpacket

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

class RedPacketLottieView(context: Context, attributeSet: AttributeSet): LottieAnimationView(context, attributeSet) {
    override fun isShown(): Boolean {
        // 始终视为可见
        return true
    }
}
