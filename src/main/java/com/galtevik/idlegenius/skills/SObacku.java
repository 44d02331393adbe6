/*
 * Precomputes balance tables by simulating a greedy skill build on the live level fields of
 * SkillCreator.Skill. setParLevels builds the curves linking quest level and cumulative skill
 * level; then each step of optimize gives each of the four branches at most one level, to the
 * skill that most raises Balance's bonus, and records the levels in optimalSkillLevel and the
 * resulting bonuses in bonuses_b. Later passes fill parKc, neededBp, baseSkillCost_b and baseTap
 * from those curves and bonuses. optimizeSkills runs the passes in a fixed order and zeroes every
 * skill level before and after the simulation.
 */
package com.galtevik.idlegenius.skills;

import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.utilities.D;

public class SObacku
{	
	/**
	 * Each row is one branch; its four skills are tried in column order, and that order settles
	 * ties.
	 */
	public static SkillCreator.Skill[][] skills;
	public static SkillCreator.Skill[][] superSkills;
	
	/**
	 * Set to parQuestLevel[i] at the start of each optimizeBranch call and to a floored quest
	 * level in setBaseTap.
	 */
	public static double questLevel;
	
	/**
	 * Indexed [branch][step][column of skills row]; holds the levels after that step.
	 */
	public static double[][][] optimalSkillLevel;
	public static double[][][] optimalSuperSkillLevel;
	public static double[] parSkillLevel;
	public static double[] parQuestLevel;
	public static double[] parSuperSkillLevel;
	public static double[] parKc;
	public static double[] kcReward;
	public static double[] baseSkillCost_b;
	public static double[] neededBp;
	public static double[] baseTap;
	/**
	 * Indexed [step][k]: k=0 bp bonus, k=1 kp bonus over cost bonus, k=2 tap bonus.
	 */
	public static double[][] bonuses_b;
	
	
	public static void optimizeSkills()
	{
		Balance.optimizing = true;
		Balance.optimizing2 = true;
								
		skills = new SkillCreator.Skill[4][4];
		skills[0][0] = SkillCreator.Skill.sci;
        skills[0][1] = SkillCreator.Skill.phy;
        skills[0][2] = SkillCreator.Skill.mat;
        skills[0][3] = SkillCreator.Skill.ast;
        skills[1][0] = SkillCreator.Skill.bus;
        skills[1][1] = SkillCreator.Skill.exc;
        skills[1][2] = SkillCreator.Skill.inv;
        skills[1][3] = SkillCreator.Skill.spe;
        skills[2][0] = SkillCreator.Skill.phi;
        skills[2][1] = SkillCreator.Skill.log;
        skills[2][2] = SkillCreator.Skill.eth;
        skills[2][3] = SkillCreator.Skill.aes;
        skills[3][0] = SkillCreator.Skill.pol;
        skills[3][1] = SkillCreator.Skill.jus;
        skills[3][2] = SkillCreator.Skill.fre;
        skills[3][3] = SkillCreator.Skill.imp;
        
        superSkills = new SkillCreator.Skill[4][2];
        superSkills[0][0] = SkillCreator.Skill.pho;
        superSkills[0][1] = SkillCreator.Skill.ento;
        superSkills[1][0] = SkillCreator.Skill.inve;
        superSkills[1][1] = SkillCreator.Skill.cha;
        superSkills[2][0] = SkillCreator.Skill.cos;
        superSkills[2][1] = SkillCreator.Skill.met;
        superSkills[3][0] = SkillCreator.Skill.ele;
        superSkills[3][1] = SkillCreator.Skill.cam;
        
		optimalSkillLevel = new double[4][1000][4];
		optimalSuperSkillLevel = new double[4][40][2];
		bonuses_b = new double[1000][3];
		parSkillLevel = new double[1000];
		parQuestLevel = new double[1000];
		parKc = new double[1000];
		kcReward = new double[1000];
		baseSkillCost_b = new double[1000];
		neededBp = new double[1000];
		baseTap = new double[1000];
		
		// Must run before optimize, because optimizeBranch reads parQuestLevel.
		setParLevels();
		for(SkillCreator.Skill skill : SkillCreator.Skill.values())
		{
			skill.level = 0;
		}
		
		// Rows 0 and 1 take the bonuses at all-zero levels; optimize(1) later overwrites row 1.
		bonuses_b[0][0] = Balance.bpBonus();
		bonuses_b[0][1] = Balance.kpBonusParCrit() / Balance.costBonus();
		bonuses_b[0][2] = 1.0d;
		
		bonuses_b[1][0] = Balance.bpBonus();
		bonuses_b[1][1] = Balance.kpBonusParCrit() / Balance.costBonus();
		bonuses_b[1][2] = 1.0d;
			
		// Levels are not reset between calls, so step i builds on the allocation left by step i-1.
		for(int i = 1; i < 1000; i++)
		{
			optimize(i);
		}	
		
		for(int i = 1; i < 40; i++)
		{
			optimizeSuper(i);
		}	
		
		for(SkillCreator.Skill skill : SkillCreator.Skill.values())
		{
			skill.level = 0;
		}
		
		// setParKc and setNeededBp run with Balance.optimizing off, setSkillCosts with it on.
		Balance.optimizing = false;
		
		setParKc();
		setNeededBp();
		
		Balance.optimizing = true;
		
		setSkillCosts();
		
		Balance.optimizing = false;
			
		Balance.optimizing2 = false;
		// Runs last, after optimizing2 is cleared, and reads bonuses_b as filled by optimize.
		setBaseTap();
	}


