/*
 * Collects libGDX input events into static "next" fields, and once per frame updateInputState
 * copies them into the fields game code reads, so every reader sees one touch and key state for
 * the whole frame. Pointer 0 drives the DOWN/DRAG/UP states. Pointer 1 switches on a two-finger
 * mode that tracks the distance between the fingers each frame. Extra taps are converted to map
 * coordinates and sent to ScrollMap.tap. Every callback returns false, so the events are never
 * consumed.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.galtevik.idlegenius.play.ScrollMap;

public class MyInputPreProcessor implements InputProcessor {

    /**
     * Written only by the event callbacks and read by updateInputState.
     */
    public static float nextTx, nextTy,nextTx2, nextTy2;
    public static float rawTx, rawTy;
    public static TouchState nextTouchState = TouchState.NONE;
    public static TouchState oldTouchState = TouchState.NONE;
    public static KeyState nextKeyState = KeyState.NONE;
    public static float tx, tx2,lastTx,lastTx2;
    public static float ty, ty2,lastTy,lastTy2;
    public static TouchState touchState = TouchState.NONE;
    public static boolean isDown = false;
    public static KeyState keyState = KeyState.NONE;
    public static float holdTime = 0f;
    private static boolean bufferedUP = false;
    public static boolean downRegistered = false;
    public static boolean upAfterDrag = false;
    public static boolean escHit, nextEscHit = false;
    public static boolean multiTouch = false;
    private static boolean firstMultiTouch = false;
    public static float multiTouchDist, multiTouchLastDist;
    public static boolean multiTouchReady = false;
    private static boolean multiTouchEnd = false;


    /**
     * rawHeight is used to flip screen y so that it grows upward, and rawWidth/rawHeight centre
     * tap coordinates; both need setting before events arrive.
     */
    public static int rawHeight = 0 , rawWidth = 0;
    public static void updateInputState() {
        // A DOWN arriving in the frame after a DRAG is reported as UP, so the drag ends before any
        // new press is seen.
        if(touchState== TouchState.DRAG && nextTouchState== TouchState.DOWN) {
            touchState=TouchState.UP;
        } else {
            touchState = nextTouchState;
        }
        keyState = nextKeyState;
        lastTx=tx;
        lastTy=ty;
        tx = nextTx;
        ty = nextTy;
        // touchDown sets holdTime to -delta, so after the first update it reads 0; with delta
        // 0.016 it goes -0.016 then 0.
        holdTime+=UtilStatics.delta;
        lastTx2 = tx2;
        lastTy2 = ty2;
        tx2 = nextTx2;
        ty2 = nextTy2;

        // First two-finger frame: map dragging is switched off, both distances are seeded with the
        // same value so the first pinch change is zero, and the last positions equal the current
        // ones so nothing jumps.
        if(firstMultiTouch) {
            ScrollMap.canDrag = false;
            multiTouchReady = true;
            nextTouchState = TouchState.NONE;
            PhysicsUtils.calcDist(tx,ty,tx2,ty2);
            multiTouchLastDist = PhysicsUtils.dist;
            multiTouchDist = PhysicsUtils.dist;
            firstMultiTouch = false;
            multiTouchDist = multiTouchLastDist;
            lastTx = tx;
            lastTy = ty;
            lastTx2 = tx2;
            lastTy2 = ty2;
        } else if(multiTouch) {
            nextTouchState = TouchState.NONE;
            touchState = TouchState.NONE;
            PhysicsUtils.calcDist(tx, ty, tx2, ty2);
            // In later frames multiTouchDist holds the previous frame's distance and
            // multiTouchLastDist the current one; distances of 100 then 120 give 100 and 120.
            multiTouchDist = multiTouchLastDist;
            multiTouchLastDist = PhysicsUtils.dist;

        } else if(multiTouchEnd){
            multiTouchEnd= false;
            multiTouchReady = false;
        }

        // Escape is reported for a single frame only.
        escHit=nextEscHit;
        nextEscHit=false;
        nextTouchState = TouchState.NONE;
        nextKeyState = KeyState.NONE;
        // An UP that could not be queued because another pointer-0 event was pending is delivered
        // in the next frame, unless this frame already shows UP.
        if (bufferedUP && touchState != TouchState.UP) {
            nextTouchState = TouchState.UP;
        }
        bufferedUP = false;
        if (touchState == TouchState.DOWN) isDown = true;
        else if (touchState == TouchState.UP) isDown = false;
        // Until a first touchDown arrives, all touch states are suppressed, so a stray UP or DRAG
        // does nothing.
        if (!downRegistered) {
            touchState = TouchState.NONE;
            isDown = false;
        }

    }


    @Override
    public boolean keyDown(int keycode) {
        // Only the first of HOME or MENU in a frame is kept; BACK sets only the escape flag, so it
        // does not block a later key.
        if (nextKeyState == KeyState.NONE) {
            if (keycode == Input.Keys.BACK) {
                nextEscHit=true;
            } else if (keycode == Input.Keys.HOME) {
                nextKeyState = KeyState.HOME;
            } else if (keycode == Input.Keys.MENU) {
                nextKeyState = KeyState.MENU;
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        if(character== 27) { //esc
            nextEscHit=true;
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        screenY= rawHeight -screenY;
        if(pointer==0) {
            if (nextTouchState == TouchState.NONE) {
                nextTx = screenX;
                nextTy = screenY;
                nextTouchState = TouchState.DOWN;
                holdTime = -UtilStatics.delta;
                downRegistered = true;
            } else { //a touch event is already pending this frame
                tap(screenX,screenY);
            }

        } else if(pointer==1) {
            // While multiTouchEnd waits for the next update, second-finger downs are ignored.
            if(!multiTouchEnd) {
                if (!multiTouch) {
                    firstMultiTouch = true;
                    multiTouch = true;
                }
                nextTx2 = screenX;
                nextTy2 = screenY;
                tap(screenX,screenY);
            }
        }

        return false;
    }
    private void tap(int screenX, int screenY) {
        // Offset from the screen centre, times zoom, plus C.cx/C.cy; rawWidth 800, screenX 500,
        // zoom 2 and C.cx 1000 give 1200. rawWidth/2 uses integer division.
        ScrollMap.tap((screenX-rawWidth/2)*DisplayUtils.zoom+C.cx,(screenY-rawHeight/2)*DisplayUtils.zoom+C.cy);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        screenY= rawHeight -screenY;
        // A lift of either pointer ends two-finger mode.
        if(multiTouch &&!multiTouchEnd) {
            multiTouchReady = false;
            multiTouch = false;
            firstMultiTouch = false;
            multiTouchEnd = true;
        }
        if(pointer==0) {
            // An UP replaces a pending DRAG but not a pending DOWN, which is kept and the UP
            // buffered instead.
            if (nextTouchState == TouchState.NONE || nextTouchState == TouchState.DRAG) {
                nextTx = screenX;
                nextTy = screenY;
                nextTouchState = TouchState.UP;
            } else if (touchState != TouchState.UP) {
                bufferedUP = true;
            }
            upAfterDrag = true;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        screenY= rawHeight -screenY;
        if(pointer==0) {
            // A drag is recorded only when nothing is pending, so a DOWN or UP in the same frame
            // wins.
            if (nextTouchState == TouchState.NONE) {
                nextTx = screenX;
                nextTy = screenY;
                nextTouchState = TouchState.DRAG;
                upAfterDrag = false;
            }
        } else if(pointer==1) {
            nextTx2 = screenX;
            nextTy2 = screenY;
        }
        return false;
    }

    @Override

    public boolean scrolled(int amount) {
        // amount above 0 multiplies zoom by 1.2; 0 or less divides by it.
        float zoomChange = 1.2f;
        if(amount>0) {
            DisplayUtils.zoom(DisplayUtils.zoom * zoomChange);
        } else {
            DisplayUtils.zoom(DisplayUtils.zoom/zoomChange);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
}
