/*
 * Static geometry helpers that write their results into the shared fields dist, xVect and yVect
 * instead of returning them. A caller must read these right after the call, because any later call
 * overwrites them. isOnScreen checks a centred box against the view around C.cx/C.cy.
 */
package com.galtevik.idlegenius.utilities;

public class PhysicsUtils {


    public static float dist;
    public static float xVect, yVect;

    public static void calcVector (float x1, float y1, float x2, float y2) {
        xVect = x2 - x1;
        yVect = y2 - y1;
        dist = (float) Math.sqrt(xVect * xVect + yVect * yVect);
        xVect /= dist;
        yVect /= dist;
        // Coincident points make dist 0 and the division 0/0 gives NaN, which is reset to 0.
        if (Float.isNaN(xVect)) xVect = 0;
        if (Float.isNaN(yVect)) yVect = 0;
    }
    public static void calcVectorUnsafe(float x1, float y1, float x2, float y2) {
        xVect = x2 - x1;
        yVect = y2 - y1;
        dist = (float) Math.sqrt(xVect * xVect + yVect * yVect);
        // No NaN guard here, so coincident points leave NaN in xVect and yVect.
        xVect /= dist;
        yVect /= dist;
    }
    public static void calcDist(float x1, float y1, float x2, float y2) {
        dist = (float) Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
    }

    public static boolean isOnScreen(float x, float y, float w, float h) {
        float zoom = DisplayUtils.zoomReal;
        float cameraX = C.cx;
        float cameraY = C.cy;
        float screenWidth = C.wp*zoom;
        float screenHeight = C.hp*zoom;
        // A box touching the view edge still counts as on screen; with C.wp 800, zoomReal 1 and
        // C.cx 0, a box at x 410 and w 20 is visible.
        boolean left = x+w/2<cameraX-screenWidth/2;
        boolean right = x-w/2>cameraX+screenWidth/2;
        boolean down = y+h/2<cameraY-screenHeight/2;
        boolean up = y-h/2>cameraY+screenHeight/2;
        return !(left||right||down||up);
    }
}
