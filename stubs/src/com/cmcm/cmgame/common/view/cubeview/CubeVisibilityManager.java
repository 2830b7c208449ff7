// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the listeners of the cube view's visibility (the cube view, which tells them, is not part of this build).
package com.cmcm.cmgame.common.view.cubeview;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CubeVisibilityManager {
    private static final CubeVisibilityManager INSTANCE = new CubeVisibilityManager();
    private final List<VisibilityListener> listeners = new CopyOnWriteArrayList<>();

    public static CubeVisibilityManager getInstance() { return INSTANCE; }

    public void addListener(VisibilityListener listener) { if (!listeners.contains(listener)) listeners.add(listener); }
    public void removeListener(VisibilityListener listener) { listeners.remove(listener); }

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
