/*
 * Builds and runs the social panel. initializeResources chooses which SocialButton constants the
 * panel uses based on the OS and places them in two columns under a title. manage relabels the
 * sign-in button on Android when the platform sign-in state changes, highlights buttons while they
 * are pressed, and calls onHit when a press is released on a button. render draws the title and
 * the chosen buttons only while the panel is visible. Each button's window and press state live on
 * its enum constant, so they are shared by every user of that constant.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.PlatformInterfacer;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class SocialManager implements Manager {


    public static MyBitmapFontCache titleText;
    public SocialButton[] buttons;
    public static float x;
    public static float y;
    /**
     * The sign-in state the button label currently shows. manage compares it with the platform
     * state so the label is rebuilt only when the two differ.
     */
    public static boolean signInState = false;


    @Override
    public void initializeResources() {
        // Amazon gets five buttons, without signInOut, and its more-games button is later centered
        // instead of placed in the right column.
        if (TCL.OS.name == Platform.OSName.amazon) {
            buttons = new SocialButton[5];
            buttons[0] = SocialButton.leaderboard;
            buttons[1] = SocialButton.achievements;

            buttons[2] = SocialButton.rate;
            buttons[3] = SocialButton.moreGames;
            buttons[4] = SocialButton.share;
        } else {
            buttons = new SocialButton[6];
            // Every other platform uses all six constants, in declaration order.
            buttons = SocialButton.values();
        }

        x = C.p(0);
        y = C.p(290);

        // Button columns sit 25 units either side of the panel center, and rows are dist = 20
        // units apart.
        float x0 = x - C.p(25);
        float x1 = x + C.p(25);


        float dist = C.p(20);

        titleText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
        titleText.set(TT.centered, 0, 0);
        titleText.setColor(Color.BLACK);
        titleText.setText("Social");
        titleText.setPos(x, y);

        // y is a static that keeps changing here. After layout it holds the third row's position,
        // and that is the value manage and render use for their visibility check.
        y += C.p(2);


        SocialButton.leaderboard.initialize("LEADERBOARD", x0, y);
        SocialButton.rate.initialize("RATE", x1, y);
        y -= dist;
        SocialButton.achievements.initialize("ACHIEVEMENTS", x0, y);
        SocialButton.share.initialize("SHARE", x1, y);
        y -= dist;

        // The same slot is labeled for restoring purchases on iOS and for sign-in on Android.
        if (TCL.OS.name == Platform.OSName.ios) {
            SocialButton.signInOut.initialize("RESTORE\nPURCHASES", x0, y);
        } else if (TCL.OS.name == Platform.OSName.android) {
            SocialButton.signInOut.initialize("SIGN IN", x0, y);
            signInState = false;
        }

        if (TCL.OS.name == Platform.OSName.amazon) {
            SocialButton.moreGames.initialize("MORE GAMES", x, y);
        } else {
            SocialButton.moreGames.initialize("MORE GAMES", x1, y);
        }

    }

    @Override
    public void initialize() {

    }


    @Override
    public void manage() {
        // The label and colors change only on a transition, so they are not rebuilt every frame.
        if (PhysicsUtils.isOnScreen(x, y - C.p(20), C.p(100), C.p(120))) {
            if (TCL.OS.name == Platform.OSName.android) {
                if (TCL.OS.isSignedIn() && !signInState) {
                    SocialButton.signInOut.setText("SIGN OUT");
                    SocialButton.signInOut.window.r.setColors(new Color(0.4f, 0.4f, 0.5f, 1f), SocialButton.color1);
                    signInState = true;
                } else if (!TCL.OS.isSignedIn() && signInState) {
                    SocialButton.signInOut.setText("SIGN IN");
                    SocialButton.signInOut.window.r.setColors(new Color(0.4f, 0.4f, 0.5f, 1f), SocialButton.color1);
                    signInState = false;
                }
            }

            for (SocialButton b : buttons) {
                // While a touch is down or dragging on a button, it turns color2. Otherwise a
                // release on it fires onHit, and the color goes back to color1. colorState means
                // each color is set only once per change.
                if (b.window.r.checkTouch(C.down || C.drag)) {
                    if (!b.colorState) {
                        b.window.r.back.setColor(SocialButton.color2);
                        b.colorState = true;
                    }
                } else {
                    if (b.window.r.checkTouch(C.up))
                        b.onHit();
                    if (b.colorState) {
                        b.window.r.back.setColor(SocialButton.color1);
                        b.colorState = false;
                    }

                }
            }
        }


    }

    @Override
    public void render() {
        if (PhysicsUtils.isOnScreen(x, y - C.p(20), C.p(100), C.p(120))) {

            titleText.draw();

            for (SocialButton b : buttons) {
                b.window.render();
            }
        }
    }

    @Override
    public void freeResources() {

    }

    @Override
    public void render2() {

    }


    public enum SocialButton {
        leaderboard,
        achievements,
        signInOut,
        rate,
        moreGames,
        share;

        /**
         * color1 is the resting fill and color2 the pressed fill.
         */
        static Color color1 = new Color(1.0f, 0.95f, 0.76f, 1f);// beige
        static Color color2 = new Color(0.90f, 0.95f, 0.86f, 1f);

        /**
         * Stays null until initialize is called for this constant.
         */
        BubbleWindow window;
        boolean colorState = false;

        public void onHit() {
            switch (this) {

                case leaderboard:

                    PlatformInterfacer.displayLeaderboardRequest();
                    break;
                case achievements:
                    TCL.platformInterface.displayAchievementsRequest();
                    break;
                case signInOut:

                    // On iOS, a restore is started by moving the IAP state from readyForPurchase
                    // to emptyInventory. Nothing happens in any other state.
                    if (TCL.OS.name == Platform.OSName.ios) {
                        if (IAPManager.state == IAPManager.IapState.readyForPurchase)
                            IAPManager.state = IAPManager.IapState.emptyInventory;
                    } else if (TCL.OS.name == Platform.OSName.android) {
                        if (signInState) {
                            TCL.OS.signOut();
                        } else {
                            // The sync flag is set before the sign-in request is made.
                            PlatformInterface.achieveSyncRequested = true;

                            TCL.OS.signIn();
                        }
                    }


                    break;
                case rate:

                    TCL.rate();
                    break;
                case moreGames:

                    TCL.moreGames();
                    break;
                case share:

                    TCL.OS.share();
                    break;
                default:
                    break;
            }
        }

        public void initialize(String words, float x, float y) {
            // The window is centered 18 units below the given y and is 45 units wide. Text uses
            // size 15, which setText repeats.
            window = new BubbleWindow(BubbleWindow.BubbleAlignment.center, x, y - C.p(18), C.p(45), 0f);
            window.set(words, 0, 0, C.p(15));
            window.r.setColors(new Color(0.4f, 0.4f, 0.5f, 1f), color1);
            colorState = false;
        }

        public void setText(String words) {
            window.set(words, 0, 0, C.p(15));
        }

    }

}
