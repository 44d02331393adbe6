/*
 * Runs the skill bar on the scrolling map: it builds the skill icons and info bubbles, lays the
 * icons out around the singleton's own x and y, tints them by state, draws their timers and
 * handles taps. A raw tap on an ascend icon opens the ascend confirmation. A tap on another
 * visible skill either fires it or fills the title, effect and cost bubbles for it and takes
 * focus. While focused, onFocus refreshes the cost bubble, lets taps switch the shown skill or buy
 * a locked one with kp, kc or sol, and gives focus back to ScrollMap on any other tap. All methods
 * share static state, so createActiveSkills must run before any of them, because skills and the
 * sprites are null until then.
 */
package com.galtevik.idlegenius.skills;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.Focusable;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.play.AscendConfirmation;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.BubbleWindow;
import com.galtevik.idlegenius.play.MapObject;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.play.ShopManager;
import com.galtevik.idlegenius.skills.ActiveSkillCreator.ActiveSkill;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextAndSprite;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class ActiveSkillManager extends MapObject implements Focusable{
	public static BubbleWindow title;
	public static BubbleWindow effect;
	public static BubbleWindow cost;
	/**
	 * The single instance added to ScrollMap.mapObjects; its x and y anchor both the icon layout
	 * and the info bubbles.
	 */
	public static ActiveSkillManager I = new ActiveSkillManager();
	public static Color goodColor;
	public static ActiveSkill[] skills;
	public static ActiveSkill focusedSkill;
	public static float holdTimer;
	public static float holdThreshold = .5f;
	private static MySprite kpSprite;
	private static MySprite kcSprite;
	private static MySprite solSprite;
	static TextAndSprite upgradeCostText;
	static TextAndSprite tas;
	/**
	 * Extra downward shift applied to every info bubble; it is set to C.p(5) in
	 * createActiveSkills.
	 */
	private static float offset;
	private static MyBitmapFontCache kcIndicator;
	private static MyBitmapFontCache solIndicator;
	
	public static void createActiveSkills(){
		skills = ActiveSkill.values();
		ActiveSkillCreator.createSkills();
		for(ActiveSkill as : skills){
			// Each skill gets a bordered circle behind its icon, and this backdrop is the touch
			// target checked in checkHitRaw and onFocus.
			as.iconBack = MySprite.init(TRWrapper.borderedCircle);
			as.iconBack.setColor(1, 1, 1, 1);
		}
		
		ScrollMap.mapObjects.add(I);

		I.x = 0;
		I.y = 0;
		title = new BubbleWindow(BubbleWindow.BubbleAlignment.top, 0, C.p(-11.5f),C.p(50),0);
		effect = new BubbleWindow(BubbleWindow.BubbleAlignment.center, 0, C.p(-18),C.p(80));
		cost = new BubbleWindow(BubbleWindow.BubbleAlignment.center, 0, C.p(-18),C.p(55));
		goodColor = new Color(.7f,1,.85f,1);
		
		kpSprite = MySprite.init(TRWrapper.kp);
		// Scaling by target width over sprite width makes the drawn currency icon C.p(5.75f) wide
		// whatever the texture size.
		kpSprite.setScale(C.p(5.75f) / kpSprite.getWidth());
		kcSprite = MySprite.init(TRWrapper.crystal);
		kcSprite.setScale(C.p(5.75f) / kcSprite.getWidth());
		solSprite = MySprite.init(TRWrapper.shades);
		solSprite.setScale(C.p(7.75f) / solSprite.getWidth());

		upgradeCostText = new TextAndSprite(TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S)),kpSprite);
		upgradeCostText.text.set(TT.centered, 0, 0);
		upgradeCostText.text.setColor(Color.BLACK);
		tas = new TextAndSprite(TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S)));
		tas.text.set(TT.centered, 0, 0);
		tas.text.setColor(Color.BLACK);
		offset = C.p(5);
		// This must come before the two indicators are placed, because they read the ascend and
		// ascend2 positions that it assigns.
		setPositions();
		
		kcIndicator = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		kcIndicator.set(TT.left, ActiveSkill.ascend.x + C.p(4), ActiveSkill.ascend.y + C.p(5));
		kcIndicator.setColor(Color.BLACK);
		
		solIndicator = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		solIndicator.set(TT.left, ActiveSkill.ascend2.x + C.p(4), ActiveSkill.ascend2.y + C.p(5));
		solIndicator.setColor(Color.BLACK);
	}
	
	public static void setKcIndicator(){
		// A reward of zero or less shows an empty string, so nothing appears next to the ascend
		// icon.
		if(Balance.kcReward() > 0)
			kcIndicator.setText(F.format(Balance.kcReward()));
		else
			kcIndicator.setText("");
	}
	
	public static void setSolIndicator(){
		if(Balance.solReward() > 0)
			solIndicator.setText(F.format(Balance.solReward()));
		else
			solIndicator.setText("");
	}
	
	/**
	 * Ascend icons only fade: full colour when unlocked, 0.3 alpha when also nearlyVisible, 0.1
	 * alpha when locked. For other unlocked skills only the backdrop changes while cooling down or
	 * active, so the icon keeps its last colour.
	 */
	public static void setIconColors(){
		for(ActiveSkill as : skills){
			if(as == ActiveSkill.ascend || as == ActiveSkill.ascend2 || as == ActiveSkill.ascend3){
				if(as.unlocked){
					if(as.nearlyVisible){
						as.icon.setColor(.5f, .5f, .5f, .3f);
						as.iconBack.setColor(.5f, .5f, .5f, .3f);
					}else{
						as.icon.setColor(1, 1, 1, 1);
						as.iconBack.setColor(1, 1, 1, 1);
					}
				}else{
					as.icon.setColor(.5f, .5f, .5f, .1f);
					as.iconBack.setColor(.5f, .5f, .5f, .1f);
				}
			}else if(as.unlocked){
				as.nearlyVisible = false;
				if(as.onCooldown){
					as.iconBack.setColor(.5f, .5f, .5f, 1);
				}else if(as.active){
					as.iconBack.setColor(.8f, 1, .8f, 1);
					// Meditation with flag false gets a yellow backdrop instead of the pale green
					// used for active skills.
					if(as == ActiveSkill.meditation && !as.flag){
						as.iconBack.setColor(.8f, .8f, 0, 1);
					}
				}else{
					as.icon.setColor(1, 1, 1, 1);
					as.iconBack.setColor(1, 1, 1, 1);
				}
			}else if(as.nearlyVisible){
				as.icon.setColor(.5f, .5f, .5f, .3f);
				as.iconBack.setColor(.5f, .5f, .5f, .3f);
			}else{
				as.icon.setColor(.5f, .5f, .5f, .1f);
				as.iconBack.setColor(.5f, .5f, .5f, .1f);
			}
		}
	}
	
	/**
	 * Only the first touched icon is handled, since every branch returns.
	 */
	public void checkHitRaw(){
		for(ActiveSkill as : skills){
			if(as.iconBack.checkTouch()){
				if(as == ActiveSkill.ascend){
					AscendConfirmation.activate(1);
					return;
				}else if(as == ActiveSkill.ascend2){
					AscendConfirmation.activate(2);
					return;
				}else if(as == ActiveSkill.ascend3){
					AscendConfirmation.activate(3);
					return;
				}else if(as.unlocked || as.nearlyVisible){
					// A ready skill fires at once and focus is not taken, so no bubble opens.
					if(as.unlocked && !as.active && !as.onCooldown){
						as.activate();
						return;
					}else if(as.active && as == ActiveSkill.multitasking){
						as.deactivate();
					}else{
						G.transferFocus(this, true);
					}
					focusedSkill = as;
					setCostAndEffect();
					// With the snap option on, the map homes to a point C.p(25) below the anchor
					// so the bubbles come into view.
					if(OptionsManager.Option.snap.o.state)ScrollMap.setHoming(x, y - C.p(25));
					return;
				}
			}
		}
	}
	
	/**
	 * The effect bubble gets blank two-line text so it acts as a backdrop behind tas, which
	 * carries the description and the skill's sprite. The cost bubble and purchase line are filled
	 * only for a locked skill; onFocus writes the cooldown text for an unlocked one.
	 */
	private void setCostAndEffect(){
		effect.set(" \n ", x,y - C.p(17) - offset,C.p(20));
		tas.setCenteredText(focusedSkill.getDesc(), x, y - C.p(17) - offset);
		focusedSkill.setSprite(tas);
		// Insight's sprite is set left-aligned at the centre x; every other skill's is centred
		// there.
		if(focusedSkill != ActiveSkill.insight)tas.setCenter(x, y - C.p(36) - offset);
		else tas.setCenterLeft(x, y - C.p(36) - offset);
		title.set(focusedSkill.getTitle(), x, y - C.p(14) - offset, C.p(7));
		if(!focusedSkill.unlocked){
			cost.set("", x, y - C.p(35) - offset, C.p(15));
			if(focusedSkill.type == ActiveSkill.MindpowerType.basic){
				upgradeCostText.setSprite(kpSprite);
			}else if(focusedSkill.type == ActiveSkill.MindpowerType.sup){
				upgradeCostText.setSprite(kcSprite);
			}else{
				upgradeCostText.setSprite(solSprite);
			}
			upgradeCostText.setCenteredText("Purchase for " + F.format(Balance.activeSkillCost(focusedSkill)) + "    ", x, y - C.p(53) - offset);
			// The bubble turns green when the player can pay. Basic skills compare kp and sup
			// skills compare kc against activeSkillCost, while any other type only needs at least
			// one sol.
			if(focusedSkill.type == ActiveSkill.MindpowerType.basic){
				if(G.kp >= Balance.activeSkillCost(focusedSkill)){
					cost.r.back.setColor(goodColor);
					cost.r.setBorderColor(Color.GREEN);
				}else{
					cost.r.back.setColor(Color.GRAY);
					cost.r.setBorderColor(Color.BLACK);
				}
			}else if(focusedSkill.type == ActiveSkill.MindpowerType.sup){
				if(G.kc >= Balance.activeSkillCost(focusedSkill)){
					cost.r.back.setColor(goodColor);
					cost.r.setBorderColor(Color.GREEN);
				}else{
					cost.r.back.setColor(Color.GRAY);
					cost.r.setBorderColor(Color.BLACK);
				}
			}else{
				if(G.sol >= 1){
					cost.r.back.setColor(goodColor);
					cost.r.setBorderColor(Color.GREEN);
				}else{
					cost.r.back.setColor(Color.GRAY);
					cost.r.setBorderColor(Color.BLACK);
				}
			}
		}
	}
	
	public void update(){
		for(ActiveSkill as : skills){
			// Locked skills never tick, so their timers stay frozen.
			if(as.unlocked) as.update();
		}
	}
		
	/**
	 * The six basic skills sit in a row C.p(14) apart, from C.p(-35) to C.p(35). The two middle
	 * ones are lowest at C.p(-22), next C.p(-21), outer ones C.p(-20). Ascend icons stack above at
	 * C.p(50), C.p(70) and C.p(90). The four side skills sit at about plus or minus C.p(44). A
	 * skill with no case keeps its earlier x and y.
	 */
	public static void setPositions(){
		float x = I.x;
		float y = I.y;
		float skillx1 = x - C.p(35);
		float skillx2 = x - C.p(21);
		float skillx3 = x - C.p(7);
		float skillx4 = x + C.p(7);
		float skillx5 = x + C.p(21);
		float skillx6 = x + C.p(35);
		float skilly1 = y - C.p(22);
		float skilly2 = y - C.p(21);
		float skilly3 = y - C.p(20);
		float ascendy1 = y + C.p(50);
		float ascendy2 = y + C.p(70);
		float ascendy3 = y + C.p(90);
		float skillsupx1 = x - C.p(44);
		float skillsupx2 = x - C.p(43.5f);
		float skillultrax1 = x + C.p(44);
		float skillultrax2 = x + C.p(43.5f);
		float skillsupy1 = y + C.p(6);
		float skillultray1 = y - C.p(8);
		
		for(ActiveSkill as : skills){
		switch(as){
			case brainstorm:
				as.x = skillx1;
				as.y = skilly3;
				break;
			case thoughtsurge:
				as.x = skillx2;
				as.y = skilly2;
				break;
			case insight:
				as.x = skillx3;
				as.y = skilly1;
				break;
			case focus:
				as.x = skillx4;
				as.y = skilly1;
				break;
			case dividends:
				as.x = skillx5;
				as.y = skilly2;
				break;
			case meditation:
				as.x = skillx6;
				as.y = skilly3;
				break;
			case ascend:
				as.x = x;
				as.y = ascendy1;
				break;
			case ascend2:
				as.x = x;
				as.y = ascendy2;
				break;
			case ascend3:
				as.x = x;
				as.y = ascendy3;
				break;
			case timeWarp:
				as.x = skillsupx1;
				as.y = skillsupy1;
				break;
			case coupon:
				as.x = skillsupx2;
				as.y = skillultray1;
				break;
			case multitasking:
				as.x = skillultrax2;
				as.y = skillultray1;
				break;
			case augmentation:
				as.x = skillultrax1;
				as.y = skillsupy1;
				break;
		}
		as.iconBack.setCenter(as.x, as.y);
		as.icon.setCenter(as.x, as.y);
		}
	}
	
	public void render(){
		for(ActiveSkill as : skills){
			as.iconBack.draw3();
			as.icon.draw3();
			if(as.unlocked){
				// An idle insight shows its current multiplier, formatted after an x, where other
				// skills would show a timer.
				if(as == ActiveSkill.insight && !as.onCooldown && !as.active){
					as.timerText.setCenteredText("x" + F.formatDecimal(ActiveSkillCreator.getInsightBonus()),as.x,as.y - C.p(6.5f));
					as.timerText.draw();
				}else if(as.active){
					// Multitasking and augmentation show no countdown while active.
					if(as != ActiveSkill.multitasking && as != ActiveSkill.augmentation){
						as.timerText.setCenteredText(F.formatDecimalTime(as.timer),as.x,as.y - C.p(6.5f));
						as.timerText.draw();
					}
				}else if(as.onCooldown){
					as.timerText.setCenteredText(F.formatDecimalTime(as.timer),as.x,as.y - C.p(6.5f));
					as.timerText.draw();
				}
			}
		}
		kcIndicator.draw();
		solIndicator.draw();
	}
	
	/**
	 * For an unlocked skill the cost bubble shows the base cooldown when ready, or the remaining
	 * timer while cooling down.
	 */
	public void onFocus() {
		if(focusedSkill.unlocked){
			if(!focusedSkill.onCooldown){
				cost.set("Cooldown\n" + F.formatLongTime(focusedSkill.cooldown),x, y - C.p(35) - offset,C.p(15));
				cost.r.back.setColor(Color.GRAY);
				cost.r.setBorderColor(Color.BLACK);
			}else{
				cost.set("Available in\n" + F.formatLongTime(focusedSkill.timer),x, y - C.p(35) - offset,C.p(15));
				cost.r.back.setColor(Color.GRAY);
				cost.r.setBorderColor(Color.BLACK);
			}
		}
		if(C.down){
			boolean hit = false;
			for(ActiveSkill as : skills){
				if(as.unlocked || as.nearlyVisible){
					if(as.iconBack.checkTouch(C.down)){
						hit = true;
						// Ascend icons still count as a hit, so a press on them neither changes
						// the shown skill nor closes the focus.
						if(as != ActiveSkill.ascend && as != ActiveSkill.ascend2 && as != ActiveSkill.ascend3){
							focusedSkill = as;
							setCostAndEffect();
						}
					}
				}
			}
			if(!hit){
				// A press that hits no icon buys the skill if it lands on the cost bubble of a
				// locked one. If the skill can't be paid for, nothing happens and focus stays. Any
				// other press, including one on the cost bubble of an unlocked skill, returns
				// focus to the map.
				if(cost.r.checkTouch(C.down) && !focusedSkill.unlocked){
					if((G.kp >= Balance.activeSkillCost(focusedSkill) && focusedSkill.type == ActiveSkill.MindpowerType.basic) ||
							(G.kc >= Balance.activeSkillCost(focusedSkill) && focusedSkill.type == ActiveSkill.MindpowerType.sup) ||
							(G.sol >= 1 && focusedSkill.type == ActiveSkill.MindpowerType.ultra)){
						// Costs are passed as negative amounts to the add and spend calls; an
						// ultra skill always costs exactly one sol.
						if(focusedSkill.type == ActiveSkill.MindpowerType.basic)G.spendKp(-Balance.activeSkillCost(focusedSkill));
						else if(focusedSkill.type == ActiveSkill.MindpowerType.sup)G.addKc(-Balance.activeSkillCost(focusedSkill));
						else G.addSolRaw(-1);
						// A bought skill starts ready: not active, not cooling down, timer zero.
						// Its nextSkill is then shown as a dim teaser.
						focusedSkill.unlocked = true;
						focusedSkill.nearlyVisible = false;	
						focusedSkill.timer = 0;
						focusedSkill.onCooldown = false;
						focusedSkill.active = false;
						if(focusedSkill.nextSkill != null)focusedSkill.nextSkill.nearlyVisible = true;
						setIconColors();
						setCostAndEffect();
						S.incrementStat(S.Stat.totalSkillsUnlocked);
						SkillUI.updateBasicCosts();
					}
				}else{
					// The map's onFocus is called directly after resetting it, so it runs within
					// this same call.
					G.transferFocus(ScrollMap.I, false);
					ScrollMap.reset();
					ScrollMap.doubleTapTimer = 1;
					ScrollMap.I.onFocus();
				}
			}
		}
	}
	
	public void onFocusRender() {
		effect.render();
		tas.render();
		title.render();
		cost.render();
		// The purchase line is drawn only for a locked skill, the only case in which
		// setCostAndEffect fills it.
		if(!focusedSkill.unlocked)upgradeCostText.render();
	}
	
	public void onFocusRender2() {}
	
	/**
	 * Basic skills are locked, hidden and deactivated, then brainstorm alone is shown as the next
	 * one to buy. When ShopManager.unlock is set, unlockAll reopens every non-ascend skill of any
	 * type.
	 */
	public static void resetBasicSkills(){
		for(ActiveSkill a : skills){
			if(a != ActiveSkill.ascend && a != ActiveSkill.ascend2 && a != ActiveSkill.ascend3 && a.type == ActiveSkill.MindpowerType.basic){
				a.unlocked = false;
				a.nearlyVisible = false;
				a.deactivate();
			}
		}
		ActiveSkill.brainstorm.nearlyVisible = true;
		if(ShopManager.unlock)unlockAll();
		setIconColors();
	}
	
	public static void resetCooldowns(){
		for(ActiveSkill a : skills){
			// An active meditation is skipped and keeps running; every other skill is stopped and
			// its cooldown cleared.
			if(a != ActiveSkill.meditation || !a.active){
				if(a.active){
					a.deactivate();
				}
				a.onCooldown = false;
				a.timer = 0;
			}
		}
		setIconColors();
	}
	
	public static void unlockAll(){
		for(ActiveSkill a : skills){
			if(a != ActiveSkill.ascend2 && a != ActiveSkill.ascend && a != ActiveSkill.ascend3){
				a.unlocked = true;
				a.nearlyVisible = false;
			}
		}
		setIconColors();
	}

	/**
	 * Time warp is not deactivated like the others but forced onto a full cooldown. With a
	 * cooldown of 600 and bonuses of 0.8 and 0.9, the timer becomes 600 × 0.8 × 0.9 = 432.
	 */
	public static void resetSuperSkills(){
		for(ActiveSkill a : skills){
			if(a != ActiveSkill.ascend && a != ActiveSkill.ascend2 && a != ActiveSkill.ascend3
					&& a.type == ActiveSkill.MindpowerType.sup){
				a.unlocked = false;
				a.nearlyVisible = false;
				if(a != ActiveSkill.timeWarp)a.deactivate();
				else{
					a.iconBack.setColor(.5f,.5f,.5f,1);
					a.active = false;
					a.onCooldown = true;
					a.timer = a.cooldown * ShopManager.superCooldownBonus * ShopManager.cooldownBonus;
					a.augBonus = 0;
				}
			}
		}
		ActiveSkill.timeWarp.nearlyVisible = true;
		if(ShopManager.unlock)unlockAll();
		setIconColors();
	}
	
	public static void resetUltraSkills(){
		for(ActiveSkill a : skills){
			// Unlike the other resets, this one tests only the ultra type and does not exclude the
			// ascend skills by name.
			if(a.type == ActiveSkill.MindpowerType.ultra){
				a.unlocked = false;
				a.nearlyVisible = false;
				a.deactivate();
			}
		}
		ActiveSkill.augmentation.nearlyVisible = true;
		if(ShopManager.unlock)unlockAll();
		setIconColors();
	}

}
