/*
 * Builds the game's skill tree from enums and lays out each skill's bonus line on screen.
 * createSkills fills every Skill constant with a title, branch, tier, type and parent/child links,
 * pairs the tier 5 and 6 skills into super branches, and gives each skill a UI object. Once that
 * is done, getProfEffectTas, getProfEffectText and setSprite work together on one line: the first
 * returns text with runs of spaces as gaps and sets skillUI offsets, the second returns the text
 * below it, and the third places icons in those gaps. skillUI is assigned in createSkills and both
 * getProfEffectTas and setSprite dereference it, so createSkills has to run first. All state lives
 * in mutable fields on enum constants, so it is global and shared.
 */
package com.galtevik.idlegenius.skills;

import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.BrainUI;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TextAndSprite;

public class SkillCreator
{
	
	/**
	 * One constant per tree branch; root is the tier 1 skill the branch starts from, and iq has no
	 * root because iq is itself the core skill.
	 */
	public static enum Branch
	{
		iq (null), bus (Skill.bus), sci (Skill.sci), phi (Skill.phi), pol (Skill.pol);
		public Skill root;
		public int level = 0;
		Branch(Skill sk)
		{
			root = sk;
		}
	}
	
	/**
	 * Each constant groups the two special skills of one branch, set by init; level starts at zero
	 * on init.
	 */
	public static enum SuperBranch
	{
		bus, sci, phi, pol;
		
		/**
		 * Static, so one count is shared by all four super branches rather than kept per constant.
		 */
		public static int totalLevels;
		
		Skill skillOne;
		Skill skillTwo;
		
		public int level;
		
		/**
		 * Links both ways: the super branch keeps the two skills and each skill points back to it
		 * through its superBranch field.
		 */
		public void init(Skill sk1, Skill sk2)
		{
			skillOne = sk1;
			skillTwo = sk2;
			level = 0;
			sk1.superBranch = this;
			sk2.superBranch = this;
		}
	}


	/**
	 * createSkills assigns core to iq alone, sup to tiers 5 and 6, ultra to tier 7, and basic to
	 * the rest through the shorter initialize overload.
	 */
	public static enum SkillType
	{
		core, basic, sup, ultra;
	}

	/**
	 * Each constant is a single global node of the tree whose fields are filled by createSkills,
	 * not by a constructor.
	 */
	public static enum Skill
	{
		iq,
		bus, sci, phi, pol,
		phy, exc, log, jus,
		mat, inv, eth, fre,
		ast, spe, aes, imp,
		pho, ento, cha, inve,
		cam, ele, met, cos, 
		rob, dem, cor, tau;

		public String titleString;
		
		public SkillType type;
		
		public SkillUI skillUI;
		
		public SuperBranch superBranch;
		public Branch branch;
		public int tier;
		public int level;
		
		public double expectedProf;
		public double xp;
		
		public double ultraLevel;
		
		public double focusStrength;
		
		public String profBonusString, rankBonusString;
		
		/**
		 * parent and child1 form one chain per branch from tier 1 to tier 4, for example sci to
		 * phy to mat to ast; tier 4 skills have no child1 and sup and ultra skills have neither
		 * link.
		 */
		public Skill parent, child1;
		
		public boolean unlocked;
		public boolean nearlyVisible;
		public float visibilityTimer;

		/**
		 * Resets level, focus strength, unlocked, nearlyVisible and the visibility timer, so
		 * calling it after a skill was unlocked locks it again.
		 */
		public void initialize(String h, Branch b, int t, int l, Skill sk, Skill _1, Skill _2, SkillType Type)
		{
			type = Type;
			titleString = h;
			branch = b;
			tier = t;
			level = 0;
			focusStrength = 0;
			parent = sk;
			child1 = _1;
			unlocked = false;
			nearlyVisible = false;
			visibilityTimer = 0;
		}


