/*
 * Holds static bubble windows that show a skill's proficiency and rank bonus text.
 * initializeResources creates three windows; set stores the skill, clears loaded, and fills
 * profBonus and rankBonus with the skill's strings at the skill's x and y; render draws only those
 * two.
 */
package com.galtevik.idlegenius.play;

import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.TextBoxRounded;

public class BrainPopup{

    public static BubbleWindow rankCost, profBonus, rankBonus, flavor;
    public static boolean loaded;
    public static TextBoxRounded rediscover;

    public static float originX, originY;

    public static SkillUI skill;

    public static void initializeResources(){
        rankCost = new BubbleWindow(BubbleWindow.BubbleAlignment.top, 0,
                C.p(-17f), C.p(60));
        // profBonus and rankBonus sit at ±C.p(19.5) on the same row as rankCost, each C.p(40) wide
        // against rankCost's C.p(60).
        profBonus = new BubbleWindow(BubbleWindow.BubbleAlignment.top,
                C.p(-19.5f), C.p(-17f), C.p(40));
        rankBonus = new BubbleWindow(BubbleWindow.BubbleAlignment.top,
                C.p(19.5f), C.p(-17f), C.p(40));
    }

    public static void set(SkillUI skill){
        BrainPopup.skill = skill;
        loaded = false;
        profBonus.set(skill.skill.profBonusString, skill.x, skill.y);
        rankBonus.set(skill.skill.rankBonusString, skill.x, skill.y);
    }

    public static void updateCost(){
    }

    public static void manage(){
    }

    public static void render() {
        profBonus.render();
        rankBonus.render();
    }

}
