// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: result of a login; success is boxed, as the callers override it.
package com.cmcm.cmgame;

public interface LoginCallback {
    void onResult(Boolean success, String errorMessage);
}
