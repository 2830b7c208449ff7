// Stand-in for the Leto/MGC SDK, which no registry serves: the screen a game runs in.
package com.mgc.leto.game.base.interfaces;

public interface ILetoGameContainer {
    String getAppId();
}
