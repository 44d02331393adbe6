/*
 * Defines every achievement as an enum constant that owns an AchieveData record, tests each one's
 * unlock condition against game stats and view state, and stores and reports the results.
 * initializeResources must run first: it fills the static arrays and marks the starting set
 * revealed. update is then called repeatedly. Once timer passes 3 it runs checkAchievesObtained,
 * which tests each unobtained constant with checkAchieve and calls obtain; obtain saves the flags
 * and sets shouldAttemptSubmit. The same update call then hands revealed or obtained achievements
 * to the platform interface one at a time.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.Preferences;
import com.galtevik.corelibrary.AchieveData;
import com.galtevik.corelibrary.D;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.S.Stat;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.PhysicsUtils;

/**
 * Constants with an argument are built from the data of the constant named in parentheses, which
 * Java requires to be declared earlier in the list. Tiers are chained this way: critical_thinker
 * copies sharp_wit, which copies sir_thunkalot, and so on up to genius.
 */
public enum Achieve {
	achievement_crown_me_king,
	
	achievement_its_over_9000,
	achievement_in_the_nick_of_the_nick_of_time,
	achievement_in_the_nick_of_time(achievement_in_the_nick_of_the_nick_of_time),
	
	achievement_quite_underwhelming,
	achievement_well_that_was_underwhelming(achievement_quite_underwhelming),
	
	
	achievement_pixel_inspector,
	achievement_i_prefer_the_big_picture_perspective,
	achievement_lost,
	
	achievement_bookaholic,
	achievement_these_books_be_flying,
	achievement_options_options,
	
	achievement_skill_hater,
	achievement_power_time,
	
	achievement_faster_fingers,
	achievement_fast_fingers(achievement_faster_fingers),
	
	achievement_tapaholic,
	achievement_marathon_tapper(achievement_tapaholic),
	achievement_360_tapper(achievement_marathon_tapper),
	achievement_endurance_tapper(achievement_360_tapper),
	
	achievement_genius,
	achievement_super_thinker(achievement_genius),
	achievement_thinkaholic(achievement_super_thinker),
	achievement_think_master(achievement_thinkaholic),
	achievement_sir_thunkalot(achievement_think_master),
	achievement_sharp_wit(achievement_sir_thunkalot),
	achievement_critical_thinker(achievement_sharp_wit),
	
	achievement_power_mindpower_power_user,
	achievement_mindpower_power_user(achievement_power_mindpower_power_user),
	achievement_mindpower_user(achievement_mindpower_power_user),
	achievement_centennial_power(achievement_mindpower_user),
	achievement_a_witty_mindpower_achievement_name(achievement_centennial_power),
	achievement_power_of_the_mind(achievement_a_witty_mindpower_achievement_name),
	achievement_mindpower_power(achievement_power_of_the_mind),
	achievement_brainstorm(achievement_mindpower_power),
	
	achievement_master_quester,
	achievement_quester_iv(achievement_master_quester),
	achievement_quester_iii(achievement_quester_iv),
	achievement_quester_ii(achievement_quester_iii),
	achievement_quester_i(achievement_quester_ii),
	
	achievement_master_ascender,
	achievement_ascension_v(achievement_master_ascender),
	achievement_ascension_iv(achievement_ascension_v),
	achievement_ascension_iii(achievement_ascension_iv),
	achievement_ascension_ii(achievement_ascension_iii),
	achievement_ascension_i(achievement_ascension_ii),
	
	achievement_master_ultra_ascender,
	achievement_ultra_ascension_iii(achievement_master_ultra_ascender),
	achievement_ultra_ascension_ii(achievement_ultra_ascension_iii),
	achievement_ultra_ascension_i(achievement_ultra_ascension_ii),
	
	achievement_idle_master,
	achievement_idle_genius,
	achievement_achievement_hunter_iv(achievement_idle_genius),
	achievement_achievement_hunter_iii(achievement_achievement_hunter_iv),
	achievement_achievement_hunter_ii(achievement_achievement_hunter_iii),
	achievement_achievement_hunter_i(achievement_achievement_hunter_ii),
	
	;
	
	/**
	 * Sum of C.delta since the last obtained check; reset to zero whenever it passes 3.
	 */
	public static float timer;
	/**
	 * Filled by initializeResources. achieveDatas[i] is the same AchieveData object as
	 * achieves[i].data, so a change made through either is seen by both.
	 */
	public static Achieve[] achieves;
	public static AchieveData[] achieveDatas;
	/**
	 * Set while reveal work remains. update clears it before a pass and sets it again only if it
	 * found an achievement to reveal, so the work continues across calls until none is left.
	 */
	public static boolean shouldAttemptReveal;
	public static boolean shouldAttemptSubmit;
	
	public AchieveData data;
	