		/**
		 * Same as the full overload with the type defaulted to basic, which all tier 1 to 4 skills
		 * use.
		 */
		public void initialize(String h, Branch b, int t, int l, Skill sk, Skill _1, Skill _2)
		{
			initialize(h, b, t, l, sk, _1, _2, SkillType.basic);
		}
		
		
		/**
		 * Called once per skill from createSkills, right after its UI object is attached.
		 */
		public void constructProfDescString()
		{
			profBonusString = " ";
		}


		/**
		 * Returns the main bonus text, where runs of spaces leave room for the icons setSprite
		 * places; reads skillBonus with the current combine option state for most skills.
		 */
		public String getProfEffectTas()
		{
			String ret;

			// Offsets are reset first so that a shift set for one skill on an earlier call does
			// not stay on a skill whose case sets none.
			skillUI.profEffectTasOffset = 0;
			skillUI.profEffectTextOffset = 0;

			// A locked skill shows only question marks, and setSprite clears its icons to match.
			if(!unlocked)
			{
				ret = "???";
			}
			else
			{
				switch(this)
				{
				case bus:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "      reward";
					break;
				case sci:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "     ";
					break;
				case phi:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "       and       reward";
					break;
				case pol:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "    ";
					break;
				case phy:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "     ";
					break;
				// The bonus is shown as a reciprocal; if skillBonus returns 0.5, 1.0 / 0.5 = 2 and
				// the text is "x 1/" then F.formatDecimal(2.0) then " upgrade costs".
				case exc:
					ret = "x 1/" + F.formatDecimal(1.0 / Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + " upgrade costs";
					break;
				case log:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "       and       reward";
					break;
				case jus:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "    ";
					break;
				case mat:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "     ";
					break;
				case inv:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "      reward";
					break;
				case eth:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "       and       reward";
					break;
				case fre:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "    ";
					break;
				case ast:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "     ";
					break;
				case spe:
					// Only a few cases move the icons and text apart, with equal and opposite
					// amounts, to fit their longer lines.
					skillUI.profEffectTasOffset = -C.p(2.5f);
					skillUI.profEffectTextOffset = C.p(2.5f);
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "      reward";
					break;
				case aes:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "       and       reward";
					break;
				case imp:
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + " critical    ";
					break;
				case pho:
					ret = "x 1/" + F.formatDecimal(1.0 / Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + " thoughts\nrequired for crowned quests";
					break;
				case ento:
					skillUI.profEffectTasOffset = C.p(2.0f);
					skillUI.profEffectTextOffset = -C.p(2.0f);
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "      for";
					break;
				case cha:
					skillUI.profEffectTasOffset = C.p(4.0f);
					skillUI.profEffectTextOffset = -C.p(2.0f);
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "      reward for";
					break;
				case inve:
					skillUI.profEffectTasOffset = 0;
					skillUI.profEffectTextOffset = 0;
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + " speculation reward";
					break;
				case cam:
					ret = "+" + F.percent(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + " critical     chance";
					break;
				case ele:
					skillUI.profEffectTasOffset = C.p(2.0f);
					skillUI.profEffectTextOffset = -C.p(2.0f);
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "    for";
					break;
				case met:
					skillUI.profEffectTasOffset = C.p(4.0f);
					skillUI.profEffectTextOffset = -C.p(2.0f);
					ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "      and      and      ";
					break;
				case cos:
					ret =   "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + "\n      and      and      ";
					break;
				case rob:
					skillUI.profEffectTasOffset = C.p(2.0f);
					skillUI.profEffectTextOffset = -C.p(2.0f);
					// rob and tau read skillBonusC instead of skillBonus, and getProfEffectText
					// adds "per Super Skill level" below them.
					ret = "x" + F.formatDecimal(Balance.skillBonusC(this)) + "     ";
					break;
				case dem:
					skillUI.profEffectTasOffset = C.p(2.0f);
					skillUI.profEffectTextOffset = -C.p(2.0f);
					// dem and cor show fixed percentages here, and getProfEffectText adds their
					// cap from skillBonusC.
					ret = "+5%     per    ";
					break;
				case cor:
					skillUI.profEffectTasOffset = C.p(2.0f);
					skillUI.profEffectTextOffset = -C.p(2.0f);
					ret = "+2.5%    on ascension per    ";
					break;
				case tau:
					skillUI.profEffectTasOffset = C.p(2.0f);
					skillUI.profEffectTextOffset = -C.p(2.0f);
					ret = "x" + F.formatDecimal(Balance.skillBonusC(this)) + "      and      and      ";
					break;
				default:
					ret = "";
					break;
				}
			}

			return ret;
		}

		/**
		 * Gives the second piece of text only for spe, ento, cha, ele, met, rob, tau, dem and cor;
		 * every other skill, and any locked skill, gets an empty string.
		 */
		public CharSequence getProfEffectText() {
			CharSequence ret;

			if(!unlocked)
			{
				ret = "";
			}
			else
			{
				switch(this)
				{
				case ento:
					ret = F.formatLongTime(Balance.skillBonusB(this)) + " after upping a skill";
					break;
				case cha:
					ret = F.formatLongTime(Balance.skillBonusB(this)) + " after\nunlearning a skill";
					break;
				case ele:
					ret = "1 min after upping a skill";
					break;
				case met:
					ret = "for " + F.formatLongTime(Balance.skillBonusB(this)) + " after completing\na crowned quest";
					break;
				case rob:
				case tau:
					ret = "per Super Skill level";
					break;
				case dem:
				case cor:
					ret = "up to x" + F.formatDecimal(Balance.skillBonusC(this));
					break;
				case spe: ret = "50% chance of";
				break;
				default: ret = "";
				}
			}

			return ret;
		}


		/**
		 * Chooses icons to match the gaps in getProfEffectTas: one icon at C.p(2f) for most
		 * skills, two or three placed further along for longer lines.
		 */
		public void setSprite()
		{
			TextAndSprite tas = skillUI.profEffectTas;

			// Locked skills get no icons, which pairs with the "???" text.
			if(!unlocked)
			{
				setNoSprite(tas);
			}
			else
			{
				switch(this)
				{
				case bus:
					setKpReward(tas);
					break;
				case sci:
					setBp(tas);
					break;
				case phi:
					setBpKp(tas);
					break;
				case pol:
					setTp(tas);
					break;
				case phy:
					setBp(tas);
					break;
				case exc:
					setNoSprite(tas);
					break;
				case log:
					setBpKp(tas);
					break;
				case jus:
					setTp(tas);
					break;
				case mat:
					setBp(tas);
					break;
				case inv:
					setKpReward(tas);
					break;
				case eth:
					setBpKp(tas);
					break;
				case fre:
					setTp(tas);
					break;
				case ast:
					setBp(tas);
					break;
				case spe:
					setKpRewardY(tas, C.p(-0.4f));
					break;
				case aes: 
					setBpKp(tas);
					break;
				case imp:
					setTp(tas);
					break;
				case pho:
					setNoSprite(tas);
					break;
				case ento:
					setBp(tas, C.p(8.6f), C.p(0.3f));
					break;
				case cha:
					setKpReward(tas, C.p(23f), C.p(0.2f));
					break;
				case inve:
					setNoSprite(tas);
					break;
				case cam:
					setTp(tas, C.p(15.8f));
					break;
				case ele:
					setTp(tas, C.p(7.8f), C.p(0.2f));
					break;
				case met:
					setBpKpTp(tas, C.p(2.5f));
					break;
				case cos:
					setBpKpTp(tas);
					break;
				case rob:
					setBp(tas, C.p(2.0f), C.p(0.3f));
					break;
				case dem:
					setTpKc(tas, C.p(14.0f), C.p(2.0f));
					break;
				case cor:
					setKcKc(tas, C.p(37.7f), C.p(2.0f));
					break;
				case tau:
					setBpKpTp(tas, C.p(2.5f));
					break;
				default:
					setNoSprite(tas);
					break;
				}
			}
		}

		/**
		 * Fills sprite and sprite2 directly with a lightbulb and a crystal, then clears sprite3
		 * and offsety so nothing from an earlier layout stays.
		 */
		private void setTpKc(TextAndSprite tas, float x1, float x2)
		{
			MySprite sp = MySprite.init(TRWrapper.lightbulb);
			sp.setScale(C.p(7f)/sp.getHeight());
			tas.sprite = sp;
			tas.offset1 = x1;

			sp = MySprite.init(TRWrapper.crystal);
			sp.setScale(C.p(8f)/sp.getHeight());
			tas.sprite2 = sp;
			tas.offset2 = x2;

			tas.sprite3 = null;
			tas.offsety = 0;
		}

		/**
		 * Same layout as setTpKc but with a crystal in both slots, used by cor.
		 */
		private void setKcKc(TextAndSprite tas, float x1, float x2)
		{
			MySprite sp = MySprite.init(TRWrapper.crystal);
			sp.setScale(C.p(8f)/sp.getHeight());
			tas.sprite = sp;
			tas.offset1 = x1;

			sp = MySprite.init(TRWrapper.crystal);
			sp.setScale(C.p(8f)/sp.getHeight());
			tas.sprite2 = sp;
			tas.offset2 = x2;

			tas.sprite3 = null;
			tas.offsety = 0;
		}

		/**
		 * The base call sets offsety to -C.p(2.5f) and then the three per-icon vertical offsets
		 * are set; met and tau pass C.p(2.5f).
		 */
		private void setBpKpTp(TextAndSprite tas, float offsety)
		{
			setBpKpTp(tas);

			tas.offsety2 = offsety;
			tas.offsety1 = offsety;
			tas.offsety3 = offsety;
		}

		/**
		 * Three icons, ordered from right to left by offset: bp at C.p(31.5f), kp at C.p(17.4f),
		 * lightbulb at C.p(3.5f).
		 */
		private void setBpKpTp(TextAndSprite tas)
		{
			MySprite sp = MySprite.init(TRWrapper.bp);
			sp.setScale(C.p(5f)/sp.getHeight());
			tas.sprite = sp;
			tas.offset1 = C.p(31.5f);

			sp = MySprite.init(TRWrapper.kp);
			sp.setScale(C.p(5.75f)/sp.getHeight());
			tas.sprite2 = sp;
			tas.offset2 = C.p(17.4f);
			
			sp = MySprite.init(TRWrapper.lightbulb);
			sp.setScale(C.p(7f)/sp.getHeight());
			tas.sprite3 = sp;
			tas.offset3 = C.p(3.5f);

			tas.offsety = -C.p(2.5f);
		}

		/**
		 * The base call must come first because it sets offset1 to its default, which this
		 * overload then overwrites.
		 */
		private void setTp(TextAndSprite tas, float offset, float offsety)
		{
			setTp(tas);
			tas.offsety = offsety;
			tas.offset1 = offset;
		}

		private void setBp(TextAndSprite tas, float offset, float offsety)
		{
			setBp(tas);
			tas.offsety = offsety;
			tas.offset1 = offset;
		}

		/**
		 * Nulls all three sprites and zeroes the horizontal offsets and offsety, giving a line
		 * with text only.
		 */
		private void setNoSprite(TextAndSprite tas)
		{
			if(tas.sprite != null)
			{
				tas.sprite = null;
			}
			if(tas.sprite2 != null)
			{
				tas.sprite2 = null;
			}
			if(tas.sprite3 != null)
			{
				tas.sprite3 = null;
			}

			tas.offset1 = tas.offset2 = tas.offset3 = tas.offsety = 0;
		}

		void setTp(TextAndSprite tas, float offset)
		{
			setTp(tas);
			tas.offset1 = offset;
		}

		/**
		 * Scale is target height over texture height, so the icon is always drawn C.p(7f) tall; a
		 * 40 pixel tall texture gets scale C.p(7f)/40.
		 */
		void setTp(TextAndSprite tas)
		{
			MySprite sp = MySprite.init(TRWrapper.lightbulb);
			sp.setScale(C.p(7f)/sp.getHeight());
			tas.setSprite(sp);
			tas.offset1 = C.p(2f);
		}

		void setBp(TextAndSprite tas)
		{
			MySprite sp = MySprite.init(TRWrapper.bp);
			sp.setScale(C.p(5f)/sp.getHeight());
			tas.setSprite(sp);
			tas.offset1 = C.p(2f);
		}

		void setKpReward(TextAndSprite tas, float offset)
		{
			setKpReward(tas);
			tas.offset1 = offset;
		}

		void setKpRewardY(TextAndSprite tas, float offsety)
		{
			setKpReward(tas);
			tas.offsety = offsety;
		}

		void setKpReward(TextAndSprite tas, float offset, float offsety)
		{
			setKpReward(tas);
			tas.offset1 = offset;
			tas.offsety = offsety;
		}

		/**
		 * kp is scaled to C.p(5.75f) tall and placed at C.p(16.7f), past the number, to fill the
		 * gap before "reward".
		 */
		void setKpReward(TextAndSprite tas)
		{
			MySprite sp = MySprite.init(TRWrapper.kp);
			sp.setScale(C.p(5.75f)/sp.getHeight());
			tas.setSprite(sp);
			tas.offset1 = C.p(16.7f);
		}

		/**
		 * bp sits at C.p(32.5f) and kp at C.p(17.4f), filling the two gaps around "and" in the
		 * matching text.
		 */
		void setBpKp(TextAndSprite tas)
		{
			MySprite sp = MySprite.init(TRWrapper.bp);
			sp.setScale(C.p(5f)/sp.getHeight());
			tas.setSprite(sp);
			tas.offset1 = C.p(32.5f);

			sp = MySprite.init(TRWrapper.kp);
			sp.setScale(C.p(5.75f)/sp.getHeight());
			tas.sprite2 = sp;
			tas.offset2 = C.p(17.4f);
		}


		/**
		 * Short bonus label that does not check unlocked, so it shows a value even for locked
		 * skills; ento, cha and met also show how long the bonus lasts from skillBonusB.
		 */
		public String getSimpleBonus()
		{
			String ret;
			
			switch(this)
			{
			case iq:
				ret = "";
				break;
			case rob:
			case tau:
				ret = "x" + F.formatDecimal(Balance.skillBonusC(this));
				break;
			case dem:
			case cor:
				ret = "max x" + F.formatDecimal(Balance.skillBonusC(this));
				break;
			case exc:
				ret = "x 1/" + F.formatDecimal(1.0 / Balance.skillBonus(this, OptionsManager.Option.combine.o.state));
				break;
			case spe:
				ret = "50% chance of\n" + "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state));
				break;
			case ento:
			case cha:
			case met:
				ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state)) + " for " + F.formatLongTime(Balance.skillBonusB(this));
				break;
			default:
				ret = "x" + F.formatDecimal(Balance.skillBonus(this, OptionsManager.Option.combine.o.state));
				break;
			}
			
			
			return ret;
		}
		
	}
	
