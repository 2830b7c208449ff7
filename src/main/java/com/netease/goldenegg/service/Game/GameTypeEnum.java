/*
 * Game categories, each carrying a fixed int in its public value field: 1, 2 or 3.
 */
package com.netease.goldenegg.service.Game;

public enum GameTypeEnum {

    Platform    (1),
    Baoqu       (2),
    Mgc         (3);

    public int value;

    GameTypeEnum(int value) {
        this.value = value;
    }
}
