/*
 * Keeps the game's skill lists and resets or rebuilds skill levels, unlock flags and branch
 * totals. createSkills must run first, since it splits every Skill by type into the basic, super
 * and ultra arrays the other methods loop over. setParSkills loads a preset build for a given
 * level from SkillOptimizer's tables; each reset method clears one tier. All of them then
 * recompute visibility and refresh SkillUI, and the two that touch basic skills also recompute
 * Balance bp and update BrainUI.
 */
package com.galtevik.idlegenius.skills;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.BrainUI;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.skills.SkillCreator.SkillType;
import com.galtevik.idlegenius.utilities.D;

public class SkillManager 
{
	public static Array<Skill> skills;
	public static Skill[] basicSkills;
	public static Skill[] superSkills;
	public static Skill[] ultraSkills;
	
	/**
	 * Rebuilt from scratch by setSkillVisibility; never holds iq.
	 */
	public static Array<Skill> unlockedSkills;
	
	public static int totalSuperSkill;
	
	public static void createSkills()
	{
		SkillCreator.createSkills();
		
		// Ordered libGDX Array with initial capacity 25, kept in enum declaration order.
		skills = new Array<Skill>(true, 25);
		skills.addAll(Skill.values());
		
		// Sizes must equal the number of skills of each type; one more of a type would run past
		// its array.
		basicSkills = new Skill[16];
		superSkills = new Skill[8];
		ultraSkills = new Skill[4];	
		
		unlockedSkills = new Array<Skill>(true, 28);
		
		int at = 0;
		for(int i = 0; i < skills.size; i++)
		{
			Skill skill = skills.get(i);
			if(skill.type == SkillType.basic)
			{
				basicSkills[at] = skill;
				at++;
			}
		}
		
		at = 0;
		for(int i = 0; i < skills.size; i++)
		{
			Skill skill = skills.get(i);
			if(skill.type == SkillType.sup)
			{
				superSkills[at] = skill;
				at++;
			}
		}
		
		at = 0;
		for(int i = 0; i < skills.size; i++)
		{
			Skill skill = skills.get(i);
			if(skill.type == SkillType.ultra)
			{
				ultraSkills[at] = skill;
				at++;
			}
		}
	}
	
