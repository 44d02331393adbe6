/*
 * Holds one bordered text popup that render draws only while it is active. activate shows the
 * popup, resets delay and sets the scene-wide popup flag.
 */
package com.galtevik.idlegenius.play;

import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.TextBoxWithHeader;

public class IdlePopup implements Manager {
    public static TextBoxWithHeader popup;
    public static boolean active;
    public static int delay;

    public void initializeResources() {
        // Uses a large font for the header and a medium font for the body.
        popup = new TextBoxWithHeader(Fnt.A.getSize( FontManager.FontSize.L), Fnt.A.getSize( FontManager.FontSize.M));
        popup.setBorderColor(0,0,.3f);
        active = false;
        delay = 0;
    }

    public void initialize() {

    }

    public void manage() {

    }

    public void render() {
        if(active) popup.render();
    }

    public void freeResources() {

    }

    public void render2() {

    }

    /**
     * Sets PlayScene.popup along with the local active flag.
     */
    public static void activate() {
        active = true;
        delay = 0;
        PlayScene.popup = true;
    }
}
