/*
 * Builds game balance tables by simulating a player who raises one skill per branch per step,
 * always taking the bonus-maximising choice. optimizeSkills drives everything: it fills the skill
 * tables and par curves, then greedily levels the super skills. Only when the saved
 * calculationVersion differs does it also level the regular skills to record per-level bonus
 * multipliers, and derive costs, needed bp and tap bases from them. Skill levels live as shared
 * mutable state on SkillCreator.Skill, so each pass resets them to zero first. Recomputed tables
 * are written to a local binary file with the version saved in preferences; a matching version
 * reloads that file instead.
 */
package com.galtevik.idlegenius.skills;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.utilities.D;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;

public class SkillOptimizer {
	/**
	 * Length of every array indexed by quest level (par curves, rewards, costs, neededBp).
	 */
	public static int maxQuestLevel = 700;
	/**
	 * Length of every array indexed by branch level, including the persisted bonus, tap and cost
	 * tables.
	 */
	public static int maxSkillLevel = 1400;
	public static boolean mustCalculate = false;
	/**
	 * Compared with the value saved in preferences; any difference forces the full recompute and
	 * rewrite of backendData.bin.
	 */
	public static int calculationVersion = 9;
	/**
	 * Read from preferences at the start of optimizeSkills, 0 when nothing has been saved yet.
	 */
	public static int lastVersion;

	/**
	 * Indexed [branch][slot]; slot order is the order optimizeBranch tries skills, so it decides
	 * ties and which skill reaches level 5 first.
	 */
	public static SkillCreator.Skill[][] skills;
	public static SkillCreator.Skill[][] superSkills;

	// first index is branch, second index is level, third index is the skill within the branch
	public static double[][][] optimalSkillLevel;
	/**
	 * Indexed [branch][par_q][slot]; optimizeSuperBranch fills rows 1 to 399.
	 */
	public static double[][][] optimalSuperSkillLevel;

	// dependent variables
	public static double[] bonus_b;
	/**
	 * bonus_b, bonus_k and bonus_t are indexed by branch level: optimize writes entry par_q after
	 * its greedy step, and entries 0 and 1 are seeded in optimizeSkills.
	 */
	public static double[] bonus_k;
	public static double[] bonus_t;
	/**
	 * Filled by setBaseTap only below parSkillLevel[695]; higher entries stay 0.
	 */
	public static double[] baseTap;
	public static double[] baseSkillCost_b;
	public static double[] neededBp;

    /**
     * Cumulative par skill level reached at each quest level.
     */
    public static double[] parSkillLevel;
    public static double[] parSuperSkillLevel_q;
    public static double[] parUltraSkillLevel_q;
    /**
     * Inverse of parSkillLevel: fractional quest level at each whole branch level.
     */
    public static double[] parQuestLevel;
    /**
     * Filled by setParSuper from superSkillCost.
     */
    public static double[] kcReward;
	/**
	 * Filled by setParUltra from ultraSkillCost.
	 */
	public static double[] solReward;
    public static double[] superSkillCost;
    public static double[] ultraSkillCost;

