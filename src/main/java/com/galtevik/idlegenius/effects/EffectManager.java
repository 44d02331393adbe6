/*
 * Owns the shared list of running effects and keeps fixed rings of reusable bulb and book effects.
 * manage resets G.kpStore, lets each effect update (books add the kp they collect to the store),
 * then credits the total once through G.gainKp. newExplodingBulb and newExplodingKp take the next
 * ring slot, so the oldest instance is recycled when all are in use.
 */
package com.galtevik.idlegenius.effects;

import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.play.Achieve;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.Manager;

public class EffectManager implements Manager
{
	public static final EffectManager INSTANCE = new EffectManager();
	
	/**
	 * Ordered, so effects draw in the order they were added.
	 */
	public static DelayedRemovalArray<Effect> effects;
	
	public static ExplodingBulb[] explodesBulb;
	public static int atBulb;
	public static ExplodingKp[] explodesKp;
	public static int atKp;
	
	@Override
	public void manage()
	{
		G.kpStore = 0.0;
		// Effects remove themselves during update; begin defers those removals until end so the
		// iteration is not disturbed.
		effects.begin();
		for(Effect e: effects)
		{
			e.update();
		}
		effects.end();
		
		if(G.kpStore > 0.0)
		{
			G.gainKp(G.kpStore);
		}
	}

	@Override
	public void render()
	{
		
	}
	
	@Override
	public void render2()
	{
		for(Effect e: effects)
		{
			e.render();
		}
	}

	@Override
	public void initializeResources()
	{
		effects = new DelayedRemovalArray<Effect>(true, 128);
		
		ExplodingBulb.initializeResources();
		ExplodingKp.initializeResources();
		
		explodesBulb = new ExplodingBulb[40];
		for(int i = 0; i < 40; i++)
		{
			explodesBulb[i] = new ExplodingBulb();
		}
		
		explodesKp = new ExplodingKp[200];
		for(int i = 0; i < 200; i++)
		{
			explodesKp[i] = new ExplodingKp();
		}
		
		atBulb = 0;
		atKp = 0;
	}

	@Override
	public void freeResources()
	{
		effects.begin();
		for(Effect effect: effects)
		{
			effect.releaseResources();
		}
		effects.end();
	}

	@Override
	public void initialize()
	{
		// Starting play releases everything still running.
		freeResources();
	}
	
	public static void newExplodingBulb(String text, float x, float y, boolean big)
	{
		// The slot may still be live. Removing it first keeps it from being listed twice after
		// initialize adds it again.
		effects.removeValue(explodesBulb[atBulb], true);
		explodesBulb[atBulb].initialize(text,  x, y, 0.0f, 0.0f, 0.0f, big);
		
		atBulb += 1;
		if(atBulb == 40)
		{
			atBulb = 0;
		}
	}
	
	public static void newExplodingKp(double kp, float x, float y)
	{
		if(kp<0)
		{
			kp = -kp;
		}
		
		// Example with no critical: skillBonus 2.7 gives 1+2 = 3 books. A boss level triples that
		// to 9 and the max level doubles it to 18, so kp 90 gives each book 5.
		int num = 1;
		if(Balance.criticalKpMultiplier == 1.0)
		{
			if(!OptionsManager.Option.fewerBooks.o.state)
			{
				num += (int) Math.floor(Balance.skillBonus(SkillCreator.Skill.inve));
			}
			else
			{
				num++;
			}
		}
		
		boolean big = false;
		
		if(Balance.isBossLevel(SkillCreator.Skill.iq.level))
		{
			num *= 3;
			big = true;
		}
		if(SkillCreator.Skill.iq.level == G.maxLevel)
		{
			if(Balance.isBossLevel(SkillCreator.Skill.iq.level) && Balance.criticalKpMultiplier == 1.0)
			{
				if(!Achieve.achievement_these_books_be_flying.data.obtained)
				{
					Achieve.achievement_these_books_be_flying.data.obtain();
				}
			}
			num *= 2;
		}
		
		for(int i = 0; i < num; i++)
		{
			// The value is split evenly, so the books together carry kp.
			newExplodingKp(kp/(double)num, x, y, big);
		}
	}
	
	public static void newExplodingKp(double kp, float x, float y, boolean big)
	{
		effects.removeValue(explodesKp[atKp], true);
		explodesKp[atKp].initialize(kp, x, y, big);
		
		atKp += 1;
		if(atKp==200)
		{
			atKp = 0;
		}
	}
}