	public static void setParSkills(int i)
	{
		// The row for the basic-skill tables comes from the par skill level at level i, truncated
		// to an int.
		int skillLevel = (int) SkillOptimizer.parSkillLevel[i];
		
		// Every skill, ultra and iq included, is zeroed and locked first, so anything not set
		// below ends locked at 0.
		for(SkillCreator.Skill skill : SkillManager.skills)
		{
			skill.level = 0;
			skill.unlocked = false;
		}
		
		SkillCreator.Skill.sci.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[0][skillLevel][0]);
		SkillCreator.Skill.phy.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[0][skillLevel][1]);
		SkillCreator.Skill.mat.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[0][skillLevel][2]);
		SkillCreator.Skill.ast.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[0][skillLevel][3]);
		
		SkillCreator.Skill.bus.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[1][skillLevel][0]);
		SkillCreator.Skill.exc.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[1][skillLevel][1]);
		SkillCreator.Skill.inv.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[1][skillLevel][2]);
		SkillCreator.Skill.spe.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[1][skillLevel][3]);
		
		SkillCreator.Skill.phi.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[2][skillLevel][0]);
		SkillCreator.Skill.log.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[2][skillLevel][1]);
		SkillCreator.Skill.eth.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[2][skillLevel][2]);
		SkillCreator.Skill.aes.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[2][skillLevel][3]);
		
		SkillCreator.Skill.pol.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[3][skillLevel][0]);
		SkillCreator.Skill.jus.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[3][skillLevel][1]);
		SkillCreator.Skill.fre.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[3][skillLevel][2]);
		SkillCreator.Skill.imp.level = (int) Math.floor(SkillOptimizer.optimalSkillLevel[3][skillLevel][3]);
		
		// Also zeroes each superBranch level, which the += loop below relies on.
		resetSuperSkills();
		
		skillLevel = (int) SkillOptimizer.parSuperSkillLevel_q[i];
			
		SkillCreator.Skill.pho.level = (int) Math.floor(SkillOptimizer.optimalSuperSkillLevel[0][skillLevel][0]);
		SkillCreator.Skill.ento.level = (int) Math.floor(SkillOptimizer.optimalSuperSkillLevel[0][skillLevel][1]);
		
		SkillCreator.Skill.inve.level = (int) Math.floor(SkillOptimizer.optimalSuperSkillLevel[1][skillLevel][0]);
		SkillCreator.Skill.cha.level = (int) Math.floor(SkillOptimizer.optimalSuperSkillLevel[1][skillLevel][1]);
		
		SkillCreator.Skill.cos.level = (int) Math.floor(SkillOptimizer.optimalSuperSkillLevel[2][skillLevel][0]);
		SkillCreator.Skill.met.level = (int) Math.floor(SkillOptimizer.optimalSuperSkillLevel[2][skillLevel][1]);
		
		SkillCreator.Skill.ele.level = (int) Math.floor(SkillOptimizer.optimalSuperSkillLevel[3][skillLevel][0]);
		SkillCreator.Skill.cam.level = (int) Math.floor(SkillOptimizer.optimalSuperSkillLevel[3][skillLevel][1]);
		
		for(SkillCreator.Skill skill : superSkills)
		{
			skill.superBranch.level += skill.level;
			if(skill.level > 0)
			{
				skill.unlocked = true;
			}
		}
		
		// Every branch total is zeroed in a full pass before summing, because several basic skills
		// share a branch; zeroing inside the summing loop would wipe totals already added.
		for(SkillCreator.Skill skill : SkillManager.basicSkills)
		{
			skill.branch.level = 0;
			if(skill.level > 0)
			{
				skill.unlocked = true;
			}
		}
		
		for(SkillCreator.Skill skill : SkillManager.basicSkills)
		{
			skill.branch.level += skill.level;
		}
		
		G.maxLevel = i;
		
        // sci stays unlocked even when its table level is 0, and iq's level tracks i.
        SkillCreator.Skill.sci.unlocked = true;

        SkillCreator.Skill.iq.level = i;
        SkillCreator.Skill.iq.unlocked = true;

		// bp is recomputed only after all levels and branch totals are in place.
		Balance.calcBp();
		setSkillVisibility();
		SkillUI.setSprites();
		SkillUI.updateAllBasic();
		
		BrainUI.autoProgress = true;
		BrainUI.updateUI();
	}
	
	public static void setSkillVisibility()
	{
		for(SkillCreator.Skill skill : basicSkills)
		{
			// A basic skill is nearly visible only while it is locked and its parent is unlocked;
			// root and unlocked skills get false.
			if(skill.parent != null && !skill.unlocked)
			{
				if(skill.parent.unlocked)
				{
					skill.nearlyVisible = true;
				}
				else
				{
					skill.nearlyVisible = false;
				}
			}
			else
			{
				skill.nearlyVisible = false;
			}
		}
		
		for(SkillCreator.Skill skill : superSkills)
		{
			// A super skill is nearly visible exactly when it is locked.
			if(skill.unlocked)
			{
				skill.nearlyVisible = false;
			}
			else
			{
				skill.nearlyVisible = true;
			}
		}
		
		for(SkillCreator.Skill skill : ultraSkills)
		{
			if(skill.unlocked)
			{
				skill.nearlyVisible = false;
			}
			else if(S.Stat.totalAscensions.v > 0L)
			{
				skill.nearlyVisible = true;
			}
		}
		
		SkillUI.updateBasicCosts();
		
		unlockedSkills.clear();
		for(SkillCreator.Skill skill : skills)
		{
			if(skill != Skill.iq && skill.unlocked)
			{
				unlockedSkills.add(skill);
			}
		}
	}
	
	public static void resetBasicSkills()
	{
		// sci is unlocked again after the loop, and maxLevel and iq return to 1.
		for(SkillCreator.Skill skill : SkillManager.basicSkills)
		{
			skill.level = 0;
			skill.branch.level = 0;
			skill.unlocked = false;
			skill.skillUI.updateProfBubble();
			skill.skillUI.updateProfText();
		}
		
        SkillCreator.Skill.sci.unlocked = true;
        SkillCreator.Skill.sci.skillUI.updateProfBubble();
		SkillCreator.Skill.sci.skillUI.updateProfText();
		
        G.maxLevel = 1;

        SkillCreator.Skill.iq.level = 1;
        SkillCreator.Skill.iq.unlocked = true;
		
        ActiveSkillManager.resetBasicSkills();
		
        Balance.calcBp();
		setSkillVisibility();
		SkillUI.setSprites();
		SkillUI.updateAllBasic();
		
		BrainUI.autoProgress = true;
		BrainUI.updateUI();
	}
	
	public static void resetSuperSkills()
	{
		// Unlike resetBasicSkills, it does not recompute bp or update BrainUI.
		for(SkillCreator.Skill skill : SkillManager.superSkills)
		{
			skill.level = 0;
			skill.superBranch.level = 0;
			skill.unlocked = false;
			skill.skillUI.updateProfBubble();
			skill.skillUI.updateProfText();
		}
		
		ActiveSkillManager.resetSuperSkills();
				
		setSkillVisibility();
		SkillUI.setSprites();
		SkillUI.updateAllSuper();
		SkillUI.updateSuperCosts();
	}

	
	/**
	 * Logs formatDecimal output for a few values near 1, padded with blank lines; reads and
	 * changes no state.
	 */
	public static void arg()
    {
        D.d(" ");
        D.d(" ");
        D.d(" ");
        D.d(" ");

        D.d(F.formatDecimal(1.01d));
        D.d(F.formatDecimal(1.001d));
        D.d(F.formatDecimal(1.009d));

        D.d(F.formatDecimal(1.01d));
        D.d(F.formatDecimal(1.01d));

        D.d(F.formatDecimal(1.01d));

        D.d(" ");
        D.d(" ");
        D.d(" ");
        D.d(" ");
    }
	
	public static void resetUltraSkills()
	{
		// Ultra skills have no branch totals, so only level, unlock flag and UI text are reset.
		for(SkillCreator.Skill skill : SkillManager.ultraSkills)
		{
			skill.level = 0;
			skill.unlocked = false;
			skill.skillUI.updateProfBubble();
			skill.skillUI.updateProfText();
		}
		
		ActiveSkillManager.resetUltraSkills();
				
		setSkillVisibility();
		SkillUI.setSprites();
	}
}