	public static void optimizeSkills() {
		Preferences prefs = Gdx.app.getPreferences(Prefs.prefName);
		SkillOptimizer.lastVersion = prefs.getInteger("calculationVersion", 0);

		Balance.optimizing = true;
		Balance.optimizing2 = true;

		G.secSinceUpgrade = 0;
		G.secSinceCrowned = 0;
		G.secSinceUnlearn = 0;

		skills = new SkillCreator.Skill[4][4];
		skills[0][0] = SkillCreator.Skill.sci;
		skills[0][1] = SkillCreator.Skill.phy;
		skills[0][2] = SkillCreator.Skill.mat;
		skills[0][3] = SkillCreator.Skill.ast;
		skills[1][0] = SkillCreator.Skill.bus;
		skills[1][1] = SkillCreator.Skill.exc;
		skills[1][2] = SkillCreator.Skill.inv;
		skills[1][3] = SkillCreator.Skill.spe;
		skills[2][0] = SkillCreator.Skill.phi;
		skills[2][1] = SkillCreator.Skill.log;
		skills[2][2] = SkillCreator.Skill.eth;
		skills[2][3] = SkillCreator.Skill.aes;
		skills[3][0] = SkillCreator.Skill.pol;
		skills[3][1] = SkillCreator.Skill.jus;
		skills[3][2] = SkillCreator.Skill.fre;
		skills[3][3] = SkillCreator.Skill.imp;

		superSkills = new SkillCreator.Skill[4][2];
		superSkills[0][0] = SkillCreator.Skill.pho;
		superSkills[0][1] = SkillCreator.Skill.ento;
		superSkills[1][0] = SkillCreator.Skill.inve;
		superSkills[1][1] = SkillCreator.Skill.cha;
		superSkills[2][0] = SkillCreator.Skill.cos;
		superSkills[2][1] = SkillCreator.Skill.met;
		superSkills[3][0] = SkillCreator.Skill.ele;
		superSkills[3][1] = SkillCreator.Skill.cam;

		// Only the persisted tables need allocating when recomputing; otherwise loadOptimalValues
		// replaces them with arrays read from the file.
		if (SkillOptimizer.lastVersion != SkillOptimizer.calculationVersion) {
			TCL.OS.toast("Performing one-time initializations...");
			bonus_b = new double[maxSkillLevel];
			bonus_k = new double[maxSkillLevel];
			bonus_t = new double[maxSkillLevel];
			baseSkillCost_b = new double[maxSkillLevel];
			neededBp = new double[maxQuestLevel];
			baseTap = new double[maxSkillLevel];
		}

		// These tables are rebuilt on every run, whether or not the version matched.
		optimalSkillLevel = new double[4][maxSkillLevel][4];
		optimalSuperSkillLevel = new double[4][500][2];
		parSkillLevel = new double[maxQuestLevel];
		parSuperSkillLevel_q = new double[maxQuestLevel];
		parUltraSkillLevel_q = new double[maxQuestLevel];

		parQuestLevel = new double[maxSkillLevel];
		kcReward      = new double[maxQuestLevel];
		solReward     = new double[maxQuestLevel];

		superSkillCost = new double[maxQuestLevel];
		ultraSkillCost = new double[maxQuestLevel];
		setParLevels();

		// Every greedy pass must start from level zero, since levels carry over between calls.
		for (SkillCreator.Skill skill : SkillCreator.Skill.values()) {
			skill.level = 0;
		}

		if (SkillOptimizer.lastVersion != SkillOptimizer.calculationVersion) {
			// Index 0 holds the bonuses with every skill at level zero; optimize overwrites index
			// 1 because its loop starts at par_q 1.
			bonus_b[0] = Balance.bpBonus();
			bonus_k[0] = Balance.kpBonusParCrit() / Balance.costBonus();
			bonus_t[0] = 1;
			bonus_b[1] = Balance.bpBonus();
			bonus_k[1] = Balance.kpBonusParCrit() / Balance.costBonus();
			bonus_t[1] = 1;
		}

		// setParSuper must run first: it computes kcReward from the unscaled superSkillCost, which
		// setParUltra then multiplies.
		setParSuper();
		setParUltra();

		int par_q;
		// Each call raises at most one super skill per branch, so row par_q holds the levels after
		// par_q steps.
		for (par_q=1; par_q<400; par_q++) {
			optimizeSuper(par_q);
		}

		if (SkillOptimizer.lastVersion != SkillOptimizer.calculationVersion) {
			for (SkillCreator.Skill skill : SkillCreator.Skill.values()) {
				skill.level = 0;
			}

			// Same accumulation for regular skills; here par_q is a branch level, used as an index
			// into parQuestLevel and the bonus tables.
			for (par_q=1; par_q<maxSkillLevel; par_q++) {
				optimize(par_q);
			}
		}

		for (SkillCreator.Skill skill : SkillCreator.Skill.values()) {
			skill.level = 0;
		}
		// The optimizing flag is off for setNeededBp and back on for setSkillCosts, so the two
		// calls see different Balance settings.
		Balance.optimizing = false;
		if (SkillOptimizer.lastVersion != SkillOptimizer.calculationVersion) {
			setNeededBp();
		}
		Balance.optimizing = true;
		if (SkillOptimizer.lastVersion != SkillOptimizer.calculationVersion) {
			setSkillCosts();
		}
		Balance.optimizing = false;
		Balance.optimizing2 = false;

		if (SkillOptimizer.lastVersion != SkillOptimizer.calculationVersion) {
			// Reads bonus_b and bonus_t written by optimize, so it must follow the greedy pass.
			setBaseTap();
		}

		if (SkillOptimizer.lastVersion != SkillOptimizer.calculationVersion) {
			D.d("saving optimal values");
			writeOptimalValues();
			// The version is stored only after the file is written, so an interrupted write leaves
			// the old version and recomputes next time.
			prefs.putInteger("calculationVersion", SkillOptimizer.calculationVersion);
			prefs.flush();
		}
		else {
			D.d("loading optimal values");
			loadOptimalValues();
		}
	}

