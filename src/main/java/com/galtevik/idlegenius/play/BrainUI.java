/*
 * Runs the quest panel for the iq skill. Each update adds xp at G.bp per unit of C.delta toward
 * neededBp, and the panel draws the progress bar, title, phrase, level bubble, level arrows and
 * x1/x10 toggles. A quest has a running phase, shown by a negative endingTimer, and then a pause
 * after a success or a boss timeout; when the pause ends, either startNextQuest runs or the quest
 * restarts. Most state is static and shared with updateZone and updateUI, which reach the instance
 * through SkillCreator.Skill.iq.skillUI, so initializeResources must run first. At levels
 * divisible by five the quest is a timed boss quest, and clearing neededQuests at the max level
 * raises G.maxLevel.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.Focusable;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.PlatformInterfacer;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.effects.EffectManager;
import com.galtevik.idlegenius.help.DecayHelp;
import com.galtevik.idlegenius.help.HelpManager;
import com.galtevik.idlegenius.skills.ActiveSkillCreator;
import com.galtevik.idlegenius.skills.ActiveSkillManager;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.D;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.ProgressBar;
import com.galtevik.idlegenius.utilities.SceneManager;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextObjectFactory;
import com.galtevik.idlegenius.utilities.UtilStatics;
import com.galtevik.idlegenius.words.Dict;
import com.galtevik.idlegenius.words.Sentence;
import com.galtevik.idlegenius.words.TitleKeeper;

public class BrainUI extends SkillUI implements Focusable {
	
	/**
	 * Fraction of neededBp reached, clamped to 1 and recomputed on every render.
	 */
	public static float progress = 0;
	public float progressRelY;
	/**
	 * Counts only quests won while the level equals G.maxLevel, and is reset to zero when the max
	 * level goes up.
	 */
	public static int completedQuests = 0;
	public static final int baseNeededQuests = 5;	
	/**
	 * Drops to 1 when G.maxLevel is divisible by five, so a boss max level needs a single win;
	 * otherwise it is baseNeededQuests.
	 */
	public static int neededQuests;	
	
	public static MyBitmapFontCache actionText;
	public MyBitmapFontCache progressText;
	public static MyBitmapFontCache questTotalText;
	public MySprite arrow1;
	public MySprite arrow2;
	public MySprite arrow1Back;
	public MySprite arrow2Back;

	public Color arrowGood;
	public Color arrowBad;
	public Color backGood;
	public Color backBad;

	public static ProgressBar progressBar; 
	public static RoundedMapWindow backing;
	public static RoundedMapWindow title;
	
	public static String phrase;
	public static String mustBeatPhrase;
	
	/**
	 * Set when the boss timer runs out; it makes the end of the pause restart the quest instead of
	 * moving on.
	 */
	public static boolean failed = false;
	
	/**
	 * Value bossTimer is refilled with, in the same units as C.delta; failEndingTime is the pause
	 * length after a failure.
	 */
	public static float bossTime = 20;
	public static float failEndingTime = 1;
	public static float bossTimer = 0;
	
	/**
	 * Negative while a quest is running; zero or above means the post-quest pause is counting
	 * down.
	 */
	public static float endingTimer = 0;
	
	/**
	 * Overwritten in initializeResources with 2 * C.delta, so the shrink step per update comes
	 * from the delta at that moment.
	 */
	public static float bubbleScaleRate = .05f/1.5f; 
	public static MySprite x1BuyBack;
	public static MySprite x10BuyBack;
	public static MySprite tp;
	public static MySprite kp;
	public static MySprite crown;
	public MyBitmapFontCache boostText;
	public MyBitmapFontCache x1BuyText;
	public MyBitmapFontCache x10BuyText;
	public MyBitmapFontCache bossTimerText;

	/**
	 * Xp target for the current level from Balance.neededBpPerQuest; neededBpString caches its
	 * formatted form so update does not reformat it every frame.
	 */
	public static double neededBp;
	public static String neededBpString;
	/**
	 * Cleared when the player steps down a level and set again on reaching G.maxLevel; while set,
	 * each finished quest moves the level up by one.
	 */
	public static boolean autoProgress = true;

	public static MySprite skillIcon;
	
	@Override
	public void initializeResources() {
		x = 0;
		this.y = 0;
		
		bubbleScaleRate = 2*C.delta;
		crown = MySprite.init(TRWrapper.crown);
		profBubble = MySprite.init(TRWrapper.borderedCircle);
		profBubble.setColor(Color.CYAN);
		arrow = MySprite.init(TRWrapper.arrow);
		
		
		//focusIcon
		focus = MySprite.init(TRWrapper.focus);
		focus.setColor(Color.ORANGE);
		// Scales the focus icon to 16 scaled units wide, whatever the texture size.
		focus.setScale(C.p(16)/focus.getWidth());			
		
		this.y = C.p(2);
		
		backing = new RoundedMapWindow(
				x,
				this.y,
				C.p(75), 
				C.p(32)
				);
		title = new RoundedMapWindow(
				x,
				this.y + backing.r.h / 2,
				C.p(50), 
				C.p(8)
				);		

		Color edgeColor = new Color(.4f, .5f, .83f, 1);
		Color fillColor = new Color(.9f, .9f, .9f, 1);

		backing.r.setColors(edgeColor, fillColor);
		title.r.setColors(edgeColor, fillColor);

		titleText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.M));		
		titleText.set(TT.centered, 0, 0);
		titleText.setColor(Color.BLACK);
		
		profLevelText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.S));		
		profLevelText.set(TT.centered, 0, 0);
		profLevelText.setColor(Color.BLACK);

		titleText.setText(skill.titleString);		
		
		// Rows are laid out downward from the title line at the top edge of the backing; render
		// recomputes its own offsets each frame, and those are the ones shown.
		final float titleY = this.y + backing.r.h/2;
		final float actionY = titleY - C.p(12);
		final float actionBottomY = actionY - C.p(0);
		final float progressY = actionBottomY - C.p(13);
		final float buttonsY = progressY - C.p(7);
		focus.setCenter(
				x + backing.r.w / 2 - C.p(.5f) ,
				titleY
				);	
		
		profBubble.setCenter(
				x - backing.r.w / 2 + C.p(.5f) ,
				titleY
				);	
		
		crown.setCenter(
				x - backing.r.w / 2 + C.p(.5f) - C.p(2.5f),
				C.p(5) + titleY
				);	
		
		// From here on y follows the backing window, and render places the title line at
		// backing.r.h/2 above it.
		this.y = backing.y;


		// The bar is built at the origin and then moved to the progress row, because setCenter
		// needs the size arguments on the first call.
		progressBar = new ProgressBar().setCenter(0, 0, 
				C.p(56),
				C.p(5),
				C.p(1/2f),//.5f 
				Color.BLACK,
				new Color(.7f, .7f, .7f, 1),
				new Color(0, 0, .6f, 1));
		progressBar.setCenter(x, progressY);
		progress = 0;

		progressText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.S));		
		
		progressText.set(TT.centered, 0, 0);
		progressText.setColor(Color.WHITE);
		
		boostText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.S));		
		boostText.set(TT.centered, 0, 0);
		boostText.setColor(Color.WHITE);

		
		questTotalText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.M));		
		questTotalText.set(TT.centered, 0, 0);
		questTotalText.setColor(Color.BLACK);		
		
		bossTimerText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.M));		
		bossTimerText.set(TT.centered, 0, 0);
		bossTimerText.setColor(Color.BLACK);				
		
		actionText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.S));		
		actionText.set(TT.centeredWrapped, 0, 0, 
				backing.r.w
				- C.p(4)
				);		
		actionText.setColor(Color.BLACK);				
		
		titleText.setText(
				TitleKeeper.getTitle(
						SkillCreator.Skill.iq.level)
				);
		arrowGood =  new Color(.8f, .6f, .2f, 1f);
		arrowBad = new Color(.3f, .3f, .3f, 1f);
		backGood = new Color(.9f, .9f, .7f, 1f);
		backBad = new Color(.3f, .3f, .3f, 1f);
		
		arrow1Back = MySprite.init(TRWrapper.borderedCircle);
		arrow2Back = MySprite.init(TRWrapper.borderedCircle);
		arrow1 = MySprite.init(TRWrapper.arrow);
		arrow2 = MySprite.init(TRWrapper.arrow);
		arrow1.setScale(.8f);
		arrow2.setScale(.8f);
		arrow1.rotate(90);
		arrow2.rotate(-90);
		
		// Quest counters, phrases and timers are reset on every initialization, so calling this
		// again starts a fresh quest state.
		neededQuests = baseNeededQuests;
		completedQuests = 0;
		questTotalText.setText(completedQuests + "/" + neededQuests);
		bossTimerText.setText("30.0 s");
		// A negative value lets the first update start adding xp at once.
		endingTimer = -1;
		failed = false;
		phrase = "";
		mustBeatPhrase = "";
		
		float complexHitY = buttonsY + C.p(2);
		float strangeBackingHitY = buttonsY - C.p(2);
		float arrowsY = titleY + C.p(9);
		float arrowsX1 = -C.p(15);
		float arrowsX2 = C.p(15);
		float buttonsX = arrowsX2 + C.p(12);
		arrow1Back.setCenter(arrowsX1, arrowsY);
		arrow2Back.setCenter(arrowsX2, arrowsY);
		arrow1.setCenter(arrowsX1, arrowsY);
		arrow2.setCenter(arrowsX2, arrowsY);		
		// Moves the focus icon a second time, above the title window; this replaces the earlier
		// placement at the right edge.
		focus.setCenter(0, title.r.h/2 + titleY - C.p(.5f));		

		skillIcon = MySprite.init(TRWrapper.arrow);
		skillIcon.setCenter(backing.r.w/2 - C.p(.5f),
				titleY
				);
		
		x1BuyBack = MySprite.init(TRWrapper.borderedCircle);
		x1BuyBack.setCenter(-backing.r.w/2 + C.p(9),
				C.p(8) + titleY
				);
		x1BuyBack.setScale(.8f);
		x1BuyText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.S));		
		x1BuyText.set(TT.centeredWrapped, -backing.r.w/2 + C.p(9),
				C.p(8) + titleY, backing.r.w
				- C.p(10));		
		x1BuyText.setColor(Color.BLACK);		
		x1BuyText.setText("x1");
		
		x10BuyBack = MySprite.init(TRWrapper.borderedCircle);
		x10BuyBack.setCenter(backing.r.w/2 - C.p(9),
				C.p(8) + titleY
				);
		x10BuyBack.setScale(.8f);
		x10BuyText = TextObjectFactory.createTextObject(
				Fnt.A
				.getSize(FontManager.FontSize.S));		
		x10BuyText.set(TT.centeredWrapped, backing.r.w/2 - C.p(9),
				C.p(8) + titleY, backing.r.w
				- C.p(10));		
		x10BuyText.setColor(Color.BLACK);		
		x10BuyText.setText("x10");
	}
	
	public static void getNewPhrase() {
		phrase = Sentence.get();
	}
	
	public static void getNewMustBeatPhrase() {
		mustBeatPhrase = Sentence.get();
	}
	
	@Override
	public void render(){
		final float titleY = this.y + backing.r.h/2;
		final float actionY = titleY - C.p(13);
		final float actionBottomY = actionY - C.p(0);
		final float progressY = actionBottomY - C.p(12);
		final float buttonsY = progressY - C.p(7);
		float complexHitY = buttonsY + C.p(2);
		float strangeBackingHitY = buttonsY - C.p(2);
		float arrowsY = titleY + C.p(9);
		float arrowsX1 = -C.p(15);
		float arrowsX2 = C.p(15);
		float buttonsX = arrowsX2 + C.p(12);
		updateFocus();
		focus.draw(UtilStatics.spriteBatch);

		backing.render();
		title.render();

		titleText.setCenter(0, titleY);

		// Worked example: with xp of 300 and neededBp of 1200, progress is .25; xp past the target
		// still shows as 1.
		progress = 
				(float)Math.min(1,skill.xp/neededBp);
		progressText.setText(F.percent(progress));

		boostText.setPos(0, progressY);

		progressBar.setProgress(progress);	

		profBubble.setCenter(-backing.r.w / 2 + C.p(.5f) ,
				titleY
				);	
		profLevelText.setPos(-backing.r.w / 2 + C.p(.5f) , titleY);		

		
		progressBar.render();

		titleText.draw();

		boostText.draw();
		profBubble.draw(UtilStatics.spriteBatch);
		profLevelText.draw();
		actionText.setPos(0, actionY);
		actionText.draw();

	
		
		arrow1Back.draw(UtilStatics.spriteBatch);
		arrow2Back.draw(UtilStatics.spriteBatch);
		arrow1.draw(UtilStatics.spriteBatch);
		arrow2.draw(UtilStatics.spriteBatch);
		skillIcon.draw(UtilStatics.spriteBatch);
		
		if (G.maxLevel == skill.level) {
			// The quest count only matters at the max level, so it is drawn only there.
			questTotalText.setCenter(x, C.p(10) + arrowsY);
			questTotalText.draw();
			
		}
		
		// On boss levels the countdown is shown, and the crown's offset from the bubble grows with
		// bubbleScale so it moves with the bubble's pulse.
		if (skill.level % 5 == 0) {
			
			bossTimerText.setCenteredText(F.formatDecimalTime(bossTimer),
			x, C.p(5) + arrowsY);		
			bossTimerText.draw();
			
			crown.setCenter(
					x - backing.r.w / 2 + C.p(.5f) - C.p(2.5f) * bubbleScale,
					C.p(5) * bubbleScale + titleY
					);	
			crown.draw(UtilStatics.spriteBatch);
				
		}
		

		
		// The buy toggles are hidden until the tutorial has gone past the unlearn step.
		if (HelpManager.nextHelp.ordinal() > HelpManager.TutorialID.unlearn.ordinal()) {
			x1BuyBack.draw(UtilStatics.spriteBatch);
			x1BuyText.draw();
			x10BuyBack.draw(UtilStatics.spriteBatch);
			x10BuyText.draw();
		}
		
		
	}
	
	private void updateFocus() {
		// Spins the focus icon by focusStrength degrees, then decays the strength by 2% per frame,
		// so 10 becomes 9.8 and then 9.604.
		focus.rotate((float)skill.focusStrength);
		skill.focusStrength *= .98f;
	}

	@Override
	public void checkHitRaw() {
		
		// A touch on the backing takes input focus and forwards the tap to the map, which can home
		// in on the panel.
		if(backing.r.checkTouch()){
			ScrollMap.focusedSkill = this;
			
			G.transferFocus(this, true);
			ScrollMap.tap(C.tx, C.ty);
			if (OptionsManager.Option.snap.o.state) {
				ScrollMap.setHoming(x, y);
			}
		}
		
		if (HelpManager.nextHelp.ordinal() > HelpManager.TutorialID.unlearn.ordinal()) {
			// x10 can only be chosen while the amount is 1; if the amount is already 10, a tap on
			// x10 changes nothing and only x1 is checked.
			if (G.buyAmount==1 && x10BuyBack.checkHitScaled()) {
				G.buyAmount = 10;
				setX10Colors();
			} else if (x1BuyBack.checkHitScaled()) {
				G.buyAmount = 1;
				setX10Colors();
			}
		}
		
	}	
	
	private static void setX10Colors() {
		// The chosen multiplier gets the light fill and the other one is greyed out.
		if (G.buyAmount == 10) {
			x10BuyBack.setColor(.9f, .9f, .7f, 1);
			x1BuyBack.setColor(.5f, .5f, .5f, 1);
		} else {
			x1BuyBack.setColor(.9f, .9f, .7f, 1);
			x10BuyBack.setColor(.5f, .5f, .5f, 1);			
		}
	}
	
	@Override
	public void onFocus() {
		
		boolean down = C.down;
		
		// A press outside the backing gives focus back to the map and resets it; setting
		// doubleTapTimer to 1 affects how the map treats its next tap.
		if (down && !backing.r.checkTouch(down)) {
			
				D.d("transfer focus");
				
			G.transferFocus(ScrollMap.I, false);
			ScrollMap.reset();
			
			ScrollMap.doubleTapTimer = 1;
			ScrollMap.I.onFocus();
				
		}			
		
	}
	
	@Override
	public void onFocusRender() {
		
	}
	
	@Override
	public void update() {
		
		// Xp is added only while no pause is running, so xp stays fixed during the success or
		// failure pause.
		if (endingTimer < 0) {
			skill.xp += G.bp * C.delta;

			boostText.setText(F.format(skill.xp) + " / " 
				+ neededBpString);	

			// Success needs xp strictly above neededBp. onProfUp starts the pause, and a boss win
			// also shakes the scene, more strongly at the max level.
			if (skill.xp > neededBp) {			
				onProfUp();

				boostText.setText(Dict.success.random());	
				if (skill.level % 5 == 0) {
					if (SkillCreator.Skill.iq.level != G.maxLevel) {
						SceneManager.shake();
					} else {
						SceneManager.bigShake();
					}					
				}			

			} else if (skill.level % 5 == 0) {
				// The boss timer only runs down while the quest is unfinished; at zero it is
				// clamped, counted as a failure and starts the shorter failure pause.
				bossTimer -= C.delta;
				if (bossTimer <= 0) {
					bossTimer = 0;
					S.incrementStat(S.Stat.totalBossQuestsFailed);
					endingTimer = failEndingTime;
					failed = true;
					boostText.setText(Dict.fail.random());
				}
			}
		} else {
			
			// When the pause ends, a success moves on; a failure restarts the same level with zero
			// xp and a full timer.
			endingTimer -= C.delta;
			if (endingTimer < 0) {
				if (!failed) {
					startNextQuest();
				} else {
					skill.xp = 0;
					bossTimer = bossTime;
					failed = false;
				}
			}
		} 
		
		// Stepping down by 10 stops at level 1, so level 7 becomes 1. Any manual step down turns
		// autoProgress off.
		if (arrow1Back.checkTouch(C.down) && skill.level != 1) {
			if (G.buyAmount==10) {	
				if (skill.level >= 11) {
					skill.level -= 10;
				} else {
					skill.level = 1;
				}
			} else {
				skill.level--;
			}
			
			updateZone();
			autoProgress = false;
		} else if (arrow2Back.checkTouch(C.down) && skill.level != G.maxLevel) {
			// Stepping up by 10 stops at G.maxLevel, so max minus 3 goes straight to max; reaching
			// the max turns autoProgress back on.
			if (G.buyAmount==10) {
				if ( skill.level <= G.maxLevel-10 ) {
					skill.level += 10;
				} else {
					skill.level = G.maxLevel;
				}
			} else {
				skill.level++;
			}
			
			updateZone();
			if (skill.level ==G.maxLevel) {				
				autoProgress = true;
			}
		}
		// The bubble shrinks back from its pulse size one step per update and is clamped to
		// exactly 1 so it never undershoots.
		if (bubbleScale > 1) {
			
			bubbleScale -= bubbleScaleRate;
			if (bubbleScale < 1) {
				bubbleScale = 1;
			}
			
			profBubble.setScale(bubbleScale);
			
		}
	}
	
	public void updateTitle() {
		titleText.setText(
				TitleKeeper.getTitle(
						SkillCreator.Skill.iq.level));
	}

	public static void updateZone() {	
		// Any level change starts over with zero xp, and a boss level gets a full timer; the 1.5
		// bubble scale gives a visible pulse that update then shrinks.
		SkillCreator.Skill.iq.xp = 0;	
		if (SkillCreator.Skill.iq.level % 5 == 0) {
			bossTimer = bossTime;
		}
		getNewPhrase();
		updateUI();		
		SkillCreator.Skill.iq.skillUI.bubbleScale = 1.5f;
	}
	
	@Override
	protected void onProfUp() {
		// The rate prompt takes focus once the iq level reaches 96, and keeps doing so on each win
		// until G.askedToRate is set.
		if (!G.askedToRate && SkillCreator.Skill.iq.level >= 96) {
			G.transferFocus(RateAsker.I, true);
		}
		
		S.incrementStat(S.Stat.totalQuestsCompleted);
		if (Balance.isBossLevel(SkillCreator.Skill.iq.level)) {
			S.incrementStat(S.Stat.totalBossQuestsCompleted);
			// Time used is recorded in milliseconds; with bossTime of 20 and 12.5 left, 7500 is
			// checked against both the max and the min stat.
			S.checkStat(S.Stat.maxBossTime,
					(long)((bossTime - bossTimer)*1000));
			
			S.checkStatLower(S.Stat.minBossTime,
					(long)((bossTime - bossTimer)*1000));
		}
		
		EffectManager.newExplodingKp(Balance.kpReward(SkillCreator.Skill.iq.level), 0, 0);
		
		// The pause length depends on whether the level is a boss level; a boss win also resets
		// G.secSinceCrowned.
		if (!Balance.isBossLevel(SkillCreator.Skill.iq.level)) {			
			endingTimer = (float)G.minQuestTime;
		} else {			
			endingTimer = (float)G.minBossQuestTime;
			G.secSinceCrowned = 0;
		}	
		
		// Only wins at the max level count toward raising it; the arrows are recoloured at the
		// same time.
		if (skill.level == G.maxLevel) {
			completedQuests++;		
			questTotalText.setText(completedQuests + "/" + neededQuests);
			setArrowColors();		
		}
		
		Prefs.attemptSave();
		
		getNewPhrase();
		
	}
	
	private void startNextQuest() {
		// Every next quest starts with zero xp, no failure and a full boss timer, whatever the
		// level.
		skill.xp = 0;
		failed = false;
		bossTimer = bossTime;
		
		if (skill.level == G.maxLevel) {
			getNewMustBeatPhrase();
			// Once enough max-level wins are in, G.maxLevel goes up first and then, with
			// autoProgress on, the level follows it; both stop below 580.
			if (completedQuests == neededQuests) {
				newMaxLevel();
				
				completedQuests = 0;		
				updateNeededQuests();
				
				// With autoProgress off the player stays on the current max level and the arrow
				// colours show that a higher level is open.
				if (autoProgress) {
					if (skill.level < 580) {
						skill.level++;
					}

					bubbleScale = 1.5f;
				}
			}	
			
			questTotalText.setText(completedQuests + "/" + neededQuests);
			setArrowColors();
			ActiveSkillManager.setKcIndicator();
			ActiveSkillManager.setSolIndicator();
		} else {	
			
			// Below the max, autoProgress climbs one level per finished quest.
			if (autoProgress) {
				if (skill.level < 580) {
					skill.level++;
				}
				bubbleScale = 1.5f;
			}
			
		}
		
		
		
		// The else-if chain clears at most one nearlyVisible flag per call, checking the
		// thresholds from lowest to highest.
		if (G.maxLevel > 100 && ActiveSkillCreator.ActiveSkill.ascend.nearlyVisible) {
			ActiveSkillCreator.ActiveSkill.ascend.nearlyVisible = false;
			ActiveSkillManager.setIconColors();
		} else if (G.maxLevel > 300 &&  ActiveSkillCreator.ActiveSkill.ascend2.nearlyVisible) {
			ActiveSkillCreator.ActiveSkill.ascend2.nearlyVisible = false;
			ActiveSkillManager.setIconColors();
		} else if (G.maxLevel > 400 &&  ActiveSkillCreator.ActiveSkill.ascend3.nearlyVisible) {
			ActiveSkillCreator.ActiveSkill.ascend3.nearlyVisible = false;
			ActiveSkillManager.setIconColors();
		}
		
		updateUI();		
		// The score is submitted only when the stored max quest level is above the last value
		// submitted.
		if (S.Stat.maxQuestLevel.v > G.maxLevelSubmitted) {
			PlatformInterfacer.submitScore(S.Stat.maxQuestLevel.v);				
		}
		
		// The decay tutorial starts once, after level 26, and only if no other help is showing and
		// decay is allowed; the HUD is then laid out again.
		if (skill.level > 26 && !G.decayActive && !HelpManager.active && G.decayPossible) {
			G.decayActive = true;
			HelpManager.tutorial = DecayHelp.INSTANCE;
			HelpManager.activate();

			Hud.setPositions();
			
		}
		
		
		
	}

	void newMaxLevel() {
		// The max level stops growing once the level reaches 580. The stat records the level just
		// beaten, because startNextQuest raises the level only after this call.
		if (skill.level < 580) {
			G.maxLevel++;
		}
		
		S.checkStat(S.Stat.maxQuestLevel, SkillCreator.Skill.iq.level);
	}


	public void setArrowColors() {
		// An arrow is dimmed when it can no longer move: the left one at level 1, the right one at
		// G.maxLevel.
		if (skill.level == 1) {
			arrow1Back.setColor(backBad);
			arrow1.setColor(arrowBad);	
		} else {
			arrow1Back.setColor(backGood);
			arrow1.setColor(arrowGood);			
		}
		
		if (skill.level == G.maxLevel) {
			arrow2Back.setColor(backBad);
			arrow2.setColor(arrowBad);
		} else {
			arrow2Back.setColor(backGood);
			arrow2.setColor(arrowGood);			
		}
	}
	

	@Override
	public void updateProfText() {
		profLevelText.setText(
				F.format(skill.level) + ""
				);		
	}
	
	public static void updateUI() {
		((BrainUI)SkillCreator.Skill.iq.skillUI).updateProfText();
		((BrainUI)SkillCreator.Skill.iq.skillUI).setArrowColors();
		((BrainUI)SkillCreator.Skill.iq.skillUI).updateTitle();

		// Refreshes everything that depends on the current level. It expects the iq skill's UI to
		// be a BrainUI and its resources to be set up.
		setX10Colors();
		
		// At the max level the panel shows the phrase to beat; below it, the regular phrase.
		if (SkillCreator.Skill.iq.level == G.maxLevel) {
			actionText.setText(mustBeatPhrase);		
		} else {
			actionText.setText(phrase);
		}
		final float titleYOffset = C.p(2) + backing.r.h/2;
		// The icon of the skill that Sentence chose last is shown only once a phrase has been
		// drawn.
		if (!phrase.equals("")) {
			skillIcon.setRegion(Sentence.skill.skillUI.icon);
			skillIcon.setCenter(backing.r.w/2 - C.p(.5f),
					titleYOffset
					);			
		}

		// Same rule as updateNeededQuests: 1 quest when G.maxLevel is divisible by five, otherwise
		// baseNeededQuests.
		if (G.maxLevel % 5 == 0) {
			neededQuests = 1;
		} else {
			neededQuests = baseNeededQuests;
		}
		questTotalText.setText(completedQuests + "/" + neededQuests);	

		// The xp target depends on the current level, not the max level, so stepping down lowers
		// it.
		neededBp = Balance.neededBpPerQuest(
				SkillCreator.Skill.iq.level);	

		neededBpString = F.format(neededBp);
		Hud.updateKp2();
	}

	
	public static void updateNeededQuests() {
		if (G.maxLevel % 5 == 0) {
			neededQuests = 1;
		} else {
			neededQuests = baseNeededQuests;
		}
	}
}
