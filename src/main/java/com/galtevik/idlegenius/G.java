/*
 * Holds the game's global static state and turns time spent away into progress. The state includes
 * kp, kc, sol, mc, the input focus, the seconds-since timers and the highest level reached. idle()
 * converts milliseconds to seconds and caps them at three days. It chains bonus and decay windows
 * into an effective time, spends that time on quests first step by step and then in bulk, and
 * finally restores the timers and refreshes the UI. The add/gain/spend methods change one
 * currency, round or clamp it, and rewrite its HUD text. idle() reads the decay multipliers that
 * initialize() sets.
 */
package com.galtevik.idlegenius;

import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.BrainUI;
import com.galtevik.idlegenius.play.DecayBar;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.play.ShopManager;
import com.galtevik.idlegenius.skills.ActiveSkillCreator;
import com.galtevik.idlegenius.skills.ActiveSkillManager;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.skills.SkillManager;
import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.D;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class G
{

	/**
	 * Added to every bulk quest's duration, so a quest needing 100 at bp 10 takes 100/10 + 0.5 =
	 * 10.5 seconds.
	 */
	public static double minQuestTime = 0.5;
	/**
	 * Added to tloop in the bulk boss step when tloop is shorter than one quest.
	 */
	public static double minBossQuestTime = 1.0;

	public static boolean askedToRate;

	public static double kc;
	public static double sol;
	public static double mc;

	public static double kpStore;

	public static Focusable focus;

	public static int buyAmount;

	public static double kp;
	public static double bp;

	/**
	 * idle() reads these three timers to size the ento, cha and met windows. While it simulates
	 * they are set to 3600*24, and afterwards they get back their old value plus the real idle
	 * seconds.
	 */
	public static float secSinceUpgrade = 0;
	public static float secSinceUnlearn;
	public static float secSinceCrowned;

	// Seconds-since values saved during idle() and restored at its end.
	public static float secSinceUpgradeAfterIdle;
	public static float secSinceCrownedAfterIdle;
	public static float secSinceUnlearnAfterIdle;

	public static float s4;
	public static float s5;
	public static float s6;

	public static int maxLevel;
	public static int maxLevelSubmitted;
	
	/**
	 * When true, idle() caps morale below 0.8, builds decay windows and scales the effective time
	 * by 0.05.
	 */
	public static boolean decayActive = false;
	public static boolean decayPossible = true;
	public static boolean dontIdle = false;

	public static int frameCounter;

	/**
	 * Resets currencies and progress. It also gives each decay stage its multiplier, falling from
	 * 15 for decay1 to about 1.5 for decay6.
	 */
	public static void initialize()
	{
		buyAmount = 1;
		kp = 0;
		focus = null;
		bp = 0;
		kc = 0;
		sol = 0;
		mc = 0;
		maxLevel = 1;
		maxLevelSubmitted = 0;
		dontIdle = false;
		frameCounter = 0;
		
		
		IdleBonus.decay1.bonus = 15;
		IdleBonus.decay2.bonus = 13;
		IdleBonus.decay3.bonus = 11;
		IdleBonus.decay4.bonus = 7.5;
		IdleBonus.decay5.bonus = 3.4999999999999996;
		IdleBonus.decay6.bonus = 1.4999999999999998;
	}

	public static void cheat()
	{
	}

	/**
	 * Each constant is a window on the idle timeline: bonus multiplies time inside the window, and
	 * begin and duration are seconds measured from the start of the idle.
	 */
	public static enum IdleBonus
	{
		cha, ento, met, x10kp, decay1, decay2, decay3, decay4, decay5, decay6;

		double bonus;
		double duration;
		double begin;
	}

	/**
	 * Stops ScrollMap homing on every transfer. Only when closed is true does it also reset
	 * ScrollMap and clear the down, drag and up flags.
	 */
	public static void transferFocus(Focusable newFocus, boolean closed)
	{
		D.d("focus transfered");
		focus = newFocus;
		ScrollMap.homing = false;
		if (closed)
		{
			ScrollMap.reset();
			C.down = false;
			C.drag = false;
			C.up = false;
		}
	}

	/**
	 * Forwards the same millisecond value unchanged.
	 */
	public static void simulateIdle(float time)
	{
		idle(time);
	}

	public static long lastPlayTime;

	/**
	 * timeIdle is in milliseconds. td becomes the effective seconds after bonuses, while traw
	 * keeps the real seconds.
	 */
	public static void idle(float timeIdle)
	{
		float td = timeIdle / 1000;
		if (dontIdle) return;
		// 259200 seconds is 72 hours; longer absences count only that much.
		if (td > 259200) td = 259200;
		
		// A second or less skips the whole simulation, and only the profile bubbles below are
		// refreshed.
		if (td > 1)
		{
			final float traw = td;
			float mora = DecayBar.morale;
			float tloop;
			if (decayActive)
			{
				// Morale is held just under 0.8 so it falls into the first band; 0.95 becomes
				// 0.7999999, giving decay1 about 0.1/0.1*900 = 900 seconds.
				if (mora > 0.8f) mora = 0.7999999f;
				// The band holding the morale gets the fraction of the band left times that
				// stage's length. Later stages get their full length and earlier stages get zero.
				// For example, morale 0.65 gives decay2 0.05/0.1*1800 = 900 seconds and decay3
				// 5400 seconds.
				if (mora > 0.7)
				{
					IdleBonus.decay1.duration = Math.min(traw, (mora - 0.7) / 0.1 * 15 * 60);
					IdleBonus.decay2.duration = 30 * 60;
					IdleBonus.decay3.duration = 90 * 60; 
					IdleBonus.decay4.duration = 180 * 60;
					IdleBonus.decay5.duration = 300 * 60;
					IdleBonus.decay6.duration = 420 * 60;
				}
				else if (mora > 0.6)
				{
					IdleBonus.decay1.duration = 0;
					IdleBonus.decay2.duration = Math.min(traw, (mora - 0.6) / 0.1 * 30 * 60);
					IdleBonus.decay3.duration = 90 * 60; 
					IdleBonus.decay4.duration = 180 * 60;
					IdleBonus.decay5.duration = 300 * 60;
					IdleBonus.decay6.duration = 420 * 60;
				}
				else if (mora > 0.50)
				{
					IdleBonus.decay1.duration = 0;
					IdleBonus.decay2.duration = 0;
					IdleBonus.decay3.duration = Math.min(traw, (mora - 0.5) / 0.1 * 90 * 60);
					IdleBonus.decay4.duration = 180 * 60;
					IdleBonus.decay5.duration = 300 * 60;
					IdleBonus.decay6.duration = 420 * 60;
				}
				else if (mora > 0.25)
				{
					IdleBonus.decay1.duration = 0;
					IdleBonus.decay2.duration = 0;
					IdleBonus.decay3.duration = 0;
					IdleBonus.decay4.duration = Math.min(traw, (mora - 0.25) / 0.25 * 3 * 60 * 60);
					IdleBonus.decay5.duration = 300 * 60;
					IdleBonus.decay6.duration = 420 * 60;
				}
				else if (mora > 0.1)
				{
					IdleBonus.decay1.duration = 0;
					IdleBonus.decay2.duration = 0;
					IdleBonus.decay3.duration = 0;
					IdleBonus.decay4.duration = 0;
					IdleBonus.decay5.duration = Math.min(traw, (mora - 0.1) / 0.15 * 5 * 60 * 60);
					IdleBonus.decay6.duration = 420 * 60;
				}
				else if (mora > 0.05)
				{
					IdleBonus.decay1.duration = 0;
					IdleBonus.decay2.duration = 0;
					IdleBonus.decay3.duration = 0;
					IdleBonus.decay4.duration = 0;
					IdleBonus.decay5.duration = 0;
					IdleBonus.decay6.duration = Math.min(traw, (mora - 0.05) / 0.05 * 7 * 60 * 60);
				}
				IdleBonus.decay1.begin = 0;
			}
			else
			{
				IdleBonus.decay1.duration = 0;
				IdleBonus.decay2.duration = 0;
				IdleBonus.decay3.duration = 0;
				IdleBonus.decay4.duration = 0;
				IdleBonus.decay5.duration = 0;
				IdleBonus.decay6.duration = 0;
				// Starting decay1 at 8,640,000 seconds puts every chained window beyond the
				// 259200-second cap, so none of them can cover any idle segment.
				IdleBonus.decay1.begin = 3600 * 24 * 100;
			}
			DecayBar.boost = 1;
			// Each stage starts where the one before it ends, so the windows run back to back from
			// decay1.begin.
			IdleBonus.decay2.begin = IdleBonus.decay1.begin + IdleBonus.decay1.duration;
			IdleBonus.decay3.begin = IdleBonus.decay2.begin + IdleBonus.decay2.duration;
			IdleBonus.decay4.begin = IdleBonus.decay3.begin + IdleBonus.decay3.duration;
			IdleBonus.decay5.begin = IdleBonus.decay4.begin + IdleBonus.decay4.duration;
			IdleBonus.decay6.begin = IdleBonus.decay5.begin + IdleBonus.decay5.duration;
			IdleBonus.ento.bonus = Balance.skillBonus(SkillCreator.Skill.ento);
			// ento runs from zero for whatever is left of its span; span 600, secSinceUpgrade 200
			// and traw 1000 give 400 seconds.
			IdleBonus.ento.duration = Math.min(traw, Math.max(0, Balance.skillBonusB(SkillCreator.Skill.ento) - secSinceUpgrade));
			IdleBonus.ento.begin = 0;
			IdleBonus.cha.bonus = Balance.skillBonus(SkillCreator.Skill.cha);
			// cha starts only after its span runs out; span 600, secSinceUnlearn 200 and traw 1000
			// give begin 400 and duration 600.
			IdleBonus.cha.duration = Math.max(0, traw - Math.max(0, Balance.skillBonusB(SkillCreator.Skill.cha) - secSinceUnlearn));
			IdleBonus.cha.begin = Math.max(0, Balance.skillBonusB(SkillCreator.Skill.cha) - secSinceUnlearn);
			IdleBonus.met.bonus = Balance.skillBonus(SkillCreator.Skill.met);
			IdleBonus.met.duration = Math.min(traw, Math.max(0, Balance.skillBonusB(SkillCreator.Skill.met) - secSinceCrowned));
			IdleBonus.met.begin = 0;
			// A bonus of 1 is neutral. The boost is reset to 1 here, and its timer is reduced by
			// traw near the end.
			if (ShopManager.x10kpBoost == 1)
			{
				IdleBonus.x10kp.bonus = 1;
			}
			else
			{
				IdleBonus.x10kp.bonus = 4.0f;
			}
			IdleBonus.x10kp.duration = Math.min(traw, Math.max(0, ShopManager.x10kpTimer));
			IdleBonus.x10kp.begin = 0;
			ShopManager.x10kpBoost = 1;

			// calc idle bonus
			List<IdleBonus> list = Arrays.asList(IdleBonus.values());
			// The windows are ordered by duration so segments can be walked in ascending order.
			// The int cast makes durations that differ by less than one second compare as equal.
			Collections.sort(list, new Comparator<IdleBonus>()
			{
				@Override
				public int compare(IdleBonus arg0, IdleBonus arg1)
				{
					return (int) (arg0.duration - arg1.duration);
				}
			});

			double elapsed = 0;
			// Each segment runs from elapsed up to the next duration value. Its multiplier b is
			// the product of the bonus of every window covering it, and (b-1)*t is added to td.
			// For example, td 1000 with a single x4 window over 400 seconds gives 1000 + 3*400 =
			// 2200.
			for (int i = 0; i < list.size(); i += 1)
			{
				double t = list.get(i).duration - elapsed;
				if (t != 0)
				{
					double b = 1;
					for (IdleBonus k : list)
					{
						// A segment reaching past traw gets no bonus.
						if (elapsed < k.duration && elapsed + t > k.begin && t + elapsed <= traw)
						{
							b *= k.bonus;
						}
					}
					elapsed += t;
					td += (b - 1) * t;
				}
			}
			
			if(decayActive)
				td *= 0.05;

			D.d(" idled for " + traw + "        " + " " + td);
			secSinceUpgradeAfterIdle = secSinceUpgrade + traw;
			secSinceCrownedAfterIdle = secSinceCrowned + traw;
			secSinceUnlearnAfterIdle = secSinceUnlearn + traw;

			secSinceUpgrade = 3600 * 24;
			secSinceCrowned = 3600 * 24;
			secSinceUnlearn = 3600 * 24;

			// Active skills advance by real seconds, not by the boosted td.
			for (ActiveSkillCreator.ActiveSkill g : ActiveSkillManager.skills)
			{
				if (g.unlocked)
				{
					g.idleUpdate(traw);
				}
			}

			ActiveSkillManager.setIconColors();

			// The bp read in the loop below is taken after this call, which runs with the timers
			// set to 3600*24.
			Balance.calcBp();
			tloop = td;

			double realBp;
			// Spends effective time one quest or level at a time. The loop ends when time runs
			// out, when autoProgress is off, or at a break.
			while (tloop > 0 && BrainUI.autoProgress)
			{
				if (!Balance.isBossLevel(SkillCreator.Skill.iq.level))
				{
					while (BrainUI.completedQuests < BrainUI.neededQuests)
					{
						if ((tloop * bp) > Balance.neededBpPerQuest(SkillCreator.Skill.iq.level) - SkillCreator.Skill.iq.xp)
						{
							// Finishing costs the missing amount divided by bp, plus 0.1 second.
							// Needed 100, xp 40 and bp 10 cost 6.1 seconds.
							tloop = (float) (tloop - (0.1 + (Balance.neededBpPerQuest(SkillCreator.Skill.iq.level) - SkillCreator.Skill.iq.xp) / bp));
							addLevelReward(1);
							SkillCreator.Skill.iq.xp = 0;
							// Quests are counted only at maxLevel; below it, a single clear leaves
							// the inner loop so the level can advance.
							if (maxLevel == SkillCreator.Skill.iq.level)
							{
								BrainUI.completedQuests++;
							}
							else
							{
								break;
							}
						}
						else
						{
							// Time too short for a clear is banked as xp, and tloop drops to zero.
							SkillCreator.Skill.iq.xp += tloop * bp;
							tloop = 0;
							break;
						}
					}
					if (tloop > 0)
					{
						advanceLevel();
					}
				}
				else
				{
					// special case of boss quest
					DecayBar.boost = 0.75f;
					secSinceUpgrade = secSinceUpgradeAfterIdle - traw;
					secSinceCrowned = secSinceCrownedAfterIdle - traw;
					secSinceUnlearn = secSinceUnlearnAfterIdle - traw;
					Balance.calcBp();
					realBp = bp;
					DecayBar.boost = 1f;
					secSinceUpgrade = 3600 * 24;
					secSinceCrowned = 3600 * 24;
					secSinceUnlearn = 3600 * 24;
					Balance.calcBp();
					if (BrainUI.bossTimer * realBp > Balance.neededBpPerQuest(SkillCreator.Skill.iq.level) - SkillCreator.Skill.iq.xp)
					{
						if (tloop > BrainUI.bossTimer)
						{
							// At the cap the level stays, so the bulk step below counts the clears.
							if (SkillCreator.Skill.iq.level == 580) break;
							tloop = (float) (tloop - (0.1 + (Balance.neededBpPerQuest(SkillCreator.Skill.iq.level) - SkillCreator.Skill.iq.xp) / bp));
							addLevelReward(1);
							advanceLevel();
						}
						else
						{					
							BrainUI.bossTimer = BrainUI.bossTime - tloop;
							SkillCreator.Skill.iq.xp += bp * tloop;
							tloop = 0;
						}
					}
					else
					{
						// An unbeatable boss whose timer runs out lowers the level by one and
						// switches autoProgress off. Either way the loop stops.
						if (tloop > BrainUI.bossTimer)
						{
							tloop = tloop - BrainUI.bossTimer;
							BrainUI.bossTimer = BrainUI.bossTime;
							SkillCreator.Skill.iq.xp = 0;
							BrainUI.autoProgress = false;
							SkillCreator.Skill.iq.level -= 1;
						}
						else
						{
							BrainUI.bossTimer = BrainUI.bossTimer - tloop;
							SkillCreator.Skill.iq.xp += bp * tloop;
							tloop = 0;
						}
						break;
					}
				}
			}
			// Banked xp is turned back into time so the bulk step below can spend it. For example,
			// xp 50 at bp 10 adds 5 seconds.
			if(SkillCreator.Skill.iq.xp > 0)
				tloop += SkillCreator.Skill.iq.xp / bp;
				
			SkillCreator.Skill.iq.xp = 0;
			BrainUI.bossTimer = BrainUI.bossTime;
			if (tloop > 0)
			{
				if (!Balance.isBossLevel(SkillCreator.Skill.iq.level))
				{
					// Completes whole quests in one step. Needed 100, bp 10 and tloop 50 give
					// questTime 10.5, so 4 quests are done and 8 seconds are left.
					if (bp * tloop > Balance.neededBpPerQuest(SkillCreator.Skill.iq.level))
					{
						double questTime = Balance.neededBpPerQuest(SkillCreator.Skill.iq.level) / bp + minQuestTime;
						// Here tloop is already more than needed/bp, so adding 0.5 is enough for
						// the floor to count one quest.
						if (tloop < questTime)
						{
							tloop += minQuestTime;
						}
						double quests = Math.floor(tloop / questTime);
						addLevelReward(quests);
						tloop -= questTime * quests;
						if (maxLevel == SkillCreator.Skill.iq.level)
						{
							BrainUI.completedQuests += quests;
							// Enough quests at the top level raise maxLevel, but iq.level itself
							// stays where it is.
							if (BrainUI.completedQuests >= BrainUI.baseNeededQuests)
							{
								BrainUI.completedQuests = 0;
								maxLevel += 1;
								BrainUI.updateNeededQuests();
							}
						}
					}
				}
				else
				{
					// if its clear n we can b0t the boss, do so
					if (bp * BrainUI.bossTime > Balance.neededBpPerQuest(SkillCreator.Skill.iq.level))
					{
						if (tloop > BrainUI.bossTimer)
						{
							double questTime = Balance.neededBpPerQuest(SkillCreator.Skill.iq.level) / bp + minQuestTime;
							if (tloop < questTime)
							{
								tloop += minBossQuestTime;
							}
							double quests = Math.floor(tloop / questTime);
							addLevelReward(quests);

							// maxLevel is raised only at the current top level and below 580.
							if (maxLevel == SkillCreator.Skill.iq.level && maxLevel < 580)
							{
								BrainUI.completedQuests = 0;
								maxLevel += 1;
								BrainUI.updateNeededQuests();
							}

							tloop -= questTime * quests;
							SkillCreator.Skill.iq.xp = 0;
						}
					}
					else
					{
						// Against a boss that cannot be beaten, whole 30-second blocks are used up
						// without any reward.
						if (tloop > BrainUI.bossTime)
						{
							double quests = Math.floor(tloop / 30f);
							tloop -= 30.0 * quests;
						}
					}
				}
			}
			// Clamps the quest count to at most 4 on normal levels and to 0 on boss levels.
			if (!Balance.isBossLevel(SkillCreator.Skill.iq.level) && BrainUI.completedQuests > 4)
			{
				BrainUI.completedQuests = 4;
			}
			else if (Balance.isBossLevel(SkillCreator.Skill.iq.level) && BrainUI.completedQuests > 0)
			{
				BrainUI.completedQuests = 0;
			}
			if (!Balance.isBossLevel(SkillCreator.Skill.iq.level))
			{
				// Time left over on a normal level is kept as xp.
				SkillCreator.Skill.iq.xp += bp * tloop;
			}
			BrainUI.bossTimer = BrainUI.bossTime;
			ShopManager.x10kpTimer -= traw;
			ShopManager.updateState();

			// Starts again from the clamped starting morale. Each stage that began within traw
			// adjusts morale by its seconds that fell inside traw plus a small offset, and morale
			// never ends below 0.05.
			if(decayActive)
			{
				// windup
				DecayBar.morale = mora;
				if (traw > 10 && mora > 0.8f) DecayBar.morale = 0.79999f;
				if (traw > IdleBonus.decay1.begin) DecayBar.adjustMorale((float) Math.min(IdleBonus.decay1.duration, traw - IdleBonus.decay1.begin) + 1);
				if (traw > IdleBonus.decay2.begin) DecayBar.adjustMorale((float) Math.min(IdleBonus.decay2.duration, traw - IdleBonus.decay2.begin) + 10);
				if (traw > IdleBonus.decay3.begin) DecayBar.adjustMorale((float) Math.min(IdleBonus.decay3.duration, traw - IdleBonus.decay3.begin) + 10);
				if (traw > IdleBonus.decay4.begin) DecayBar.adjustMorale((float) Math.min(IdleBonus.decay4.duration, traw - IdleBonus.decay4.begin) + 10);
				if (traw > IdleBonus.decay5.begin) DecayBar.adjustMorale((float) Math.min(IdleBonus.decay5.duration, traw - IdleBonus.decay5.begin) + 10);
				if (traw > IdleBonus.decay6.begin) DecayBar.adjustMorale((float) Math.min(IdleBonus.decay6.duration, traw - IdleBonus.decay6.begin) + 1);
				if (DecayBar.morale < 0.05) DecayBar.morale = 0.05f;
				DecayBar.boost = 0;
			}
			else
			{
				DecayBar.morale = 1.0f;
			}
			
			// The saved values already include traw, so the timers move forward by the real idle
			// time.
			secSinceUpgrade = secSinceUpgradeAfterIdle;
			secSinceCrowned = secSinceCrownedAfterIdle;
			secSinceUnlearn = secSinceUnlearnAfterIdle;
			Balance.calcBp();
			BrainUI.updateUI();
			Hud.update();
		}

		for (SkillCreator.Skill s : SkillManager.basicSkills)
			s.skillUI.updateProfBubble();
	}

	/**
	 * Does nothing when d is zero or negative. d is truncated to a long for the stat, so 3.7
	 * quests give kp for 3.7 but count 3.
	 */
	private static void addLevelReward(double d)
	{
		if (d > 0)
		{
			kp += Balance.kpRewardNoCrits(SkillCreator.Skill.iq.level) * Balance.kpBonusParCrit() * d;
			if (kp < 0)
			{
				kp = 0;
			}
			S.incrementStat(S.Stat.totalQuestsCompleted, (long) d);
		}
	}

	/**
	 * The level never goes above 580. Reaching a new highest level resets the quest count and
	 * raises maxLevel by one.
	 */
	private static void advanceLevel()
	{
		SkillCreator.Skill.iq.xp = 0;
		if (SkillCreator.Skill.iq.level < 580)
		{
			SkillCreator.Skill.iq.level += 1;
		}
		BrainUI.bossTimer = BrainUI.bossTime;
		if (SkillCreator.Skill.iq.level > maxLevel)
		{
			BrainUI.completedQuests = 0;
			maxLevel += 1;
			BrainUI.updateNeededQuests();
		}
	}

	/**
	 * Accumulates into kpStore without any clamp or UI refresh.
	 */
	public static void addStoreKp(double newStoreKp)
	{

		kpStore += newStoreKp;

	}

	/**
	 * triggerKp receives the requested amount even when the clamp at zero cut the actual change.
	 */
	public static void gainKp(double newKp)
	{
		kp += newKp;
		if (kp < 0)
		{
			kp = 0;
		}
		for (SkillCreator.Skill s : SkillManager.basicSkills)
		{
			s.skillUI.updateProfBubble();
		}
		Hud.triggerKp(newKp);
		Hud.kpText.setText(F.format(kp));

	}

	/**
	 * The amount is added, so callers pass a negative value to spend. Unlike gainKp, it does not
	 * call triggerKp.
	 */
	public static void spendKp(double dKp)
	{
		kp += dKp;
		if (kp < 0)
		{
			kp = 0;
		}
		for (SkillCreator.Skill s : SkillManager.basicSkills)
		{
			s.skillUI.updateProfBubble();
		}
		Hud.kpText.setText(F.format(kp));

	}

	/**
	 * Refreshes only the kp text and skips the profile bubbles.
	 */
	public static void addKpRaw(double dKp)
	{
		kp += dKp;
		if (kp < 0)
		{
			kp = 0;
		}
		Hud.kpText.setText(F.format(kp));
	}

	public static void addKc(double dKc)
	{
		kc += dKc;
		// Below 1000 the value is rounded to a whole number before the zero clamp, so 999.6
		// becomes 1000 and 10.4 becomes 10, while 1500.3 keeps its fraction.
		if (kc < 1000)
		{
			kc = Math.round(kc);
		}
		if (kc < 0)
		{
			kc = 0;
		}
		for (SkillCreator.Skill s : SkillManager.superSkills)
		{
			s.skillUI.updateProfBubble();
		}
		ActiveSkillManager.setKcIndicator();

		Hud.kcText.setText(F.format(kc));
		SkillUI.updateUltraEffect();
	}

	/**
	 * Same as addKc but without refreshing the super skills' bubbles.
	 */
	public static void addKcRaw(double dKc)
	{
		kc += dKc;
		if (kc < 1000)
		{
			kc = Math.round(kc);
		}
		if (kc < 0)
		{
			kc = 0;
		}
		ActiveSkillManager.setKcIndicator();
		Hud.kcText.setText(F.format(kc));
		SkillUI.updateUltraEffect();
	}

	/**
	 * Rounds like addKc but has no floor at zero, so sol can go negative.
	 */
	public static void addSolRaw(double dSol)
	{
		sol += dSol;

		if (sol < 1000)
		{
			sol = Math.round(sol);
		}

		Hud.solText.setText(F.format(sol));
	}

	/**
	 * Rounds below 1000 like the other methods, with no clamp at zero.
	 */
	public static void addMcRaw(double d)
	{
		mc += d;
		if (mc < 1000)
		{
			mc = Math.round(mc);
		}
		Hud.mcText.setText(F.format(mc));
	}

}
