// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: marks a cube row.
package com.cmcm.cmgame.cube;

public interface CubeItem {
}