	/**
	 * ultraSkillCost doubles every third index starting from 1: indices 0-2 give 1, 3-5 give 2,
	 * 6-8 give 4.
	 */
	private static void setParUltra() {
	    double cost = 0.5;
	    for (int i=0; i<maxQuestLevel; i++) {
	    	if (i%3 == 0) cost *= 2.0;
	    	ultraSkillCost[i] = cost;
	    }

	    int q;
	    for (q=0; q<maxQuestLevel; q++) {
	        // Zero up to quest 300, then 3 levels per 25 quests; the product is an int before the
	        // float division, e.g. q=326 gives 78/25 = 3.12.
	        if (q<=300)
	            parUltraSkillLevel_q[q] = 0;
	        else
	            parUltraSkillLevel_q[q] = (q-300)*3/25f;
		}

	    // kc
	    G.kc = 9.9E201;
		// Only superSkillCost indices 0 to 59 are scaled, since i*10+100 must stay below
		// maxQuestLevel; each uses the cor ultra level at quest i*10+100, which is zero through
		// quest 300.
		for (int i=0; i<maxQuestLevel; i++) {

	        if (i*10+100 < maxQuestLevel) {
	            SkillCreator.Skill.cor.ultraLevel = parUltraSkillLevel_q[i*10+100];
	            superSkillCost[i] *= Balance.skillBonus(SkillCreator.Skill.cor);
	        }

			// solReward changes once every 25 quests, at 301, 326, ...; e.g. i=326 takes
			// ultraSkillCost[floor(3.12)] = ultraSkillCost[3] = 2 and the next 24 levels copy it.
			if (i<=300) solReward [i] = 0;
			else if (i%25 == 1) solReward[i] = ultraSkillCost[(int)Math.floor(parUltraSkillLevel_q[i])];
			else solReward[i] = solReward[i-1];
	    }
	}

	/**
	 * Six arrays go back to back as 8-byte doubles; the first write truncates, the rest append,
	 * and the order must match loadOptimalValues.
	 */
	private static void writeOptimalValues() {
		FileHandle fileHandle;
		fileHandle = Gdx.files.local("backendData.bin");
		fileHandle.writeBytes(toByteArray(bonus_b), false);
		fileHandle.writeBytes(toByteArray(bonus_k), true);
		fileHandle.writeBytes(toByteArray(bonus_t), true);
		fileHandle.writeBytes(toByteArray(baseTap), true);
		fileHandle.writeBytes(toByteArray(baseSkillCost_b), true);
		fileHandle.writeBytes(toByteArray(neededBp), true);
	}

