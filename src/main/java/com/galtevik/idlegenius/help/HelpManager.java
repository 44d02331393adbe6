/*
 * Runs the tutorial system: it binds each TutorialID to its Tutorial, lays out a tappable list of
 * headings, and each frame either drives the active tutorial or looks for a reason to start one.
 * Triggers follow the enum order through nextHelp; each one, once shown, advances nextHelp and
 * unlocks its heading. Headings before nextHelp can be replayed by tapping. activate saves the
 * zoom state and manage restores it on escape. All state is static, so render, render2 and manage
 * share one active tutorial.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.BrainUI;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.ActiveSkillCreator.ActiveSkill;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.skills.SkillManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager.FontSize;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextObjectFactory;
import com.galtevik.idlegenius.utilities.UtilStatics;

public class HelpManager implements Manager
{
	public static final HelpManager I = new HelpManager();
	public static boolean canZoom;
	/**
	 * Counts up in manage; an automatic tutorial may start only after it passes delay, and
	 * nextHelp sets it to -10, so the next start needs about 11 accumulated units of C.delta.
	 */
	public static float timer;
	public static boolean active = false;
	public static float delay = 1;
	public static Tutorial tutorial;
	/**
	 * Next tutorial to trigger automatically; every enum constant before it counts as unlocked for
	 * the heading list.
	 */
	public static TutorialID nextHelp;
	/**
	 * Zoom and enableZoom state captured by activate, so that escape can undo what a tutorial
	 * changed.
	 */
	public static float initialZoom;
	
	public static MyBitmapFontCache titleText;

	public static Color yesColor = new Color(0.7f, 0.7f, 0.7f, 1);
	public static Color noColor = new Color(0.4f, 0.4f, 0.4f, 1);
	public static float x;
	public static float y;
	public static boolean needDecayHelp;
	
	public boolean canTouch;
	
	public void initializeResources()
	{
		// Top-left anchor of the tutorial list on the map; y is reused as the running row position
		// below.
		x = C.p(190);
		y = -C.p(210);

		titleText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.M));
		titleText.set(TT.centered, 0, 0);
		titleText.setColor(Color.BLACK);
		titleText.setText("Tutorials");
		titleText.setPos(x, y);

		// Each heading sits one row under the previous: the first at y - 15 units, the sixth at y
		// - 90.
		float disY = C.p(15);
		TutorialID.crowned.createHeading("Crowned Quests", x, y -= disY);
		TutorialID.calculation.createHeading("Stat Calculation", x, y -= disY);
		TutorialID.x10.createHeading("Skill Bonuses", x, y -= disY);
		TutorialID.unlearn.createHeading("Unlearning", x, y -= disY);
		TutorialID.ascend.createHeading("Ascending", x, y -= disY);
		TutorialID.decay.createHeading("Brain Decay", x, y -= disY);
		
		Tutorial.initializeResources();
		Highlighter.initializeResources();
		active = false;
		timer = 0;

		// Binds each ID to its tutorial so a tap on a heading can find the one to replay; blank
		// has none.
		TutorialID.full.tutorial = FullHelp.INSTANCE;
		TutorialID.first.tutorial = FirstHelp.INSTANCE;
		TutorialID.mindpower.tutorial = MindpowerHelp.INSTANCE;
		TutorialID.crowned.tutorial = CrownedHelp.INSTANCE;
		TutorialID.calculation.tutorial = CalculationHelp.INSTANCE;
		TutorialID.x10.tutorial = x10Help.INSTANCE;
		TutorialID.unlearn.tutorial = UnlearnHelp.INSTANCE;
		TutorialID.ascend.tutorial = AscendHelp.INSTANCE;
		TutorialID.decay.tutorial = DecayHelp.INSTANCE;
	}
	
	/**
	 * Only IDs given a heading in initializeResources have one; those before nextHelp show their
	 * title, the rest are masked, with hideTitle's special case for decay.
	 */
	public static void setHeadings()
	{
		for(TutorialID id : TutorialID.values()){
			if(id.heading != null){
				if(id.ordinal() < nextHelp.ordinal()){
					id.setTitle();
				} else {
					id.hideTitle();
				}
			}
		}
	}
	
	public void initialize()
	{
		// Re-runs setup only when a tutorial is already running.
		if(active)
			tutorial.initialize();
	}
	
	public void manage()
	{		
		if (active)
		{
			tutorial.update();
			// Escape ends the tutorial and undoes its lockdown: scrolling is re-enabled and the
			// saved zoom option and zoom level are restored.
			if(MyInputPreProcessor.escHit){
				ScrollMap.canScroll = true;
				active = false;
				OptionsManager.Option.enableZoom.o.state = canZoom;
				// The restored zoom is capped at 10: a saved 12 comes back as 10, a saved 7 as 7.
				if(initialZoom < 10)
					DisplayUtils.zoom(initialZoom);
				else
					DisplayUtils.zoom(10);
				ScrollMap.reset();
				// The flag is cleared so the same press is not handled again next frame.
				MyInputPreProcessor.escHit = false;
			}
		}
		else
		{			
			// tutorial list: open a tapped, already unlocked tutorial
			if(PhysicsUtils.isOnScreen(x, y + C.p(40), C.p(100), C.p(100))) {
				TutorialID tutorialId = TutorialID.crowned;
				// A heading is tappable only once nextHelp has moved past it.
				if(tutorialId.ordinal() < nextHelp.ordinal() && tutorialId.back.checkHitScaled()){
					tutorial = tutorialId.tutorial;
					// If the current level is not a boss level, it is rounded down to a multiple
					// of 5 with a floor of 5, and the boss state and xp are reset before the
					// replay: level 23 becomes 20, level 3 becomes 5.
					if(!Balance.isBossLevel(Skill.iq.level)) {
						if(Skill.iq.level < 5)
							Skill.iq.level = 5;
						else
							Skill.iq.level -= Skill.iq.level % 5;
						BrainUI.failed = false;
						BrainUI.bossTimer = BrainUI.bossTime;
						Skill.iq.xp = 0;
						BrainUI.updateUI();
					}
					HelpManager.activate();
					return;
				}
				tutorialId = TutorialID.calculation;
				if(tutorialId.ordinal() < nextHelp.ordinal() && tutorialId.back.checkHitScaled()){
					tutorial = tutorialId.tutorial;
					HelpManager.activate();
					return;
				}
				tutorialId = TutorialID.x10;
				if(tutorialId.ordinal() < nextHelp.ordinal() && tutorialId.back.checkHitScaled()){
					tutorial = tutorialId.tutorial;
					HelpManager.activate();
					return;
				}
				tutorialId = TutorialID.unlearn;
				if(tutorialId.ordinal() < nextHelp.ordinal() && tutorialId.back.checkHitScaled()){
					tutorial = tutorialId.tutorial;
					HelpManager.activate();
					return;
				}
				tutorialId = TutorialID.ascend;
				if(tutorialId.ordinal() < nextHelp.ordinal() && tutorialId.back.checkHitScaled()){
					tutorial = tutorialId.tutorial;
					HelpManager.activate();
					return;
				}
				tutorialId = TutorialID.decay;
				// Decay is unlocked by the G decay flags, not by nextHelp, because it lies past
				// the end of the automatic chain.
				if((G.decayActive || !G.decayPossible) && tutorialId.back.checkHitScaled()){
					tutorial = tutorialId.tutorial;
					HelpManager.activate();
					return;
				}
			}
			
			if (!active)
			{
				timer += C.delta;
				// values().length - 2 is 8, the ordinal of blank, so automatic triggers stop once
				// nextHelp reaches blank and decay is never started here.
				if (timer > delay && nextHelp.ordinal() < (TutorialID.values().length-2))
				{
					switch (nextHelp)
					{
					case first:
						tutorial = FirstHelp.INSTANCE;
						activate();
						nextHelp();
						break;
					case mindpower:
						// At level 7 or above, the tutorial waits until kp is strictly above the
						// brainstorm cost; if brainstorm is already unlocked, this step is skipped
						// without being shown.
						if (Skill.iq.level >= 7)
						{
							if(!ActiveSkill.brainstorm.unlocked){
								if(G.kp > Balance.activeSkillCost(ActiveSkill.brainstorm)) {
									tutorial = MindpowerHelp.INSTANCE;
									activate();
									nextHelp();
								}
							}else{
								nextHelp();
							}
						}
						break;
					case crowned:
						// Fires after at least one failed boss quest while the current level is a
						// boss level; the level is first moved to G.maxLevel so the tutorial
						// starts there.
						if (S.Stat.totalBossQuestsFailed.v > 0 && Balance.isBossLevel(Skill.iq.level))
						{
							if(Skill.iq.level != G.maxLevel) {
								Skill.iq.level = G.maxLevel;
								BrainUI.updateUI();
							}
							tutorial = CrownedHelp.INSTANCE;
							activate();
							nextHelp();
						}
						break;
					case calculation:
						if (Skill.iq.level >= 12)
						{
							tutorial = CalculationHelp.INSTANCE;
							activate();
							nextHelp();
						}
						break;
					case x10:
						// Fires when any basic skill reaches level 10.
						boolean good = false;
						for(Skill s : SkillManager.basicSkills) {
							if(s.level >= 10)
								good = true;
						}
						if(good){
							tutorial = x10Help.INSTANCE;
							activate();
							nextHelp();
						}
						break;
					case unlearn:
						if (Skill.iq.level >= 53 && Skill.sci.level > 1)
						{
							tutorial = UnlearnHelp.INSTANCE;
							activate();
							nextHelp();
						}
						break;
					case ascend:
						if (Skill.iq.level >= 101)
						{
							tutorial = AscendHelp.INSTANCE;
							activate();
							nextHelp();
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}
	public static void nextHelp()
	{
		// Unlocks the heading of the tutorial just shown before advancing.
		nextHelp.setTitle();
		// From manage this is reached only for ordinals 1 to 7, so ordinal + 1 stays in range and
		// at most reaches blank.
		nextHelp = TutorialID.values()[nextHelp.ordinal() + 1];
		timer = -10;
	}
	
	public void render()
	{
		// Draws the list only when its area is on screen, the same test manage uses for taps.
		if(PhysicsUtils.isOnScreen(x, y + C.p(40), C.p(100), C.p(100))) {
			titleText.draw();
			
			TutorialID.crowned.render();
			TutorialID.calculation.render();
			TutorialID.x10.render();
			TutorialID.unlearn.render();
			TutorialID.ascend.render();
			TutorialID.decay.render();
		}
	}
	
	public void render2()
	{
		// Draws the running tutorial in this separate pass; nothing is drawn when inactive.
		if(active){
			tutorial.render();
		}
	}
	
	public void freeResources(){}
	
	public enum TutorialID
	{full, first, mindpower, crowned, calculation, x10, unlearn, ascend, blank, decay; 
		Tutorial tutorial;
		boolean revealed;
		MyBitmapFontCache heading;
		String title;
		public MySprite back;
		
		/**
		 * The back sprite is scaled to C.p(50) by C.p(10) and centered on the heading, so
		 * checkHitScaled in manage tests that box.
		 */
		public void createHeading(String text, float x, float y){
			title = text;
			
			heading = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.S));
			heading.set(TT.centered, x, y);
			heading.setPos(x, y);
			this.back = MySprite.init(TRWrapper.button);
			this.back.setScale(C.p(50)/this.back.getWidth(), C.p(10)/this.back.getHeight());
			this.back.setCenter(x, y);
			heading.setColor(Color.BLACK);
		}
		
		public void setTitle(){
			// These IDs never get createHeading, so heading and back are null for them and must
			// not be touched.
			if(this == full || this == first || this == blank || this == mindpower)
				return;
			heading.setText(title);
			back.setColor(yesColor);
		}
		public void hideTitle(){
			if(this == full || this == first || this == blank || this == mindpower){
				return;
			} else if(this == decay && (G.decayActive || !G.decayPossible)){
				heading.setText(title);
				back.setColor(yesColor);
				return;
			}
			heading.setText("???");
			back.setColor(noColor);
		}
		
		public void render(){
			back.draw(UtilStatics.spriteBatch);
			heading.draw();
		}
	}
	
	/**
	 * The caller must set tutorial first; the zoom state is saved before tutorial.initialize so
	 * that escape can restore it.
	 */
	public static void activate()
	{
		initialZoom = DisplayUtils.zoom;
		canZoom = OptionsManager.Option.enableZoom.o.state;
		active = true;
		tutorial.initialize();
	}
	
}
