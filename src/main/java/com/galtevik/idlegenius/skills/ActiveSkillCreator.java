/*
 * Defines the game's timed mindpower skills as one enum, which createSkills sets up once by giving
 * each constant its icon, duration and cooldown, linking the nextSkill chains and building the
 * shared currency icons used beside description text. Each skill moves between ready, active and
 * on cooldown through activate, update (called per frame) and deactivate, all driven by the
 * countdown in timer; idleUpdate applies a block of offline time the same way. While active, a
 * skill publishes its effect through bonus (and bonus2 for multitasking) and asks Balance or
 * SkillUI to recompute the values that depend on it. An active augmentation sets augBonus to 1 on
 * the next skill activated, which strengthens that skill's effect until its deactivation clears
 * it. activate, update and deactivate all tint iconBack, which initialize does not create, so it
 * must be set before they run.
 */
package com.galtevik.idlegenius.skills;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.play.Achieve;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.play.ShopManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.D;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.SceneManager;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextAndSprite;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class ActiveSkillCreator {

    /**
     * Must run before any skill is activated or drawn, since it creates each icon and timer text.
     * The last two numbers are duration then cooldown; for thoughtsurge the duration 12 also
     * becomes the starting tap threshold in activate.
     */
    public static void createSkills(){

        ActiveSkill.brainstorm.initialize("Brainstorm", TRWrapper.brain, 30, 90f, ActiveSkill.MindpowerType.basic);
        ActiveSkill.thoughtsurge.initialize("Thoughtsurge", TRWrapper.nova, 12f, 300, ActiveSkill.MindpowerType.basic);
        ActiveSkill.insight.initialize("Insight", TRWrapper.magGlass, 60, 900f, ActiveSkill.MindpowerType.basic);
        ActiveSkill.focus.initialize("Focus", TRWrapper.eye, 30, 1800, ActiveSkill.MindpowerType.basic);
        ActiveSkill.dividends.initialize("Dividends", TRWrapper.stockGraph, 120, 14400, ActiveSkill.MindpowerType.basic);
        ActiveSkill.meditation.initialize("Meditation", TRWrapper.meditation, 600, 36000, ActiveSkill.MindpowerType.basic);
        // The three ascend entries get no nextSkill link here and have no case in the activate or
        // deactivate switches.
        ActiveSkill.ascend.initialize("Ascend", TRWrapper.seed, 3, 3, ActiveSkill.MindpowerType.basic);
        ActiveSkill.ascend2.initialize("Ultra Ascend", TRWrapper.ascend2, 3, 3, ActiveSkill.MindpowerType.basic);
        ActiveSkill.ascend3.initialize("Mystic Ascend", TRWrapper.ascend3, 3, 3, ActiveSkill.MindpowerType.basic);

        ActiveSkill.timeWarp.initialize("Time Warp", TRWrapper.hourglass, 5f, 3600, ActiveSkill.MindpowerType.sup);
        ActiveSkill.coupon.initialize("Skill Coupon", TRWrapper.smile, 1f, 5400, ActiveSkill.MindpowerType.sup);

        ActiveSkill.augmentation.initialize("Augmentation", TRWrapper.aug, 1, 900, ActiveSkill.MindpowerType.ultra);
        ActiveSkill.multitasking.initialize("Multitasking", TRWrapper.multi, 1, 1, ActiveSkill.MindpowerType.ultra);

        // Chains brainstorm through meditation in order, plus augmentation to multitasking and
        // timeWarp to coupon; each chain's last skill keeps nextSkill null.
        ActiveSkill.brainstorm.nextSkill = ActiveSkill.thoughtsurge;
        ActiveSkill.thoughtsurge.nextSkill = ActiveSkill.insight;
        ActiveSkill.insight.nextSkill = ActiveSkill.focus;
        ActiveSkill.focus.nextSkill = ActiveSkill.dividends;
        ActiveSkill.dividends.nextSkill = ActiveSkill.meditation;
        ActiveSkill.augmentation.nextSkill = ActiveSkill.multitasking;
        ActiveSkill.timeWarp.nextSkill = ActiveSkill.coupon;

        // One variable is reused, but each init makes a new instance that its field keeps. The bp
        // and lightbulb textures are loaded twice so a description showing the same icon twice
        // holds two sprite objects with separate offsets. Each scale fits the icon to a fixed
        // height in C.p units.
        MySprite sprite;

        sprite = MySprite.init(TRWrapper.bp);
        sprite.setScale(C.p(5) / sprite.getHeight());
        ActiveSkill.bpSprite = sprite;

        sprite = MySprite.init(TRWrapper.bp);
        sprite.setScale(C.p(5) / sprite.getHeight());
        ActiveSkill.bpSprite2 = sprite;

        sprite = MySprite.init(TRWrapper.kp);
        sprite.setScale(C.p(5.75f) / sprite.getHeight());
        ActiveSkill.kpSprite = sprite;

        sprite = MySprite.init(TRWrapper.lightbulb);
        sprite.setScale(C.p(7) / sprite.getHeight());
        ActiveSkill.tpSprite = sprite;

        sprite = MySprite.init(TRWrapper.lightbulb);
        sprite.setScale(C.p(7) / sprite.getHeight());
        ActiveSkill.tpSprite2 = sprite;

    }

    /**
     * Returns the multiplier Insight gives, or would give if used now. While active it is the
     * value frozen in bonus. Otherwise time spent ready raises it, read from how far timer has run
     * below zero since the cooldown ended: unaugmented it is 1.5 plus elapsed/1270, with the added
     * part capped at 8.5, so 2540 seconds of waiting gives 1.5 + 2 = 3.5 and the maximum is 10.
     * activate calls this before marking insight active, so the result becomes the stored bonus.
     */
    static double getInsightBonus(){

        double bonus = 1.5f;

        if(ActiveSkill.insight.active){
            bonus = ActiveSkill.insight.bonus;
        }else{
            // while ready, the bonus grows with the time waited since the cooldown ended
            if(ActiveSkill.insight.augBonus == 0) {
                // timer only goes negative once the cooldown is over and the skill sits ready,
                // because update keeps subtracting delta; a locked or cooling skill gets no
                // growth.
                if (!ActiveSkill.insight.onCooldown && ActiveSkill.insight.unlocked) {
                    float elapsed = -ActiveSkill.insight.timer;

                    bonus += Math.min(elapsed / 1270f, 8.5f);
                }
            }else {
                // Augmented path, reached because activate sets augBonus before calling here: the
                // same wait gives 2 plus twice the capped term, so 2540 seconds gives 2 + 2 * 2 =
                // 6, up to 2 + 18 = 20.
                if (!ActiveSkill.insight.onCooldown && ActiveSkill.insight.unlocked) {
                    float elapsed = -ActiveSkill.insight.timer;

                    bonus = 2 + Math.min(elapsed / 1270f, 9f) * 2;
                }else{
                    bonus = 2;
                }
            }
        }

        return bonus;
    }

    public enum ActiveSkill{
        brainstorm, thoughtsurge, insight, focus, dividends, meditation, ascend, ascend2, ascend3, timeWarp, coupon, multitasking, augmentation;

        /**
         * timer counts down the remaining active time, then the remaining cooldown, then keeps
         * going below zero while the skill is ready; units are seconds, as the descriptions print
         * them.
         */
        public float duration, cooldown, timer;

        /**
         * flag is used only by meditation, to record that its halfway switch has happened.
         */
        public boolean active, onCooldown, nearlyVisible, unlocked, flag;

        public MindpowerType type;

        /**
         * bonus means something different per skill, as the activate cases and getDesc text show:
         * brainstorm's 2 or 3 matches an increase of 100% or 200%, dividends' 0.2 or 0.1 matches
         * an 80% or 90% cost cut. augBonus is 1 when this activation used up an active
         * augmentation, else 0.
         */
        public float bonus, augBonus;
        /**
         * Set only by multitasking: the non-crit tap reward times the crit bonus, four times that
         * when augmented, and zeroed on deactivation.
         */
        public double bonus2;

        ActiveSkill nextSkill = null;

        MySprite icon, iconBack;
        MyBitmapFontCache timerText;

        public float x, y;

        /**
         * Builds the icon at a per-skill width (ascend3 keeps the texture's own size) and a
         * centered black timer text, then leaves the skill locked, inactive, off cooldown and with
         * bonus 1.
         */
        public void initialize(String title, TRWrapper tr, float duration, float cooldown, MindpowerType type) {
            this.type = type;

            icon = MySprite.init(tr);

            if (this == ActiveSkill.ascend) {
                icon.setScale(C.p(7) / icon.getWidth());
            }else if (this == ActiveSkill.ascend2) {
                icon.setScale(C.p(7) / icon.getWidth());
            }else if (this == ActiveSkill.ascend3) {
                icon.setScale(1);
            }else if(this == ActiveSkill.insight){
                icon.setScale(C.p(6) / icon.getWidth());
            }else if(this == ActiveSkill.dividends){
                icon.setScale(C.p(5.5f) / icon.getWidth());
            }else if(this == ActiveSkill.timeWarp){
                icon.setScale(C.p(4.3f) / icon.getWidth());
            }else if(this == ActiveSkill.augmentation){
                icon.setScale(C.p(9) / icon.getWidth());
            }else if(this == ActiveSkill.multitasking){
                icon.setScale(C.p(9) / icon.getWidth());
            } else {
                icon.setScale(C.p(8) / icon.getWidth());
            }

            timerText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
            timerText.set(TT.centered, 0, 0);
            timerText.setColor(Color.BLACK);

            this.cooldown = cooldown;
            this.duration = duration;

            this.active = false;
            this.onCooldown = false;
            this.unlocked = false;
            bonus = 1;
        }

        public void activate(){
            activate(true);
        }

        /**
         * Counts the use and tints the back green. If augmentation is active, this activation is
         * marked augmented and augmentation goes onto its cooldown, so one augmentation
         * strengthens only the next skill. Each case sets bonus from augBonus and recomputes BP or
         * costs right away where they depend on it. timer and active are set only after the
         * switch, so getInsightBonus still sees insight as inactive.
         */
        public void activate(boolean goodActivation){
            S.incrementStat(S.Stat.totalActiveSkillsUsed);

            iconBack.setColor(0.8f, 1, 0.8f, 1);

            if (ActiveSkill.augmentation.active) {

                D.d("aug triggered");

                augBonus = 1;

                ActiveSkill.augmentation.deactivate();
            }else{
                augBonus = 0;
            }

            switch(this){
                case brainstorm:
                    bonus = 2 + augBonus;
                    Balance.calcBp();
                    break;
                case thoughtsurge:
                    // bonus starts equal to duration and serves as the timer value at which update
                    // fires the next tap.
                    bonus = duration;
                    break;
                case insight:
                    bonus = (float) ActiveSkillCreator.getInsightBonus();
                    break;
                case focus:
                    bonus = 1.5f + 0.5f * augBonus;
                    Balance.calcBp();
                    break;
                case dividends:
                    bonus = 0.2f - 0.1f * augBonus;
                    SkillUI.updateBasicCosts();
                    SkillUI.updateAllBasic();
                    break;
                case meditation:
                    // Starts in its draining phase with a yellow tint; flag false lets update
                    // switch to the boost at half time.
                    flag = false;
                    iconBack.setColor(0.8f, 0.8f, 0, 1);
                    bonus = 0.5f - 0.25f * augBonus;
                    Balance.calcBp();
                    break;
                case coupon:
                    bonus = 0.01f - 0.005f * augBonus;
                    SkillUI.updateBasicCosts();
                    SkillUI.updateAllBasic();
                    break;
                case multitasking:
                    bonus = 0.5f - 0.25f * augBonus;
                    bonus2 = Balance.tapRewardNoCrits() * Balance.tapBonusParCrit() * (1 + 3 * augBonus);
                    Balance.calcBp();
                    break;
                default:
                    break;
            }

            timer = duration;
            active = true;

            //achievement power time
            int count = 0;
            // The count includes this skill, already marked active; augmentation was deactivated
            // above and so is not counted.
            for(ActiveSkill skill : ActiveSkillManager.skills){
                if(skill.active) count++;
            }
            if(count >= 6){
                Achieve.achievement_power_time.data.attemptObtain();
            }
        }

        /**
         * Per-frame step. Because && binds tighter than ||, multitasking and augmentation freeze
         * their timer while active and so end only when deactivate is called, as activate does for
         * augmentation; every other state counts down by C.delta. Reaching zero ends a cooldown or
         * an active period; a ready skill just keeps counting below zero.
         */
        public void update(){

            if(this != multitasking && this != augmentation || !active) {
                timer -= C.delta;
            }

            if(timer <= 0){
                // onCooldown is checked before active, so a finished cooldown only restores the
                // tint and leaves the skill ready.
                if(onCooldown){
                    onCooldown = false;
                    iconBack.setColor(1, 1, 1, 1);
                    D.d("cooldown over");
                }else if(active){

                    deactivate();

                    D.d(" deactivated");

                }
            }else if(active && this == ActiveSkill.thoughtsurge){
                if(timer < bonus){
                    ScrollMap.tap(C.tx, C.ty);
                    bonus -= ((1f/7f) - (1f/14f) * augBonus);
                }
            }else if(active && this == ActiveSkill.meditation){

                if(!flag) {

                    // Once timer passes half the duration (300 of 600) the reduction becomes a
                    // boost of 1.5, or 2 augmented, and flag stops this from repeating.
                    if (timer < duration / 2f) {
                        iconBack.setColor(0.8f, 1, 0.8f, 1);

                        bonus = 1.5f + 0.5f * augBonus;

                        flag = true;

                        Balance.calcBp();
                    }
                }
            }else if(active && this == ActiveSkill.multitasking){
                // Same threshold scheme as thoughtsurge, with a step of 1 second, or 0.5
                // augmented, and taps passed false.
                if(timer < bonus){
                    ScrollMap.tap(C.tx, C.ty, false);
                    bonus -= 1f - 0.5f * augBonus;
                }
            }
        }

        /**
         * Starts a cooldown scaled by both shop multipliers, e.g. Insight's 900 with multipliers
         * 0.5 and 1 gives 450. augBonus is saved before clearing because timeWarp still needs it
         * below. Skills without a case keep their bonus.
         */
        public void deactivate(){
            iconBack.setColor(0.5f, 0.5f, 0.5f, 1);

            active = false;

            onCooldown = true;
            timer = cooldown * ShopManager.superCooldownBonus * ShopManager.cooldownBonus;

            float usedAugBonus = augBonus;
            augBonus = 0;

            switch(this){
                case brainstorm:
                    bonus = 1;
                    Balance.calcBp();
                    break;
                case insight:
                    bonus = 1;
                    break;
                case focus:
                    bonus = 1;
                    Balance.calcBp();
                    break;
                case dividends:
                    bonus = 1;
                    SkillUI.updateBasicCosts();
                    SkillUI.updateAllBasic();
                    break;
                case meditation:
                    bonus = 1;
                    Balance.calcBp();
                    break;
                case timeWarp:
                    // 5 minutes, or 10 augmented, passed to G.idle in milliseconds: 5 * 60 * 1000
                    // = 300000.
                    float timePlus = 5 * usedAugBonus + 5;

                    G.idle(timePlus * 60 * 1000);
                    SceneManager.specialFade();
                    break;
                case multitasking:
                    bonus = 1;
                    bonus2 = 0;
                    Balance.calcBp();
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds the tooltip text; runs of spaces leave room for the icons that setSprite places.
         * Amounts follow augBonus as it is at call time, e.g. brainstorm reads 200% with augBonus
         * 1.
         */
        String getDesc(){

            String temp = "";

            float augmentationBonus = augBonus;

            switch(this){
                case brainstorm:
                    temp = "Increases       by " + ((int)(100 * augmentationBonus + 100)) + "%" + " for " + F.format(duration) + " seconds";
                    break;
                case thoughtsurge:
                    temp = "Taps " + ((int)(7 * augmentationBonus + 7)) + " times per second" + " for " + F.format(duration) + " seconds";
                    break;
                case insight:
                    temp = "Increases       by x" + F.formatDecimal(ActiveSkillCreator.getInsightBonus()) + " for " + F.format(duration) + " seconds"
                            + "\nBonus increases over time";
                    break;
                case focus:
                    temp = "Increases     by " + ((int)(50 * augmentationBonus + 50)) + "%" + " for " + F.format(duration) + " seconds";
                    break;
                case dividends:
                    temp = "Reduces basic skill costs by " + (int) (80f + 10f * augmentationBonus) + "%" + "\nfor 2 min";
                    break;
                case meditation:
                    temp = "Decreases       by " + ((int)(50 * augmentationBonus + 50)) + "%" + " for 5 min,\nthen boosts       and      by "
                            + ((int)(50 * augmentationBonus + 50)) + "%" + " for 5 min";
                    break;
                case timeWarp:
                    int timePlus = (int) (5 * augmentationBonus + 5);
                    temp = "Jump " + timePlus + " minutes into the future";
                    break;
                case coupon:
                    temp = "Get a 99% discount\non the next skill you purchase";
                    break;
                case multitasking:
                    temp = "Gain       equal to 50%      \nbut also lose 50%      ";
                    break;
                case augmentation:
                    temp = "Doubles the effect\nof the next mindpower activated ";
                    break;
                default:
                    break;
            }

            return temp;
        }

        /**
         * Maps each constant to its display name; the ascend constants fall to default and get an
         * empty string.
         */
        public String getTitle() {

            String temp = "";

            switch(this){
                case brainstorm:
                    temp = "Brainstorm";
                    break;
                case thoughtsurge:
                    temp = "Thoughtsurge";
                    break;
                case insight:
                    temp = "Insight";
                    break;
                case focus:
                    temp = "Focus";
                    break;
                case dividends:
                    temp = "Dividends";
                    break;
                case meditation:
                    temp = "Meditation";
                    break;
                case timeWarp:
                    temp = "Time Warp";
                    break;
                case coupon:
                    temp = "Skill Coupon";
                    break;
                case multitasking:
                    temp = "Multitasking";
                    break;
                case augmentation:
                    temp = "Augmentation";
                    break;
                default:
                    break;
            }

            return temp;
        }

        public void setSprite(TextAndSprite tas){

            // Clears every sprite slot first, so a skill with fewer icons keeps none from the
            // skill shown before; the cases then place the icons that fill the gaps in getDesc's
            // text, offsets in C.p units.
            setNoSprite(tas);

            switch(this) {
                case brainstorm:
                    setSprite(tas, bpSprite, C.p(47));
                    break;
                case insight:
                    setSprite(tas, kpSprite, C.p(21.5f), C.p(2.5f));
                    break;
                case focus:
                    setSprite(tas, tpSprite, C.p(45), C.p(0));
                    break;
                case meditation:
                    setSprite(tas, bpSprite, C.p(44.9f), C.p(2.5f), bpSprite2, C.p(50.2f),
                            C.p(-2.5f), tpSprite, C.p(35.5f), C.p(-2.5f));
                    break;
                case multitasking:
                    setSprite(tas, bpSprite, C.p(34.9f), C.p(2), tpSprite, C.p(4.5f),
                            C.p(2.5f), tpSprite2, C.p(8.5f), C.p(-2.5f));
                    break;
                default:
                    setNoSprite(tas);
                    break;
            }
        }

        /**
         * Three-icon layout: each icon gets its own horizontal and vertical offset, and the shared
         * offsety is zeroed.
         */
        private void setSprite(TextAndSprite tas, MySprite sprite, float offset1, float offsety1, MySprite sprite2, float offset2,
                float offsety2, MySprite sprite3, float offset3, float offsety3) {
            tas.offsety = 0;
            tas.sprite = sprite;
            tas.offset1 = offset1;
            tas.offsety1 = offsety1;
            tas.sprite2 = sprite2;
            tas.offset2 = offset2;
            tas.offsety2 = offsety2;
            tas.sprite3 = sprite3;
            tas.offset3 = offset3;
            tas.offsety3 = offsety3;
        }

        /**
         * Single icon with a shared vertical offset; the other two slots are cleared.
         */
        private void setSprite(TextAndSprite tas, MySprite sprite, float offset1, float offsety) {
            tas.sprite = sprite;
            tas.sprite2 = null;
            tas.sprite3 = null;
            tas.offset1 = offset1;
            tas.offsety = offsety;
        }

        /**
         * Single icon on the text line, with offsety zero.
         */
        private void setSprite(TextAndSprite tas, MySprite sprite, float offset1) {
            tas.sprite = sprite;
            tas.sprite2 = null;
            tas.sprite3 = null;
            tas.offset1 = offset1;
            tas.offsety = 0;
        }

        /**
         * Empties all three sprite slots and zeroes offset1, offset2 and every vertical offset.
         */
        private void setNoSprite(TextAndSprite tas) {

            if (tas.sprite != null) {
                tas.sprite = null;
            }

            if (tas.sprite2 != null) {
                tas.sprite2 = null;
            }

            if (tas.sprite3 != null) {
                tas.sprite3 = null;
            }

            tas.offset1 = 0;
            tas.offset2 = 0;
            tas.offsety = 0;
            tas.offsety1 = 0;
            tas.offsety2 = 0;
            tas.offsety3 = 0;
        }

        /**
         * Applies offline time in one block. Thoughtsurge's threshold moves with the timer so the
         * gap stays the same; otherwise timer would sit far below bonus and fire one tap on every
         * following update until bonus caught up. An active skill that runs out carries the
         * overshoot into its new cooldown: 30 seconds left with 100 idle gives -70, deactivate
         * sets e.g. 900, and adding -70 leaves 830.
         */
        public void idleUpdate(float idleTime) {

            timer -= idleTime;

            if(this == ActiveSkill.thoughtsurge){
                bonus -= idleTime;
            }else if(this == ActiveSkill.multitasking || this == ActiveSkill.augmentation && active){
                // This undoes the subtraction above, so idle time never moves multitasking's
                // timer, whether it is active or on cooldown, nor an active augmentation's, which
                // lasts until the next mindpower is activated.
                timer += idleTime;
            }

            if(timer <= 0){
                if(onCooldown){
                    onCooldown = false;
                    iconBack.setColor(1, 1, 1, 1);
                }else if(active){
                    float timeOver = timer;
                    deactivate();
                    timer += timeOver;
                }
            }

            // Runs one normal tick afterwards, which also ends a cooldown that the carried
            // overshoot pushed to zero or below.
            update();
        }

        /**
         * Grouping assigned in createSkills: the nine skills from brainstorm to ascend3 are basic,
         * timeWarp and coupon are sup, augmentation and multitasking are ultra.
         */
        public enum MindpowerType{
            basic, sup, ultra
        }


        /**
         * Shared icons built in createSkills; setSprite hands these same objects to every
         * TextAndSprite it fills.
         */
        public static MySprite bpSprite;
        public static MySprite bpSprite2;
        public static MySprite kpSprite;
        public static MySprite tpSprite;
        public static MySprite tpSprite2;
    }
}
