/*
 * Shows the popup for one selected skill tile. set() fills the bubbles and the cost text for the
 * chosen SkillUI. manage() then recolours them on each call as unlock readiness or level changes,
 * and render2() draws whichever parts apply. All fields are static, so only one skill is shown at
 * a time. initializeResources() must run before set(), and set() must run before manage() or
 * render2(), because those two read the skill field.
 */
package com.galtevik.idlegenius.skills;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.BubbleWindow;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextAndSprite;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class SkillPopup {
	public static boolean loaded;
	static Color outlineColor, lightBackColor, lockedBackColor, lockedBorderColor;
	/**
	 * Holds whether a locked skill's profProgress() equals 1. set() and manage() keep it in step
	 * with the profBonus colours, so manage() repaints only when the two disagree.
	 */
	public static boolean canUnlock;
	
	//Selected skill
	public static SkillUI skill;
	public static float originX, originY;

	//Bubbles
	public static BubbleWindow profBonus;
	public static BubbleWindow unlearn;	
	
	//Images
	static MySprite kpSprite, kcSprite, solSprite;
	
	//Other
	static TextAndSprite upgradeCostText;

//-------------------------------------------------------------------------------------------------------	
//INITIALIZE
//-------------------------------------------------------------------------------------------------------	
	public static void initializeResources(){
		profBonus = new BubbleWindow(BubbleWindow.BubbleAlignment.top, 0, C.p(-17), C.p(50));
		profBonus.r.setBorderColor(new Color(0.4f, 0.5f, 0.83f, 1.0f));
		profBonus.r.back.setColor(new Color(0.9f, 0.9f, 0.9f, 1.0f));
		canUnlock=false;
		
		unlearn = new BubbleWindow(BubbleWindow.BubbleAlignment.top, 0, C.p(-17), C.p(40));
		
		// Each icon is scaled by its own height, so it reaches a fixed pixel height whatever its
		// texture size. Each icon belongs to one skill type, and set() picks among them.
		kpSprite = MySprite.init(TRWrapper.kp);
		kpSprite.setScale(C.p(7) / kpSprite.getHeight());
		kcSprite = MySprite.init(TRWrapper.crystal);
		kcSprite.setScale(C.p(11) / kcSprite.getHeight());
		solSprite = MySprite.init(TRWrapper.shades);
		solSprite.setScale(C.p(2.7f) / solSprite.getHeight());
		// Starts with kpSprite, but set() swaps the sprite to match the selected skill's type
		// before showing the cost.
		upgradeCostText =  new TextAndSprite(TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S)), kpSprite);
		upgradeCostText.text.set(TT.centered, 0, 0);
		upgradeCostText.text.setColor(Color.BLACK);
		
		
		outlineColor = new Color(0.4f, 0.5f, 0.83f, 1f) ;
		lightBackColor = new Color(0.9f, 0.9f, 0.9f, 1f);
	
		lockedBackColor = new Color(0.8f, 0.45f, 0.4f, 1f);
		lockedBorderColor = new Color(0.5f, 0.3f, 0.33f, 1f);
	}
	
