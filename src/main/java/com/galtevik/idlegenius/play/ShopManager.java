/*
 * Builds and runs the in-game shop panel. initializeResources lays out four purchasable items, one
 * in a consumable column and three in a permanent column, along with fixed labels and price texts,
 * all kept in static fields. manage counts down the boost timer each frame and, while the panel is
 * on screen, sends a purchase request for any touched item whose canBuy flag is set. render draws
 * the panel only while it is visible. loadPurchases and savePurchases move bonuses and ownership
 * flags between these statics and Prefs. loadPurchases walks itemsList, so initializeResources
 * must run before it.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.MyAdManager;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class ShopManager implements Manager {


    public static boolean unlock;
    static boolean resiliance;
    public static int brillianceBoost;
    public static int x10kpBoost;
    /**
     * Seconds left on the boost. manage subtracts C.delta from it every frame, and loadPurchases
     * reads it with a default of -1, which counts as already expired.
     */
    public static float x10kpTimer;
    public static float x10time;
    public static float superCooldownBonus;
    public static float cooldownBonus;

    /**
     * Indexed [column][row]: column 0 is the left consumable column and column 1 the right
     * permanent column. initializeResources fills only [0][2] and [1][0] to [1][2].
     */
    public static ShopItemUI[][] items;
    public static ShopItemUI[] itemsList;//combines the items above into one list for convenience

    public static MyBitmapFontCache titleText;
    public static MyBitmapFontCache consumableText;
    public static MyBitmapFontCache permanentText;
    public static MyBitmapFontCache costAText;
    public static MyBitmapFontCache costAText2;
    public static MyBitmapFontCache costBText;
    public static MyBitmapFontCache costBText2;
    public static MyBitmapFontCache costCText;
    public static MyBitmapFontCache costCText2;

    public static MyBitmapFontCache accountBoundText;
    public static MyBitmapFontCache adsText;
    public static MyBitmapFontCache temp;

    /**
     * Anchor of the panel, where the title sits. updateKc, manage and render all read it, so it
     * must be set before any of them run.
     */
    public static float x;
    public static float y;


    @Override
    public void initializeResources() {
        // Five days in seconds: 5 * 24 * 60 * 60 = 432000.
        x10time = 5 * 24 * 60 * 60;
        brillianceBoost = 1;
        x10kpBoost = 1;
        superCooldownBonus = 1;
        cooldownBonus = 1;
        unlock = false;


        itemsList = new ShopItemUI[4];
        items = new ShopItemUI[2][3];

        x = -C.p(350);
        y = C.p(40);
        // Row offsets are measured downward from y. In C.p units the headers sit at 9, and the
        // item rows at 30, 55 and 80, each row 25 below the one above.
        float offset2 = C.p(9);
        float offset1 = offset2 + C.p(21);
        float offset0 = offset1 + C.p(25);
        float offset88 = offset0 + C.p(25);
        // Each column center is width / 2 + 2 from x, so the two 60-wide columns leave a 4-unit
        // gap between them.
        float width = C.p(60);


        // left (consumable) and right (permanent) column centers
        float x0 = x - width / 2 - C.p(2);
        float x1 = x + width / 2 + C.p(2);

        // The single consumable item sits at offset0, level with the second permanent row.
        items[0][2] = new ShopItemUI(x0, y - offset0, width, ShopItemUI.ShopItem.c_kc, "Mental Gymnastics", "15    \n(Upgrade each Super Skill)", "");

        items[1][0] = new ShopItemUI(x1, y - offset1, width, ShopItemUI.ShopItem.p_ooldown, "Speed Reading", "Permanently reduce\ncooldowns by 50%!", "");
        items[1][1] = new ShopItemUI(x1, y - offset0, width, ShopItemUI.ShopItem.p_unlock, "Foresight", "Permanently unlock\nall Mindpowers!", "");
        items[1][2] = new ShopItemUI(x1, y - offset88, width, ShopItemUI.ShopItem.p_resiliance, "Mental Resilience", "Brainpower Decay Elminated!", "");

        // Only the four filled slots go into itemsList, so loops over it never reach the items
        // entries left empty.
        itemsList[0] = items[0][2];
        itemsList[1] = items[1][0];
        itemsList[2] = items[1][1];
        itemsList[3] = items[1][2];

        temp = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
        titleText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.X));
        titleText.set(TT.centered, x, y);
        titleText.setColor(Color.BLACK);


        consumableText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
        consumableText.set(TT.centered, x0, y - offset2);
        consumableText.setColor(Color.BLACK);

        permanentText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
        permanentText.set(TT.centered, x1, y - offset2);
        permanentText.setColor(Color.BLACK);

        costCText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
        // The consumable price is left-aligned 18 units beyond the left column's outer edge. The
        // permanent prices start 1 unit past the right column's outer edge, each on its item's
        // row.
        costCText.set(TT.left, x0 - width / 2 - C.p(18), y - offset0);
        costCText.setColor(Color.BLACK);

        costAText2 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
        costAText2.set(TT.left, x1 + width / 2 + C.p(1), y - offset1);
        costAText2.setColor(Color.BLACK);

        costBText2 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
        costBText2.set(TT.left, x1 + width / 2 + C.p(1), y - offset0);
        costBText2.setColor(Color.BLACK);

        costCText2 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
        costCText2.set(TT.left, x1 + width / 2 + C.p(1), y - offset88);
        costCText2.setColor(Color.BLACK);

        accountBoundText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
        accountBoundText.set(TT.centered, x1, y - offset2 - C.p(4));
        accountBoundText.setColor(Color.BLACK);

        adsText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
        adsText.set(TT.centered, x, y - C.p(95));
        adsText.setColor(Color.BLACK);

        /////SET TEXT
        titleText.setText("Shop");

        consumableText.setText("Consumable");
        permanentText.setText("Permanent");

        costCText.setText("$9.99");
        costAText2.setText("$2.99");
        costBText2.setText("$4.99");
        costCText2.setText("$9.99");

        // Every platform other than iOS gets the Google account wording.
        if (TCL.OS.name != Platform.OSName.ios) {
            accountBoundText.setText("(bound to Google account)");
        } else {
            accountBoundText.setText("(bound to Apple ID)");
        }

        adsText.setText("Any purchase disables ads");

    }

    /**
     * Repeats the left-column geometry from initializeResources so the consumable item can be laid
     * out again in place. These constants must stay equal to the ones there, or the item will move
     * away from its price text.
     */
    public static void updateKc() {
        float offset2 = C.p(9);
        float offset1 = offset2 + C.p(21);
        float offset0 = offset1 + C.p(25);
        float offset88 = offset0 + C.p(25);
        float width = C.p(60);

        float x0 = x - width / 2 - C.p(2);

        items[0][2].updateKc(x0, y - offset0, width);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void manage() {

        // The timer keeps falling every frame. It only triggers deactivation once it is negative
        // and the boost is above its neutral value of 1.
        x10kpTimer -= C.delta;

        if (x10kpTimer < 0 && x10kpBoost > 1) {

            deactivateKpBoost();
        }
        // Uses the same visibility rectangle as render: 215 by 120 units, centered 40 below the
        // anchor.
        if (PhysicsUtils.isOnScreen(x, y - C.p(40), C.p(215), C.p(120))) {
            for (ShopItemUI siu : itemsList) {
                // A purchase is requested only while the item's canBuy flag is set. loadPurchases
                // clears that flag for permanent items already owned, so they cannot be requested
                // again.
                if (C.down && siu.backing.r.checkTouch() && siu.shopItem.canBuy) {
                    IAPManager.requestPurchase(siu.sku);
                }

            }

        }

    }


    @Override
    public void render() {
        if (PhysicsUtils.isOnScreen(x, y - C.p(40), C.p(215), C.p(120)))

        {
            titleText.draw();
            adsText.draw();
            consumableText.draw();
            permanentText.draw();
            accountBoundText.draw();
            costCText.draw();
            costAText2.draw();
            costBText2.draw();
            costCText2.draw();

            // Drawn after the text caches, so the item visuals end up on top of them.
            items[1][0].render();
            items[1][1].render();
            items[0][2].render();
            items[1][2].render();
        }
    }

    @Override
    public void freeResources() {

    }

    @Override
    public void render2() {


    }


    /**
     * Missing keys fall back to neutral values: timer -1 (expired), bonuses 1 (no change) and
     * flags false (not owned).
     */
    public static void loadPurchases() {
        x10kpTimer = Prefs.prefs.getFloat("x10kpTimer", -1);
        superCooldownBonus = Prefs.prefs.getFloat("superCooldownBonus", 1);
        cooldownBonus = Prefs.prefs.getFloat("cooldownBonus", 1);

        unlock = Prefs.prefs.getBoolean("unlockAll", false);
        resiliance = Prefs.prefs.getBoolean("resiliance", false);


        brillianceBoost = Prefs.prefs.getInteger("brillianceBoost", 1);
        // Every item is first marked buyable, so the result depends only on the stored values, and
        // then the owned permanent items are switched off.
        for (ShopItemUI siu : itemsList) {
            siu.shopItem.canBuy = true;
        }

        // Any stored cooldown bonus other than 1 counts as owning the cooldown item.
        if (cooldownBonus != 1)
            ShopItemUI.ShopItem.p_ooldown.canBuy = false;
        if (unlock)
            ShopItemUI.ShopItem.p_unlock.canBuy = false;
        // Owning this item also turns off both decay flags in G at load time.
        if (resiliance) {
            ShopItemUI.ShopItem.p_resiliance.canBuy = false;
            G.decayPossible = false;
            G.decayActive = false;
        }

        // Each item's update runs only after all canBuy flags have their final values.
        for (ShopItemUI siu : itemsList) {
            siu.update();
        }
    }

    /**
     * Writes the same keys that loadPurchases reads, plus the ad flag from MyAdManager.
     */
    static public void savePurchases() {
        Prefs.prefs.putFloat("cooldownBonus", cooldownBonus);
        Prefs.prefs.putFloat("superCooldownBonus", superCooldownBonus);
        Prefs.prefs.putBoolean("unlockAll", unlock);
        Prefs.prefs.putInteger("brillianceBoost", brillianceBoost);

        Prefs.prefs.putBoolean("adsEnabled", MyAdManager.adsEnabled);

        Prefs.prefs.putBoolean("resiliance", resiliance);
    }

    public static void activateKpBoost() {
    }

    public static void deactivateKpBoost() {
    }

    public static void updateState() {
    }


}