	private static void setBaseTap()
	{
		baseTap[0] = 10;
		for(int i = 1; i < parQuestLevel[995]; i++)
		{
			// Each i is written into pol's branch level so Balance can return the matching quest
			// level.
			SkillCreator.Skill.pol.branch.level = i;
			questLevel = (int) Math.floor(Balance.parQuestLevel(SkillCreator.Skill.pol));
			// The bp bonus comes from the shifted row newI, while the tap divisor uses row i.
			int newI = i +  Balance.branchAdjustment(SkillCreator.Skill.pol);
			double bp = bonuses_b[newI][0];
			baseTap[i] = (Balance.parTapPercent((int) questLevel)) * bp 
						 / Balance.parTps((int) questLevel)
						 / bonuses_b[i][2];
			
			if(questLevel == 99)
			{
				D.d(i);
				D.d(questLevel + " " + F.format(bp) + " " + F.formatDecimal(Balance.parTapPercent((int) questLevel)) + 
								" " + F.format(Balance.parTps((int) questLevel)) + " " + F.format(bonuses_b[i][2]) + " " +
								F.format(baseTap[i]));
				D.d((Balance.parTapPercent((int) questLevel)) *
				 bp / Balance.parTps((int) questLevel)
				 / bonuses_b[i][2]);
			}
		}
	}


	private static void setNeededBp()
	{
		// Only the first 500 entries are filled; the rest stay 0.
		for(int i = 0; i < 500; i++)
		{
			neededBp[i] = Balance.neededBp(i);
		}
	}


	private static void setParKc()
	{
		for(int i = 0; i < 1000; i++)
		{
			// Example: i=120 gives floor(20/5)=4; every i up to 100 gives 0.
			if(i <= 100)
			{
				kcReward[i] = 0;
			}
			else
			{
				int num = (int) Math.floor((double) (i - 100) / 5d);
				kcReward[i] = num;
			}			
		}		
		
		for(int i = 0; i <= 100; i++)
		{
			parKc[i] = 0;
		}
		
		// First pass is a step function that rises only at multiples of 20, e.g. parKc[120]=4 and
		// parKc[140]=4+8=12.
		for(int i = 101; i < 1000; i++)
		{
			
			parKc[i] = parKc[i-1];
			
			if(i % 20 == 0)
			{
				parKc[i] += kcReward[i];
			}
		}
		
		// Second pass smooths the non-multiples of 20 by adding 1% of the step value 20 ahead.
		// Ascending order means parKc[i+20] still holds its first-pass value, e.g.
		// parKc[101]=0+0.01*parKc[121]=0.04. Multiples of 20 and indices 980 to 999 keep their
		// step values.
		for(int i = 101; i < 980; i++)
		{
			if(i % 20 != 0)
			{
				parKc[i] = parKc[i-1] + 0.01 * parKc[i + 20];
			}

			D.d("" + i + " " + parKc[i]);
		}
	}


	private static void setSkillCosts()
	{
		for(int i = 0; i < parQuestLevel[995]; i++)
		{
			// Skill total i is bracketed by the par totals of the two whole quest levels around
			// parQuestLevel[i]. kp, quest time and skill-up time are then interpolated linearly,
			// with weights that sum to 1; with valueDown=2, valueUp=5 and i=3 the result is 2/3 of
			// the lower value plus 1/3 of the upper.
			int levelDown = (int) Math.floor(parQuestLevel[i]);
			int levelUp = levelDown + 1;
			
			double valueDown = parSkillLevel[levelDown];
			double valueUp = parSkillLevel[levelUp];
			double valueH = i;
			
			double kpDown = Balance.parKp(levelDown);
			double kpUp = Balance.parKp(levelUp);
			double kpAvg = (valueUp-valueH) / (valueUp-valueDown) * kpDown + (valueH-valueDown) / (valueUp-valueDown) * kpUp;
			
			double qtDown = Balance.parQuestTime(levelDown);
			double qtUp = Balance.parQuestTime(levelUp);
			double qtAvg = (valueUp-valueH) / (valueUp-valueDown) * qtDown + (valueH-valueDown) / (valueUp-valueDown) * qtUp;
			
			double stDown = Balance.parSkillUpTime(levelDown);
			double stUp = Balance.parSkillUpTime(levelUp);
			double stAvg = (valueUp-valueH) / (valueUp-valueDown) * stDown + (valueH-valueDown) / (valueUp-valueDown) * stUp;
	 		
			baseSkillCost_b[i] = (stAvg) / qtAvg * kpAvg;
			
			// Index 0 is fixed at 3, and any drop is replaced by 1.25 times the previous cost, so
			// the table never decreases.
			if(i == 0) 
			{
				baseSkillCost_b[i] = 3;
			}
			else if(baseSkillCost_b[i] < baseSkillCost_b[i-1])
			{
				baseSkillCost_b[i] = 1.25 * baseSkillCost_b[i-1];
			}
		}
	}


