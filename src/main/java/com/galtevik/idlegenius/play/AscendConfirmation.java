/*
 * Shows a confirmation popup for one of three ascension tiers and, once confirmed, wipes progress
 * and grants that tier's reward. activate(num) fills the popup text and stores the tier in the
 * static which. onFocus then polls the yes button and runs the reset sequence for that tier, and
 * onFocusRender draws the popup. All of these work on the same static popup, buttons and which, so
 * initializeResources must run before any of them. The availability test (level above 100, 300 or
 * 400, plus the unlock flag for tiers 2 and 3) is written out in both onFocus and onFocusRender,
 * and the two copies must be kept in step.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.Focusable;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.effects.AscendEffect;
import com.galtevik.idlegenius.effects.EffectManager;
import com.galtevik.idlegenius.skills.ActiveSkillCreator;
import com.galtevik.idlegenius.skills.ActiveSkillManager;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.skills.SkillManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.TextBoxNoHeader;
import com.galtevik.idlegenius.utilities.TextBoxWithHeader;

public class AscendConfirmation implements Focusable{

    /**
     * The single instance passed to G.transferFocus; every field is static, so this object only
     * serves as the Focusable.
     */
    public static AscendConfirmation I = new AscendConfirmation();

    public static TextBoxWithHeader popup;
    public static TextBoxNoHeader yesButton, noButton;

    public static boolean active;

    /**
     * Tier chosen in activate: 1 Ascension, 2 Ultra Ascension, 3 Mystic Ascension; for any other
     * value the popup keeps its previous text and the yes gate in onFocus never passes.
     */
    public static int which;

    /**
     * Builds the popup and both buttons; activate and onFocusRender call into these fields, so
     * this must run first.
     */
    public void initializeResources(){
        popup = new TextBoxWithHeader(Fnt.A.getSize(FontManager.FontSize.L), Fnt.A.getSize(FontManager.FontSize.S));
        float y = -C.p(20f);
        float x1 = -C.p(20f);
        float x2 = C.p(20f);
        popup.setBorderColor(0, 0, (float) 0.3);

        // Both buttons end up at the same height, -C.p(20) - C.p(10), mirrored left and right of
        // centre at x1 and x2.
        y -= C.p(10);
        yesButton = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.L), "Ascend!", x1, y,
                C.p(30),C.p(10));
        noButton = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.L), "Back", x2, y,
                C.p(30),C.p(10));

        yesButton.bodyWindow.setBorderColor(0, 0, (float) 0.3);
        noButton.bodyWindow.setBorderColor(0, 0, (float) 0.3);

    }

    /**
     * Picks the popup text by tier and by the current unlock state; it changes no game state
     * besides which and the homing call.
     */
    public static void activate(int num){
        G.transferFocus(I, true);
        ScrollMap.setHoming(-C.p(1), C.p(13.5f));
        which = num;

        // Tier 1 text shows the formatted reward above level 100; at or below it, the unformatted
        // reward is followed by the level-100 notice.
        if(num == 1) {
            if(SkillCreator.Skill.iq.level > 100) {
                popup.set("Ascension", "You are about to Ascend, leaving the world behind!  You will focus your brainpower, knowledge, and skills into powerful Knowledge Crystals passed on to the next generation.  This will deplete all of your skills, brainpower, knowledge points, and quest levels.  You will earn more Knowledge Crystals every 5 levels after quest level 100.\n\nYou will gain " + F.format(Balance.kcReward()) + " Knowledge Crystals.",
                        0, C.p(10), C.wp - C.p(10),
                        BitmapFont.HAlignment.CENTER);
            }else{
                popup.set("Ascension", "You are about to Ascend, leaving the world behind!  You will focus your brainpower, knowledge, and skills into powerful Knowledge Crystals passed on to the next generation.  This will deplete all of your skills, brainpower, knowledge points, and quest levels.  You will earn more Knowledge Crystals every 5 levels after quest level 100.\n\nYou will gain " + Balance.kcReward() + " Knowledge Crystals.\n\nAvailable after Quest Level 100",
                        0, C.p(10), C.wp - C.p(10),
                        BitmapFont.HAlignment.CENTER);
            }
        }else if(num == 2){
            // Tier 2 has three texts: a placeholder while ascend2 is locked, the level-300 notice
            // while it is unlocked but still nearlyVisible, and the reward once nearlyVisible is
            // false. This choice reads flags only, while the yes gate reads the level.
            if(ActiveSkillCreator.ActiveSkill.ascend2.unlocked) {
                if (!ActiveSkillCreator.ActiveSkill.ascend2.nearlyVisible) {
                    popup.set("Ultra Ascension", "Ascend beyond Ascension - Ultra Ascension!!!  Before doing so, you will focus your brainpower, knowledge, skills, knowledge crystals, and super skills into powerful shades...Shades of Lore!  With these, the next generation will know your wisdom, your expertise, your style B-)\nGain more Shades per Ultra Ascension every 25 levels past 300!" +
                                    "\n\nYou will gain " + F.format(Balance.solReward()) + " Shades of Lore.",
                            0, C.p(10), C.wp - C.p(10),
                            BitmapFont.HAlignment.CENTER);
                }else{
                    popup.set("Ultra Ascension", "Ascend beyond Ascension - Ultra Ascension!!!  Before doing so, you will focus your brainpower, knowledge, skills, knowledge crystals, and super skills into powerful shades...Shades of Lore!  With these, the next generation will know your wisdom, your expertise, your style B-)\nGain more Shades per Ultra Ascension every 25 levels past 300!" +
                                    "\n\nAvailable after quest level 300",
                            0, C.p(10), C.wp - C.p(10),
                            BitmapFont.HAlignment.CENTER);
                }
            }else{
                popup.set("????? ?????", "Revealed after Ascending"
                        ,0, C.p(10), C.wp - C.p(10),
                        BitmapFont.HAlignment.CENTER);
            }
        }else if(num == 3){
            // Tier 3 mirrors tier 2, but its placeholder text depends on whether ascend2 has been
            // unlocked yet.
            if(ActiveSkillCreator.ActiveSkill.ascend3.unlocked) {
                if (!ActiveSkillCreator.ActiveSkill.ascend3.nearlyVisible) {
                    popup.set("Mystic Ascension", "The Mystic Ascension: focusing the combined power of everything you have acquired thus far, you create something powerful...something legendary...something...flavorful!  You will create a slice of Mystic Cheese, which grants an x10 bonus to Brainpower and Thoughtpower.  You will lose all brainpower, knowledge, knowledge crystals, shades of lore, skills, super skills, ultra skills, mindpowers, super mindpowers, and ultra mindpowers." +
                                    "\n\nYou will gain 1 slice of Mystic Cheese",
                            0, C.p(10), C.wp - C.p(10),
                            BitmapFont.HAlignment.CENTER);
                }else{
                    popup.set("Mystic Ascension", "The Mystic Ascension: focusing the combined power of everything you have acquired thus far, you create something powerful...something legendary...something...flavorful!  You will create a slice of Mystic Cheese, which grants an x10 bonus to Brainpower and Thoughtpower." +
                                    "\n\nAvailable after quest level 400",
                            0, C.p(10), C.wp - C.p(10),
                            BitmapFont.HAlignment.CENTER);
                }
            }else if(ActiveSkillCreator.ActiveSkill.ascend2.unlocked){
                popup.set("????? ?????", "Revealed After Ultra Ascending"
                        ,0, C.p(10), C.wp - C.p(10),
                        BitmapFont.HAlignment.CENTER);
            }else{
                popup.set("????? ?????", "Revealed After ???"
                        ,0, C.p(10), C.wp - C.p(10),
                        BitmapFont.HAlignment.CENTER);
            }
        }
    }

    @Override
    public void onFocus(){

        // A hit on yes takes priority, so the back path below is skipped on that frame even when
        // the gate fails.
        if(AscendConfirmation.yesButton.checkHit())
        {
            // a hit on the button does nothing while the chosen ascension is unavailable
            if(
                    (which==1 && SkillCreator.Skill.iq.level > 100) ||
                    (which == 2 && ActiveSkillCreator.ActiveSkill.ascend2.unlocked && SkillCreator.Skill.iq.level > 300) ||
                    (which == 3 && ActiveSkillCreator.ActiveSkill.ascend3.unlocked && SkillCreator.Skill.iq.level > 400)
                    ) {

                // Tier 1: grants Knowledge Crystals and resets quest level, knowledge points,
                // completed quests and basic skills, then opens up tier 2.
                if(which==1) {
                    G.transferFocus(ScrollMap.I, false);

                    S.incrementStat(S.Stat.totalAscensions);
                    Achieve.achievement_ultra_ascension_i.data.attemptReveal();

                    // The reward is read here, while progress is still intact, before the resets
                    // that follow.
                    G.addKc(Balance.kcReward());

                    G.maxLevel = 1;
                    // Passing the negated balance to spendKp brings knowledge points to zero.
                    G.spendKp(-G.kp);
                    BrainUI.completedQuests = 0;

                    SkillManager.resetBasicSkills();
                    BrainUI.updateZone();

                    ActiveSkillCreator.ActiveSkill.ascend.nearlyVisible = true;

                    // Unlocking ascend2 here is what lets the tier 2 gate in onFocus and
                    // onFocusRender pass later.
                    ActiveSkillCreator.ActiveSkill.ascend2.unlocked = true;
                    ActiveSkillCreator.ActiveSkill.ascend2.nearlyVisible = true;

                    ActiveSkillManager.setIconColors();
                    ActiveSkillCreator.ActiveSkill.multitasking.deactivate();
                    ActiveSkillCreator.ActiveSkill.multitasking.timer = -1;

                    BrainUI.getNewPhrase();
                    BrainUI.getNewMustBeatPhrase();
                    BrainUI.updateUI();

                    // The effect list is emptied before AscendEffect.I.initialize runs, so the
                    // clear comes first.
                    EffectManager.effects.clear();
                    AscendEffect.I.initialize();

                    ActiveSkillManager.setKcIndicator();
                    ActiveSkillManager.setSolIndicator();

                    // Only ultra skills that are neither unlocked nor already nearlyVisible are
                    // flagged; unlocked ones are left as they are.
                    for(SkillCreator.Skill s : SkillManager.ultraSkills){
                        if(!s.unlocked && !s.nearlyVisible){
                            s.nearlyVisible = true;
                        }
                    }

                    // Saved last, so the stored state holds every reset and unlock above.
                    Prefs.save();
                }else if(which==2){
                    S.incrementStat(S.Stat.totalAscensions);
                    S.incrementStat(S.Stat.totalUltraAscensions);
                    Achieve.achievement_idle_master.data.attemptReveal();

                    G.transferFocus(ScrollMap.I, false);

                    // Shades of Lore are granted before the crystal balance is zeroed at the next
                    // steps.
                    G.addSolRaw(Balance.solReward());

                    G.maxLevel = 1;
                    G.spendKp(-G.kp);
                    // Adding the negated balance brings crystals to exactly zero; super skills are
                    // reset as well, on top of the tier 1 reset.
                    G.addKcRaw(-G.kc);
                    BrainUI.completedQuests = 0;

                    SkillManager.resetBasicSkills();
                    SkillManager.resetSuperSkills();
                    BrainUI.updateZone();

                    ActiveSkillCreator.ActiveSkill.ascend.nearlyVisible = true;

                    ActiveSkillCreator.ActiveSkill.ascend2.unlocked = true;
                    ActiveSkillCreator.ActiveSkill.ascend2.nearlyVisible = true;

                    // Unlocking ascend3 opens the tier 3 gate.
                    ActiveSkillCreator.ActiveSkill.ascend3.unlocked = true;
                    ActiveSkillCreator.ActiveSkill.ascend3.nearlyVisible = true;

                    ActiveSkillManager.setIconColors();
                    ActiveSkillCreator.ActiveSkill.multitasking.deactivate();
                    ActiveSkillCreator.ActiveSkill.multitasking.timer = -1;

                    BrainUI.getNewPhrase();
                    BrainUI.getNewMustBeatPhrase();
                    BrainUI.updateUI();

                    EffectManager.effects.clear();

                    ActiveSkillManager.setKcIndicator();
                    ActiveSkillManager.setSolIndicator();

                    // Called after crystals are zeroed, so it is run with the new zero balance.
                    ShopManager.updateKc();

                    Prefs.save();
                }else if(which==3){
                    // Tier 3 zeroes knowledge points, crystals and shades, resets basic, super and
                    // ultra skills, and adds exactly 1.0 Mystic Cheese.
                    S.incrementStat(S.Stat.totalAscensions);
                    S.incrementStat(S.Stat.totalMysticAscensions);

                    G.transferFocus(ScrollMap.I, false);

                    G.maxLevel = 1;
                    G.spendKp(-G.kp);
                    G.addKcRaw(-G.kc);
                    G.addSolRaw(-G.sol);
                    G.addMcRaw(1.0);

                    BrainUI.completedQuests = 0;

                    SkillManager.resetBasicSkills();
                    SkillManager.resetSuperSkills();
                    SkillManager.resetUltraSkills();

                    BrainUI.updateZone();

                    ActiveSkillCreator.ActiveSkill.ascend.nearlyVisible = true;

                    ActiveSkillCreator.ActiveSkill.ascend2.unlocked = true;
                    ActiveSkillCreator.ActiveSkill.ascend2.nearlyVisible = true;

                    ActiveSkillCreator.ActiveSkill.ascend3.unlocked = true;
                    ActiveSkillCreator.ActiveSkill.ascend3.nearlyVisible = true;

                    ActiveSkillManager.setIconColors();
                    ActiveSkillCreator.ActiveSkill.multitasking.deactivate();
                    ActiveSkillCreator.ActiveSkill.multitasking.timer = -1;

                    BrainUI.getNewPhrase();
                    BrainUI.getNewMustBeatPhrase();
                    BrainUI.updateUI();

                    EffectManager.effects.clear();

                    ActiveSkillManager.setKcIndicator();
                    ActiveSkillManager.setSolIndicator();

                    ShopManager.updateKc();

                    Prefs.save();
                }
            }

        }else if(C.down || MyInputPreProcessor.escHit){
            // The flag is cleared here so the same key press is not handled again on a later
            // frame.
            MyInputPreProcessor.escHit = false;
            G.transferFocus(ScrollMap.I, false);
        }
    }

    /**
     * The popup is always drawn, but the buttons appear only when the tier's gate passes; the
     * matching gate in onFocus keeps the hidden yes button inert.
     */
    @Override
    public void onFocusRender(){
        popup.render();
        if(which==1 && SkillCreator.Skill.iq.level > 100 || which == 2 && ActiveSkillCreator.ActiveSkill.ascend2.unlocked && SkillCreator.Skill.iq.level > 300 || which == 3 && ActiveSkillCreator.ActiveSkill.ascend3.unlocked && SkillCreator.Skill.iq.level > 400) {
            yesButton.render();
            noButton.render();
        }
    }

    @Override
    public void onFocusRender2(){

    }

}