	private static void loadOptimalValues() {
		// Expected layout: five branch-level arrays then one quest-level array, 7,700 doubles or
		// 61,600 bytes.
		int fileSize = (maxSkillLevel*5 + maxQuestLevel) * Double.SIZE / Byte.SIZE;
		byte[] bytes = new byte[fileSize];
		int pos = 0;

		FileHandle fileHandle;
		fileHandle = Gdx.files.local("backendData.bin");
		bytes = fileHandle.readBytes();

		bonus_b = toDoubleArray(bytes, pos, maxSkillLevel);
		pos += maxSkillLevel;
		bonus_k = toDoubleArray(bytes, pos, maxSkillLevel);
		pos += maxSkillLevel;
		bonus_t = toDoubleArray(bytes, pos, maxSkillLevel);
		pos += maxSkillLevel;
		baseTap = toDoubleArray(bytes, pos, maxSkillLevel);
		pos += maxSkillLevel;
		baseSkillCost_b = toDoubleArray(bytes, pos, maxSkillLevel);
		pos += maxSkillLevel;
		neededBp = toDoubleArray(bytes, pos, maxQuestLevel);
	}

	public static byte[] toByteArray(double[] doubleArray){
		int times = Double.SIZE / Byte.SIZE;
		byte[] bytes = new byte[doubleArray.length * times];
		int i;
		for (i=0; i<doubleArray.length; i++) {
			ByteBuffer.wrap(bytes, i*times, times).putDouble(doubleArray[i]);
		}
		return bytes;
	}

	/**
	 * start and size count doubles; element k is read from bytes (start+k)*8 to (start+k)*8+7.
	 */
	public static double[] toDoubleArray(byte[] byteArray, int start, int size){
		int times = Double.SIZE / Byte.SIZE;
		double[] doubles = new double[size];
		int i;
		for (i=start; i<start+size; i++) {
			doubles[i-start] = ByteBuffer.wrap(byteArray, i*times, times).getDouble();
		}
		return doubles;
	}

    private static void setParSuper() {
	    double value = 1.0;

	    int q, i;
	    for (q=0; q<maxQuestLevel; q++) {
	        // Zero up to quest 100, then one level per ten quests, e.g. q=135 gives 3.5.
	        if (q<=100)
	            parSuperSkillLevel_q[q] = 0;
	        else
	            parSuperSkillLevel_q[q] = (q - 100) / 10.0f;
		}

	    // lastCost starts at 1, so index 1 also costs 2; the step grows by 1 at multiples of 5, 2
	    // at multiples of 10 and 3 at multiples of 20, giving 2, 3, 4, 5, 7, 9, ...
	    superSkillCost[0] = 2;
		double lastCost = 1.0;
	    for (i=1; i<maxQuestLevel; i++) {
	    	if (i%20 == 0) value += 3;
	    	else if (i%10 == 0) value += 2;
	    	else if (i%5 == 0) value += 1;
	    	superSkillCost[i] = lastCost + value;
	    	lastCost = superSkillCost[i];
	    }

	    // kc
	    for (i=0; i<maxQuestLevel; i++) {
			// Values change only at i%5==1 from 101: i=101 rounds 0.1 to 0 for cost 2; i=106
			// rounds 0.6 to 1, also 2, so it averages with cost[2]=3 to get 2.5; a drop below the
			// previous value becomes previous plus 2/3.
			if (i<=100) kcReward [i] = 0;
	    	else if (i%5 == 1) {
	    		kcReward [i] = superSkillCost[(int)Math.round(parSuperSkillLevel_q[i])];
	    		if (kcReward [i] == kcReward [i-1]) {
	    			kcReward [i] = (kcReward [i] + superSkillCost[(int) Math.round(parSuperSkillLevel_q[i]) + 1]) / 2f;
				}
	    		if (kcReward [i] < kcReward [i-1]) {
	    			kcReward [i] = kcReward [i - 1] + 2f/3f;
				}
			}
			else             kcReward [i] = kcReward[i-1];
	    }

	    // Scaling happens after all steps so the equality and drop checks compared unscaled
	    // values; e.g. 2.5 becomes ceil(9.375) = 10.
	    for (i=101; i<maxQuestLevel; i++) {
    		kcReward[i] *= 3.75;
			kcReward[i] = Math.ceil(kcReward [i]);
		}
	}

