/*
 * Process-wide singleton that forwards run, pause and terminate to an AnimateSmoother bound to the
 * layout given in setRedPacketLayout, which must be called first. pause ignores its packet
 * argument.
 */
package com.netease.goldenegg.gui.redpacket.animator;

import com.netease.goldenegg.combee.entity.hierarchy.gameSession.RedPacket;
import com.netease.goldenegg.gui.redpacket.RedPacketLayout;

public class RedPacketAnimator {
    private static RedPacketAnimator instance = new RedPacketAnimator();

    public static RedPacketAnimator getInstance() {
        return instance;
    }

    private AnimateSmoother animateSmoother;

    public void setRedPacketLayout(RedPacketLayout redPacketLayout) {
        // Each call replaces the smoother with a new one whose state starts from reset.
        animateSmoother = new AnimateSmoother(redPacketLayout);
    }

    public void run(RedPacket updateRedPacket, RedPacket nextRedPacket) {
        animateSmoother.run(updateRedPacket, nextRedPacket);
    }

    public void pause(RedPacket redPacket) {
        animateSmoother.pause();
    }

    public void terminate() {
        animateSmoother.terminate();
    }
}
