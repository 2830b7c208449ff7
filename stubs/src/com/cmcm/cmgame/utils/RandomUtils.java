// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: random numbers.
package com.cmcm.cmgame.utils;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomUtils {
    private RandomUtils() {}

    public static int nextInt(int bound) { return ThreadLocalRandom.current().nextInt(bound); }
}