	/**
	 * Also writes the shared questLevel field. Each level's tap base is par tap percent times the
	 * bp bonus at the adjusted branch level, divided by par taps per second and the tap bonus; a
	 * drop is replaced by 5% growth.
	 */
	private static void setBaseTap() {
		baseTap[0] = 10;

		for (int branchLevel=1; branchLevel<parSkillLevel[695]; branchLevel++) {
			SkillCreator.Skill.pol.branch.level=branchLevel;
			questLevel = (int)Math.floor(Balance.parQuestLevel(SkillCreator.Skill.pol));
			int bpBranchLevel = branchLevel + Balance.branchAdjustment(SkillCreator.Skill.pol);
			baseTap[branchLevel] =  Balance.parTapPercent((int)questLevel) * bonus_b[bpBranchLevel] / Balance.parTps((int)questLevel) / bonus_t[branchLevel];
			if (baseTap[branchLevel] < baseTap[branchLevel-1]) {
				baseTap[branchLevel] = baseTap[branchLevel-1] * 1.05;
			}
		}
	}

	private static void setNeededBp() {
		for (int qLevel=0; qLevel<maxQuestLevel; qLevel++) {
			neededBp[qLevel] = Balance.neededBp(qLevel);
		}
	}

	private static void setSkillCosts() {
		for (int branchLevel=0; branchLevel<parSkillLevel[695]; branchLevel++) {
			int q1 = (int) Math.floor(parQuestLevel[branchLevel]);
			int q2 = q1+1;
			double c1 = parSkillLevel[q1];
			double c2 = parSkillLevel[q2];
			double k=0;

			// interpolate each par value between the two surrounding quest levels
			double k1 = Balance.parKp(q1);
			double k2 = Balance.parKp(q2);
			// Weights are linear between c1 and c2: with c1=10, c2=14 and branchLevel 11, q1 gets
			// 3/4 and q2 gets 1/4.
			k += (c2-branchLevel)/(c2-c1) * k1   +   (branchLevel-c1)/(c2-c1) * k2;

			k1 = Balance.parQuestTime(q1);
			k2 = Balance.parQuestTime(q2);
			double secondsPerQuest = (c2-branchLevel)/(c2-c1) * k1   +   (branchLevel-c1)/(c2-c1) * k2;

			k1 = Balance.parSkillUpTime(q1);
			k2 = Balance.parSkillUpTime(q2);
			double secondsPerSkillUp = (c2-branchLevel)/(c2-c1) * k1   +   (branchLevel-c1)/(c2-c1) * k2;

			// Kp per quest scaled by quests per skill-up.
			baseSkillCost_b[branchLevel] = secondsPerSkillUp / secondsPerQuest * k;

			// Level 0 is fixed at 3; later drops are replaced by 25% growth over the previous
			// level.
			if (branchLevel == 0) {
				baseSkillCost_b[branchLevel] = 3;
			}
			else {
				if (baseSkillCost_b[branchLevel] < baseSkillCost_b[branchLevel-1]) {
					baseSkillCost_b[branchLevel] = baseSkillCost_b[branchLevel - 1] * 1.25;
				}
			}
		}
	}

	private static void setParLevels() {
		int i;
		parSkillLevel[0] = 0;
		parQuestLevel[0] = 1;

		for (i=1; i<maxQuestLevel; i++) {
			// parSkillLevel[q] sums the par skill-ups of every quest level below q.
			parSkillLevel[i] = parSkillLevel[i-1] + Balance.parSkillUpsPerQuestUp(i-1);
		}

		double left = parSkillLevel[0];
		int   pLeft = 1;
		int   pRight = 1;
		// pRight starts at the first quest level whose par skill level exceeds 1.
		while (pRight < maxQuestLevel) {
			if (parSkillLevel[pRight] > 1) break;
			pRight++;
		}
		double right = parSkillLevel[pRight];

		for (i=1; i<parSkillLevel[maxQuestLevel-1]; i++) {
			// When i passes right the bracket slides: old right becomes left and pRight advances
			// to the first quest level above i.
			if (i > right) {
				left = right;
				pLeft = pRight;
				while (pRight < maxQuestLevel) {
					if (parSkillLevel[pRight] > i) break;
					pRight++;
				}
				right = parSkillLevel[pRight];
			}
			// E.g. left=2 at quest 3 and right=6 at quest 4: skill level 3 gives 3*3/4 + 4*1/4 =
			// 3.25.
			parQuestLevel[i] = pLeft*(right-i)/(right-left) + pRight*(i-left)/(right-left);
		}
	}

