// Stand-in for the Pangle (TT) ad SDK, which no registry serves: the one constant d/i/ads uses.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    private TTAdConstant() {}

    public enum RitScenes { CUSTOMIZE_SCENES }
}
