/*
 * Saves and restores the game's state through a single libGDX Preferences store. load() reads
 * every saved value into the static fields of the game's classes and resets and rebuilds values
 * that are derived from skill levels. It refreshes the skill and HUD displays, and only then
 * allows saving and writes a save straight away. save() writes the same keys back, and the store
 * is updated only by its final flush. Large numbers pass through putDouble and getDouble, which
 * store their logarithm in a float.
 */
package com.galtevik.idlegenius;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.galtevik.idlegenius.S.Stat;
import com.galtevik.idlegenius.help.HelpManager;
import com.galtevik.idlegenius.play.Achieve;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.BrainUI;
import com.galtevik.idlegenius.play.DecayBar;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.OptionsManager.Option;
import com.galtevik.idlegenius.play.ShopManager;
import com.galtevik.idlegenius.play.VersionNotes;
import com.galtevik.idlegenius.skills.ActiveSkillCreator.ActiveSkill;
import com.galtevik.idlegenius.skills.ActiveSkillManager;
import com.galtevik.idlegenius.skills.SkillCreator.Branch;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.skills.SkillCreator.SkillType;
import com.galtevik.idlegenius.skills.SkillCreator.SuperBranch;
import com.galtevik.idlegenius.skills.SkillManager;
import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.D;
import com.galtevik.idlegenius.utilities.DisplayUtils;

public class Prefs {

	public static String prefName = "com.galtevik.idlebrainquest.prefs.core";
	
	/**
	 * Shared by every method here. load, save, getAutoSignIn and loadDisplayMode each fetch it
	 * again, so each of them works even if load has not run yet.
	 */
	public static Preferences prefs;

	/**
	 * Set only when save gets past its canSave check. Starting at 0 means the first attemptSave
	 * always calls save.
	 */
	public static long lastSaveAt = 0;



