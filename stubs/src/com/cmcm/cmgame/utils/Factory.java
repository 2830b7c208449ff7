// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a lazy singleton: create() runs once, on the first get().
package com.cmcm.cmgame.utils;

public abstract class Factory<T> {
    private volatile T instance;

    protected abstract T create();

    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) instance = create();
            }
        }
        return instance;
    }
}
