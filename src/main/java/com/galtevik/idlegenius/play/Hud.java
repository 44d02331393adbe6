/*
 * Draws the play HUD: resource counters with their icons, a progress bar, an optional decay bar,
 * and four timed-bonus icons along the bottom. All state is static. initializeResources builds the
 * text caches and sprites. setPositions lays them out from the screen size and ad height, then
 * fills the texts through update. manage advances the bars and icon fades each frame, and render2
 * draws everything and eases pulsed icons back to size. initializeResources must run before any
 * other method here, since they all dereference the fields it creates.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.MyAdManager;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.ProgressBar;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextObjectFactory;
import com.galtevik.idlegenius.utilities.UtilStatics;

public class Hud implements Manager {
    public static MyBitmapFontCache kpText, bpText, tpText, kcText, kp2Text, mcText, solText;

    static ProgressBar progressBar;
    public static MyBitmapFontCache progressText;
    public static DecayBar decayBar;
    public static MyBitmapFontCache decayText;

    public static MySprite kp,bp,light,kc, mc, help, kp2, sol;

    public static final Hud I = new Hud();
    /**
     * Current scales of the kp, bp and light icons. A trigger method doubles one, and render2
     * shrinks it back toward its target.
     */
    public static float kpScale=0, bpScale=0, tpScale=0;
    public static float targetKpScale, targetBpScale, targetTpScale;
    /**
     * Amount subtracted from a pulsed scale on each render2 call. For example, a target of 0.2
     * doubled to 0.4 takes 16 calls at 0.0125 to return.
     */
    private static float scaleRate = 0.0125f, scaleRateBp = 0.0125f, scaleRateTp = 0.0125f;
    public static float fadeRate;
    /**
     * Shared alpha of the progress bar and its text, kept within 0 to 1 by render2.
     */
    public static float alpha=0;

    /**
     * The four timed-bonus icons. Each constant carries its own sprite and fade alpha, so this
     * state lives on the enum and is shared by every user of it.
     */
    private enum Icon {
        ent, cha, ele, met;
        public MySprite sprite;
        public float alpha = 0;
    };

    private static MyBitmapFontCache title;
    /**
     * Height reserved for an ad at the top of the screen. It is forced to 0 when ads are disabled,
     * which moves every row up.
     */
    public static float adSizeY = 0;

    /**
     * Creates every text cache and sprite and gives most of them a first layout. kp2 and the bonus
     * icons get their positions only in setPositions.
     */
    public void initializeResources() {
        if(!MyAdManager.adsEnabled) adSizeY = 0;
        int h = 5;

        MyBitmapFontCache.setDefaultColor(Color.BLACK);

        bpText  = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.M));
        tpText  = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.M));
        kpText  = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.M));
        kp2Text = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.M));
        kcText  = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.M));
        solText = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.M));
        mcText  = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.M));

        float col1_x = C.p(8.5f);
        // Rows are laid out top-down, starting 5 units below the ad area, with each row 7 units
        // under the last.
        float y = C.hp - adSizeY - C.p(h);

        // topRow
        help = MySprite.init(TRWrapper.help);
        // Sized to 8 units wide and placed near the bottom-right corner.
        help.setScale( C.p(8)/help.getWidth());
        help.setCenter( C.wp - C.p(5), C.p(5));

        kpText.set( TT.right, C.wp - col1_x, y);
        bpText.set( TT.left,  col1_x, y);

        kp = MySprite.init(TRWrapper.kp);
        targetKpScale = C.p(5)/kp.getWidth();
        kp.setScale(targetKpScale);

        bp = MySprite.init(TRWrapper.bp);
        targetBpScale = C.p(6)/bp.getWidth();
        bp.setScale(targetBpScale);

        kp.setCenter( C.wp - C.p(4), y);
        bp.setCenter( C.p(4), y);

        y -= C.p(7);

        tpText.set(    TT.left,  col1_x, y);
        kcText.set(    TT.right, C.wp - col1_x, y);

        light = MySprite.init( TRWrapper.lightbulb);
        targetTpScale = C.p(5)/light.getWidth();
        light.setScale( targetTpScale);
        light.setCenter(C.p(4), y);

        kc = MySprite.init( TRWrapper.crystal);
        kc.setScale( C.p(9)/kc.getHeight());
        kc.setCenter( C.wp - C.p(4), y);

        // header only if showing ad

        title = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.X));
        // The title's distance from the top is the larger of half the ad height and the title's
        // half-height minus 2 units.
        title.setCenteredText("Idle Brain Quest", C.cwp, C.hp - Math.max(title.getBounds().height/2 - C.p(2), adSizeY/2));

        // progress row
        progressBar = new ProgressBar().setCenter( C.cwp, y - C.p(0),
                C.wp - C.p(60), C.p(5), C.p(0.5f), Color.BLACK, new Color(0.7f,.7f,.7f,1), new Color(0,0, .6f, 1));

        progressText = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.S));
        progressText.set( TT.centered, C.cwp, y-C.p(0));
        progressText.setColor(Color.WHITE);

        // The decay bar sits 7 units above the progress bar, which puts it on the first row,
        // centred between the bp and kp counters.
        decayBar = new DecayBar().setCenter(C.cwp, y +C.p(7), C.wp - C.p(60), C.p(5), C.p(0.5f));

        decayText = TextObjectFactory.createTextObject( Fnt.A.getSize( FontManager.FontSize.S));
        decayText.set( TT.centered, C.cwp, y +C.p(7));
        decayText.setColor(Color.BLACK);

        y -= C.p(7);

        // kp RH row
        solText.set( TT.right, C.wp - col1_x, y);
        sol = MySprite.init(TRWrapper.shades);
        sol.setScale( C.p(2.7f)/sol.getHeight());
        sol.setCenter( C.wp - C.p(4), y);

        // LH row
        kp2Text.set( TT.left, col1_x, y);
        kp2 = MySprite.init(TRWrapper.kp);
        targetKpScale = C.p(5)/kp.getWidth();
        kp2.setScale(targetKpScale);

        y -= C.p(7);

        // cc RH row
        mcText.set( TT.right, C.wp - col1_x, y);

        mc = MySprite.init(TRWrapper.cheese);
        mc.setScale( .6f);
        mc.setCenter( C.wp - C.p(4), y);

        // fader
        alpha = 0;
        // At 1/30 per render2 call, a full fade from 0 to 1 takes 30 calls.
        fadeRate = 1/30f;
        progressText.setColors(1,1,1,alpha);
        progressBar.setAlpha(alpha);

        // Scales start at rest size, so no pulse plays on load.
        kpScale = targetKpScale;
        bpScale = targetBpScale;
        tpScale = targetTpScale;

        Icon.ent.sprite = MySprite.init(TRWrapper.entomology);
        Icon.cha.sprite = MySprite.init(TRWrapper.charity);
        Icon.ele.sprite = MySprite.init(TRWrapper.elections);
        Icon.met.sprite = MySprite.init(TRWrapper.metaphysics);
    }

    /**
     * Recomputes the layout with the same row rules as initializeResources. Rerunning it matches
     * positions to the current C sizes, adSizeY and decay state, and it finishes by refreshing
     * every counter text.
     */
    public static void setPositions() {
        if(!MyAdManager.adsEnabled) adSizeY = 0;
        int h = 5;

        float col1_x = C.p(8.5f);
        float y = C.hp - adSizeY - C.p(h);

        help.setCenter( C.wp - C.p(5), C.p(5));

        kpText.set( TT.right, C.wp - col1_x, y);
        bpText.set( TT.left,  col1_x, y);

        kp.setCenter( C.wp - C.p(4), y);
        bp.setCenter( C.p(4), y);

        y -= C.p(7);

        tpText.set(    TT.left,  col1_x, y);
        kcText.set(    TT.right, C.wp - col1_x, y);

        light.setCenter(C.p(4), y);
        kc.setCenter( C.wp - C.p(4), y);

        title.setCenteredText("Idle Brain Quest", C.cwp, C.hp - Math.max(title.getBounds().height/2 - C.p(2), adSizeY/2));

        decayBar.setCenter(C.cwp, y +C.p(7), C.wp - C.p(60), C.p(5), C.p(0.5f));
        decayText.set( TT.centered, C.cwp, y +C.p(7));
        decayText.setColor(Color.BLACK);

        // With decay active, the progress bar stays on the second row under the decay bar.
        // Otherwise it moves up 3.5 units, halfway toward the first row, into the space the decay
        // bar would use.
        if(G.decayActive) {
            progressBar.setCenter(C.cwp, y - C.p(0),
                    C.wp - C.p(60), C.p(5), C.p(0.5f), Color.BLACK, new Color(0.7f, .7f, .7f, 1), new Color(0, 0, .6f, 1));
            progressText.set(TT.centered, C.cwp, y - C.p(0));
        }
        else {
            progressBar.setCenter(C.cwp, y + C.p(3.5f),
                    C.wp - C.p(60), C.p(5), C.p(0.5f), Color.BLACK, new Color(0.7f, .7f, .7f, 1), new Color(0, 0, .6f, 1));
            progressText.set(TT.centered, C.cwp, y + C.p(3.5f));
        }
        progressText.setColor(Color.WHITE);

        y -= C.p(7);

        // kp RH row
        solText.set( TT.right, C.wp - col1_x, y);
        sol.setCenter( C.wp - C.p(4), y);

        // LH row
        kp2Text.set( TT.left, col1_x, y);
        kp2.setCenter( C.p(4), y);

        y -= C.p(7);

        // cc RH row
        mcText.set( TT.right, C.wp - col1_x, y);
        mc.setCenter( C.wp - C.p(4), y);

        progressText.setColors(1,1,1,alpha);
        progressBar.setAlpha(alpha);

        // icons
        float pad = C.p(1);
        // The bonus icons run left to right from the bottom-left corner in the order ent, cha,
        // met, ele, spaced one icon width plus pad apart. The row height is also derived from the
        // icon width.
        float col = Icon.ent.sprite.getWidth()/2;
        float width = Icon.ent.sprite.getWidth() + pad;
        y = Icon.ent.sprite.getWidth()/2 + pad;

        Icon.ent.sprite.setCenter(col, y);
        col += width;
        Icon.cha.sprite.setCenter(col, y);
        col += width;
        Icon.met.sprite.setCenter(col, y);
        col += width;
        Icon.ele.sprite.setCenter(col, y);

        update();
    }

    /**
     * Writes the current totals into the counter texts. kp2Text is refreshed only when showPar is
     * on, which matches render2 drawing it only then.
     */
    public static void update() {
        kpText.setText( F.format(G.kp));
        bpText.setText( F.format(G.bp));

        // Without showPar, the tap value excludes the par-crit bonus. With showPar on, that bonus
        // is multiplied in.
        if(!OptionsManager.Option.showPar.o.state) {
            tpText.setText( F.format( Balance.tapRewardNoCrits()));
        }
        else {
            tpText.setText( F.format( Balance.tapRewardNoCrits() * Balance.tapBonusParCrit()));
            kp2Text.setText( F.format( Balance.kpRewardNoCrits(SkillCreator.Skill.iq.level) * Balance.kpBonusParCrit()));
        }

        kcText.setText( F.format(G.kc));
        solText.setText( F.format(G.sol));
        mcText.setText( F.format(G.mc));
    }

    /**
     * Refreshes only the kp2 text, using the same formula as update.
     */
    public static void updateKp2() {
        kp2Text.setText( F.format(Balance.kpRewardNoCrits(SkillCreator.Skill.iq.level)* Balance.kpBonusParCrit()));
    }

    /**
     * Applies the same tap-text rule as update, touching no other counter.
     */
    public static void updateTpText() {
        if(!OptionsManager.Option.showPar.o.state) {
            tpText.setText( F.format( Balance.tapRewardNoCrits()));
        }
        else {
            tpText.setText( F.format( Balance.tapRewardNoCrits() * Balance.tapBonusParCrit()));
        }
    }

    public void initialize() {

    }

    /**
     * Per-frame state step: the decay bar and morale text advance only while decay is active, then
     * the progress bar value and the four icon fades are updated.
     */
    public void manage() {

        if (G.decayActive) {
            decayBar.update();
            decayText.setText(F.percent( DecayBar.morale));
        }

        progressBar.setProgress( BrainUI.progress);

        // At progress 1 or more, the percentage is replaced by a fixed message.
        if (BrainUI.progress < 1)
            progressText.setText(F.percent(BrainUI.progress));
        else
            progressText.setText("Yahoo!");

        adjustIcon(Icon.ent, Balance.timedBonus(SkillCreator.Skill.ento));
        adjustIcon(Icon.cha, Balance.timedBonus(SkillCreator.Skill.cha));
        adjustIcon(Icon.ele, Balance.timedBonus(SkillCreator.Skill.ele));
        adjustIcon(Icon.met, Balance.timedBonus(SkillCreator.Skill.met));
    }

    /**
     * Fades an icon in while its bonus multiplier exceeds 1 and out otherwise, moving alpha by
     * C.delta per call and clamping to the range 0 to 1. For example, with C.delta at 0.02, a full
     * fade takes 50 calls.
     */
    private void adjustIcon(Icon i, double bonus) {
        if(bonus > 1.0) {
            i.alpha += C.delta;
            if(i.alpha > 1.0f) i.alpha = 1.0f;
        }
        else {
            i.alpha -= C.delta;
            if(i.alpha < 0.0f) i.alpha = 0.0f;
        }
        i.sprite.setAlpha(i.alpha);
    }

    public void render() {

    }

    /**
     * All HUD drawing happens here, since render draws nothing. The title is shown only while ads
     * are enabled.
     */
    public void render2() {

        if(MyAdManager.adsEnabled)
            title.draw();
        kpText.draw();
        bpText.draw();
        kcText.draw();
        tpText.draw();

        // Each pulsed icon shrinks by its rate and is clamped at its target, so it never
        // undershoots. Scales already at target are left untouched.
        if(tpScale > targetTpScale) {
            tpScale -= scaleRateTp;
            if (tpScale < targetTpScale)
                tpScale = targetTpScale;
            light.setScale(tpScale);
        }
        if(bpScale > targetBpScale) {
            bpScale -= scaleRateBp;
            if (bpScale < targetBpScale)
                bpScale = targetBpScale;
            bp.setScale(bpScale);
        }
        if(kpScale > targetKpScale) {
            kpScale -= scaleRate;
            if (kpScale < targetKpScale)
                kpScale = targetKpScale;
            kp.setScale(kpScale);
        }

        kp.draw(UtilStatics.spriteBatch);
        kc.draw(UtilStatics.spriteBatch);
        bp.draw(UtilStatics.spriteBatch);

        light.draw(UtilStatics.spriteBatch);

        if (OptionsManager.Option.showPar.o.state) {
            kp2Text.draw();
            kp2.draw(UtilStatics.spriteBatch);
        }

        if(G.decayActive) {
            decayBar.render();
            decayText.draw();
        }

        // The progress bar fades in while PhysicsUtils.isOnScreen reports false for the given area
        // and fades out while it reports true. Alpha is clamped after each step, so it settles
        // exactly at 0 or 1.
        if( ! PhysicsUtils.isOnScreen(0,  C.p(5) + 0, C.p(45), C.p(10))) {
            if( alpha < 1) {
                alpha += fadeRate;
                progressBar.setAlpha(alpha);
            }
            if( alpha > 1) {
                alpha = 1;
                progressBar.setAlpha(alpha);
            }
        }
        else {
            if( alpha > 0) {
                alpha -= fadeRate;
                progressBar.setAlpha(alpha);
            }
            if( alpha < 0) {
                alpha = 0;
                progressBar.setAlpha(alpha);
            }
        }
        progressBar.render();

        // The text alpha follows the bar's on every frame, so the two fade together.
        progressText.setColors(1,1,1,alpha);
        progressText.draw();

        // kp row RH
        if( G.sol > 0 || S.Stat.totalUltraAscensions.v > 0) {
            solText.draw();
            sol.draw(UtilStatics.spriteBatch);
        }

        if( G.mc > 0) {
            mcText.draw();
            mc.draw(UtilStatics.spriteBatch);
        }

        help.draw(UtilStatics.spriteBatch);

        // The icons are always drawn; the alpha set by adjustIcon decides whether they are
        // visible.
        Icon.ent.sprite.draw(UtilStatics.spriteBatch);
        Icon.cha.sprite.draw(UtilStatics.spriteBatch);
        Icon.ele.sprite.draw(UtilStatics.spriteBatch);
        Icon.met.sprite.draw(UtilStatics.spriteBatch);
    }

    public void freeResources() {

    }

    /**
     * The three trigger methods start a pulse by setting a scale to double its target, which
     * render2 then shrinks back. triggerKp does not use its argument.
     */
    public static void triggerTp() {
        tpScale = targetTpScale * 2;
    }
    public static void triggerBp() {
        bpScale = targetBpScale * 2;
    }
    public static void triggerKp(double val) {
        kpScale = targetKpScale * 2;
    }
}