	public static void load() {

		D.d("   loading!");
		prefs = Gdx.app.getPreferences(prefName);

		// Defaults such as 10000000 seconds or a zero balance are used when nothing has been saved
		// yet.
		AntiCheat.checksumVersion = prefs.getInteger("cV", 1);


		BrainUI.autoProgress = prefs.getBoolean("auto_progress", true);
		DecayBar.morale = prefs.getFloat("morale", 1);

		G.secSinceUpgrade = prefs.getFloat("secSinceUpgrade", 10000000);
		G.secSinceCrowned = prefs.getFloat("secSinceCrowned", 10000000);				
		G.secSinceUnlearn = prefs.getFloat("secSinceUnlearned", 10000000);

		G.kp = getDouble("kp", 0);
		G.kc = getDouble("kc", 0);
		G.sol = getDouble("mc", 0);
		G.mc = getDouble("cheese", 0);
		G.maxLevel = prefs.getInteger("maxLevel", 1);
		G.maxLevelSubmitted = prefs.getInteger("maxLevelSubmitted", 1);
		BrainUI.bossTimer = prefs.getFloat("bossTimer", 0);
		BrainUI.completedQuests = prefs.getInteger("completedQuests", 0);
		G.lastPlayTime = prefs.getLong("lastPlayTime", System.currentTimeMillis());

		G.askedToRate = prefs.getBoolean("askedToRate", false);
		G.decayActive = prefs.getBoolean("decayActive", false);

		MyAdManager.adsEnabled = prefs.getBoolean("adsEnabled", true);

		MyAudio.musicChoice = prefs.getInteger("musicChoice", 0);

		// The tutorial step is stored as an ordinal, with a default of 1. The first song plays
		// only when that stored ordinal is 1.
		HelpManager.nextHelp = HelpManager.TutorialID.values()[prefs.getInteger("nextHelp", 1)];
		if(prefs.getInteger("nextHelp", 1) == 1)
			MyAudio.playFirstSong = true;
		else
			MyAudio.playFirstSong = false;
		OptionsManager.setMusicSelection();
		
		// This must run before the ascend3 check further down, which reads
		// Stat.totalUltraAscensions.
		S.loadStats();
		
		//guard against an invalid stored kp value
		if(Double.isNaN(G.kp))
			G.kp = 0;


		//reset branches
		Branch.sci.level = 0;
		Branch.bus.level = 0;
		Branch.pol.level = 0;
		Branch.phi.level = 0;

		SuperBranch.sci.level = 0;
		SuperBranch.bus.level = 0;
		SuperBranch.pol.level = 0;
		SuperBranch.phi.level = 0;
		SkillManager.totalSuperSkill = 0;

		for(Skill skill : SkillManager.skills) {

			skill.level = prefs.getInteger(skill + "_level", 0);
			skill.unlocked = prefs.getBoolean(skill + "_unlocked", false);

			if(skill.type == SkillType.basic) {
				skill.branch.level += skill.level;
			}
			else if(skill.type == SkillType.sup) {

				SkillManager.totalSuperSkill += skill.level;
				skill.superBranch.level += skill.level;
				skill.skillUI.setUpgradeCostText();
				skill.skillUI.updateProfText();

				
			}
			else if(skill.type == SkillType.ultra) {
				skill.skillUI.setUpgradeCostText();
				skill.skillUI.updateProfText();
			}

			else
				skill.level = prefs.getInteger(skill + "_level", 1);
		}
		
		// These skills are unlocked whatever the save says.
		Skill.iq.unlocked = true;
		Skill.sci.unlocked = true;
		Skill.iq.xp = getDouble("iq_xp", 1);

		for(ActiveSkill skill : ActiveSkillManager.skills) {

			skill.timer = prefs.getFloat(skill + "_timer", 0);
			skill.unlocked = prefs.getBoolean(skill + "_unlocked", false);
			skill.nearlyVisible = prefs.getBoolean(skill + "_nearly", false);
			skill.active = prefs.getBoolean(skill + "_active", false);
			skill.onCooldown = prefs.getBoolean(skill + "_cooldown", false);

			// Only these six skills store bonus and augBonus. The other active skills keep their
			// current values.
			switch(skill) {

			case brainstorm:
			case insight:
			case focus:
			case dividends:
			case meditation:
			case coupon:
				skill.bonus = prefs.getFloat(skill + "_bonus", 1);
				skill.augBonus = prefs.getFloat(skill + "_augBonus", 0);
				break;

			}
		}

		// These three skills are always at least nearly visible while they are locked.
		if(!ActiveSkill.brainstorm.unlocked)	ActiveSkill.brainstorm.nearlyVisible = true;
		if(!ActiveSkill.timeWarp.unlocked) 		ActiveSkill.timeWarp.nearlyVisible = true;
		if(!ActiveSkill.augmentation.unlocked)	ActiveSkill.augmentation.nearlyVisible = true;

		ActiveSkill.multitasking.bonus = prefs.getFloat("multiBonus", 1);
		ActiveSkill.multitasking.bonus2 = getDouble("multiBonus2", 0);

		ActiveSkill.ascend.unlocked = true;
		ActiveSkillManager.setIconColors();
		if(Stat.totalUltraAscensions.v > 0) {
			ActiveSkill.ascend3.unlocked = true;
			ActiveSkill.ascend3.nearlyVisible = true;
		}

		OptionsManager.loadOptions();
		ShopManager.loadPurchases();


		// The quest count is capped by the kind of level Skill.iq is on. For example, a saved 6
		// becomes 4 on a normal level and 0 on a boss level.
		if(!Balance.isBossLevel(Skill.iq.level)) {
			if(BrainUI.completedQuests > 4)
				BrainUI.completedQuests = 4;
		}
		else {
			if(BrainUI.completedQuests > 0)
				BrainUI.completedQuests = 0;
		}


		//upgrading from an older saved version
		if(prefs.getLong("version", 0) < 8 && prefs.getLong("version", 0) != 0) {
			D.d("  version notes");
			G.transferFocus(VersionNotes.I, true);
		}
		

		
		Balance.calcBp();
		// Passes the milliseconds since the last save. With no saved time, lastPlayTime defaults
		// to the current time, so this is close to 0.
		G.idle(System.currentTimeMillis() - G.lastPlayTime);
		G.cheat();

		SkillUI.setSprites();
		SkillUI.updateAllBasic();
		SkillUI.updateBasicCosts();
		SkillUI.updateAllSuper();
		SkillUI.updateSuperCosts();
		SkillUI.updateAllUltra();
		SkillUI.updateUltraCosts();
		ActiveSkillManager.setKcIndicator();
		ActiveSkillManager.setSolIndicator();
		SkillManager.setSkillVisibility();

		Achieve.loadAchieves();
		
		// Saving is enabled only now. Any save requested earlier in load returned without writing
		// anything, because the state was still half-restored.
		IdleGeniusGame.canSave = true;
		HelpManager.setHeadings();

		// This save records the current time and version 8 right after loading.
		save();
		
		BrainUI.getNewPhrase();
		BrainUI.getNewMustBeatPhrase();
		BrainUI.updateUI();
		ShopManager.updateKc();
		Hud.update();


	}


