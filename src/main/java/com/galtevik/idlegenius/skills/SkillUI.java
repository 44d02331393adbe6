/*
 * Draws and drives one node of the skill map. initializeResources places the node on a polar
 * layout taken from its branch and tier, then builds its sprites and text caches. update and
 * render animate and draw it each frame, while checkHitRaw and onFocus turn taps into upgrades,
 * unlocks, unlearning or opening the popup. profProgress decides affordability: it colours the
 * bubble and gates every purchase. After a purchase, onProfUp changes levels and currencies, then
 * refreshes the nodes of that skill type through static helpers that walk SkillManager's lists.
 * oneTimeInit must run before any initializeResources, because node positions read the static
 * sizes it sets.
 */
package com.galtevik.idlegenius.skills;

import static java.lang.Math.max;
import static java.lang.Math.min;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.Focusable;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.S.Stat;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.MapObject;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.play.ShopManager;
import com.galtevik.idlegenius.skills.SkillCreator.Branch;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.skills.SkillCreator.SkillType;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.D;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager.FontSize;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextAndSprite;
import com.galtevik.idlegenius.utilities.TextObjectFactory;
import com.galtevik.idlegenius.utilities.UtilStatics;

public class SkillUI extends MapObject implements Focusable {

	/**
	 * Node width, set in oneTimeInit. The icon and focus ring sit at the left edge and the level
	 * bubble at the right edge, each half a width from the centre.
	 */
	protected static float width;
	/**
	 * Offset from the node centre up to the title row, shared by initializeResources and
	 * updateProfText.
	 */
	protected static float y0Offset;

	/**
	 * Static, so every node shares it: each initializeResources of a basic, super or ultra skill
	 * replaces it, then passes the current instance to the TextAndSprite built right after.
	 */
	private static MySprite costSprite;


	/**
	 * How much bubbleScale shrinks per update. oneTimeInit replaces this default with 4 * C.delta,
	 * so easing back from 1.5 to 1 takes 0.5 / (4 * C.delta) updates.
	 */
	protected static float bubbleScaleRate = 1f / 15f;
	/**
	 * onProfUp raises this to 1.5 as a pop, and update eases it back down to 1.
	 */
	public float bubbleScale = 1f;


	public MySprite icon;
	public MySprite focus;
	public MySprite cover;
	public MyBitmapFontCache titleText;
	public MyBitmapFontCache profLevelText;
	public MyBitmapFontCache modifierText;
	public MyBitmapFontCache profEffectText;
	/**
	 * Added to the effect text's y in updateProfText; nothing in this class assigns it, so it
	 * stays 0 unless set from outside.
	 */
	public float profEffectTextOffset;
	public MySprite profBubble;
	
	TextAndSprite upgradeCostText;
	TextAndSprite profEffectTas;
	public float profEffectTasOffset;

	/**
	 * Must be set before initializeResources, which switches on its type, branch and tier.
	 */
	public SkillCreator.Skill skill;
	public MySprite arrow;	
	public SkillWindow window;