	/**
	 * Shared by optimize, optimizeSuperBranch, optimizeBranch and setBaseTap; each sets it before
	 * use.
	 */
	public static double questLevel;

	private static void optimize(int par_q) {
		questLevel = parQuestLevel[par_q];

		// Super levels come from the row at the truncated par super level for this quest level,
		// not from row par_q.
		int superQuestLevelB = (int)parSuperSkillLevel_q[(int)questLevel];
		SkillCreator.Skill.pho.level          = (int)optimalSuperSkillLevel [0][superQuestLevelB][0];
		SkillCreator.Skill.ento.level         = (int)optimalSuperSkillLevel [0][superQuestLevelB][1];
		SkillCreator.Skill.inve.level         = (int)optimalSuperSkillLevel [1][superQuestLevelB][0];
		SkillCreator.Skill.cha.level          = (int)optimalSuperSkillLevel [1][superQuestLevelB][1];
		SkillCreator.Skill.cos.level          = (int)optimalSuperSkillLevel [2][superQuestLevelB][0];
		SkillCreator.Skill.met.level          = (int)optimalSuperSkillLevel [2][superQuestLevelB][1];
		SkillCreator.Skill.ele.level          = (int)optimalSuperSkillLevel [3][superQuestLevelB][0];
		SkillCreator.Skill.cam.level          = (int)optimalSuperSkillLevel [3][superQuestLevelB][1];

		// Each super branch level is the sum of its two super skills' levels.
		SkillCreator.SuperBranch.sci.level = SkillCreator.Skill.pho.level  + SkillCreator.Skill.ento.level;
		SkillCreator.SuperBranch.bus.level = SkillCreator.Skill.inve.level + SkillCreator.Skill.cha.level;
		SkillCreator.SuperBranch.pol.level = SkillCreator.Skill.cos.level  + SkillCreator.Skill.met.level;
		SkillCreator.SuperBranch.phi.level = SkillCreator.Skill.ele.level  + SkillCreator.Skill.cam.level;

		double ult_q = parUltraSkillLevel_q[(int)questLevel];
		SkillCreator.Skill.rob.ultraLevel = ult_q;
		SkillCreator.Skill.cor.ultraLevel = ult_q;
		SkillCreator.Skill.dem.ultraLevel = ult_q;
		SkillCreator.Skill.tau.ultraLevel = ult_q;

		optimizeBranch(par_q, 0);
		optimizeBranch(par_q, 1);
		optimizeBranch(par_q, 2);
		optimizeBranch(par_q, 3);

		// Recorded after all four branches took their step, so these reflect the levels at par_q.
		bonus_b[par_q] = Balance.bpBonus() * Balance.parMCBonus(questLevel);
		bonus_k[par_q] = Balance.kpBonusNoCrits() * Balance.kpBonusParCrit() / Balance.costBonus();
		bonus_t[par_q] = Balance.tapBonusNoCrits() * Balance.tapBonusParCrit() * Balance.parMCBonus(questLevel);
	}

	private static void optimizeSuper(int par_q) {
		optimizeSuperBranch(par_q, 0);
		optimizeSuperBranch(par_q, 1);
		optimizeSuperBranch(par_q, 2);
		optimizeSuperBranch(par_q, 3);
	}