	/**
	 * The name stored in data is the constant's name, with a fixed suffix appended on iOS; the
	 * save and load keys use name() without that suffix.
	 */
	private Achieve() {
		data= new AchieveData();
		data.name= name();
		if(TCL.OS.name==Platform.OSName.ios)data.name += "blarg";
	}
	
	/**
	 * Starts from an AchieveData built from the linked constant's data, then replaces the name.
	 */
	private Achieve(Achieve achieve) {
		data= new AchieveData(achieve.data);
		data.name= name();
		if(TCL.OS.name==Platform.OSName.ios)data.name += "blarg";
	}
	
	/**
	 * Same steps as the one-argument constructor; the boolean is not read.
	 */
	private Achieve(Achieve achieve, boolean overrideName) {
		data= new AchieveData(achieve.data);
		data.name= name();
		if(TCL.OS.name==Platform.OSName.ios)data.name += "blarg";
	}
	
	/**
	 * Must run before any other static method here, because achieves is assigned only in this
	 * method and the loops elsewhere read its length.
	 */
	public static void initializeResources() {
		
		achieves= Achieve.values();
		achieveDatas= new AchieveData[achieves.length];
		for(Achieve achieve:achieves) {
			achieveDatas[achieve.ordinal()]= achieve.data;
		}
		
		timer=0;
		shouldAttemptSubmit=false;
		shouldAttemptReveal=false;
		
		//reveal the starting achievements
		achievement_crown_me_king.data.revealed =true;
		achievement_ascension_i.data.revealed =true;
		achievement_bookaholic.data.revealed =true;
		achievement_brainstorm.data.revealed =true;
		achievement_critical_thinker.data.revealed =true;
		achievement_fast_fingers.data.revealed =true;
		achievement_achievement_hunter_i.data.revealed =true;
		achievement_i_prefer_the_big_picture_perspective.data.revealed =true;
		achievement_in_the_nick_of_time.data.revealed =true;
		achievement_its_over_9000.data.revealed =true;
		achievement_lost.data.revealed =true;
		achievement_quester_i.data.revealed =true;
		achievement_pixel_inspector.data.revealed =true;
		achievement_skill_hater.data.revealed =true;
		achievement_these_books_be_flying.data.revealed =true;
		achievement_well_that_was_underwhelming.data.revealed =true;
		achievement_power_time.data.revealed =true;
		achievement_endurance_tapper.data.revealed =true;
		
	}
	
