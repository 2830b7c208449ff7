// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the listeners that check their exposure (the home page, which tells them, is not part of this build).
package com.cmcm.cmgame.home;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExposureNotifier {
    private static final ExposureNotifier INSTANCE = new ExposureNotifier();
    private final List<ExposureListener> listeners = new CopyOnWriteArrayList<>();

    public static ExposureNotifier getInstance() { return INSTANCE; }

    public void addListener(ExposureListener listener) { if (!listeners.contains(listener)) listeners.add(listener); }
    public void removeListener(ExposureListener listener) { listeners.remove(listener); }

    public interface ExposureListener {
        void onCheckExposure();
    }
}