	private static void optimizeSuperBranch(int par_q, int branch) {
		SkillCreator.Skill winningSuperSkill = null;
		double  winningBonus = -1;

		questLevel = parQuestLevel[par_q];

		for (SkillCreator.Skill superSkill : superSkills[branch]) {
			// if they're not at level one yet, take them up there asap
			if (superSkill.level < 1) {
				winningSuperSkill = superSkill;
				winningBonus = 1;
				break;
			}

			// Skills at max level are skipped; if both are, winningBonus stays -1 and nothing
			// rises, but the row is still written.
			if (superSkill.level == Balance.maxLevel(superSkill)) continue;
			superSkill.level++;
			double value = -1;
			switch(superSkill) {
				case pho:
				case ento:
					// Java precedence makes this (1/bonus(pho)) * bonus(ento).
					value = 1/Balance.skillBonus(SkillCreator.Skill.pho)*Balance.skillBonus(SkillCreator.Skill.ento);
					break;

				case cha:
				case inve:
					value = Balance.skillBonus(SkillCreator.Skill.cha)*Balance.skillBonus(SkillCreator.Skill.inve);
					break;

				case cam:
				case ele:
					value = (0.1 + Balance.skillBonus((SkillCreator.Skill.cam)))*Balance.skillBonus(SkillCreator.Skill.ele);
					break;

				case met:
				case cos:
					// E.g. cos=2, met=3: trying cos 3 gives 9*9 = 81, met 4 gives 4*16 = 64, so
					// cos wins.
					value = SkillCreator.Skill.cos.level*SkillCreator.Skill.cos.level *SkillCreator.Skill.met.level*SkillCreator.Skill.met.level;
					break;
			}

			// Strict comparison, so on a tie the earlier slot wins.
			if (value > winningBonus) {
				winningSuperSkill = superSkill;
				winningBonus = value;
			}
			superSkill.level--;

		}

		if (winningBonus != -1) {
			winningSuperSkill.level++;
		}

		for (int i=0; i<2; i++) {
			optimalSuperSkillLevel[branch][par_q][i] = superSkills[branch][i].level;
		}
	}

	private static void optimizeBranch(int par_q, int branch) {
		SkillCreator.Skill winningSkill = null;
		double  winningBonus = -1;

		for (SkillCreator.Skill skill : skills[branch]) {
			// Locked skills are skipped; if all four are locked, no level changes.
			if (questLevel < Balance.skillUnlockLevel_q(skill)) { continue; }
			// if they're not at level 5 yet, take them up there asap
			if (skill.level < 5) {
				winningSkill = skill;
				winningBonus = 1;
				break;
			}
			skill.level++;

			double value = bonus(branch);

			if (value > winningBonus) {
				winningSkill = skill;
				winningBonus = value;
			}
			skill.level--;

		}

		if (winningBonus != -1) {
			winningSkill.level++;
			// Below quest level 200 the step also goes through redistribute, which may move an
			// ancestor's level onto the winner.
			if (questLevel < 200) redistribute(par_q, branch, winningSkill);
		}

		for (int s = 0; s < 4; s++) {
			optimalSkillLevel[branch][par_q][s] = skills[branch][s].level;
		}
	}

	public static double bonus(int branch) {
		// Branch 2 is scored on bp bonus alone; the others on the combined bonus.
		if (branch == 2) return  Balance.bpBonus();
		else return Balance.bonus();
	}

	// give the winner one more level, then take one level back from whichever ancestor
	// (or the winner itself) gives the biggest bonus when lowered
	private static void redistribute(int par_q, int branch, SkillCreator.Skill winningSkill) {
		// Baseline is the bonus after optimizeBranch's raise; if no lowered ancestor beats it,
		// leafToBeRestored stays the winner and the extra level is removed, so the branch ends
		// exactly one level higher either way.
		double biggestBonus = bonus(branch);
		double originalBonus = biggestBonus;
		SkillCreator.Skill originalLeaf = winningSkill;
		SkillCreator.Skill leafToBeRestored = originalLeaf;

		winningSkill.level++;

		SkillCreator.Skill mutationTarget = winningSkill;
		// Tries lowering each ancestor with level above 0 up to tier 1, restoring it after each
		// trial; a tier 1 winner tries none.
		while (mutationTarget.tier != 1) {
			mutationTarget = mutationTarget.parent;
			if (mutationTarget.level > 0) {
				mutationTarget.level--;
				if (bonus(branch) > biggestBonus) {
					biggestBonus = bonus(branch);
					leafToBeRestored = mutationTarget;
				}
				mutationTarget.level++;
			}
		}
		leafToBeRestored.level--;
	}

}
