/*
 * Static game-balance formulas: par (expected) quest times, the bp a quest needs, kp, kc and tap
 * rewards, skill costs, and the bonus products built from skill and active-skill levels, most of
 * them read from SkillOptimizer tables. The par methods chain together: quest level gives par
 * skill level, which gives table bonuses, which feed needed bp and rewards. The static optimizing
 * flag switches the whole class into a smooth mode: level modifiers become continuous, boss levels
 * vanish, and needed bp is derived instead of read from a table. calcBp and calcBpNoTrigger are
 * the only methods that write game state (G.bp) and refresh the Hud.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.skills.ActiveSkillCreator;
import com.galtevik.idlegenius.skills.ActiveSkillCreator.ActiveSkill;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.skills.SkillCreator.SkillType;
import com.galtevik.idlegenius.skills.SkillOptimizer;

public class Balance {
	public static double lastBp=0, lastBase=0;
	/**
	 * While optimizing is true, isBossLevel returns false, skill modifiers use fractional
	 * exponents, ultras use their ultraLevel, and neededBpPerQuest switches to neededBp.
	 */
	public static boolean optimizing = false, optimizing2 = false;
	/**
	 * Written as a float literal, so the stored double is the float approximation of 1.1;
	 * baseKpReward raises it to the power of the quest level.
	 */
	public static final double kpRewardCoef = 1.1f;


	/**
	 * On boss levels the par time is BrainUI.bossTime divided by the par pho bonus and scaled by
	 * the active-skill modifier; pho's bonus is a reciprocal, so a higher pho level gives a
	 * smaller divisor and a longer par boss time.
	 */
	public static double parQuestTime(int questLevel){
		if (isBossLevel(questLevel)) return BrainUI.bossTime/parBossBonus(questLevel)*parActiveSkillModifier(questLevel);
		return 5;
	}

	/**
	 * Truncates the par super-skill level for this quest to an int index, reads the optimal pho
	 * level stored at that index, and evaluates pho's bonus at it with its level modifier.
	 */
	public static double parBossBonus(int questLevel){
		int superSkillLevel = (int)(SkillOptimizer.parSuperSkillLevel_q[questLevel]);
		return skillBonus(Skill.pho, SkillOptimizer.optimalSuperSkillLevel[0][superSkillLevel][0], true);
	}

	/**
	 * Net time factor from active skills: thoughtsurge adds to taps per second, focus scales the
	 * tap share, brainstorm adds to it, and meditation scales the sum. At quest level 0 every
	 * skill is below unlock (focus 1, brainstorm 1, thoughtsurge 0, meditation 1), so this gives
	 * (tap*1+1)/(1+tap) = 1.
	 */
	private static double parActiveSkillModifier(int questLevel){
		double focusBonus = parActiveSkillBonus(ActiveSkillCreator.ActiveSkill.focus, questLevel, 1f, 1.5f);
		double brainstormBonus = parActiveSkillBonus(ActiveSkillCreator.ActiveSkill.brainstorm, questLevel,1f, 2);
		double thoughtsurgeBonus = parActiveSkillBonus(ActiveSkillCreator.ActiveSkill.thoughtsurge, questLevel, 0f, 4f);
		double meditationBonus = parActiveSkillBonus(ActiveSkillCreator.ActiveSkill.meditation, questLevel, 1f, 1.5f);
		//(tap_percent * (tps + thoughtsurge_bonus), focus, brainstorm, meditation) / (1 + tap_percent)
		return (parTapPercent(questLevel) * (parTps(questLevel) + thoughtsurgeBonus)  / parTps(questLevel) * focusBonus  + brainstormBonus) * meditationBonus / (1f+parTapPercent(questLevel));
	}

	/**
	 * Linear ramp: minBonus at or below the unlock level, maxBonus at or above the full-use level,
	 * and interpolated in between. Example: brainstorm (unlock 5, full use 145, range 1 to 2) at
	 * level 75 gives 1 + 1*70/140 = 1.5.
	 */
	private static double parActiveSkillBonus(ActiveSkillCreator.ActiveSkill skill, int questLevel, double minBonus, double maxBonus){
		double unlock = activeSkillUnlockLevel(skill), fullUse = activeSkillFullUseLevel(skill);
		if (questLevel > unlock)
			if (questLevel < fullUse) //interpolate
				maxBonus = minBonus + (maxBonus-minBonus)*(questLevel - unlock) / (fullUse - unlock);
		if (questLevel<=unlock)
			maxBonus = minBonus;
		return maxBonus;
	}

	public static double parSkillUpTime(int questLevel){
		return 20;
	}

	public static double parTps(int questLevel){
			// questLevel / 120 is integer division, so the min term is 0 below level 120 and 1
			// from then on; the result is 3 and then 8.
			return  3f+Math.min(1, questLevel / 120)*5;
	}

	/**
	 * A basic skill is priced from the base cost at the par skill level of its unlock quest level,
	 * then scaled by tier, costBonus and a branch factor 1 - 0.7/(branch level + 1): 0.3 at branch
	 * level 0 and 0.65 at level 1. Other types reuse skillCost.
	 */
	public static double skillUnlockCost(Skill skill){
		if (skill.type == SkillType.basic)
			return SkillOptimizer.baseSkillCost_b[(int)SkillOptimizer.parSkillLevel[skillUnlockLevel_q(skill)]] * costMultiplier(skill) * costBonus()  * (1f - .7f/ (float)(skill.branch.level+1));
		else
			return skillCost(skill);
	}

	public static double parQuestLevel(Skill skill){
		return SkillOptimizer.parQuestLevel[skill.branch.level+branchAdjustment(skill)];
	}

	/**
	 * Shifts the par skill level down by the root skill's offset, so each branch counts levels
	 * from where its root unlocks.
	 */
	public static double parSkillLevel(Skill skill, int questLevel){
		return SkillOptimizer.parSkillLevel[questLevel]-branchAdjustment(skill);
	}

	/**
	 * Basic skills use the branch-offset base cost with the same factors as skillUnlockCost; super
	 * skills are read by super-branch level; any other type is read from the ultra table by the
	 * skill's own level.
	 */
	public static double skillCost(Skill skill){
		return skill.type == SkillType.basic ? baseSkillCost(skill) * costMultiplier(skill) * (1f - .7f/ (float)(skill.branch.level+1)) *  costBonus() :
			skill.type == SkillType.sup ? SkillOptimizer.superSkillCost[skill.superBranch.level] : SkillOptimizer.ultraSkillCost[skill.level];
	}

	/**
	 * The reward is 20 bp' worth clamped to between 0.1% and 10% of the needed bp n: n=100 gives
	 * 0.2, clamped to 0.1, so 10; n=10000 gives 20; n=1e6 gives 0.001, so 1000. Boss levels then
	 * scale n by pho and the result by 1.25, and everything is compounded by kpRewardCoef per
	 * level.
	 */
	public static double baseKpReward(int questLevel){
		double a = 1f;
		if (isBossLevel(questLevel)) a = 1.25f;
		double n = SkillOptimizer.neededBp[questLevel];
		if (isBossLevel(questLevel)) n*= bossQuestBonus();
		return Math.min(0.1, Math.max (.001,  20f / n)) * n * a * Math.pow(kpRewardCoef, questLevel);
	}
	public static double baseTapReward(){
		return SkillOptimizer.baseTap[SkillCreator.Skill.pol.branch.level];
	}
	public static double parTapPercent(int questLevel){
		// The sine term has a period of 17 levels and moves the base share between 0.425 and
		// 0.575; questLevel/3 is integer division, so levels 0 to 2 add 0.5 and levels 3 to 5 add
		// 0.25. At level 0 the result is 1.0.
		return (1 + 0.15*MathUtils.sinDeg(questLevel/17f*360)) * 0.5 + 0.5/(questLevel/3+1);
	}


	public static int kcReward(){
		float m = G.maxLevel;
		// Rounds up, so any fractional reward from the cor bonus still yields one more kc.
		return (int) Math.ceil(kcReward(m) * skillBonus(SkillCreator.Skill.cor));
	}
	public static int kcReward(double questLevel){
		// A fractional quest level is truncated to index the kc table.
		return (int)(SkillOptimizer.kcReward[(int)questLevel]);
	}

	/**
	 * Normally ×1.25 per full 5 levels (level 12 gives 1.25^2 = 1.5625); when optimizing, the
	 * exponent is fractional and negative levels clamp to 1.
	 */
	private static double superSkillBonusModifier(double skillLevel){
		return !optimizing ? Math.pow(1.25, Math.floor(skillLevel/5)) : Math.pow(1.25, Math.max(0, skillLevel/5d));
	}

	/**
	 * Normally doubles per full 10 levels; when optimizing, the exponent is continuous and offset
	 * by one above level 1. Both agree at level 21 (4), but level 15 gives 2 normally and 2^1.4 ≈
	 * 2.64 when optimizing.
	 */
	public static double skillBonusModifier(double skillLevel) {
		return !optimizing ? Math.pow(2.0, Math.floor(skillLevel/10))  :
				 skillLevel > 1 ? Math.pow(2.0, Math.max(0, (skillLevel - 1) / 10)) : Math.pow(2.0, Math.max(0, skillLevel / 10));
	}

	public static double costMultiplier(Skill skill){
		return skill.tier;
	}

	public static double baseSkillCost(Skill skill){
		return SkillOptimizer.baseSkillCost_b[skill.branch.level+branchAdjustment(skill)];
	}

	/**
	 * The par skill level at the root skill's unlock quest level, truncated to an int; it is used
	 * as the table offset for the whole branch.
	 */
	public static int branchAdjustment(Skill skill){
		return (int) SkillOptimizer.parSkillLevel[skillUnlockLevel_q(skill.branch.root)];
	}

	/**
	 * A basic active skill costs twice the par kp at its unlock level; timeWarp and coupon are
	 * priced from kc table entries 190 and 250; any other active skill costs 1.
	 */
	public static double activeSkillCost(ActiveSkill skill){
		if (skill.type == ActiveSkill.MindpowerType.basic) return (parKp(activeSkillUnlockLevel(skill)) * 2f);
		else return skill == ActiveSkill.timeWarp ? SkillOptimizer.kcReward[190] : skill == ActiveSkill.coupon ? SkillOptimizer.kcReward[250] : 1f;
	}
	public static double neededBpPerQuest(int questLevel){
		// Outside optimizing, normal quests need 20% of the table value below level 10 and 40%
		// below 20. Boss levels have their own multipliers (level 15 → 0.5, level 100 → 1.1) and
		// are then scaled by pho's bonus. When optimizing, the derived neededBp is used instead.
		return !optimizing ? !isBossLevel(questLevel) ? SkillOptimizer.neededBp[questLevel] * (questLevel < 10 ? 0.2 : questLevel < 20 ? .4 : 1f) :
			SkillOptimizer.neededBp[questLevel] * (questLevel == 5 ? .3 : questLevel == 10 ? .4 : questLevel == 15 || questLevel == 20 ? .5 :  questLevel == 100 || questLevel == 200 || questLevel == 300 ? 1.1 : 1f)* bossQuestBonus()
			: neededBp(questLevel);
	}

	/**
	 * Bp earned over the par quest time, including the tap share. While optimizing, isBossLevel is
	 * false, so the time here is always 5.
	 */
	public static double neededBp(int questLevel){
		return parQuestTime(questLevel) * parBpBonus(questLevel) * (1+parTapPercent(questLevel));
	}

	public static double parBp(int questLevel){
		return parBpBonus(questLevel);
	}

	public static double parKp(int questLevel){
		return baseKpReward(questLevel) * parKpBonus(questLevel);
	}

	public static double parBpBonus(int questLevel){
		return SkillOptimizer.bonus_b[(int)SkillOptimizer.parSkillLevel[questLevel]];
	}

	/**
	 * Unlike parBpBonus, the kp table is indexed by the bus branch's offset par skill level.
	 */
	public static double parKpBonus(int questLevel){
		return SkillOptimizer.bonus_k[(int)parSkillLevel(Skill.bus, questLevel)];
	}

	public static double bonus(){ //tap bonuses included for par tap reward.
		// Dividing by costBonus turns cheaper costs (a smaller costBonus) into a larger overall
		// bonus.
		return bpBonus() * kpBonusNoCrits() * kpBonusParCrit() / costBonus() * tapBonusNoCrits() * tapBonusParCrit() ;
	}

	public static double bpBonus(){
		return skillBonus(SkillCreator.Skill.sci) * 10f * skillBonus(SkillCreator.Skill.phi)
				* skillBonus(SkillCreator.Skill.phy)
				* skillBonus(SkillCreator.Skill.mat) * skillBonus(SkillCreator.Skill.eth) * skillBonus(SkillCreator.Skill.ast)
				* skillBonus(SkillCreator.Skill.aes) * skillBonus(SkillCreator.Skill.log) * ActiveSkillCreator.ActiveSkill.brainstorm.bonus
				* ActiveSkillCreator.ActiveSkill.meditation.bonus * skillBonus(SkillCreator.Skill.cos)
				* timedBonus(SkillCreator.Skill.met) * timedBonus(SkillCreator.Skill.ento) * ShopManager.brillianceBoost
				* ShopManager.x10kpBoost * skillBonus(SkillCreator.Skill.rob)  * skillBonus(SkillCreator.Skill.tau) * Math.pow(10, G.mc);
	}

	public static double kpBonusNoCrits(){
		return skillBonus(SkillCreator.Skill.bus) * skillBonus(SkillCreator.Skill.log) * skillBonus(SkillCreator.Skill.phi)
				* skillBonus(SkillCreator.Skill.eth)* skillBonus(SkillCreator.Skill.inv) * ActiveSkillCreator.ActiveSkill.insight.bonus
				* skillBonus(SkillCreator.Skill.aes) * ShopManager.brillianceBoost * timedBonus(SkillCreator.Skill.cha)
				* skillBonus(SkillCreator.Skill.cos) * skillBonus(SkillCreator.Skill.met)  * skillBonus(SkillCreator.Skill.tau)
				* ShopManager.x10kpBoost;
	}

	public static double tapBonusNoCrits(){
		double b = 1;
		// Meditation only counts when its bonus exceeds 1, so a value at or below 1 leaves taps
		// unchanged.
		if (ActiveSkillCreator.ActiveSkill.meditation.bonus > 1) b = ActiveSkillCreator.ActiveSkill.meditation.bonus;
		return skillBonus(SkillCreator.Skill.pol) * skillBonus(SkillCreator.Skill.jus) * skillBonus(SkillCreator.Skill.fre)
				* skillBonus(SkillCreator.Skill.cos) * timedBonus(SkillCreator.Skill.met) * ActiveSkillCreator.ActiveSkill.focus.bonus
				* timedBonus(SkillCreator.Skill.ele) * b
				* ShopManager.brillianceBoost* skillBonus(SkillCreator.Skill.dem)  * skillBonus(SkillCreator.Skill.tau) * ActiveSkillCreator.ActiveSkill.multitasking.bonus *Math.pow(10, G.mc);
	}

	public static double costBonus(){
		return skillBonus(SkillCreator.Skill.exc) * ActiveSkillCreator.ActiveSkill.coupon.bonus * ActiveSkillCreator.ActiveSkill.dividends.bonus;
	}

	private static double bossQuestBonus(){
		return skillBonus(SkillCreator.Skill.pho);
	}

	public static double criticalTapChance(){ //10% base chance
		// Ignoring cam's level modifier, its maximum level of 25 adds 0.9*25/(25*1.25^5) ≈ 0.295,
		// for a chance of about 0.395.
		return 0.1 + skillBonus(SkillCreator.Skill.cam);
	}
	public static double criticalTapBonus(){
		return skillBonus(SkillCreator.Skill.imp);
	}
	private static double criticalKpChance(){
		return SkillCreator.Skill.spe.level > 0 ? 0.50f : 0; //Fixed to 50% chance once unlocked.
	}
	public static double criticalKpBonus(){
		return skillBonus(SkillCreator.Skill.spe) * skillBonus(SkillCreator.Skill.inve);
	}
	public static double tapBonusParCrit(){
		// Expected multiplier from crits: chance × extra bonus + 1; for example a 0.5 chance with
		// a ×3 bonus gives 2.
		return criticalTapChance() * (criticalTapBonus()-1) + 1;
	}
	public static double kpBonusParCrit(){
		return criticalKpChance() * (criticalKpBonus()-1) + 1;
	}

	public static boolean criticalTap = false, allowCrits = true;
	/**
	 * Set by each kpReward call to 0 or 1, depending on whether that roll was a crit.
	 */
	public static double criticalKpMultiplier;
	public static boolean isBossLevel(int level){
		// Level 0 counts as a boss level, since 0 % 5 == 0.
		return !optimizing && level % 5 == 0;
	}
	public static double parQuestUpTime(int questLevel){
		// A quest-up takes one quest on boss levels and five quests otherwise, so
		// parNumQuestsPerQuestUp is 1 or 5.
		return isBossLevel(questLevel) ? parQuestTime(questLevel) : parQuestTime(questLevel) * 5;
	}
	public static double parNumQuestsPerQuestUp(int questLevel){
		return parQuestUpTime(questLevel) / parQuestTime(questLevel);
	}
	public static double parNumQuestsPerSkillUp(int questLevel){
		return parSkillUpTime(questLevel) / parQuestTime(questLevel);
	}
	public static double parKpPerSkillUp(int questLevel){
		return parKp(questLevel) * parNumQuestsPerSkillUp(questLevel);
	}
	public static double parSkillUpsPerQuestUp(int questLevel){
		return parQuestUpTime(questLevel) / parSkillUpTime(questLevel);
	}
	public static double tapReward(){
		double r = tapRewardNoCrits();
		// The chance is narrowed to float; the result of the roll is left in criticalTap for
		// callers to read.
		if (MathUtils.randomBoolean((float) criticalTapChance())) {
			r *= criticalTapBonus();
			criticalTap = true;
		} else criticalTap = false;
		return r;
	}
	public static double tapRewardNoCrits(){
		return baseTapReward() * tapBonusNoCrits();
	}
	public static double kpReward(int questLevel){ //CRITS INCREASE ACTUAL KP
		criticalKpMultiplier = 0f;
		// MathUtils.random() is in [0,1), so a chance of 0 never crits.
		if (criticalKpChance() > MathUtils.random()){
			criticalKpMultiplier = 1f;
		}
		// The 0/1 multiplier counts the crit in the stats and, in the return, switches the bonus
		// on: m*(bonus-1)+1 is 1 without a crit.
		S.incrementStat(S.Stat.totalSpeculations, (long)criticalKpMultiplier);
		return kpRewardNoCrits(questLevel) * (criticalKpMultiplier * (criticalKpBonus()-1f) + 1f);
	}
	public static double kpRewardNoCrits(int questLevel){
		return baseKpReward(questLevel) * kpBonusNoCrits();
	}
	public static int skillUnlockLevel_q(Skill skill) {
		// The 250 default is kept by cam and met (their cases only break), while any skill not
		// listed falls to default and gets 0.
		int level = 250;
		switch(skill){
			//level 0 is IQ
			case bus: level = 2; break;
			case sci: level = 1; break;
			case phi: level = 7; break;
			case pol: level = 5; break;
			case phy: level = 10; break;
			case exc: level = 35; break;
			case log: level = 20; break;
			case jus: level = 17; break;
			case mat: level = 30; break;
			case inv: level = 13; break;
			case eth: level = 45; break;
			case fre: level = 40; break;
			case ast: level = 60; break;
			case spe: level = 70; break;
			case aes: level = 90; break;
			case imp: level = 80; break;
			case pho: level=  300; 	break;
			case ento:	level=  200; 	break;
			case cha:	level=  225; 	break;
			case inve:	level=  275; 	break;
			case cam:	break;
			case met:	break;
			case ele:	level=  325; 	break;
			case cos:	level=  350; 	break;
			default: level = 0; break;
		}
		return level;
	}

	public static int activeSkillUnlockLevel(ActiveSkill skill){
		// Active skills without a case, such as timeWarp, coupon and multitasking, unlock at 0.
		int level = 0;
		switch(skill){
			case brainstorm: level = 5; break;
			case thoughtsurge: level = 20; break;
			case insight: level = 30; break;
			case focus: level = 44; break;
			case dividends: level = 62; break;
			case meditation: level = 84; break;
		}
		return level;
	}
	public static int activeSkillFullUseLevel(ActiveSkill skill){
		// Only four skills have a full-use level; the rest return 0.
		int level = 0;
		switch(skill){
			case brainstorm: level = 145; break;
			case thoughtsurge: level = 175; break;
			case focus: level = 205; break;
			case meditation: level = 235; break;
		}
		return level;
	}

	public static double skillBonusModifier(Skill skill){
		return skill.type == SkillType.basic ? skillBonusModifier(skill.level) : superSkillBonusModifier(skill.level);
	}
	public static double skillBonusModifier(Skill skill, double skillLevel){
		return skill.type == SkillType.basic ? skillBonusModifier(skillLevel) : superSkillBonusModifier(skillLevel);
	}

	/**
	 * With withBonus false the level modifier is 1. exc and pho are reciprocals that shrink as the
	 * level grows. rob and tau raise a per-level base to the summed super-branch levels without
	 * the modifier, and dem and cor are capped by G.kc: dem at level 1 gives 1 + min(0.05·G.kc,
	 * 4). Types without a case return 1, and iq returns 0.
	 */
	public static double skillBonus(Skill skill, double skillLevel, boolean withBonus) {
		double bonus = 1;
		if (withBonus)
			if (skill.type == SkillType.basic) bonus = skillBonusModifier(skillLevel);
			else bonus = superSkillBonusModifier(skillLevel);
		// 25·1.25^5 ≈ 76.29 is the shared denominator of the inve and cam bonuses.
		final float b = 5/4f;
		double skillBonusLevel = skillBonusLevel(skill, skillLevel);
		if (skill.type == SkillType.ultra && optimizing) skillBonusLevel = skill.ultraLevel; //when optimizing, ultras use their ultra level
		switch (skill) {
			case iq: return 0.0;
			case bus: return (1.0 + 0.3*skillBonusLevel) * bonus;
			case sci: return (1.0 + 0.5*skillBonusLevel) * bonus;
			case phi: return (1.0 + 0.2*skillBonusLevel) * bonus;
			case pol: return (1.0 + 0.2*skillBonusLevel) * bonus;
			case phy: return (1.0 + 0.25*skillBonusLevel) * bonus;
			case exc: return 1.0 / (1.0 + 0.45*skillBonusLevel) / bonus;
			case log: return  (1.0 + 0.15*skillBonusLevel) * bonus;
			case jus: return (1.0 + 0.25*skillBonusLevel) * bonus;
			case mat: return (1.0 + 0.4*skillBonusLevel) * bonus;
			case inv: return (1.0 + 0.6*skillBonusLevel) * bonus;
			case eth: return (1.0 + 0.1*skillBonusLevel) * bonus;
			case fre: return (1.0 + 0.4*skillBonusLevel) * bonus;
			case ast: return (1.0 + 0.5*skillBonusLevel) * bonus;
			case spe: return (1.0 + 0.5*skillBonusLevel) * bonus;
			case aes: return (1.0 + 0.05*skillBonusLevel) * bonus;
			case imp: return (1.5 + 0.9*skillBonusLevel) * bonus;
			case pho: return 1.0 / (1.0 + 2.5*skillBonusLevel/1.0e1) / bonus;
			case ento:	return (1.0 + 2.5*skillBonusLevel/1.0e1) * bonus;
			case cha: return (1.0 + 2.5*skillBonusLevel/1.0e1) * bonus;
			case inve:	return (1.0 + 4.*skillBonusLevel/(25f*Math.pow(b, 5))) * bonus;
			case cam:	return 0.9*skillBonusLevel/(25f*Math.pow(b, 5)) * bonus;
			case ele:	return (1.0 + 2.5*skillBonusLevel/1.0e1) * bonus;
			case met:	return (1.0 + 2.0*skillBonusLevel/1.0e1) * bonus;
			case cos:	return (1.0 + 2.0*skillBonusLevel/1.0e1) * bonus;
			case rob:
				double s = (SkillCreator.SuperBranch.sci.level + SkillCreator.SuperBranch.bus.level + SkillCreator.SuperBranch.pol.level + SkillCreator.SuperBranch.phi.level);
					return skillBonusLevel > 0 ? Math.pow(1.0+.02*skillBonusLevel, s) : 1f;
			case dem:
					return skillBonusLevel > 0 ? 1f+Math.min(G.kc*(.05), Math.pow(5, skillBonusLevel) -1f) : 1f;
			case cor:
					return skillBonusLevel > 0 ? 1f+Math.min(G.kc*(.025), Math.pow(5, skillBonusLevel) -1f) : 1f;
			case tau:
				double t = (SkillCreator.SuperBranch.sci.level + SkillCreator.SuperBranch.bus.level + SkillCreator.SuperBranch.pol.level + SkillCreator.SuperBranch.phi.level);
					return skillBonusLevel > 0 ? Math.pow(1.0+.01*skillBonusLevel, t) : 1f;
		}
		return 1f;
	}

	/**
	 * Adds the extra from level^a, weighted by (level-b)/c clamped to [0,1]. Example: inv at level
	 * 50 has a weight of 40/90 ≈ 0.444, and 50^1.3 ≈ 161.7, so the result is 50 + 111.7·0.444 ≈
	 * 99.6. Skills without a case keep a=1, so their level is unchanged.
	 */
	private static double skillBonusLevel(Skill skill, double skillLevel){
		// blends skillLevel^a into the level between b and b + c
		double a,b,c;
			b = 0;
			c = 1.0;
			a = 1.0;
			switch (skill) {
				case bus:
					a = 1.15;
					b = 0;
					c = 150;
					break;
				case phi:
					a = 1.05;
					b = 60;
					c = 100;
					break;
				case jus:
					a = 1.10;
					b = 40;
					c = 100;
					break;
				case inv:
					a = 1.30;
					b = 10;
					c = 90;
					break;
				case fre:
					a = 1.40;
					b = 10;
					c = 400;
					break;
			}
		return (Math.pow(skillLevel, a) - skillLevel) * Math.max(0, Math.min(1, (skillLevel - b) / c)) + skillLevel;
	}

	/**
	 * The timed-bonus window: 900 per level for ento, cha and met (met level 2 gives 1800), a
	 * fixed 60 for ele, and 0 for everything else.
	 */
	public static double skillBonusB(Skill skill, double level){
		double d = 60;
		switch(skill){
			case ento:
				d = 60*level*15;
				break;
			case cha:
				d = 60*level*15;
				break;
			case ele:
				break;
			case met:
				d = 60*level*15;
				break;
			default:
				d = 0;
				break;
		}
		return d;
	}
	/**
	 * Each timed skill applies its full bonus only while its G counter is below the skill's
	 * window; all other skills return 1.
	 */
	public static double timedBonus(Skill skill){ //react to user decisions
		switch (skill){
			case ento:
				return  G.secSinceUpgrade < skillBonusB(skill) ? skillBonus(skill) : 1f;
			case cha:
				return  G.secSinceUnlearn < skillBonusB(skill) ? skillBonus(skill) : 1f;
			case ele:
				return  G.secSinceUpgrade < skillBonusB(skill) ? skillBonus(skill) : 1f;
			case met:
				return  G.secSinceCrowned < skillBonusB(skill) ?  skillBonus(skill) : 1f;
			default: return 1f;
		}
	}

	public static double skillBonusB(Skill skill){
		return skillBonusB(skill, skill.level);
	}

	public static double skillBonus(Skill skill){
		return skillBonus(skill, skill.level, true);
	}
	public static double skillBonus(Skill skill, boolean withModifier){
		return skillBonus(skill, skill.level, withModifier);
	}

	public static void calcBp(){
		double oldBp = G.bp;
		// The comparison relies on floating-point division: from an old value of 0, any positive
		// bp gives Infinity and triggers, while 0/0 is NaN and does not.
		G.bp = (bpBonus() + ActiveSkillCreator.ActiveSkill.multitasking.bonus2) * DecayBar.morale;
		if (G.bp/oldBp > 1) Hud.triggerBp();
		Hud.bpText.setText(F.format(G.bp));
		Hud.updateTpText();
	}

	public static void calcBpNoTrigger(){
		// Same recomputation as calcBp, without the Hud trigger.
		G.bp = (bpBonus() + ActiveSkillCreator.ActiveSkill.multitasking.bonus2) * DecayBar.morale;
		Hud.bpText.setText(F.format(G.bp));
		Hud.updateTpText();
	}

	public static double solReward(){ return SkillOptimizer.solReward[Skill.iq.level]; }

  public static double parSsBonusPerLevel(){
    double totalSsLevels = 170, totalSsBonus = 1000;
		// 1000 spread over 170 levels, about 5.88 per level.
		return totalSsBonus/totalSsLevels;
  }

	public static double parMCBonus(double questLevel) {
		// 1 up to level 400, then ×10 per 10 levels; level 420 gives 100.
		return Math.max(1, Math.pow(10, (questLevel - 400)/10));
	}

	public static int maxLevel(Skill skill) {
		return skill == SkillCreator.Skill.inve || skill == SkillCreator.Skill.cam ? 25 : 10000;
	}

	/**
	 * The raw per-level base behind the rob, dem, cor and tau bonuses, without the caps or
	 * exponents used by skillBonus. dem and cor give 5^level (level 2 gives 25); all other skills
	 * give 1.
	 */
	public static double skillBonusC(Skill skill){
		double d = 1f;
		switch(skill){
			case rob:
				d = 1f + .02*skill.level;
				break;
			case dem:
			case cor:
				d = 1f+ Math.pow(5, skill.level) - 1f;
				break;
			case tau:
				d = 1f+.01*skill.level;
		}
		return d;
	}
}