	private static void setParLevels()
	{
		parSkillLevel[0] = 0;
		parQuestLevel[0] = 1;
		
		for(int i = 1; i < 1000; i++)
		{
			// Running sum: parSkillLevel[q] is the total skill levels expected by quest level q.
			parSkillLevel[i] = parSkillLevel[i-1] + Balance.parSkillUpsPerQuestUp(i-1);
		}
		
		double valueDown = parSkillLevel[0];
		double valueUp = valueDown;
		int levelDown = 1;
		int levelUp = levelDown;
		
		int j = levelUp;
		// Finds the first quest level whose total exceeds 1, which becomes the upper bracket for
		// i=1.
		while(j < 1000 && parSkillLevel[j] <= 1)
		{
			j++;
		}
		valueUp = parSkillLevel[j];
		levelUp = j;
		
		// Inverts parSkillLevel into a fractional quest level per skill total. With totals
		// [0,2,5], i=1 and i=2 map to 1; i=3 moves the bracket to 2..5 and gives
		// 1*(5-3)/3+2*(3-2)/3=4/3.
		for(int i = 1; i < 1000; i++)
		{
			if(i > valueUp) //if we move to the next level
			{
				valueDown = valueUp;
				levelDown = levelUp;
				j = levelUp;
				while(j < 1000 && parSkillLevel[j] <= i)
				{
					j++;
				}
				
				valueUp = parSkillLevel[j];
				levelUp = j;
			}
			
			parQuestLevel[i] = levelDown * (valueUp-i) / (valueUp-valueDown) + levelUp * (i-valueDown) / (valueUp-valueDown);
		}
	}
		
	private static void optimize(int i) 
	{
		optimizeBranch(i, 0);
		optimizeBranch(i, 1);
		optimizeBranch(i, 2);
		optimizeBranch(i, 3);
		
		// Snapshot taken after all four branches have advanced for this step.
		bonuses_b[i][0] = Balance.bpBonus();
		bonuses_b[i][1] = Balance.kpBonusNoCrits() * Balance.kpBonusParCrit() / Balance.costBonus();
		bonuses_b[i][2] = Balance.tapBonusNoCrits() * Balance.tapBonusParCrit();
	}
	
	private static void optimizeSuper(int i) 
	{
		// Advances each branch one more step, as optimize does, but writes nothing to bonuses_b.
		optimizeBranch(i, 0);
		optimizeBranch(i, 1);
		optimizeBranch(i, 2);
		optimizeBranch(i, 3);
	}
	
	private static void optimizeBranch(int i, int br) 
	{
		SkillCreator.Skill winner = null;
		double winningBonus = -1;
		
		questLevel = parQuestLevel[i];
		
		// The first unlocked skill below level 5 wins at once. Otherwise each unlocked skill gets
		// a trial level, and the strictly highest bonus wins, so ties keep the earlier column.
		for(SkillCreator.Skill skill : skills[br])
		{		
			if(questLevel >= Balance.skillUnlockLevel_q(skill))
			{	
				if(skill.level < 5)
				{
					winner = skill;
					winningBonus = 1;
					break;
				}
				
				skill.level++;
				
				double bonus = bonus(br);
				if(bonus > winningBonus) { winner = skill; winningBonus = bonus; }
				
				skill.level--;
			}
		}
		
		// -1 means no skill in the branch is unlocked yet; levels stay unchanged but are still
		// recorded below.
		if(winningBonus != -1)
		{
			winner.level++;
			redistribute(i, br, winner);
		}
		
		for(int skillIndex = 0; skillIndex < 4; skillIndex++)
		{
			optimalSkillLevel[br][i][skillIndex] = skills[br][skillIndex].level;
		}
	}
	
	/**
	 * Branch 2 is judged by the bp bonus alone; the others use Balance's overall bonus.
	 */
	public static double bonus(int b) 
	{
		return b == 2? Balance.bpBonus() : Balance.bonus();
	}
	

	/**
	 * Gives the winner a second trial level and trial-removes one level from each ancestor that
	 * has one, up to tier 1. The ancestor whose loss still leaves the highest bonus, strictly
	 * above the one-level result, gives up that level; if none does, the winner drops its extra
	 * level. Either way the branch ends one level above where it stood before optimizeBranch's
	 * increment.
	 */
	private static void redistribute(int i, int b, SkillCreator.Skill winner) 
	{
		double oldBonus = bonus(b);
		
		SkillCreator.Skill redistributeSkill = winner;
		SkillCreator.Skill skill = winner;
		double newBonus = oldBonus;
		
		winner.level++;
		
		while(skill.tier != 1)
		{
			skill = skill.parent;
			if(skill.level > 0)
			{
				skill.level--;
				if(bonus(b) > newBonus) { redistributeSkill = skill; newBonus = bonus(b); }
				skill.level++;
			}
		}	
		
		redistributeSkill.level--;	
	}
}