//-------------------------------------------------------------------------------------------------------	
//RESET
//-------------------------------------------------------------------------------------------------------	
	public static void set(SkillUI selected){
		
		skill = selected;
		loaded = false;

		if(skill.skill.unlocked){
			// Only a sup-type skill at Balance.maxLevel shows "Max Level". Every other unlocked
			// skill shows a preview of its next level.
			if(skill.skill.type==SkillCreator.SkillType.sup&&skill.skill.level==Balance.maxLevel(skill.skill)) 
				profBonus.set("Max Level", selected.x, selected.y + C.p(4));
			else{
				// The level is raised for a moment so that getSimpleBonus() describes the next
				// level, then lowered again. For example, level 3 previews level 4 and is left at
				// 3.
				selected.skill.level++;
				profBonus.set("Next Level: \n" + skill.skill.getSimpleBonus(), selected.x, selected.y + C.p(4));
				selected.skill.level--;
				
				profBonus.r.setBorderColor(outlineColor);
				profBonus.r.back.setColor(lightBackColor);
			}
			
			// Placed below the skill by half the profBonus height plus C.p(3). profBonus must
			// therefore be set first, so that h matches its new text.
			unlearn.set("Unlearn", selected.x, selected.y - profBonus.h/2f - C.p(3));
			unlearn.r.setBorderColor(lockedBorderColor);
			// A grey back marks a level-0 skill. render2() also hides the unlearn bubble in that
			// case.
			if(skill.skill.level > 0) unlearn.r.back.setColor(lockedBackColor);
			else unlearn.r.back.setColor(Color.GRAY);
		}
		
		else{			
			// For a locked skill the bubble has no text, and its colour alone shows whether it is
			// ready to unlock.
			profBonus.set("", selected.x, selected.y - C.p(2), C.p(15));

			// The icon follows the type: kp for basic, crystal for sup, shades for ultra. Any
			// other type keeps the previous sprite and text.
			if(skill.skill.type == SkillCreator.SkillType.basic){
				upgradeCostText.setSprite(kpSprite);
				upgradeCostText.setCenteredText("Purchase for "+F.format(Balance.skillUnlockCost(selected.skill))+"    " , skill.x, skill.y-C.p(18.5f));
			}
			else if(skill.skill.type == SkillCreator.SkillType.sup){
				upgradeCostText.setSprite(kcSprite);
				upgradeCostText.setCenteredText("Purchase for "+F.format(Balance.skillUnlockCost(selected.skill))+"   " , skill.x, skill.y-C.p(18.5f));
			}
			else if(skill.skill.type == SkillCreator.SkillType.ultra){
				upgradeCostText.setSprite(solSprite);
				upgradeCostText.setCenteredText("Purchase for "+F.format(Balance.skillUnlockCost(selected.skill))+"    " , skill.x, skill.y-C.p(18.5f));
			}

			// Both branches apply the same rule: a skill is ready only when profProgress() is
			// exactly 1, which gives a green border and canUnlock true. Otherwise it gets a grey
			// back and a black border.
			if(skill.skill.type == SkillCreator.SkillType.basic){
				
				if(skill.profProgress()==1 ){
					profBonus.r.back.setColor(ActiveSkillManager.goodColor);
					profBonus.r.setBorderColor(Color.GREEN);
					canUnlock = true;
				}
				else{
					profBonus.r.back.setColor(Color.GRAY);
					profBonus.r.setBorderColor(Color.BLACK);	
					canUnlock = false;
				}
			}
			else{
				if(skill.profProgress()==1){
					profBonus.r.back.setColor(ActiveSkillManager.goodColor );
					profBonus.r.setBorderColor(Color.GREEN);
					canUnlock = true;
				}
				
				else{
					profBonus.r.back.setColor(Color.GRAY);
					profBonus.r.setBorderColor(Color.BLACK);	
					canUnlock = false;
				}
			}

			
		}
		
	}
	
	/**
	 * Meant to be called repeatedly. A locked skill is repainted only when profProgress() and
	 * canUnlock disagree, so a steady state costs just the comparison. An unlocked skill has its
	 * unlearn colour refreshed on every call, since its level can change.
	 */
	public static void manage(){
		if(!skill.skill.unlocked){
			if(skill.skill.type == SkillCreator.SkillType.basic){
				if(skill.profProgress() == 1&&!canUnlock){
					profBonus.r.back.setColor(ActiveSkillManager.goodColor);
					profBonus.r.setBorderColor(Color.GREEN);
					canUnlock = true;
				} else if(skill.profProgress() != 1&&canUnlock){
					profBonus.r.back.setColor(Color.GRAY);
					profBonus.r.setBorderColor(Color.BLACK);	
					canUnlock = false;
				}
			}
			else{
				if(skill.profProgress()==1&&!canUnlock){
					profBonus.r.back.setColor(ActiveSkillManager.goodColor);
					profBonus.r.setBorderColor(Color.GREEN);
					canUnlock = true;
				} else if(skill.profProgress() != 1&&canUnlock){
					profBonus.r.back.setColor(Color.GRAY);
					profBonus.r.setBorderColor(Color.BLACK);	
					canUnlock = false;
				}
			}		
		}else{
			if(skill.skill.level > 0) unlearn.r.back.setColor(lockedBackColor);
			else unlearn.r.back.setColor(Color.GRAY);
		}

	}
	
	/**
	 * profBonus is always drawn. The cost text is drawn only for locked skills. The unlearn bubble
	 * is drawn only for unlocked skills above level 0 that are not of ultra type.
	 */
	public static void render2(){

		profBonus.render();

		if(!skill.skill.unlocked){
			upgradeCostText.render();
		}
		else if(skill.skill.level > 0)
			if(skill.skill.type != SkillCreator.SkillType.ultra) unlearn.render(); 

	}
	
}
