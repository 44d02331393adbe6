/*
 * Keeps the game's statistics as constants of the Stat enum and draws them as a two-column panel.
 * Each constant holds a saved long count and a double that is recomputed each frame for derived
 * values. initializeResources must run first: it fills the static stats array and builds every
 * label, and initialize, render, saveStats and loadStats all loop over that array. Other code
 * changes counts through the static increment and check helpers. render adds active time every
 * frame and, only while the panel is on screen, recomputes the derived stats from Balance and
 * redraws the text, while saveStats and loadStats move the saved counts to and from Prefs.
 */
package com.galtevik.idlegenius;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class S implements Manager {
	
	/**
	 * Each constant carries its own two labels and values, so this state lives on the enum
	 * singletons and is shared by every caller of S. Declaration order is display order, and the
	 * layout splits the 40 constants into two columns of 20 by ordinal.
	 */
	public enum Stat {
		
		maxQuestLevel ("Highest Quest Level"),
		totalTaps ("Taps"),		
		totalCriticalTaps ("Critical Taps"),
		totalQuestsCompleted ("Quests Completed"),
		totalBossQuestsCompleted ("Crown Quests Completed"),
		totalBossQuestsFailed ("Crown Quests Failed"),
		totalSpeculations ("Speculations"),
		totalSkillUps ("Skill Ups"),
		totalSkillsUnlocked ("Skills Unlocked"),
		maxSkillLevel ("Max Skill Level"),
		totalActiveSkillsUsed ("Mindpowers Acitvated"),
		totalSkillsUnlearned ("Skills Unlearned"),
		totalTimesScreenRotated ("Screen Rotations"),
		totalAscensions ("Ascensions"),
		totalUltraAscensions ("???"),
		totalMysticAscensions ("???"),
		totalGameSessions ("Game Sessions"), 
		totalOptionsToggled ("Options Toggled"), 
		totalAchievementsUnlocked ("Achievements Unlocked"), 
		
		activeTime ("Time Active", 0),
		idleTime ("Time Idle", 0),
		totalTimeStatLooking ("Time Looking at Stats", 0),
		longestActiveSession ("Longest Active Session", 0),
		longestIdleSession ("Longest Idle Session", 0),
		currentSession ("Current Session", 0),
		
		minBossTime ("Fastest Crown Time", 0),
		maxBossTime ("Longest Crown Time", 0), 
		
		baseKp ("Base Quest Reward", 1),
		kpBonus ("Quest Reward Bonus", 1),
		currentKp ("Standard Quest Reward", 1),
		criticalKp ("Speculation Reward", 1),
		averageKp ("Average Quest Reward", 1),
		
		baseTp ("Base Thoughtpower", 1),
		tpBonus ("Thoughtpower Bonus", 1),
		tpStandard ("Standard Thoughtpower", 1),
		tpCritical ("Critical Thought Chance", 1),
		tpCriticalAmount ("Critical Thoughtpower", 1),
		tpAverage ("Average Thoughtpower", 1),
		
		maxTapsPerSecond ("Most Taps in 1 s"),
		booksCollected ("Books Collected"),
		;
		
		MyBitmapFontCache text1;
		MyBitmapFontCache text2;
		/**
		 * Raw count, or milliseconds for time stats; this is the value saveStats writes.
		 */
		public long v;
		/**
		 * Filled only by render, and only for the unsaved derived stats, where it is shown in
		 * place of v.
		 */
		double vv;
		boolean save = true;
		String title;
		boolean isTime;
		
		/**
		 * Plain counter: saved, not a time, and formatted as a number.
		 */
		private Stat (String name) {
			this.title = name;
			isTime = false;
			save = true;
		}
	
		
		// 0 marks a time stat, 1 a computed stat that is not saved
		private Stat (String name, int saveVal) {
			this.title = name;
			save = true;
			// Any value other than 0 or 1 leaves the defaults, which make a saved, non-time stat.
			switch (saveVal) {
			case 0:
				isTime = true;
				break;
			case 1:
				save = false;
			}
			
		}
		
	}
	
	
	/**
	 * Shared instance; all stat state is static, so the instance only serves the Manager calls.
	 */
	public static final S I = new S(); 
	
	public static Array<Stat> stats;
	
	public static MyBitmapFontCache titleText;
	
	public static float x;
	public static float y;
	
	private static long currentSessionStart = 0;
	
	public static long firstPlayTime;
	
	public boolean updateOnVisible = true;
	
	@Override
	public void initializeResources() {
		updateOnVisible = true;
		
		// Ordered array with an initial size of 32 that grows to hold all 40 constants. They are
		// added in declaration order, so each index equals the constant's ordinal, which the
		// column split below relies on.
		stats = new Array<Stat>(true, 32);
		
		stats.addAll(Stat.values());
		
		x = 0;
		y = C.p(-250);
		
		float vSpace = C.p(6);
		float xLeft1 = x - C.p(30) - C.p(40);
		float xRight1 = x + C.p(30) - C.p(40);
		float xLeft2 = x - C.p(30) + C.p(40);
		float xRight2 = x + C.p(30) + C.p(40);
		
		titleText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.L));
		titleText.set(TT.centered, 0, 0);
		titleText.setColor(Color.BLACK);
		titleText.setText("Statistics");
		titleText.setPos(x, y);
		
		// Two columns: the first half of the stats on the left, the rest on the right
		float yy = y - C.p(10);
		float xLeft = xLeft1;
		float xRight = xRight1;
		for (Stat s : stats) {
			s.text1 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
			s.text1.set(TT.left, xLeft, yy);
			s.text1.setColor(Color.BLACK);
			
			s.text2 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
			s.text2.set(TT.right, xRight, yy);
			s.text2.setColor(Color.BLACK);
			yy -= vSpace;
			// With 40 stats the switch happens after ordinal 19. By then yy has dropped 20 steps,
			// so adding back 20 steps puts ordinal 20 on the first row of the right column, level
			// with ordinal 0.
			if (s.ordinal() == (stats.size/2)-1) {
				xLeft = xLeft2;
				xRight = xRight2;
				yy += ((stats.size/2)+0) * vSpace;
			}
		}
	}
	
	@Override
	public void initialize() {
		updateOnVisible = true;
		for (Stat s : stats) {
			// Shows the loaded counts before the first visible render; derived stats show their v
			// here until render replaces the text.
			s.text2.setText(F.format(s.v));
		}
		for (Stat s : stats) {
			// The two hidden titles are revealed in a chain: Ultra once at least one ascension
			// exists, Mystic once at least one Ultra ascension exists. The new title stays on the
			// enum constant afterwards.
			if (s == Stat.totalUltraAscensions && Stat.totalAscensions.v >= 1){
				s.title = "Ultra Ascensions";
			} else if (s == Stat.totalMysticAscensions && Stat.totalUltraAscensions.v >= 1) {
				s.title = "Mystic Ascensions";
			}
			s.text1.setText(s.title);
		}
	}
	
	@Override
	public void manage() {
		
	}
	
	/**
	 * Overwrites the value outright, unlike the helpers below.
	 */
	public static void udpateStat (Stat stat, long amount) {
		stat.v = amount;
	}
	
	public static void incrementStat (Stat stat) {
		stat.v = stat.v + 1;
		
	}
	
	public static void incrementStat (Stat stat, long amount) {
		stat.v = stat.v + amount;
	}
	
	/**
	 * Keeps the larger of the stored value and amount, for maximum records.
	 */
	public static void checkStat (Stat stat, long amount) {
		if (stat.v < amount) {
			stat.v = amount;
		}
	}
	
	/**
	 * Keeps the smaller of the two. minBossTime is set to 20000 when it loads as 0, so a first
	 * real time below 20000 replaces it instead of losing to zero.
	 */
	public static void checkStatLower (Stat stat, long amount) {
		if (stat.v > amount) {
			stat.v = amount;
		}
	}
	
	
	@Override
	public void render() {
		
		// Active time counts every frame, even when the panel is off screen. Each frame's whole
		// milliseconds are added as a long, so the total keeps full precision.
		Stat.activeTime.v += (long) (C.delta * 1000);
		
		// Everything below is updated only while this area is visible: stat-looking time, the
		// session length and its record, and the derived values.
		if (!PhysicsUtils.isOnScreen(x, y - C.p(50), C.p(140), C.p(115))) return;
		
		long t = System.currentTimeMillis();
		Stat.totalTimeStatLooking.v += (long) (C.delta * 1000);
		
		// Measured from the start set by loadStats.
		Stat.currentSession.v = t - currentSessionStart;
		
		
		checkStat(Stat.longestActiveSession, Stat.currentSession.v);
			
		Stat.baseKp.vv = Balance.baseKpReward(SkillCreator.Skill.iq.level);
		Stat.kpBonus.vv = Balance.kpBonusNoCrits();
		Stat.currentKp.vv = Balance.kpRewardNoCrits(SkillCreator.Skill.iq.level);
		// Equal to currentKp times criticalKpBonus(), since the -1 and +1 cancel.
		Stat.criticalKp.vv = Balance.kpRewardNoCrits(SkillCreator.Skill.iq.level) * (Balance.criticalKpBonus()-1 + 1);
		Stat.averageKp.vv = Balance.kpRewardNoCrits(SkillCreator.Skill.iq.level) * Balance.kpBonusParCrit();
		
		Stat.baseTp.vv = Balance.baseTapReward();
		Stat.tpBonus.vv = Balance.tapBonusNoCrits();
		Stat.tpCritical.vv = Balance.criticalTapChance();
		Stat.tpStandard.vv = Balance.tapRewardNoCrits();
		Stat.tpCriticalAmount.vv = Balance.tapRewardNoCrits() * Balance.criticalTapBonus();
		Stat.tpAverage.vv = Balance.tapRewardNoCrits() * Balance.tapBonusParCrit();
		
		for (Stat s : stats) {
			// Time stats show v divided by 1000 as a float, so an activeTime.v of 90500 is passed
			// as 90.5. Saved counts show v. Unsaved stats show vv, as a percentage for the
			// critical chance and with an x prefix for the two bonus multipliers.
			if (!s.isTime) {
				if (s.save) {
					s.text2.setText(F.format(s.v));
				} else {
					if (s == Stat.tpCritical) {
						s.text2.setText(F.percent(s.vv));
					} else if (s == Stat.kpBonus || s == Stat.tpBonus) {
						s.text2.setText("x" + F.formatDecimal(s.vv));
					} else {
						s.text2.setText(F.format(s.vv));
					}
				}
			} else {
				s.text2.setText(F.formatWayDecimalTime(s.v/1000f)); 
			}
		}
	
		titleText.draw();
		for (Stat s : stats) {
			s.text1.draw();
			s.text2.draw();
		}

	}

	@Override
	public void render2() {

		
	}

	public static void saveStats () {
		// Brings the session length and its record up to date even if the panel was never visible,
		// since render only updates them on screen.
		Stat.currentSession.v = System.currentTimeMillis() - currentSessionStart;
		checkStat(Stat.longestActiveSession, Stat.currentSession.v);
		
		for (Stat s : stats) {
			// Keys are the constant names, so renaming a constant orphans its stored value;
			// derived stats are skipped.
			if (s.save) {
				Prefs.prefs.putLong(s.name(), s.v);
			}
		}
		
		Prefs.prefs.putLong("firstPlayTime", firstPlayTime);
	}
	
	
	/**
	 * Needs the stats array built by initializeResources. Missing keys load as 0.
	 */
	public static void loadStats () {
		for (Stat s : stats) {
			if (s.save) {
				s.v = Prefs.prefs.getLong(s.name(), 0);
			}
		}
		
		firstPlayTime = Prefs.prefs.getLong("firstPlayTime", 0);
		if (firstPlayTime == 0) {
			firstPlayTime = System.currentTimeMillis();
		}
		// First-play defaults, replacing the 0 that a missing key yields.
		if (Stat.maxQuestLevel.v == 0) Stat.maxQuestLevel.v = 1;
		if (Stat.minBossTime.v == 0) Stat.minBossTime.v = 20000;
		
		// Catch Recent Idle Time
		long t = System.currentTimeMillis();
		// currentSessionStart starts at 0, so the first call always opens a session, while calls
		// within 10000 ms of the last start leave it alone. Example: G.lastPlayTime 1000000 and
		// now 1060000 give a 60000 gap, which is counted as a new session and checked against the
		// longest idle record.
		if (t - currentSessionStart > 10000) {
			long idleTime = t - G.lastPlayTime;
			currentSessionStart = t;
			S.incrementStat(Stat.totalGameSessions);
			checkStat(Stat.longestIdleSession, idleTime);
		}
		// Adds the gap between the session start and G.lastPlayTime to total idle time; with the
		// numbers above, that is 60000 ms.
		if (currentSessionStart > G.lastPlayTime) {
			S.incrementStat(Stat.idleTime, (currentSessionStart - G.lastPlayTime));
		}
	}
	
	

	@Override
	public void freeResources() {
		
	}

}
