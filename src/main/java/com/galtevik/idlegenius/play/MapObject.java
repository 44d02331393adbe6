/*
 * Holds an x, y position; every method is an empty hook.
 */
package com.galtevik.idlegenius.play;

public class MapObject {
    public float x, y;

    public void update() {

    }

    public void render() {

    }

    public void initializeResources() {

    }

    public void checkHitRaw() {

    }
}
