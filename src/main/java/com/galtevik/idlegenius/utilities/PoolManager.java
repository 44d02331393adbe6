/*
 * Holds the shared MySprite pool from libGDX Pools; initializePools must run before MySprite.init,
 * and clear drops only the sprites currently free in it.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class PoolManager {

    public static Pool<MySprite> spritePool;

    public static void initializePools() {
        spritePool = Pools.get(MySprite.class);
        spritePool.clear();
    }

    public static void freeResources() {
        spritePool.clear();
    }

}
