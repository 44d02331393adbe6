package com.galtevik.idlegenius.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.S.Stat;
import com.galtevik.idlegenius.android.AndroidLauncher;
import com.galtevik.idlegenius.effects.Effect;
import com.galtevik.idlegenius.effects.EffectManager;
import com.galtevik.idlegenius.effects.ExplodingKp;
import com.galtevik.idlegenius.host.Host;
import com.galtevik.idlegenius.host.ShadowBitmapFontCache;
import com.galtevik.idlegenius.play.OptionsManager.Option;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.skills.SkillOptimizer;
import com.galtevik.idlegenius.skills.SkillPopup;
import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.words.Dict;
import com.galtevik.idlegenius.words.TitleKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Play from AndroidLauncher: tapping, quests, levels, crowned quests, offline progress, saving, the map, titles, the optimizer. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private static final int PAST_TUTORIALS = 8; // HelpManager.TutorialID.blank: no tour pops up over the play

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.prefName, Context.MODE_PRIVATE);
	}

	/** A saved game past the tutorials, at the given level (its maximum). */
	private static Host startAt(int level) {
		prefs().edit().putInt("nextHelp", PAST_TUTORIALS).putInt("maxLevel", level).putInt("iq_level", level).commit();
		return new Host(AndroidLauncher.class).start();
	}

	private static String text(MyBitmapFontCache c) {
		return ShadowBitmapFontCache.textOf(c);
	}

	private static BrainUI brain() {
		return (BrainUI) Skill.iq.skillUI;
	}

	private static void tapMap(Host host, MySprite s) {
		host.tapMap(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	private static void tapBrain(Host host) {
		host.tapMap(BrainUI.backing.x, BrainUI.backing.y);
	}

	/** A finger drag in screen pixels, in steps, held still two frames before it lifts (no fling). */
	private static void drag(Host host, float x0, float y0, float x1, float y1) {
		host.down(x0, y0);
		for (int i = 1; i <= 6; i++) host.move(x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6);
		host.frames(2);
		host.up(x1, y1);
		host.frames(2);
	}

	/** Pans the map right by dx with drags low on the screen (above the help icon), a blank lane on this map. */
	private static void panRight(Host host, float dx) {
		float target = C.cx + dx;
		for (int i = 0; i < 10 && target - C.cx > 20; i++)
			drag(host, 1000, 1760, 1000 - Math.min(900, (target - C.cx) / DisplayUtils.zoom + ScrollMap.dragThreshold), 1760);
	}

	private static void frameUntil(Host host, java.util.function.BooleanSupplier done, float maxSeconds) {
		for (int i = 0; i < maxSeconds * 60 && !done.getAsBoolean(); i++) host.frame();
		assertTrue("not reached in " + maxSeconds + " s of game time", done.getAsBoolean());
	}

	private static String newestBulb() {
		int i = (EffectManager.atBulb + EffectManager.explodesBulb.length - 1) % EffectManager.explodesBulb.length;
		return text(EffectManager.explodesBulb[i].text.text).trim();
	}

	// Job 3
	@Test
	public void tapsOnTheBrainAddTheRewardShownOnTheBulbAndAreCounted() {
		Host host = startAt(1);
		assertEquals(F.format(Balance.tapRewardNoCrits()), Host.text("tpText"));
		long taps = Stat.totalTaps.v;
		int compared = 0;
		for (int i = 0; i < 40; i++) {
			frameUntil(host, () -> BrainUI.endingTimer < 0, 2);
			double xp = Skill.iq.xp;
			long c = Stat.totalCriticalTaps.v;
			tapBrain(host);
			if (BrainUI.endingTimer >= 0) continue; // the quest ended inside this tap
			double reward = Skill.iq.xp - xp - 5 * G.bp * C.delta; // a tap is five frames of brainpower
			assertEquals(newestBulb(), F.format(reward));
			assertEquals(Stat.totalCriticalTaps.v > c, reward > Balance.tapRewardNoCrits() * 1.01);
			compared++;
		}
		assertTrue(compared > 20);
		assertEquals(taps + 40, Stat.totalTaps.v);
	}

	// Job 4
	@Test
	public void questsFillSendBooksThatCreditKnowledgeAndFiveRaiseTheMaxLevel() {
		Host host = startAt(1);
		BrainUI b = brain();
		assertEquals("0/5", text(BrainUI.questTotalText));
		host.seconds(1);
		assertEquals(F.format(Skill.iq.xp) + " / " + BrainUI.neededBpString, text(b.boostText));
		long quests = Stat.totalQuestsCompleted.v;
		frameUntil(host, () -> Stat.totalQuestsCompleted.v > quests, 10);
		assertEquals("1/5", text(BrainUI.questTotalText));
		List<ExplodingKp> books = new ArrayList<>();
		double carried = 0;
		for (Effect e : EffectManager.effects)
			if (e instanceof ExplodingKp) {
				books.add((ExplodingKp) e);
				carried += ((ExplodingKp) e).value;
			}
		assertTrue(books.size() >= 2); // doubled on the top level
		double kp = G.kp;
		long collected = Stat.booksCollected.v;
		frameUntil(host, () -> books.stream().noneMatch(k -> EffectManager.effects.contains(k, true)), 5);
		assertEquals(kp + carried, G.kp, 1e-6);
		assertEquals(collected + books.size(), Stat.booksCollected.v);
		assertEquals(F.format(G.kp), Host.text("kpText"));
		frameUntil(host, () -> G.maxLevel == 2, 30);
		host.frame();
		assertEquals(2, Skill.iq.level);
		assertEquals("2", text(b.profLevelText));
		assertEquals("0/5", text(BrainUI.questTotalText));
	}

	// Job 5
	@Test
	public void levelArrowsMoveByOneOrTenAndAutoProgressFollowsTheTopLevel() {
		Host host = startAt(1);
		BrainUI b = brain();
		frameUntil(host, () -> Skill.iq.level == 4, 120);
		assertTrue(BrainUI.autoProgress);
		tapMap(host, b.arrow1Back);
		assertEquals("3", text(b.profLevelText));
		assertFalse(BrainUI.autoProgress);
		long quests = Stat.totalQuestsCompleted.v;
		frameUntil(host, () -> Stat.totalQuestsCompleted.v > quests && BrainUI.endingTimer < 0, 20);
		assertEquals(3, Skill.iq.level); // no auto progress below the top
		tapMap(host, BrainUI.x10BuyBack);
		assertEquals(10, G.buyAmount);
		tapMap(host, b.arrow1Back);
		assertEquals("1", text(b.profLevelText)); // x10 down stops at 1
		tapMap(host, b.arrow2Back);
		assertEquals("4", text(b.profLevelText)); // x10 up stops at the top
		assertTrue(BrainUI.autoProgress);
		tapMap(host, BrainUI.x1BuyBack);
		assertEquals(1, G.buyAmount);
		tapMap(host, b.arrow2Back);
		assertEquals(4, Skill.iq.level); // nothing above the top
		frameUntil(host, () -> G.maxLevel == 5, 90);
		host.seconds(1);
		assertEquals("5", text(b.profLevelText));
	}

	// Job 6
	@Test
	public void crownedQuestFailsOnTheTimerAndIsWonByTapping() {
		Host host = startAt(1);
		BrainUI b = brain();
		frameUntil(host, () -> Skill.iq.level == 5, 150);
		assertEquals("0/1", text(BrainUI.questTotalText));
		frameUntil(host, () -> Stat.totalBossQuestsFailed.v == 1, 21); // 10 brainpower can't do 618 thoughts in 20 s
		assertTrue(Dict.fail.contains(text(b.boostText), false));
		host.seconds(1.1f);
		assertEquals(5, Skill.iq.level);
		assertEquals(0, Skill.iq.xp, 10);
		assertTrue(BrainUI.bossTimer > BrainUI.bossTime - 0.2f); // refilled
		assertEquals(F.formatDecimalTime(BrainUI.bossTimer), text(b.bossTimerText));
		for (int i = 0; i < 150 && Stat.totalBossQuestsCompleted.v == 0; i++) tapBrain(host);
		assertEquals(1, Stat.totalBossQuestsCompleted.v);
		assertEquals(1, Stat.totalBossQuestsFailed.v);
		assertTrue(Dict.success.contains(text(b.boostText), false));
		host.seconds(1.1f);
		assertEquals(6, G.maxLevel);
		assertEquals("6", text(b.profLevelText));
		assertEquals("0/5", text(BrainUI.questTotalText));
	}

	private static void restore(Map<String, ?> all, long lastPlayTime) {
		SharedPreferences.Editor e = prefs().edit().clear();
		for (Map.Entry<String, ?> v : all.entrySet()) {
			Object o = v.getValue();
			if (o instanceof Boolean) e.putBoolean(v.getKey(), (Boolean) o);
			else if (o instanceof Integer) e.putInt(v.getKey(), (Integer) o);
			else if (o instanceof Long) e.putLong(v.getKey(), (Long) o);
			else if (o instanceof Float) e.putFloat(v.getKey(), (Float) o);
			else if (o instanceof String) e.putString(v.getKey(), (String) o);
		}
		e.putLong("lastPlayTime", lastPlayTime).commit();
	}

	/** Pauses, puts back the saved game with the time away, resumes; returns the knowledge shown. */
	private static String away(Host host, Map<String, ?> saved, int hours) {
		host.pause();
		restore(saved, System.currentTimeMillis() - hours * 3600_000L);
		host.resume();
		return Host.text("kpText");
	}

	// Job 12
	@Test
	public void timeAwayCreditsQuestsAndKnowledgeCappedAt72Hours() {
		Host host = startAt(1);
		long quests = Stat.totalQuestsCompleted.v;
		host.pause();
		Map<String, ?> saved = new java.util.HashMap<>(prefs().getAll());
		restore(saved, System.currentTimeMillis() - 72 * 3600_000L);
		host.resume();
		String cap = Host.text("kpText");
		assertTrue(G.kp > 0);
		assertEquals(F.format(G.kp), cap);
		assertTrue(Stat.totalQuestsCompleted.v > quests + 5);
		int capLevel = G.maxLevel;
		assertTrue(capLevel > 1);
		double kp = G.kp;
		assertEquals(cap, away(host, saved, 200));
		assertEquals(capLevel, G.maxLevel);
		away(host, saved, 71);
		assertTrue(G.kp < kp);
	}

	/** Level 580 with auto progress on, a full crowned timer, brainpower (multitasking's saved bonus) that clears its
	 * crowned quest and Mental Resilience (no decay), plus the given save. */
	private static Host startAtTheCap(SharedPreferences.Editor save) {
		save.putBoolean("auto_progress", true).putFloat("bossTimer", BrainUI.bossTime).putBoolean("askedToRate", true)
				.putFloat("multiBonus2", (float) Math.log(1e200)).putBoolean("resiliance", true).commit();
		return startAt(580);
	}

	// G.idle at the cap (580, a crowned level that can be cleared): 72 h stretched by Idle Charity past what a float
	// can count down in single quests returns, crediting each clear its knowledge
	@Test
	public void resumingAtLevel580WithAutoProgressReturns() {
		Host host = startAtTheCap(prefs().edit().putInt("cha_level", 15)); // Idle Charity 15
		host.pause();
		prefs().edit().putLong("lastPlayTime", System.currentTimeMillis() - 72 * 3600_000L).commit();
		double kp = G.kp;
		long quests = Stat.totalQuestsCompleted.v;
		boolean[] gaveUp = {false};
		Thread watchdog = new Thread(() -> {
			try {
				Thread.sleep(60_000);
				gaveUp[0] = true;
				BrainUI.autoProgress = false; // lets a looping idle end so the test can fail instead of hanging
			} catch (InterruptedException e) {
				// resumed in time
			}
		});
		watchdog.setDaemon(true);
		watchdog.start();
		host.resume();
		watchdog.interrupt();
		assertFalse("offline progress at level 580 did not end", gaveUp[0]);
		assertEquals(580, Skill.iq.level);
		assertEquals(580, G.maxLevel);
		assertTrue(BrainUI.autoProgress);
		// every clear the charity-stretched 72 h allow (each at least minQuestTime), each credited its knowledge
		long clears = Stat.totalQuestsCompleted.v - quests;
		assertEquals(Math.floor(72 * 3600 * Balance.skillBonus(Skill.cha) / G.minQuestTime), clears, 1);
		assertEquals(clears * Balance.kpRewardNoCrits(580) * Balance.kpBonusParCrit(), G.kp - kp, 1e-9 * G.kp);
	}

	@Test
	public void timedSkillsAndDecayStretchTheTimeAway() {
		// at the cap each clear takes minQuestTime, so clears measure the stretched time
		Host host = startAtTheCap(prefs().edit().putInt("ento_level", 1).putInt("met_level", 2).putInt("cha_level", 1));
		double ento = Balance.skillBonus(Skill.ento), met = Balance.skillBonus(Skill.met), cha = Balance.skillBonus(Skill.cha);
		// 1 h away just after upping a skill and a crowned quest, none unlearned: Idle Entomology's 15 min, Idle
		// Metaphysics' 30 min, Idle Charity throughout
		assertEquals((900 * ento * met * cha + 900 * met * cha + 1800 * cha) / G.minQuestTime, clearsAway(host, 3600,
				prefs().edit().putFloat("secSinceUpgrade", 0).putFloat("secSinceCrowned", 0)), 2);
		// 1 h away with decay at morale 0.55: x11 for half of tier 3's 90 min, x7.5 in tier 4 after it; 5% of that counts
		assertEquals((3600 + 10 * 2700 + 6.5 * 900) * 0.05 / G.minQuestTime, clearsAway(host, 3600, prefs().edit().putInt("ento_level", 0)
				.putInt("met_level", 0).putInt("cha_level", 0).putBoolean("resiliance", false).putBoolean("decayActive", true).putFloat("morale", 0.55f)), 1);
	}

	private static long clearsAway(Host host, int seconds, SharedPreferences.Editor save) {
		host.pause();
		save.putLong("lastPlayTime", System.currentTimeMillis() - seconds * 1000L).commit();
		long quests = Stat.totalQuestsCompleted.v;
		host.resume();
		return Stat.totalQuestsCompleted.v - quests;
	}

	// Job 13
	@Test
	public void progressSkillsOptionsAndStatsSurviveARestart() {
		Host host = startAt(1);
		for (int i = 0; i < 3; i++) tapBrain(host);
		frameUntil(host, () -> G.maxLevel == 2 && G.kp >= Balance.skillCost(Skill.sci), 60);
		SkillUI sci = Skill.sci.skillUI;
		tapMap(host, sci.profBubble);
		assertEquals(1, Skill.sci.level);
		panRight(host, OptionsManager.x - C.cx); // to the options
		tapMap(host, Option.trackTap.o.back);
		assertEquals("Yes", text(Option.trackTap.o.text));
		frameUntil(host, () -> BrainUI.endingTimer < 0 && BrainUI.progress < 0.5f, 10); // mid-quest
		String kp = Host.text("kpText");
		long taps = Stat.totalTaps.v, quests = Stat.totalQuestsCompleted.v;
		int level = Skill.iq.level;

		host = host.restart();
		assertEquals(kp, Host.text("kpText"));
		assertEquals(level, Skill.iq.level);
		assertEquals(String.valueOf(level), text(brain().profLevelText));
		assertEquals(2, G.maxLevel);
		assertEquals("1", text(Skill.sci.skillUI.profLevelText));
		assertTrue(Option.trackTap.o.state);
		assertEquals("Yes", text(Option.trackTap.o.text));
		assertEquals(taps, Stat.totalTaps.v);
		assertEquals(quests, Stat.totalQuestsCompleted.v);
	}

	private static void touch(Host host, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		host.gameView().dispatchTouchEvent(e);
		e.recycle();
		host.frame();
	}

	/** Two fingers on the screen's centre line, spread from one distance to another. */
	private static void pinch(Host host, float from, float to) {
		touch(host, MotionEvent.ACTION_DOWN, 540, 960 - from / 2);
		touch(host, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 540, 960 - from / 2, 540, 960 + from / 2);
		for (int i = 1; i <= 8; i++) {
			float d = from + (to - from) * i / 8;
			touch(host, MotionEvent.ACTION_MOVE, 540, 960 - d / 2, 540, 960 + d / 2);
		}
		touch(host, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 540, 960 - to / 2, 540, 960 + to / 2);
		touch(host, MotionEvent.ACTION_UP, 540, 960 - to / 2);
		host.frames(2);
	}

	// Job 14
	@Test
	public void mapDragsPinchZoomsHomesToASkillAndOpensItsWindow() {
		Host host = startAt(1);
		float cx = C.cx, cy = C.cy;
		drag(host, 540, 1400, 700, 900); // finger up and right: the map follows it
		assertEquals(cx - 160, C.cx, ScrollMap.dragThreshold + 1);
		assertEquals(cy - 500, C.cy, ScrollMap.dragThreshold + 1);

		SkillUI sci = Skill.sci.skillUI;
		MySprite back = sci.window.back;
		float w = back.getWidth() * back.getScaleX(), h = back.getHeight() * back.getScaleY();
		host.tapMap(back.getX() + back.getWidth() / 2 + w / 2 - C.p(3), back.getY() + back.getHeight() / 2 - h / 2 + C.p(3));
		assertEquals(sci, G.focus);
		assertEquals(sci, SkillPopup.skill);
		host.seconds(3);
		assertEquals(sci.x, C.cx, C.p(2)); // snapped to the skill
		assertEquals(sci.y, C.cy, C.p(2));
		host.tapMap(sci.x - C.p(40), sci.y - C.p(40));
		assertEquals(ScrollMap.I, G.focus);

		panRight(host, OptionsManager.x - C.p(10) - C.cx); // to the options, their labels at the centre
		drag(host, 300, 600, 300, 600 + (-C.p(25) - C.cy) + ScrollMap.dragThreshold);
		tapMap(host, Option.sensitiveScrolling.o.back);
		assertEquals("Yes", text(Option.sensitiveScrolling.o.text));
		cx = C.cx;
		cy = C.cy;
		drag(host, 0, 400, 0, 0); // up the left edge into the corner: the map follows the finger exactly
		assertEquals(cx, C.cx, 0.5f);
		assertEquals(cy - 400, C.cy, 0.5f);

		assertTrue(Option.enableZoom.o.state);
		float zoom = DisplayUtils.zoom;
		pinch(host, 800, 400);
		assertEquals(zoom * 2, DisplayUtils.zoom, 0.1f);
		tapMap(host, Option.enableZoom.o.back);
		assertEquals("No", text(Option.enableZoom.o.text));
		zoom = DisplayUtils.zoom;
		pinch(host, 800, 400);
		assertEquals(zoom, DisplayUtils.zoom, 0f);
	}

	// Job 15
	@Test
	public void titlesAndQuestPhrasesFollowTheLevel() {
		Host host = startAt(25);
		BrainUI b = brain();
		assertEquals("Mensa Applicant", text(b.titleText));
		assertEquals(BrainUI.mustBeatPhrase, text(BrainUI.actionText));
		assertTrue(BrainUI.mustBeatPhrase.endsWith("..."));
		tapMap(host, BrainUI.x10BuyBack);
		tapMap(host, b.arrow1Back);
		assertEquals("Basement Bum", text(b.titleText));
		String phrase = BrainUI.phrase;
		assertEquals(phrase, text(BrainUI.actionText).replace('\n', ' ')); // the text wraps
		assertTrue(phrase.endsWith("..."));
		tapMap(host, b.arrow1Back);
		assertEquals(TitleKeeper.titles.first(), text(b.titleText));
		assertNotSame(phrase, BrainUI.phrase); // a new phrase for the new level
		assertEquals(BrainUI.phrase, text(BrainUI.actionText).replace('\n', ' '));
		tapMap(host, b.arrow2Back);
		tapMap(host, b.arrow2Back);
		assertEquals("Mensa Applicant", text(b.titleText));
		assertEquals(BrainUI.mustBeatPhrase, text(BrainUI.actionText));
	}

	// Job 16
	@Test
	public void optimizerWritesItsTablesOnTheFirstStartAndReadsThemLater() {
		Host host = startAt(1);
		File data = new File(host.activity().getFilesDir(), "backendData.bin");
		assertTrue(data.isFile());
		assertEquals((SkillOptimizer.maxSkillLevel * 5 + SkillOptimizer.maxQuestLevel) * 8, data.length());
		assertEquals(SkillOptimizer.calculationVersion, prefs().getInt("calculationVersion", 0));
		// the par time of crowned quest 10 that the costs are built from already counts Brainstorm (from level 5; Focus from 44)
		assertTrue(Balance.parQuestTime(10) > BrainUI.bossTime / Balance.parBossBonus(10));
		double[][] tables = {SkillOptimizer.bonus_b, SkillOptimizer.bonus_k, SkillOptimizer.bonus_t, SkillOptimizer.baseTap,
				SkillOptimizer.baseSkillCost_b, SkillOptimizer.neededBp};
		String needed = BrainUI.neededBpString;
		assertTrue(data.setLastModified(1000));

		host.restart();
		assertEquals(1000, data.lastModified()); // read, not written again
		double[][] read = {SkillOptimizer.bonus_b, SkillOptimizer.bonus_k, SkillOptimizer.bonus_t, SkillOptimizer.baseTap,
				SkillOptimizer.baseSkillCost_b, SkillOptimizer.neededBp};
		for (int i = 0; i < tables.length; i++) {
			assertNotSame(tables[i], read[i]);
			assertArrayEquals(tables[i], read[i], 0);
		}
		assertEquals(needed, BrainUI.neededBpString);
	}
}