	/**
	 * Each call attaches new UI objects to every skill and adds them to ScrollMap.mapObjects
	 * again, so a second call leaves the earlier ones in the map.
	 */
	public static void createSkills()
	{
		// Parents are named before their own initialize runs, which works because enum constants
		// exist before any fields are set.
		Skill.iq.initialize("Idle Quotiant", 	Branch.iq, 0, 0, null,     null,      null, SkillType.core);
		
		// Tier 1 skills hang from iq, and each names its tier 2 child.
		Skill.sci.initialize("Idle Science", 	Branch.sci, 1, 0, Skill.iq, Skill.phy,  null);
		Skill.bus.initialize("Idle Business",   Branch.bus, 1, 0, Skill.iq, Skill.inv,  null);
		Skill.phi.initialize("Idle Philosophy", Branch.phi, 1, 0, Skill.iq, Skill.log,  null);
		Skill.pol.initialize("Idle Politics",   Branch.pol, 1, 0, Skill.iq, Skill.jus,  null);

		Skill.phy.initialize("Idle Physics", 	Branch.sci, 2, 0, Skill.sci, Skill.mat, null);
		Skill.inv.initialize("Idle Investing",  Branch.bus, 2, 0, Skill.bus, Skill.exc, null);
		Skill.log.initialize("Idle Logic", 	    Branch.phi, 2, 0, Skill.phi, Skill.eth, null);
		Skill.jus.initialize("Idle Justice",    Branch.pol, 2, 0, Skill.pol, Skill.fre, null);

		Skill.mat.initialize("Idle Math", 	Branch.sci, 3, 0, Skill.phy,  Skill.ast, null);
		Skill.exc.initialize("Idle Exchange",    Branch.bus, 3, 0, Skill.inv,  Skill.spe, null);
		Skill.eth.initialize("Idle Ethics",	Branch.phi, 3, 0, Skill.log, Skill.aes, null);
		Skill.fre.initialize("Idle Freedom",   Branch.pol, 3, 0, Skill.jus,  Skill.imp, null);

		Skill.ast.initialize("Idle Astronomy",    Branch.sci, 4, 0, Skill.mat, null, null);
		Skill.spe.initialize("Idle Speculation",  Branch.bus, 4, 0, Skill.exc,  null, null);
		Skill.aes.initialize("Idle Aesthetics", Branch.phi, 4, 0,  Skill.eth, null, null);
		Skill.imp.initialize("Idle Impartiality",   Branch.pol, 4, 0,  Skill.fre, null, null);
		
		// Special skills have no parent or child links; their tier and branch place them, and
		// super branches pair them later.
		Skill.pho.initialize("Idle Photonics",    Branch.sci, 5, 0, null, null, null, SkillType.sup);
		Skill.ento.initialize("Idle Entomology",  Branch.sci, 6, 0, null, null, null, SkillType.sup);

		Skill.cha.initialize("Idle Charity", 	Branch.bus, 5, 0, null, null, null, SkillType.sup);
		Skill.inve.initialize("Idle Invention",   Branch.bus, 6, 0, null, null, null, SkillType.sup);

		Skill.cam.initialize("Idle Campaign",    Branch.pol, 5, 0, null, null, null, SkillType.sup);
		Skill.ele.initialize("Idle Elections", 	Branch.pol, 6, 0, null, null, null, SkillType.sup);
		
		Skill.met.initialize("Idle Metaphysics", Branch.phi, 6, 0, null, null, null, SkillType.sup);
		Skill.cos.initialize("Idle Cosmology", 	Branch.phi, 5, 0, null, null, null, SkillType.sup);

		Skill.rob.initialize("Idle Robotics", 	Branch.sci, 7, 0, null, null, null, SkillType.ultra);
		Skill.dem.initialize("Idle Democracy",    Branch.pol, 7, 0, null, null, null, SkillType.ultra);
		Skill.cor.initialize("Idle Corp.",    	Branch.bus, 7, 0, null, null, null, SkillType.ultra);
		Skill.tau.initialize("Idle Tautology", 	Branch.phi, 7, 0, null, null, null, SkillType.ultra);
		
		// Pairs mix tiers 5 and 6 of the same branch, for example inve at tier 6 with cha at tier
		// 5.
		SuperBranch.bus.init(Skill.inve, Skill.cha);
		SuperBranch.sci.init(Skill.pho, Skill.ento);
		SuperBranch.phi.init(Skill.cos, Skill.met);
		SuperBranch.pol.init(Skill.ele, Skill.cam);
		
		SkillUI sui;
		// iq alone gets a BrainUI, which this variable's type shows is a kind of SkillUI; the UI
		// and the skill are linked both ways.
		for(Skill sk : Skill.values())
		{
			if(sk == Skill.iq)
			{
				sui = new BrainUI();
			}
			else
			{
				sui = new SkillUI();
			}
			sk.skillUI = sui;
			sui.skill = sk;
			sk.constructProfDescString();
			ScrollMap.mapObjects.add(sui);
		}
		
		// Must come after all initialize calls, since initialize sets unlocked to false; only iq
		// and sci start unlocked.
		Skill.iq.unlocked = true;
		Skill.sci.unlocked = true;
	}
	
}
