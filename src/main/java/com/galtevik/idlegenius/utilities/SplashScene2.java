/*
 * Scene that loads and draws nothing; after the base scene's per-frame handling, it requests
 * PlayScene through SceneManager once C.up is true.
 */
package com.galtevik.idlegenius.utilities;

import com.galtevik.idlegenius.play.PlayScene;

public class SplashScene2 extends Scene{

    public SplashScene2(){}
    public static SplashScene2 INSTANCE = new SplashScene2();

    @Override public void initializeResources() {

    }

    @Override public void initializeScene() {

    }

    @Override public void manageScene(){
        super.manageScene();
        if(C.up){
            // The target is set before the request flag is raised.
            SceneManager.nextScene = PlayScene.INSTANCE;
            SceneManager.sceneRequested = true;
        }
    }

    @Override public void renderScene(){}
    @Override public void freeResources(){}
}