	/**
	 * Tests only this constant's own condition. Cases ending in return true leave the unlock to
	 * the caller; cases that call obtain() here unlock directly and still reach return false.
	 * Tiers are checked independently: with totalCriticalTaps at 6000, critical_thinker (100),
	 * sharp_wit (500), sir_thunkalot (1000) and think_master (5000) return true, while thinkaholic
	 * (10000) does not.
	 */
	public boolean checkAchieve() {
		switch (this) {
		case achievement_crown_me_king: 
			if( Stat.totalBossQuestsCompleted.v >= 1) obtain();
			break;
		case achievement_its_over_9000:
			if (G.bp> 9000d) obtain();
			break;
		case achievement_in_the_nick_of_the_nick_of_time:
			// With maxBossTime at 19500, in_the_nick_of_time (19000) unlocks but
			// in_the_nick_of_the_nick_of_time (19900) does not.
			if (Stat.maxBossTime.v>= 19900L) obtain();
			break;
		case achievement_in_the_nick_of_time:
			if (Stat.maxBossTime.v>= 19000L) obtain();
			break;
		case achievement_quite_underwhelming:
			if (Stat.minBossTime.v<= 100L) obtain();
			break;
		case achievement_well_that_was_underwhelming:
			if (Stat.minBossTime.v<= 1000L) return true;
			break;
		case achievement_pixel_inspector:
			if (DisplayUtils.zoom<0.000001) obtain();
			break;
		case achievement_i_prefer_the_big_picture_perspective:
			if (DisplayUtils.zoom>10000000000d) obtain();
			break;
		case achievement_lost:
			// calcDist is called for its effect on PhysicsUtils.dist, which the next line reads;
			// the distance runs from the origin to C.cx, C.cy.
			PhysicsUtils.calcDist(0, 0, C.cx, C.cy);
			if(PhysicsUtils.dist>10000000000d) obtain();
			break;
		case achievement_options_options:
			if (Stat.totalOptionsToggled.v>= 100L) obtain();
			break;
		case achievement_skill_hater:
			if (Stat.totalSkillsUnlearned.v> 1000L) return true;
			break;
		case achievement_faster_fingers:
			if (Stat.maxTapsPerSecond.v >= 22L) return true;
			break;
		case achievement_fast_fingers:
			if (Stat.maxTapsPerSecond.v >= 15L) return true;
			break;

		case achievement_genius:
			if(Stat.totalCriticalTaps.v >= 100000L) return true;
			break;
		case achievement_super_thinker:
			if(Stat.totalCriticalTaps.v >= 50000L) return true;
			break;
		case achievement_thinkaholic:
			if(Stat.totalCriticalTaps.v >= 10000L) return true;
			break;
		case achievement_think_master:
			if(Stat.totalCriticalTaps.v >= 5000L) return true;
			break;
		case achievement_sir_thunkalot:
			if(Stat.totalCriticalTaps.v >= 1000L) return true;
			break;
		case achievement_sharp_wit:
			if(Stat.totalCriticalTaps.v >= 500L) return true;
			break;
		case achievement_critical_thinker:
			if(Stat.totalCriticalTaps.v >= 100L) return true;
			break;
		case achievement_power_mindpower_power_user:
			if(Stat.totalActiveSkillsUsed.v >= 1000L) return true;
			break;
		case achievement_mindpower_power_user:
			if(Stat.totalActiveSkillsUsed.v >= 500L) return true;
			break;
		case achievement_mindpower_user:
			if(Stat.totalActiveSkillsUsed.v >= 250L) return true;
			break;
		case achievement_centennial_power:
			if(Stat.totalActiveSkillsUsed.v >= 100L) return true;
			break;
		case achievement_a_witty_mindpower_achievement_name:
			if(Stat.totalActiveSkillsUsed.v >= 50L) return true;
			break;
		case achievement_power_of_the_mind:
			if(Stat.totalActiveSkillsUsed.v >= 25L) return true;
			break;
		case achievement_mindpower_power:
			if(Stat.totalActiveSkillsUsed.v >= 10L) return true;
			break;
		case achievement_brainstorm:
			if(Stat.totalActiveSkillsUsed.v >= 1L) return true;
			break;
		case achievement_master_quester:
			if(Stat.totalQuestsCompleted.v >= 10000000L) return true;
			break;
		case achievement_quester_iv:
			if(Stat.totalQuestsCompleted.v >= 1000000L) return true;
			break;
		case achievement_quester_iii:
			if(Stat.totalQuestsCompleted.v >= 100000L) return true;
			break;
		case achievement_quester_ii:
			if(Stat.totalQuestsCompleted.v >= 10000L) return true;
			break;
		case achievement_quester_i:
			if(Stat.totalQuestsCompleted.v >= 1000L) return true;
			break;
		case achievement_master_ascender:
			if(Stat.totalAscensions.v >= 100L) return true;
			break;
		case achievement_ascension_v:
			if(Stat.totalAscensions.v >= 50L) return true;
			break;
		case achievement_ascension_iv:
			if(Stat.totalAscensions.v >= 10L) return true;
			break;
		case achievement_ascension_iii:
			if(Stat.totalAscensions.v >= 5L) return true;
			break;
		case achievement_ascension_ii:
			if(Stat.totalAscensions.v >= 2L) return true;
			break;
		case achievement_ascension_i:
			if(Stat.totalAscensions.v >= 1L) return true;
			break;
		case achievement_master_ultra_ascender:
			if(Stat.totalUltraAscensions.v >= 10L) return true;
			break;
		case achievement_ultra_ascension_iii:
			if(Stat.totalUltraAscensions.v >= 5L) return true;
			break;
		case achievement_ultra_ascension_ii:
			if(Stat.totalUltraAscensions.v >= 2L) return true;
			break;
		case achievement_ultra_ascension_i:
			if(Stat.totalUltraAscensions.v >= 1L) return true;
			break;
		case achievement_idle_master:
			if(Stat.totalMysticAscensions.v >= 1L) return true;
			break;
		case achievement_idle_genius:
			// These thresholds count achievements already obtained, and each obtain call raises
			// the same counter, so one unlock can carry the count past the next threshold.
			if(Stat.totalAchievementsUnlocked.v >= 50L) return true;
			break;
		case achievement_achievement_hunter_iv:
			if( Stat.totalAchievementsUnlocked.v >= 40L) return true;
			break;
		case achievement_achievement_hunter_iii:
			if( Stat.totalAchievementsUnlocked.v >= 30L) return true;
			break;
		case achievement_achievement_hunter_ii:
			if( Stat.totalAchievementsUnlocked.v >= 20L) return true;
			break;
		case achievement_achievement_hunter_i:
			if( Stat.totalAchievementsUnlocked.v >= 10L) return true;
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Writes the obtained and submitted flags of every constant under the name plus a suffix as
	 * the key; unlike saveAchieve it does not call flush.
	 */
	public static void saveAchieves() {
		Preferences prefs = Prefs.prefs;
		Achieve achieve;
		for(int i= 0, r= achieves.length; i<r; i++) {
			achieve= achieves[i];
			prefs.putBoolean(achieve.name()+"_obtained", achieve.data.obtained);
			prefs.putBoolean(achieve.name()+"_submitted", achieve.data.submitted);
		}
	}
	
	/**
	 * Missing keys read as false, so with no stored data nothing starts obtained or submitted.
	 * Every constant is then marked revealed, whatever was stored.
	 */
	public static void loadAchieves() {
		Preferences prefs = Prefs.prefs;
		Achieve achieve;
		for(int i= 0, r= achieves.length; i<r; i++) {
			achieve= achieves[i];
			achieve.data.obtained= prefs.getBoolean(achieve.name()+"_obtained", false);
			achieve.data.submitted= prefs.getBoolean(achieve.name()+"_submitted", false);
			achieve.data.revealed=true;
		}
	}
	
	
	public static void update() {

		// Checks run only once timer exceeds 3, so an unlock can trail its condition by up to that
		// interval.
		timer += C.delta;
		if(timer>3) {
			checkAchievesObtained();
			timer=0;
		}
		
		if(PlatformInterface.achieveSyncRequested) {
			// Returning here while a sync is pending also skips the reveal and submit steps, and
			// leaves achieveSyncRequested set, so the sync is tried again on the next call.
			if(!TCL.OS.isSignedIn()) return;
			TCL.platformInterface.syncAchieves();
			PlatformInterface.achieveSyncRequested=false;
		}
		
		Achieve achieve;
		// Reveals take priority: submits run only on calls where shouldAttemptReveal is false.
		if(shouldAttemptReveal) {
			D.d(" should attempt reveal");
			// When canUnlockAchievement is false, the flag stays set and the attempt repeats on
			// the next call.
			if( TCL.OS.canUnlockAchievement() ) {
				shouldAttemptReveal=false;
				// At most one achievement goes to the platform per call. It is marked revealed
				// before the call, so the next pass moves on to the one after it.
				for(int i= 0, r= achieves.length; i<r; i++) {
					achieve= achieves[i];
					if( !achieve.data.revealed ) {
						TCL.OS.unlocking=true;
						achieve.data.revealed=true;
						TCL.platformInterface.revealAchievement(achieve.data);
						shouldAttemptReveal=true;
						break;
					}
				}
			}
		} else if(shouldAttemptSubmit) {
			
			if( TCL.OS.canUnlockAchievement() ) {
				shouldAttemptSubmit=false;
				for(int i= 0, r= achieves.length; i<r; i++) {
					achieve= achieves[i];
					// Marks the achievement submitted before unlockAchievement, so this loop sends
					// each obtained achievement only once; the flag is raised again so the next
					// call looks for another.
					if( achieve.data.obtained && !achieve.data.submitted) {
						TCL.OS.unlocking=true;
						achieve.data.submitted=true;
						TCL.platformInterface.unlockAchievement(achieve.data);
						shouldAttemptSubmit=true;
						break;
					}
				}
			}
			
		}
		
	}

	/**
	 * Skips constants already obtained, so within one call each constant is obtained at most once.
	 */
	public static void checkAchievesObtained() {
		Achieve achieve;
		for(int i= 0, r= achieves.length; i<r; i++) {
			achieve= achieves[i];
			if(!achieve.data.obtained) {
				if(achieve.checkAchieve()) {
					achieve.obtain();
				}
			}
		}
	}
	
	/**
	 * Increments the unlocked counter before setting obtained, then flushes this constant's flags
	 * and queues a submit for update to perform later.
	 */
	public void obtain() {
		S.incrementStat(Stat.totalAchievementsUnlocked);
		data.obtained=true;
		saveAchieve();
		shouldAttemptSubmit=true;
	}

	/**
	 * Unlike saveAchieves, this also stores revealed and flushes immediately.
	 */
	public void saveAchieve() {
		Preferences prefs = Prefs.prefs;
		prefs.putBoolean( name()+"revealed", data.revealed);
		prefs.putBoolean( name()+"_obtained", data.obtained);
		prefs.putBoolean( name()+"_submitted", data.submitted);
		prefs.flush();
	}

	/**
	 * Rebuilds totalAchievementsUnlocked from the obtained flags instead of trusting the stored
	 * counter: it resets the count to 0, adds one per obtained constant, then stores it under the
	 * stat's name. With 12 obtained constants, the stored value becomes 12.
	 */
	public static void countAchieves() {
		S.udpateStat(Stat.totalAchievementsUnlocked,0L);
		for(Achieve achieve: achieves) {
			if(achieve.data.obtained) {
				S.incrementStat(Stat.totalAchievementsUnlocked);
			}
		}
		Prefs.prefs.putLong(Stat.totalAchievementsUnlocked.name(), Stat.totalAchievementsUnlocked.v);
		Prefs.prefs.flush();
	}
}
