package com.galtevik.idlegenius.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.vending.billing.IabHelper;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.android.AndroidLauncher;
import com.galtevik.idlegenius.help.HelpManager;
import com.galtevik.idlegenius.help.Tutorial;
import com.galtevik.idlegenius.host.Host;
import com.galtevik.idlegenius.host.ShadowBitmapFontCache;
import com.galtevik.idlegenius.play.AscendConfirmation;
import com.galtevik.idlegenius.play.BrainUI;
import com.galtevik.idlegenius.play.DecayBar;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.RoundedMapWindow;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.play.ShopItemUI;
import com.galtevik.idlegenius.play.ShopManager;
import com.galtevik.idlegenius.play.SocialManager;
import com.galtevik.idlegenius.skills.ActiveSkillCreator.ActiveSkill;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.RoundedRectangle;
import com.galtevik.idlegenius.utilities.TextBoxNoHeader;
import com.galtevik.idlegenius.utilities.TextBoxWithHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Skills, unlearning, decay, mindpowers and ascension (jobs 7 to 11), played from AndroidLauncher
 * with taps on the game's own bubbles, icons and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillsAndAscensionTest {
	private Host host;

	@Before
	public void freshProcess() {
		// What a new process would start with; statics outlive a test in this JVM.
		IabHelper.paid = false;
		IabHelper.owned.clear();
		G.decayPossible = true;
	}

	@After
	public void unpaid() {
		IabHelper.paid = false;
	}

	@Test
	public void buySkillsWithKnowledgeCrystalsAndShades() {
		// Level 27 with 10 BP: no quest ends, so no knowledge comes in while buying.
		SharedPreferences.Editor save = game(27);
		putDouble(save, "kp", 10000);
		putDouble(save, "kc", 5);
		putDouble(save, "mc", 2); // the shades of lore
		save.putLong(S.Stat.totalAscensions.name(), 1).commit();
		start();

		// Basic skill, x1: one level for the price it shows.
		SkillUI sci = Skill.sci.skillUI;
		assertEquals("20", text(sci.upgradeCostText.text));
		double kp = G.kp;
		tapAt(bubble(sci));
		assertEquals("1", text(sci.profLevelText));
		assertEquals(kp - 20, G.kp, 0.01);
		assertEquals(F.format(G.kp), text(Hud.kpText));

		// x10: ten levels a tap.
		tapAt(center(BrainUI.x10BuyBack));
		assertEquals(10, G.buyAmount);
		tapAt(bubble(sci));
		assertEquals("11", text(sci.profLevelText));

		// A locked skill is bought through its popup.
		SkillUI phy = Skill.phy.skillUI;
		bringIntoView(phy.x, phy.y);
		tapAt(phy.x, phy.y);
		assertEquals("Purchase for 2.83k", text(SkillPopup.upgradeCostText.text));
		kp = G.kp;
		tapAt(rect(SkillPopup.profBonus.r));
		assertTrue(Skill.phy.unlocked);
		assertEquals("1", text(phy.profLevelText));
		assertEquals(2830, kp - G.kp, 10);

		// x10 with knowledge for one more level buys one; then too little buys nothing.
		kp = G.kp;
		tapAt(bubble(sci));
		assertEquals("12", text(sci.profLevelText));
		assertTrue(G.kp < kp);
		kp = G.kp;
		tapAt(bubble(sci));
		assertEquals("12", text(sci.profLevelText));
		assertEquals(kp, G.kp, 0);

		// Super skill: unlocked and raised with crystals, one level a tap even on x10.
		SkillUI cos = Skill.cos.skillUI;
		bringIntoView(cos.x, cos.y);
		tapAt(cos.x, cos.y);
		assertEquals("Purchase for 2", text(SkillPopup.upgradeCostText.text));
		tapAt(rect(SkillPopup.profBonus.r));
		assertTrue(Skill.cos.unlocked);
		assertEquals("3", text(Hud.kcText));
		tapAt(bubble(cos));
		assertEquals("2", text(cos.profLevelText));
		assertEquals("1", text(Hud.kcText));
		tapAt(bubble(cos));
		assertEquals("2", text(cos.profLevelText));
		assertEquals("1", text(Hud.kcText));

		// Ultra skill: the same with shades of lore.
		SkillUI tau = Skill.tau.skillUI;
		bringIntoView(tau.x, tau.y);
		tapAt(tau.x, tau.y);
		assertEquals("Purchase for 1", text(SkillPopup.upgradeCostText.text));
		tapAt(rect(SkillPopup.profBonus.r));
		assertTrue(Skill.tau.unlocked);
		assertEquals(1, G.sol, 1e-6);
		assertEquals("1", text(Hud.solText));
		tapAt(bubble(tau));
		assertEquals("2", text(tau.profLevelText));
		assertEquals("0", text(Hud.solText));
		tapAt(bubble(tau));
		assertEquals("2", text(tau.profLevelText));
		assertEquals(0, G.sol, 1e-6);
	}

	@Test
	public void unlearnBasicByTheBuyAmountSuperByOneUltraNot() {
		game(27).putInt("sci_level", 25).putInt("cos_level", 3).putBoolean("cos_unlocked", true)
				.putInt("tau_level", 2).putBoolean("tau_unlocked", true).commit();
		start();

		SkillUI sci = Skill.sci.skillUI;
		double bp = G.bp;
		bringIntoView(sci.x, sci.y);
		tapAt(sci.x, sci.y);
		assertEquals("Unlearn", text(SkillPopup.unlearn.words));
		tapAt(rect(SkillPopup.unlearn.r));
		assertEquals("24", text(sci.profLevelText));
		assertTrue(G.bp < bp);
		assertEquals(F.format(G.bp), text(Hud.bpText));

		bringIntoView(0, 0);
		tapAt(center(BrainUI.x10BuyBack));
		bringIntoView(sci.x, sci.y);
		tapAt(sci.x, sci.y);
		tapAt(rect(SkillPopup.unlearn.r));
		assertEquals("14", text(sci.profLevelText));

		SkillUI cos = Skill.cos.skillUI;
		bringIntoView(cos.x, cos.y);
		tapAt(cos.x, cos.y);
		tapAt(rect(SkillPopup.unlearn.r));
		assertEquals("2", text(cos.profLevelText));

		SkillUI tau = Skill.tau.skillUI;
		bringIntoView(tau.x, tau.y);
		tapAt(tau.x, tau.y);
		tapAt(rect(SkillPopup.unlearn.r));
		assertEquals("2", text(tau.profLevelText));
		assertEquals(3, S.Stat.totalSkillsUnlearned.v);
	}

	@Test
	public void decayAboveLevel26TapsRaiseMoraleMentalResilienceEndsIt() {
		// Science 100: the quest of level 26 ends in a few seconds and quest level 27 comes next.
		game(27).putInt("iq_level", 26).putInt("sci_level", 100).commit();
		start();
		assertFalse(G.decayActive);
		for (int i = 0; i < 900 && !G.decayActive; i++) host.frame();
		assertTrue(Skill.iq.level > 26);
		assertTrue(HelpManager.active);
		assertEquals("Brain Decay", tutorialHeading());
		for (float wait : new float[] {0.5f, 2.5f, 0.5f}) {
			host.seconds(wait);
			tapEmpty();
		}
		assertFalse(HelpManager.active);

		// A minute without thinking: morale falls and brainpower with it.
		host.seconds(60);
		float morale = DecayBar.morale;
		double bp = G.bp;
		assertTrue("morale " + morale, morale < 0.9f);
		assertEquals(F.percent(morale), text(Hud.decayText));
		assertEquals(F.format(bp), text(Hud.bpText));
		double fullBp = bp / morale;

		// Thinking raises it again.
		for (int i = 0; i < 10; i++) tapEmpty();
		host.seconds(1);
		assertTrue(DecayBar.morale > morale);
		assertEquals(fullBp * DecayBar.morale, G.bp, fullBp * 1e-4);
		assertEquals(F.percent(DecayBar.morale), text(Hud.decayText));

		// Mental Resilience from the shop, paid: decay is over, brainpower whole, for good.
		IabHelper.paid = true;
		float[] item = rect(shopItem(ShopItemUI.ShopItem.p_resiliance).r);
		bringIntoView(item[0], item[1]);
		tapAt(item);
		host.frames(10);
		assertFalse(G.decayActive);
		assertEquals(1f, DecayBar.morale, 0);
		host.seconds(30);
		assertFalse(G.decayActive);
		assertEquals(1f, DecayBar.morale, 0);
		assertEquals(fullBp, G.bp, fullBp * 1e-4);
		assertTrue(prefs().getBoolean("resiliance", false));
	}

	@Test
	public void mindpowersBoughtActivatedAndCoolingDown() {
		SharedPreferences.Editor save = game(27).putInt("sci_level", 20);
		putDouble(save, "kp", 1000);
		putDouble(save, "kc", 100);
		putDouble(save, "mc", 1); // the shades of lore
		save.commit();
		start();

		// Brainstorm is offered for knowledge; buying it reveals Thoughtsurge.
		ActiveSkill brainstorm = ActiveSkill.brainstorm;
		tapAt(brainstorm.x, brainstorm.y);
		assertEquals(ActiveSkillManager.I, G.focus);
		assertEquals("Brainstorm", text(ActiveSkillManager.title.words));
		assertEquals("Purchase for 138", text(ActiveSkillManager.upgradeCostText.text));
		tapAt(rect(ActiveSkillManager.cost.r));
		assertTrue(brainstorm.unlocked);
		assertEquals("862", text(Hud.kpText));
		assertTrue(ActiveSkill.thoughtsurge.nearlyVisible);
		assertEquals("Cooldown 90 sec", text(ActiveSkillManager.cost.words));

		// Time Warp for crystals, Augmentation for a shade; each reveals the next of its kind.
		tapAt(ActiveSkill.timeWarp.x, ActiveSkill.timeWarp.y);
		assertEquals("Purchase for 57", text(ActiveSkillManager.upgradeCostText.text));
		tapAt(rect(ActiveSkillManager.cost.r));
		assertTrue(ActiveSkill.timeWarp.unlocked);
		assertEquals("43", text(Hud.kcText));
		assertTrue(ActiveSkill.coupon.nearlyVisible);
		tapAt(ActiveSkill.augmentation.x, ActiveSkill.augmentation.y);
		tapAt(rect(ActiveSkillManager.cost.r));
		assertTrue(ActiveSkill.augmentation.unlocked);
		assertEquals(0, G.sol, 1e-6);
		assertTrue(ActiveSkill.multitasking.nearlyVisible);

		// Ready: a tap activates it (Brainstorm doubles brainpower) for 30 s.
		tapEmpty();
		assertEquals(ScrollMap.I, G.focus);
		double bp = G.bp;
		tapAt(brainstorm.x, brainstorm.y);
		assertTrue(brainstorm.active);
		assertEquals(2 * bp, G.bp, bp * 1e-6);
		assertEquals(F.format(G.bp), text(Hud.bpText));
		host.seconds(30.5f);
		assertFalse(brainstorm.active);
		assertEquals(bp, G.bp, bp * 1e-6);

		// Cooling down for 90 s: a tap only shows how long is left.
		assertTrue(brainstorm.onCooldown);
		tapAt(brainstorm.x, brainstorm.y);
		assertFalse(brainstorm.active);
		assertEquals(ActiveSkillManager.I, G.focus);
		assertTrue(text(ActiveSkillManager.cost.words), text(ActiveSkillManager.cost.words).matches("Available in 8[0-9] sec"));
		tapEmpty();
		host.seconds(90);
		assertFalse(brainstorm.onCooldown);
		tapAt(brainstorm.x, brainstorm.y);
		assertTrue(brainstorm.active);
		assertEquals(2 * bp, G.bp, bp * 1e-6);
	}

	@Test
	public void mindpowersOnBrainpowerAndThinking() {
		game(24).putBoolean("showPar", true).putInt("sci_level", 40).putInt("pol_level", 20).putBoolean("pol_unlocked", true)
				.putBoolean("brainstorm_unlocked", true).putBoolean("thoughtsurge_unlocked", true)
				.putBoolean("focus_unlocked", true).putBoolean("meditation_unlocked", true)
				.putBoolean("augmentation_unlocked", true).putBoolean("multitasking_unlocked", true).commit();
		start();
		double bp = G.bp, tp = shown(Hud.tpText);

		// Focus: x1.5 thoughts a tap.
		tapAt(ActiveSkill.focus.x, ActiveSkill.focus.y);
		assertEquals(1.5 * tp, shown(Hud.tpText), tp * 0.02);
		assertEquals(bp, G.bp, 0);

		// Multitasking, until tapped again: half the thoughts a tap, and brainpower gains that half.
		double focused = shown(Hud.tpText);
		tapAt(ActiveSkill.multitasking.x, ActiveSkill.multitasking.y);
		assertEquals(0.5 * focused, shown(Hud.tpText), focused * 0.02);
		assertEquals(bp + 0.5 * focused, G.bp, focused * 0.02);
		host.seconds(5);
		assertTrue(ActiveSkill.multitasking.active);
		tapAt(ActiveSkill.multitasking.x, ActiveSkill.multitasking.y);
		assertFalse(ActiveSkill.multitasking.active);
		assertEquals(focused, shown(Hud.tpText), focused * 0.02);
		assertEquals(bp, G.bp, bp * 1e-6);

		// Augmentation doubles the next mindpower, even after a minute away: Brainstorm gives +200% brainpower.
		tapAt(ActiveSkill.augmentation.x, ActiveSkill.augmentation.y);
		assertTrue(ActiveSkill.augmentation.active);
		away(60000);
		assertTrue(ActiveSkill.augmentation.active);
		tapAt(ActiveSkill.brainstorm.x, ActiveSkill.brainstorm.y);
		assertFalse(ActiveSkill.augmentation.active);
		assertEquals(3 * bp, G.bp, bp * 1e-6);
		assertEquals(F.format(G.bp), text(Hud.bpText));

		// Thoughtsurge: 7 taps a second for 12 s, without a finger.
		long taps = S.Stat.totalTaps.v;
		tapAt(ActiveSkill.thoughtsurge.x, ActiveSkill.thoughtsurge.y);
		host.seconds(13);
		assertEquals(taps + 1 + 84, S.Stat.totalTaps.v, 2);

		// Meditation: half the brainpower for 5 minutes, then x1.5 brainpower and thoughts a tap.
		for (int i = 0; i < 1800 && (ActiveSkill.brainstorm.active || ActiveSkill.focus.active); i++) host.frame();
		assertEquals(bp, G.bp, bp * 1e-6);
		assertEquals(tp, shown(Hud.tpText), tp * 0.02);
		tapAt(ActiveSkill.meditation.x, ActiveSkill.meditation.y);
		assertEquals(0.5 * bp, G.bp, bp * 1e-6);
		away(301000);
		assertTrue(ActiveSkill.meditation.active);
		assertEquals(1.5 * bp, G.bp, bp * 1e-6);
		assertEquals(1.5 * tp, shown(Hud.tpText), tp * 0.02);
	}

	@Test
	public void mindpowersOnRewardsCostsAndProgress() {
		// Replaying quest level 3, auto progress off: a quest every second or so.
		SharedPreferences.Editor save = game(40).putInt("iq_level", 3).putBoolean("auto_progress", false)
				.putBoolean("showPar", true).putInt("sci_level", 20).putInt("bus_level", 20).putBoolean("bus_unlocked", true)
				.putBoolean("insight_unlocked", true).putBoolean("dividends_unlocked", true)
				.putBoolean("coupon_unlocked", true).putBoolean("timeWarp_unlocked", true);
		putDouble(save, "kp", 10000);
		save.commit();
		start();
		host.seconds(3);

		// Insight: quest rewards times the bonus its icon shows.
		String bonus = text(ActiveSkill.insight.timerText);
		double reward = shown(Hud.kp2Text);
		tapAt(ActiveSkill.insight.x, ActiveSkill.insight.y);
		host.seconds(2);
		assertEquals(Double.parseDouble(bonus.substring(1)) * reward, shown(Hud.kp2Text), reward * 0.03);

		// Skill Coupon: 99% off the next skill level bought, and only that one.
		SkillUI sci = Skill.sci.skillUI;
		double cost = shown(sci.upgradeCostText.text);
		assertTrue(G.kp < cost);
		tapAt(ActiveSkill.coupon.x, ActiveSkill.coupon.y);
		assertEquals(0.01 * cost, shown(sci.upgradeCostText.text), cost * 0.0002);
		tapAt(bubble(sci));
		assertEquals("21", text(sci.profLevelText));
		assertTrue(shown(sci.upgradeCostText.text) > cost);
		cost = shown(sci.upgradeCostText.text);

		// Dividends: basic skills cost a fifth for 2 minutes.
		tapAt(ActiveSkill.dividends.x, ActiveSkill.dividends.y);
		assertEquals(0.2 * cost, shown(sci.upgradeCostText.text), cost * 0.002);

		// Time Warp: 5 s later, five minutes of quests at once.
		tapAt(ActiveSkill.timeWarp.x, ActiveSkill.timeWarp.y);
		long most = 0;
		for (int i = 0; i < 600 && ActiveSkill.timeWarp.active; i++) {
			long quests = S.Stat.totalQuestsCompleted.v;
			host.frame();
			most = Math.max(most, S.Stat.totalQuestsCompleted.v - quests);
		}
		assertTrue(ActiveSkill.timeWarp.onCooldown);
		assertTrue("quests in one frame: " + most, most > 100);
	}

	@Test
	public void ascensionAndUltraAscensionThroughTheConfirmation() {
		SharedPreferences.Editor save = game(101).putInt("iq_level", 100).putInt("sci_level", 30)
				.putInt("cos_level", 2).putBoolean("cos_unlocked", true);
		putDouble(save, "kp", 1e20);
		putDouble(save, "kc", 10);
		putDouble(save, "mc", 3);
		save.commit();
		start();

		// At quest level 100 the Ascension is not yet available: "Ascend!" does nothing, Back closes.
		tapAt(ActiveSkill.ascend.x, ActiveSkill.ascend.y);
		assertEquals(AscendConfirmation.I, G.focus);
		assertEquals("Ascension", popup("headingText"));
		assertTrue(popup("bodyText"), popup("bodyText").endsWith("Available after Quest Level 100"));
		tapAt(center(AscendConfirmation.yesButton));
		assertEquals(101, G.maxLevel);
		tapAt(center(AscendConfirmation.noButton));
		assertEquals(ScrollMap.I, G.focus);
		// The Ultra Ascension is still hidden.
		tapAt(ActiveSkill.ascend2.x, ActiveSkill.ascend2.y);
		assertEquals("????? ?????", popup("headingText"));
		assertEquals("Revealed after Ascending", popup("bodyText"));
		tapAt(center(AscendConfirmation.noButton));

		// One level up, at 101, it is offered; Back leaves everything as it was.
		tapAt(center(((BrainUI) Skill.iq.skillUI).arrow2Back));
		assertEquals("101", text(Skill.iq.skillUI.profLevelText));
		tapAt(ActiveSkill.ascend.x, ActiveSkill.ascend.y);
		Matcher gain = Pattern.compile("You will gain (\\d+) Knowledge Crystals\\.$").matcher(popup("bodyText"));
		assertTrue(popup("bodyText"), gain.find());
		int crystals = Integer.parseInt(gain.group(1));
		assertTrue(crystals > 0);
		tapAt(center(AscendConfirmation.noButton));
		assertEquals(ScrollMap.I, G.focus);
		assertEquals("10", text(Hud.kcText));

		tapAt(ActiveSkill.ascend.x, ActiveSkill.ascend.y);
		tapAt(center(AscendConfirmation.yesButton));
		assertEquals(ScrollMap.I, G.focus);
		// Gained: the crystals. Reset: knowledge, quest levels, basic skills. Kept: super skills, shades.
		assertEquals(String.valueOf(10 + crystals), text(Hud.kcText));
		assertEquals("0", text(Hud.kpText));
		assertEquals("1", text(Skill.iq.skillUI.profLevelText));
		assertEquals(1, G.maxLevel);
		assertEquals("0", text(Skill.sci.skillUI.profLevelText));
		assertEquals("2", text(Skill.cos.skillUI.profLevelText));
		assertEquals(3, G.sol, 1e-6);
		assertEquals(1, S.Stat.totalAscensions.v);
		assertTrue(Skill.tau.nearlyVisible);
		assertEquals(1, prefs().getInt("maxLevel", 0));
		// The Ultra Ascension is revealed, for after quest level 300, once the ascension's show is over.
		assertFalse(ScrollMap.canScroll);
		for (int i = 0; i < 3000 && !ScrollMap.canScroll; i++) host.frame();
		tapAt(ActiveSkill.ascend2.x, ActiveSkill.ascend2.y);
		assertEquals("Ultra Ascension", popup("headingText"));
		assertTrue(popup("bodyText"), popup("bodyText").endsWith("Available after quest level 300"));
		tapAt(center(AscendConfirmation.noButton));

		// Later, past quest level 300, with crystals, super and ultra skills.
		host.finish();
		save = game(301).putBoolean("ascend2_nearly", false).putInt("cos_level", 2).putInt("tau_level", 1)
				.putBoolean("tau_unlocked", true);
		putDouble(save, "kc", 500);
		save.commit();
		start();
		tapAt(ActiveSkill.ascend2.x, ActiveSkill.ascend2.y);
		assertEquals("Ultra Ascension", popup("headingText"));
		gain = Pattern.compile("You will gain (\\d+) Shades of Lore\\.$").matcher(popup("bodyText"));
		assertTrue(popup("bodyText"), gain.find());
		int shades = Integer.parseInt(gain.group(1));
		assertTrue(shades > 0);
		tapAt(center(AscendConfirmation.yesButton));
		// Gained: shades. Reset: crystals and super skills too. Kept: ultra skills. Revealed: Mystic.
		assertEquals(String.valueOf(3 + shades), text(Hud.solText));
		assertEquals("0", text(Hud.kcText));
		assertEquals("0", text(Skill.cos.skillUI.profLevelText));
		assertFalse(Skill.cos.unlocked);
		assertEquals("1", text(Skill.tau.skillUI.profLevelText));
		assertEquals(1, G.maxLevel);
		assertTrue(ActiveSkill.ascend3.unlocked);
		assertEquals(1, S.Stat.totalUltraAscensions.v);
	}

	@Test
	public void mysticAscensionOnlyPastQuestLevel400() {
		// Ultra Ascended before; quest level 400 is the highest reached.
		SharedPreferences.Editor save = game(400).putBoolean("decayActive", true).putBoolean("askedToRate", true)
				.putBoolean("ascend2_unlocked", true).putLong(S.Stat.totalAscensions.name(), 2)
				.putLong(S.Stat.totalUltraAscensions.name(), 1).putInt("tau_level", 1).putBoolean("tau_unlocked", true)
				.putInt("cos_level", 1).putBoolean("cos_unlocked", true);
		putDouble(save, "kc", 50);
		putDouble(save, "mc", 4);
		putDouble(save, "cheese", 65);
		save.commit();
		start();

		bringIntoView(ActiveSkill.ascend3.x, ActiveSkill.ascend3.y);
		tapAt(ActiveSkill.ascend3.x, ActiveSkill.ascend3.y);
		assertEquals("Mystic Ascension", popup("headingText"));
		assertTrue(popup("bodyText"), popup("bodyText").endsWith("Available after quest level 400"));
		tapAt(center(AscendConfirmation.yesButton));
		assertEquals(65, G.mc, 1e-4);
		tapAt(center(AscendConfirmation.noButton));

		// The crowned quest of level 400 falls to the cheese's brainpower.
		for (int i = 0; i < 600 && Skill.iq.level < 401; i++) host.frame();
		assertEquals(401, Skill.iq.level);
		bringIntoView(ActiveSkill.ascend3.x, ActiveSkill.ascend3.y);
		tapAt(ActiveSkill.ascend3.x, ActiveSkill.ascend3.y);
		assertTrue(popup("bodyText"), popup("bodyText").endsWith("You will gain 1 slice of Mystic Cheese"));
		tapAt(center(AscendConfirmation.yesButton));
		assertEquals("66", text(Hud.mcText));
		assertEquals("0", text(Hud.kcText));
		assertEquals("0", text(Hud.solText));
		assertEquals("0", text(Skill.tau.skillUI.profLevelText));
		assertFalse(Skill.tau.unlocked);
		assertEquals("0", text(Skill.cos.skillUI.profLevelText));
		assertEquals(1, G.maxLevel);
		assertEquals(1, S.Stat.totalMysticAscensions.v);
	}

	// ------------------------------------------------------------------------------------------
	// Saved games, taps and reading the screen

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.prefName, Context.MODE_PRIVATE);
	}

	private static SharedPreferences.Editor save() {
		return prefs().edit();
	}

	/** A saved game past the tutorials, at quest level level, which is also the highest reached. */
	private static SharedPreferences.Editor game(int level) {
		return save().putInt("nextHelp", HelpManager.TutorialID.blank.ordinal()).putInt("maxLevel", level)
				.putInt("iq_level", level);
	}

	/** Pauses, moves the saved play time back by ms, resumes: the game counts that time away. */
	private void away(long ms) {
		host.pause();
		save().putLong("lastPlayTime", prefs().getLong("lastPlayTime", 0) - ms).commit();
		host.resume();
	}

	/** The game keeps doubles as the log of the value in a float. */
	private static void putDouble(SharedPreferences.Editor save, String key, double value) {
		save.putFloat(key, (float) Math.log(value));
	}

	private void start() {
		host = new Host(AndroidLauncher.class).start();
	}

	private static String text(BitmapFontCache cache) {
		return ShadowBitmapFontCache.textOf(cache).replaceAll("\\s+", " ").trim();
	}

	/** Heading or body of the ascension popup, as shown. */
	private static String popup(String part) {
		try {
			Field f = TextBoxWithHeader.class.getDeclaredField(part);
			f.setAccessible(true);
			return text((BitmapFontCache) f.get(AscendConfirmation.popup));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A number as the game shows it (F.format), e.g. "1.23k". */
	private static double shown(BitmapFontCache cache) {
		Matcher m = Pattern.compile("([0-9.]+)(\\S*)").matcher(text(cache));
		assertTrue(text(cache), m.matches());
		int group = F.abbreviations.indexOf(m.group(2), false);
		assertTrue(text(cache), group >= 0);
		return Double.parseDouble(m.group(1)) * Math.pow(1000, group);
	}

	private static float[] center(TextBoxNoHeader button) {
		return new float[] {button.bodyWindow.x, button.bodyWindow.y};
	}

	private static String tutorialHeading() {
		try {
			Field f = TextBoxWithHeader.class.getDeclaredField("headingText");
			f.setAccessible(true);
			return text((BitmapFontCache) f.get(Tutorial.message));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The backing of the shop's card for an item. */
	private static RoundedMapWindow shopItem(ShopItemUI.ShopItem item) {
		try {
			Field card = ShopItemUI.class.getDeclaredField("shopItem"), backing = ShopItemUI.class.getDeclaredField("backing");
			card.setAccessible(true);
			backing.setAccessible(true);
			for (ShopItemUI siu : ShopManager.itemsList)
				if (card.get(siu) == item) return (RoundedMapWindow) backing.get(siu);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError(item + " not in the shop");
	}

	private static float[] bubble(SkillUI u) {
		return new float[] {u.profBubble.getX() + u.profBubble.getWidth() / 2, u.profBubble.getY() + u.profBubble.getHeight() / 2};
	}

	private static float[] center(Sprite s) {
		return new float[] {s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2};
	}

	private static float[] rect(RoundedRectangle r) {
		return new float[] {r.x, r.y};
	}

	private void tapAt(float[] p) {
		tapAt(p[0], p[1]);
	}

	/** A tap on a map position, through the game's own touch arithmetic (C.update). */
	private void tapAt(float wx, float wy) {
		float[] s = Host.screenOfMap(wx, wy);
		assertTrue("off screen: " + wx + "," + wy, s[0] > 0 && s[0] < Host.WIDTH && s[1] > 0 && s[1] < Host.HEIGHT);
		host.tap(s[0], s[1]);
	}

	/** Drags the map, a stroke at a time from empty places, until the position is well inside the screen. */
	private void bringIntoView(float wx, float wy) {
		for (int i = 0; i < 40; i++) {
			float dx = wx - C.cx, dy = wy - C.cy;
			if (Math.abs(dx) < C.wp / 2 - C.p(15) && Math.abs(dy) < C.hp / 2 - C.p(15)) return;
			// the finger moves against the camera
			float fx = -Math.max(-400, Math.min(400, dx / DisplayUtils.zoom));
			float fy = Math.max(-700, Math.min(700, dy / DisplayUtils.zoom));
			float[] p = freeStart(fx, fy);
			host.down(p[0], p[1]);
			for (int s = 1; s <= 8; s++) host.move(p[0] + fx * s / 8, p[1] + fy * s / 8);
			host.frames(3); // held still: no fling
			host.up(p[0] + fx, p[1] + fy);
			host.frames(2);
		}
		fail("could not bring " + wx + "," + wy + " into view");
	}

	/** A tap where there is nothing but the map: it only thinks (and closes an open window). */
	private void tapEmpty() {
		float[] p = freeStart(0, 0);
		host.tap(p[0], p[1]);
	}

	private static float[] freeStart(float fx, float fy) {
		for (int gx = 1; gx < 12; gx++)
			for (int gy = 1; gy < 20; gy++) {
				float sx = gx * Host.WIDTH / 12f, sy = gy * Host.HEIGHT / 20f;
				if (sx + fx < 40 || sx + fx > Host.WIDTH - 40 || sy + fy < 40 || sy + fy > Host.HEIGHT - 160) continue;
				float[] w = Host.mapOfScreen(sx, sy);
				if (free(w[0], w[1])) return new float[] {sx, sy};
			}
		throw new AssertionError("no empty place to drag from");
	}

	/** No skill, mindpower, brain or panel at this map position. */
	private static boolean free(float wx, float wy) {
		for (Skill s : Skill.values()) {
			SkillUI u = s.skillUI;
			if (s == Skill.iq ? near(wx, wy, 0, C.p(9), C.p(41), C.p(26))
					: near(wx, wy, u.x, u.y + C.p(3), C.p(31), C.p(15))) return false;
		}
		for (ActiveSkill a : ActiveSkillManager.skills)
			if (near(wx, wy, a.x, a.y, C.p(8), C.p(8))) return false;
		for (RoundedRectangle r : new RoundedRectangle[] {SkillPopup.profBonus.r, SkillPopup.unlearn.r,
				ActiveSkillManager.cost.r, ActiveSkillManager.effect.r, ActiveSkillManager.title.r})
			if (G.focus != ScrollMap.I && near(wx, wy, r.x, r.y, r.w / 2 + C.p(3), r.h / 2 + C.p(3))) return false;
		return !near(wx, wy, ShopManager.x, ShopManager.y - C.p(40), C.p(110), C.p(62))
				&& !near(wx, wy, OptionsManager.x, OptionsManager.y - C.p(90), C.p(55), C.p(105))
				&& !near(wx, wy, SocialManager.x, SocialManager.y - C.p(20), C.p(55), C.p(65))
				&& !near(wx, wy, S.x, S.y - C.p(50), C.p(75), C.p(62))
				&& !near(wx, wy, HelpManager.x, HelpManager.y + C.p(40), C.p(55), C.p(55));
	}

	private static boolean near(float wx, float wy, float cx, float cy, float halfW, float halfH) {
		return Math.abs(wx - cx) < halfW && Math.abs(wy - cy) < halfH;
	}
}