	@Override
	public void initializeResources() {
		// If a tier or branch matches no case, dist and angle stay 0 and the node sits at the map
		// origin.
		float dist = 0;
		float angle = 0;
		
		// Per-tier distances. For each tier, bus and phi share one radius and angle offset, and
		// pol and sci share the other.
		float radius1 = C.p(70);
		float radius2 = C.p(100);
		float radius3 = C.p(114);
		float radius4 = C.p(140);
		float radius5 = C.p(135);
		float radius6 = C.p(168);
		float radius7 = C.p(165);
		float radius8 = C.p(165);
		float radius9 = C.p(175);
		float radius10 = C.p(175);
		float radius11 = C.p(200);
		float radius12 = C.p(194);
		float radius13 = C.p(180);
		
		// Skills without a case fall back to the physics icon.
		switch(skill){
		case iq:			icon = MySprite.init(TRWrapper.aesthetics);break;

		case bus:			icon = MySprite.init(TRWrapper.business);break;
		case sci:			icon = MySprite.init(TRWrapper.science);break;
		case phi:			icon = MySprite.init(TRWrapper.philosophy);break;
		case pol:			icon = MySprite.init(TRWrapper.politics);break;

		case phy:			icon = MySprite.init(TRWrapper.physics);break;
		case exc:			icon = MySprite.init(TRWrapper.exchange);break;
		case log:			icon = MySprite.init(TRWrapper.logic);break;
		case jus:			icon = MySprite.init(TRWrapper.justice);break;
		case mat:			icon = MySprite.init(TRWrapper.mathematics);break;
		case inv:			icon = MySprite.init(TRWrapper.investment);break;
		case eth:			icon = MySprite.init(TRWrapper.ethics);break;
		case fre:			icon = MySprite.init(TRWrapper.freedom);break;
		case ast:			icon = MySprite.init(TRWrapper.astronomy);break;
		case spe:			icon = MySprite.init(TRWrapper.speculation);break;

		case aes:			icon = MySprite.init(TRWrapper.aesthetics);break;
		case imp:			icon = MySprite.init(TRWrapper.impartiality);break;
		case pho:			icon = MySprite.init(TRWrapper.photonics);break;
		case ento:			icon = MySprite.init(TRWrapper.entomology);break;

		case cha:			icon = MySprite.init(TRWrapper.charity);break;
		case inve:			icon = MySprite.init(TRWrapper.invention);break;
		case cam:			icon = MySprite.init(TRWrapper.campaign);break;
		case ele:			icon = MySprite.init(TRWrapper.elections);break;

		case met:			icon = MySprite.init(TRWrapper.metaphysics);break;
		case cos:			icon = MySprite.init(TRWrapper.cosmology);break;
		case rob:			icon = MySprite.init(TRWrapper.robotics);break;
		
		case dem:			icon = MySprite.init(TRWrapper.democracy);break;
		case cor:			icon = MySprite.init(TRWrapper.corp);break;
		case tau:			icon = MySprite.init(TRWrapper.tautology);break;
		
		default:			icon = MySprite.init(TRWrapper.physics);break;
		}
		
		// Position on the map: each branch has a base direction, each tier a distance and extra angle
		float branchAngle = 0;
		switch (skill.branch) {
		case bus:			branchAngle = -45f;	break;
		case pol:			branchAngle = 45f; break;
		case phi:			branchAngle = 135f;	break;
		case sci: 			branchAngle = -135f; break;
		default:			break;
		}
		
		// Example: a tier 3 bus skill gets dist = C.p(140) and angle = -45 + 53 = 8 degrees. That
		// gives x = cos(8°) * dist ≈ 0.99 * dist and y = sin(8°) * dist ≈ 0.14 * dist.
		switch(skill.tier){
		case 1:			dist = radius1; angle = branchAngle; break;

		case 2: switch (skill.branch) {
		case bus:			dist = radius3; angle = branchAngle + 35f; break;
		case pol:			dist = radius2; angle = branchAngle + 25f; break;
		case phi:			dist = radius3; angle = branchAngle + 35f; break;
		case sci: 			dist = radius2; angle = branchAngle + 25f; break;
		default:			break; } break;

		case 3: switch (skill.branch) {
		case bus:			dist = radius4; angle = branchAngle + 53f; break;
		case pol:			dist = radius5; angle = branchAngle + 45f; break;
		case phi:			dist = radius4; angle = branchAngle + 53f; break;
		case sci: 			dist = radius5; angle = branchAngle + 45f; break;
		default:			break; } break;

		case 4: switch (skill.branch) {
			case bus:			dist = radius6; angle = branchAngle + 66f; break;
			case pol:			dist = radius7; angle = branchAngle + 70f; break;
			case phi:			dist = radius6; angle = branchAngle + 66f; break;
			case sci: 			dist = radius7; angle = branchAngle + 70f; break;
			default:			break; } break;
			
		case 5: switch (skill.branch) {
		case bus:			dist = radius13; angle = branchAngle + 100f; break;
		case pol:			dist = radius9; angle = branchAngle + 111f; break;
		case phi:			dist = radius13; angle = branchAngle + 100f; break;
		case sci: 			dist = radius9; angle = branchAngle + 111f; break;
		default:			break; } break;

		case 6: switch (skill.branch) {
		case bus:			dist = radius10; angle = branchAngle + 82f; break;
		case pol:			dist = radius8; angle = branchAngle + 92f; break;
		case phi:			dist = radius10; angle = branchAngle + 82f; break;
		case sci: 			dist = radius8; angle = branchAngle + 92f; break;
		default:			break; } break;
			
		case 7: switch (skill.branch) {
		case bus:			dist = radius12; angle = branchAngle + 120f; break;
		case pol:			dist = radius11; angle = branchAngle + 126f; break;
		case phi:			dist = radius12; angle = branchAngle + 120f; break;
		case sci: 			dist = radius11; angle = branchAngle + 126f; break;
		default:			break; } break;
			
		default:			break; }
		
		// Polar to cartesian about the map origin. Every setCenter below is placed relative to
		// this x and y.
		x = MathUtils.cosDeg(angle) * dist;
		y = MathUtils.sinDeg(angle) * dist;

		profBubble = MySprite.init(TRWrapper.borderedCircle);
		profBubble.setColor(Color.CYAN);

		arrow = MySprite.init(TRWrapper.arrow);
		focus = MySprite.init(TRWrapper.focus);
		focus.setColor(Color.ORANGE);
		// Scales the ring to C.p(12.5) wide whatever the texture size. For the four listed
		// branches, the switch below replaces the orange with the branch colour.
		focus.setScale(C.p(12.5f) / focus.getWidth());

		switch(skill.branch){
			case bus:			focus.setColor(0.83f,0.3f,0.3f,1f); break;
			case sci:			focus.setColor(0.3f,0.8f,0.3f,1f); break;
			case phi:			focus.setColor(0.3f,0.3f,0.83f,1f); break;
			case pol:			focus.setColor(0.85f,0.65f,0.3f,1f); break;
			default:			break;
		}

		// The window is created at the node position first, and its colours are applied once the
		// branch switch below has picked them.
		window = new SkillWindow(x, y);
		
		// Defaults are kept only when the branch matches none of the four cases.
		Color primary = new Color(0.4f, 0.5f, 0.83f, 1f);
		Color secondary = new Color(0.9f, 0.9f, 0.9f, 1f);
		switch(skill.branch){
			case bus:			primary = new Color(0.5f, 0.2f, 0.2f, 1f);
								secondary = new Color(1f, 0.8f, 0.8f, 1f); break;
			case sci:			primary = new Color(0.3f, 0.6f, 0.3f, 1f);
								secondary = new Color(0.8f, 1f, 0.8f, 1f); break;
			case phi:			primary = new Color(0.4f, 0.5f, 0.6f, 1f);
								secondary = new Color(.75f, 0.85f, 1f, 1f); break;
			case pol:			primary = new Color(0.7f, 0.5f, 0.3f, 1f);
								secondary = new Color(1f, 0.95f, 0.80f, 1f); break;
			default:			break;
		}
		
		window.setColor(primary, secondary);
		
		titleText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.M));
		titleText.set(TT.centered, 0, 0);
		titleText.setColor(Color.BLACK);
		modifierText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.S));
		modifierText.set(TT.centered, 0, 0);
		modifierText.setColor(primary);
		profEffectText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.S));
		profEffectText.set(TT.centeredWrapped, 0, 0);
		profEffectText.setColor(Color.BLACK);

		float y0 = y + y0Offset;
		float y1 = y0 - C.p(10);
		profLevelText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.S));
		profLevelText.set(TT.centered, x + width / 2f - C.p(0.5f), y0);
		profLevelText.setColor(Color.BLACK);

		// Chooses the cost icon for the currency of the skill type and scales it to a fixed
		// height: C.p(5.75), C.p(9) or C.p(2.7).
		if(skill.type == SkillType.basic){
			costSprite = MySprite.init(TRWrapper.kp);
			costSprite.setScale(C.p(5.75f) / costSprite.getHeight());
		}
		else if(skill.type == SkillType.sup){
			costSprite = MySprite.init(TRWrapper.crystal);
			costSprite.setScale(C.p(9f) / costSprite.getHeight());
		}
		else if(skill.type == SkillType.ultra){
			costSprite = MySprite.init(TRWrapper.shades);
			costSprite.setScale(C.p(2.7f) / costSprite.getHeight());
		}
		upgradeCostText = new TextAndSprite(TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.S)), costSprite);
		upgradeCostText.text.set(TT.centered, 0, 0);
		upgradeCostText.text.setColor(Color.BLACK);
		// offset1 is C.p(2), lowered to C.p(0.6) for ultra skills.
		upgradeCostText.offset1 = C.p(2);
		if(skill.type == SkillType.ultra)
			upgradeCostText.offset1 = C.p(0.6f);

		profEffectTas = new TextAndSprite(TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.S)));

		titleText.setText(skill.titleString);
		// Must come after the four text objects above are created, because updateProfText writes
		// into profLevelText, profEffectTas, profEffectText and modifierText.
		updateProfText();
		
		float yStep1 = y1 - C.p(0);
		float yStep2 = yStep1 - C.p(9);
		float yStep3 = yStep2 - C.p(7);
		
		C.p(2);

		C.p(2);

		// Focus and icon share one centre, and render draws the focus before the icon, so the
		// rotating ring appears behind the icon.
		focus.setCenter(x - width / 2f + C.p(0.5f), y0);
		titleText.setCenter(x, y + y0Offset);
		profBubble.setCenter(x + width / 2f - C.p(0.5f), y0);
		icon.setCenter(x - width / 2f + C.p(0.5f), y0);
		// Gives the bubble its initial affordability colour; the node must already hold its skill
		// and profBubble.
		updateProfBubble();
		bubbleScale = 1f;

		
		// Half-transparent white rectangle of C.p(70) by C.p(35). It matches the on-screen test in
		// render and is drawn over nodes that are only nearly visible.
		cover = MySprite.init(TRWrapper.whitePixel);
		cover.setColor(1, 1, 1, 0.5f);
		cover.setScale(C.p(70), C.p(35));
		cover.setCenter(x, y + C.p(5));

		modifierText.set(TT.centered, x, y - C.p(12));
		// Clears what updateProfText wrote during init, so the modifier shows only after the next
		// updateProfText call.
		modifierText.setText("");
	}

	// 1 means affordable, 2 marks a super skill at its maximum level
	double profProgress(){
		// Returns the share of the cost that is held, capped at 1. Purchases compare the result
		// with exactly 1, so any shortfall blocks them. Example: 30 kp against a cost of 120 gives
		// 0.25.
		double result = 0;
		if(skill.type == SkillType.basic){
			// A basic skill above tier 1 can only be bought or unlocked while its parent's level
			// is not 0; otherwise the result stays 0. In onProfUp, each upgrade of a deeper tier
			// spends one parent level.
			if(skill.unlocked){
				if(skill.tier == 1)
					result = min(1, G.kp / Balance.skillCost(skill));
				else if(skill.parent.level != 0){
					result = min(1, G.kp / Balance.skillCost(skill));
				}
			}
			else{
				if(skill.tier == 1)
					result = min(1, G.kp / Balance.skillUnlockCost(skill));
				else if(skill.parent.level != 0){
					result = min(1, G.kp / Balance.skillUnlockCost(skill));
				}				
			}
		}
		else if(skill.type == SkillType.sup){
			// The max-level test runs first, so a maxed super skill reports 2 even when its cost
			// is affordable.
			if(skill.level == Balance.maxLevel(skill))
				result = 2;
			else if(G.kc >= Balance.skillCost(skill))
				result = 1;
			else{
				result = min(1, G.kc / Balance.skillCost(skill));
			}
		}
		else{
			// Ultra skills have no max-level check here, so they keep reporting affordability from
			// sol alone.
			if(G.sol >= Balance.skillCost(skill))
				result = 1;
			else{
				result = min(1, G.sol / Balance.skillCost(skill));
			}
		}
		return result;
	}

	public void updateProfBubble() {
		// Values of 1.5 or more (only the 2 of a maxed super skill) turn orange, exactly 1 turns
		// green, and anything else blends red to green. Example: 0.5 gives RGB (0.6, 0.3, 0.1).
		float progressF = (float) profProgress();
		if(progressF >= 1.5)
			profBubble.setColor(Color.ORANGE);
		else if(progressF == 1f)
			profBubble.setColor(Color.GREEN);
		else
			profBubble.setColor(new Color(0.9f - progressF * 0.6f, progressF * 0.6f, 0.1f, 1));
	}

	@Override
	public void render(){
		// Culls with the same rectangle as the cover, centred C.p(5) above the node.
		if(PhysicsUtils.isOnScreen(x, y + C.p(5), C.p(70), C.p(35))){
			// Nearly visible locked skills draw the whole node too, but only unlocked ones spin
			// their focus ring.
			if(skill.unlocked || skill.nearlyVisible){
				if(skill.unlocked)
					updateFocus();
				focus.draw(UtilStatics.spriteBatch);
	
				window.render();
				titleText.draw();
				profEffectTas.render();
				profEffectText.draw();
				profBubble.draw(UtilStatics.spriteBatch);
				profLevelText.draw();
				icon.draw(UtilStatics.spriteBatch);
				upgradeCostText.render();
	
				// When the combine option is on, modifiers are hidden except on ultra skills.
				if((!OptionsManager.Option.combine.o.state || skill.type == SkillType.ultra) && skill.unlocked)
					modifierText.draw();

			}
			if(skill.nearlyVisible){
				// The cover fades from alpha 1 toward the 0.5 floor as the timer rises. At timer
				// 2, alpha is 1 - 0.3 = 0.7, and the floor is reached at about 3.33.
				if(skill.visibilityTimer < 10)
					cover.setAlpha(max(0.5f, 1 - 0.15f * skill.visibilityTimer));
				cover.draw3();
			}
		}
	}

	private void updateFocus() {
		// Spin speed decays by 2% every call, even when below 0.1 and no longer rotating. Example:
		// from 5, after 100 calls it is about 5 * 0.133 ≈ 0.66.
		if(skill.focusStrength > 0.1){
			focus.rotate((float) skill.focusStrength);
		}
		skill.focusStrength *= 0.98f;
	}

	@Override
	public void checkHitRaw(){
		if(skill.nearlyVisible || skill.unlocked){
			// For an unlocked skill, a tap on the bubble or title buys. A locked but nearly
			// visible skill instead treats the same taps, or a hit on the window back, as a
			// request to focus it and open its popup.
			if(skill.unlocked && (profBubble.checkTouch(C.down) || window.title.checkHitScaled()))
				attemptProfUp();

			else if(window.back.checkHitScaled() || profBubble.checkTouch(C.down) || window.title.checkHitScaled()){
				ScrollMap.focusedSkill = this;
				G.transferFocus(this, true);
				ScrollMap.tap(C.tx, C.ty);
				SkillPopup.set(this);
				// With the snap option on, the map scrolls toward this node.
				if(OptionsManager.Option.snap.o.state)
					ScrollMap.setHoming(x, y);
			}
		}
	}
	
	private void attemptUnlearn() {
		// Removes up to G.buyAmount levels, stopping at 0, and takes one branch level off for each
		// level removed.
		for(int i = 0; i < G.buyAmount && skill.level > 0; i++){
			skill.level--;
			skill.branch.level--;
			G.secSinceUnlearn = 0;
		}
	}

	private void attemptProfUp() {
		boolean bought = false;
		if(skill.type == SkillType.basic){
			// profProgress is checked again after each onProfUp, because the currency and cost
			// have changed. Example: with buyAmount 10 but enough kp for 3 levels, exactly 3 are
			// bought.
			for(int i = 0; i < G.buyAmount && profProgress() == 1; i++){
				bought = true;
				onProfUp();
			}
		}
		else{
			// Super and ultra skills gain at most one level per tap, whatever G.buyAmount is.
			if(profProgress() == 1){
				bought = true;
				onProfUp();
			}
			ActiveSkillManager.setKcIndicator();
		}

		// onProfUp itself sets focusedSkill to this node, so after any purchase the open popup is
		// rebuilt with the new values.
		if(bought && ScrollMap.focusedSkill == this){
			SkillPopup.set(this);
		}
	}

	private void onProfUpUnlock(){
		skill.setSprite();
		// onProfUp, called next, takes one level from the parent of a deeper-tier basic skill and
		// adds branch levels only for tier 1. Adding one of each here means the free first level
		// keeps the parent unchanged and still counts toward the branch.
		if(skill.tier != 1 && skill.type == SkillType.basic){
			skill.parent.level++;
			skill.branch.level++;
		}

		onProfUp(true);
	}

	protected void onProfUp(){
		onProfUp(false);
	}

	/**
	 * When free is true, the cost is not deducted; onProfUpUnlock uses this to grant the first
	 * level.
	 */
	protected void onProfUp(boolean free){
		ScrollMap.focusedSkill = this;
		S.incrementStat(Stat.totalSkillUps);
		G.secSinceUpgrade = 0;
		bubbleScale = 1.5f;
		profBubble.setScale(bubbleScale);
		if(skill.type == SkillType.basic){
			if(!free)
				G.addKpRaw( - Balance.skillCost(skill));
			if(skill == SkillCreator.Skill.exc){
				// Changes kp by G.kp * (new/old - 1), so kp keeps its proportion to the exchange
				// bonus. Example: a bonus going from 2 to 2.5 with 100 kp adds 25.
				double oldBonus = Balance.skillBonus(skill);
				skill.level++; 
				G.addKpRaw(- G.kp * (1 - Balance.skillBonus(skill) / oldBonus)); 
			}
			else
				skill.level++;
			// Tier 1 feeds the branch level and refreshes cost texts, which cascade down child1.
			// Deeper tiers spend one parent level instead.
			if(skill.tier == 1){
				skill.branch.level++;
				setUpgradeCostText();
			}
			else
				skill.parent.level--;
			
			ActiveSkillCreator.ActiveSkill.coupon.bonus = 1;
			updateAllBasic();
			updateBasicCosts();
		}
		else if(skill.type == SkillType.sup){
			if(!free)
				G.addKcRaw( - Balance.skillCost(skill));
			skill.level++;
			skill.superBranch.level++;
			updateAllSuper();
			updateSuperCosts();
			ShopManager.updateKc();
			
			// After a super purchase, the effect texts of the ultra nodes are rewritten as well.
			updateUltraEffect();
		}
		else{
			if(!free)
				G.addSolRaw( - Balance.skillCost(skill));
			skill.level++;
			updateAllUltra();
			updateUltraCosts();
		}
		
		if(skill == Skill.pol || skill == Skill.jus || skill == Skill.fre)
			Hud.triggerTp();
		
		if(skill == SkillCreator.Skill.exc || skill == SkillCreator.Skill.spe)
			updateAllBasic();

		// Every path ends here: bp is recomputed, the HUD counters are refreshed, and the
		// max-level stat is updated from the new level.
		Balance.calcBp();
		Hud.kpText.setText(F.format(G.kp));
		Hud.kcText.setText(F.format(G.kc));
		Hud.updateKp2();
		S.checkStat(Stat.maxSkillLevel, skill.level);
	}

	/**
	 * Each static helper walks one SkillManager list and expects every listed Skill to have its
	 * skillUI set.
	 */
	public static void updateUltraCosts() {
		for(SkillCreator.Skill skill : SkillManager.ultraSkills)
			skill.skillUI.setUpgradeCostText();
	}

	public static void updateAllUltra() {
		for(SkillCreator.Skill skill : SkillManager.ultraSkills)
			skill.skillUI.updateProf();
	}

	public static void updateAllBasic() {
		for(SkillCreator.Skill skill : SkillManager.basicSkills)
			skill.skillUI.updateProf();
	}

	public static void updateAllSuper() {
		for(SkillCreator.Skill skill : SkillManager.superSkills)
			skill.skillUI.updateProf();
	}

	public void updateProf() {
		updateProfText();
		updateProfBubble();		
	}

	@Override
	public void onFocus() {
		SkillPopup.manage();
		if(C.down){
			if((profBubble.checkHitScaled() || window.title.checkHitScaled()) && skill.unlocked)
				attemptProfUp();
			else if(SkillPopup.profBonus.r.checkTouch(C.down)){
				// The three unlock paths differ only in currency and in how it is deducted.
				// onProfUpUnlock then grants level 1 for free, and setSkillVisibility runs so that
				// neighbours can appear.
				if(skill.type == SkillType.basic && !skill.unlocked && profProgress() == 1){
					G.kp -= Balance.skillUnlockCost(skill);
					skill.unlocked = true;
					onProfUpUnlock();
					SkillManager.setSkillVisibility();
					SkillPopup.set(this);
					S.incrementStat(Stat.totalSkillsUnlocked);
				}
				else if(skill.type == SkillType.sup && !skill.unlocked && profProgress() == 1){
					G.kc -= Balance.skillUnlockCost(skill);
					skill.unlocked = true;
					onProfUpUnlock();
					SkillManager.setSkillVisibility();
					SkillPopup.set(this);
					S.incrementStat(Stat.totalSkillsUnlocked);
				}
				else if(skill.type == SkillType.ultra && !skill.unlocked && profProgress() == 1){
					G.addSolRaw(-Balance.skillUnlockCost(skill));
					skill.unlocked = true;
					onProfUpUnlock();
					SkillManager.setSkillVisibility();
					SkillPopup.set(this);
					S.incrementStat(Stat.totalSkillsUnlocked);
				}
			}
			else if(SkillPopup.unlearn.r.checkTouch(C.down) && skill.level > 0 && skill.type != SkillType.ultra){
				S.incrementStat(Stat.totalSkillsUnlearned);
				if(skill.type == SkillType.basic){
					attemptUnlearn();
					updateAllBasic();
					updateBasicCosts();
					Balance.calcBp();
					Hud.update();
				}
				else{
					skill.level--;
					skill.superBranch.level--;
					SkillManager.totalSuperSkill--;
					updateAllSuper();
					updateSuperCosts();
					Hud.update();
					ShopManager.updateKc();
				}
				SkillPopup.set(this);
			}
			else if(!window.back.checkHitScaled()){
				// Hands focus back to the map and calls the map's onFocus right away.
				D.d("transfer focus");
				G.transferFocus(ScrollMap.I, false);
				ScrollMap.reset();
				ScrollMap.doubleTapTimer = 1f;
				ScrollMap.I.onFocus();
			}
		}
	}

	public static void updateSuperCosts() {
		for(SkillCreator.Skill skill : SkillManager.superSkills)
			skill.skillUI.setUpgradeCostText();
	}

	public static void updateUltraEffect() {
		for(SkillCreator.Skill skill : SkillManager.ultraSkills)
			skill.skillUI.updateProfText();
	}

	public static void updateBasicCosts() {
		// Only the four roots are called directly; setUpgradeCostText recurses down child1 from
		// each root until tier 4.
		Branch.sci.root.skillUI.setUpgradeCostText();
		Branch.bus.root.skillUI.setUpgradeCostText();
		Branch.phi.root.skillUI.setUpgradeCostText();
		Branch.pol.root.skillUI.setUpgradeCostText();
	}

	@Override
	public void onFocusRender(){
		SkillPopup.render2();
	}

	public void updateProfText() {
		profLevelText.setText(F.format(skill.level) + "");
		float y0 = y + y0Offset;
		float y1 = y0 - C.p(11);
		// Both effect texts sit C.p(11) below the title row, shifted by their own offset fields,
		// and the wrapped text is limited to C.p(100) wide.
		profEffectTas.setCenteredText(skill.getProfEffectTas(), x, profEffectTasOffset + y1);
		profEffectText.setCenteredWrappedText(skill.getProfEffectText(), x, profEffectTextOffset + y1, C.p(100),
				BitmapFont.HAlignment.CENTER);
		// The modifier shows when it exceeds 1, and always for ultra skills. Basic uses F.format,
		// super uses F.formatDecimal, and ultra shows skillBonus itself rather than the modifier.
		if(Balance.skillBonusModifier(skill) > 1 || skill.type == SkillType.ultra)
			if(skill.type == SkillType.basic)
				modifierText.setText("x" + F.format(Balance.skillBonusModifier(skill)));
			else if(skill.type == SkillType.sup)
				modifierText.setText("x" + F.formatDecimal(Balance.skillBonusModifier(skill)));
			else
				modifierText.setText("x" + F.formatDecimal(Balance.skillBonus(skill)));
		else
			modifierText.setText("");
	}

	public static void oneTimeInit(){
		// Sets the shared sizes before any initializeResources reads them.
		bubbleScaleRate = 4 * C.delta;
		
		width = C.p(55);
		y0Offset = C.p(10);
	}

	public void setUpgradeCostText() {
		// Shows the upgrade cost once unlocked and the unlock cost before, C.p(17.5) above the
		// node centre.
		if(skill.unlocked)
			upgradeCostText.setCenteredText(F.format(Balance.skillCost(skill)) + "     ", x, y + C.p(17.5f));
		else
			upgradeCostText.setCenteredText(F.format(Balance.skillUnlockCost(skill)) + "     ", x, y + C.p(17.5f));
		// Recurses into child1, so a single call on a root refreshes its whole child1 chain of
		// basic skills.
		if(skill.tier != 4 && skill.type == SkillType.basic)
			skill.child1.skillUI.setUpgradeCostText();
	}

	@Override
	public void update(){
		// Example: from 1.5 with a rate of 0.1, five updates return the scale to 1, and the clamp
		// catches any overshoot.
		if(bubbleScale > 1){
			bubbleScale -= bubbleScaleRate;
			if(bubbleScale < 1)
				bubbleScale = 1;
			profBubble.setScale(bubbleScale);
		}

		if(skill.nearlyVisible){
			// The timer counts up to 10 while the cover fades in render. After that, this branch
			// runs once: it pins alpha at the 0.5 floor and sets the timer to 20, so later frames
			// skip it and render stops touching alpha.
			if(skill.visibilityTimer < 10)
				skill.visibilityTimer  += C.delta;
			else if(skill.visibilityTimer != 20){
				skill.visibilityTimer = 10;
				cover.setAlpha(max(0.5f, 1 - 0.15f * skill.visibilityTimer));
				skill.visibilityTimer = 20;
			}
		}
	}

	/**
	 * Refreshes sprites and effect texts across all three lists: basic, super and ultra.
	 */
	public static void setSprites() {
		for(SkillCreator.Skill skill : SkillManager.basicSkills){
			skill.setSprite();
			skill.skillUI.updateProfText();
		}
		for(SkillCreator.Skill skill : SkillManager.superSkills){
			skill.setSprite();
			skill.skillUI.updateProfText();
		}
		for(SkillCreator.Skill skill : SkillManager.ultraSkills){
			skill.setSprite();
			skill.skillUI.updateProfText();
		}
	}

	@Override
	public void onFocusRender2() {		
	}





}