	public static void attemptSave() {
		long now = System.currentTimeMillis();

		// Saves at most once every 5 seconds. For example, if the last save was at 10000 ms, a
		// call at 14000 is skipped and a call at 15001 saves.
		if(now > lastSaveAt + 5000) {
			save();
		}		
	}

	public static void save() {

		//saving is only allowed once loading has finished
		if(!IdleGeniusGame.canSave) return;

		D.d("   saving!");
		lastSaveAt = System.currentTimeMillis();

		prefs = Gdx.app.getPreferences(prefName);
		prefs.putInteger("cV", AntiCheat.checksumVersion);
		
		S.saveStats();

		
		prefs.putLong("version", 8);
		prefs.putFloat("morale", DecayBar.morale);

		prefs.putBoolean("auto_progress", BrainUI.autoProgress);

		prefs.putFloat("secSinceUpgrade", G.secSinceUpgrade);	
		prefs.putFloat("secSinceCrowned", G.secSinceCrowned);			
		prefs.putFloat("secSinceUnlearned", G.secSinceUnlearn);

		putDouble("kp", G.kp);
		putDouble("kc", G.kc);
		putDouble("mc", G.sol);
		putDouble("cheese", G.mc);
		prefs.putInteger("maxLevel", G.maxLevel);
		prefs.putInteger("maxLevelSubmitted", G.maxLevelSubmitted);
		prefs.putFloat("bossTimer", BrainUI.bossTimer);
		prefs.putInteger("completedQuests", BrainUI.completedQuests);
		prefs.putLong("lastPlayTime", System.currentTimeMillis());

		prefs.putBoolean("askedToRate", G.askedToRate);
		prefs.putInteger("nextHelp", HelpManager.nextHelp.ordinal());
		prefs.putBoolean("decayActive", G.decayActive);

		prefs.putInteger("musicChoice", MyAudio.musicChoice);

		//save skills
		for(Skill skill : SkillManager.skills) {
			prefs.putInteger(skill + "_level", skill.level);
			prefs.putBoolean(skill + "_unlocked", skill.unlocked);
		}
		putDouble("iq_xp", Skill.iq.xp);

		//save active skills
		for(ActiveSkill skill : ActiveSkillManager.skills) {

			// The timer is cast to int before it is stored, so a timer of 12.7 is saved and
			// reloaded as 12.0.
			prefs.putFloat(skill + "_timer", (int)skill.timer);
			prefs.putBoolean(skill + "_unlocked", skill.unlocked);
			prefs.putBoolean(skill + "_nearly", skill.nearlyVisible);
			prefs.putBoolean(skill + "_active", skill.active);
			prefs.putBoolean(skill + "_cooldown", skill.onCooldown);

			switch(skill) {

			case brainstorm:
			case insight:
			case focus:
			case dividends:
			case meditation:
			case coupon:

				prefs.putFloat(skill + "_bonus", skill.bonus);
				prefs.putFloat(skill + "_augBonus", skill.augBonus);
				break;
			}
		}

		prefs.putFloat("multiBonus", ActiveSkill.multitasking.bonus);
		putDouble("multiBonus2", ActiveSkill.multitasking.bonus2);

		OptionsManager.saveOptions();
		ShopManager.savePurchases();

		Achieve.saveAchieves();

		// Values written with put are persisted only by this flush.
		prefs.flush();

	}

	public static void reset() {
		save();
	}

	//doubles are stored as the logarithm of the value in a float
	public static void putDouble(String str, double value) {
		prefs.putFloat(str, (float)Math.log(value));
	}

	/**
	 * The default goes through the same logarithm, so a default of 0 reads back as 0 and a default
	 * of 1 reads back as 1.
	 */
	public static double getDouble(String str, double defaultValue) {
		return Math.exp(prefs.getFloat(str, (float)Math.log(defaultValue)));
	}

	/**
	 * Returns the value as it would come back after a save and a load. Because the logarithm is
	 * kept in a float, larger magnitudes come back with a bigger relative error.
	 */
	public static double getStoredDouble(double value) {
		float f = (float)Math.log(value);
		return Math.exp(f);
	}
	
	/**
	 * This setting is stored under the option's name, with a default of true.
	 */
	public static boolean getAutoSignIn() {
		prefs = Gdx.app.getPreferences(prefName);
		return prefs.getBoolean(Option.autoSignIn.name(), true);
	}

	public static void loadDisplayMode() {
		prefs = Gdx.app.getPreferences(prefName);
		
		// Portrait mode is the default when nothing has been saved.
		DisplayUtils.portraitMode = prefs.getBoolean("portraitMode", true);

	}

}
