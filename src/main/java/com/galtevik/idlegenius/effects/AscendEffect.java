/*
 * Plays a scripted full-screen ascension animation. initialize sets up a white fader and a crystal
 * sprite, resets the shared AscendKp settings, registers with EffectManager and locks map
 * scrolling. Each update advances globalTimer along a timeline: particles spawn for 10 s while the
 * fader fades in and the crystal swells. From 14 s the crystal shrinks and everything fades before
 * the effect releases itself.
 */
package com.galtevik.idlegenius.effects;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.PoolManager;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.UtilStatics;

public class AscendEffect extends Effect
{
	public static AscendEffect I = new AscendEffect();
	
	public MySprite fader1;
	
	public float timer;
	public float next;
	public float globalTimer;
	
	public MySprite kc;
	public float scale;
	public float scaleVelocity;
	
	public void initialize()
	{
		fader1 = MySprite.init(TRWrapper.whitePixel);
		fader1.setSize(C.wp*5.0f, C.hp*5.0f);
		fader1.setCenter(0,0);
		
		kc = MySprite.init(TRWrapper.crystal);
		kc.setScale(C.p(0.1f)/kc.getWidth());
		kc.setCenter(0,0);
		
		AscendKp.initializeResources();
		
		timer = 100.0f;//only go for the initial spawn
		next = 0.5f;
		globalTimer = scale = scaleVelocity = 0.0f;
		
		EffectManager.effects.add(this);
		
		ScrollMap.canScroll = false;
	}
	
	@Override
	public void update()
	{
		// Zeroed every frame so no IQ experience builds up while the animation runs.
		SkillCreator.Skill.iq.xp = 0.0;
		
		globalTimer += C.delta;
		timer += C.delta;
		
		if(globalTimer <= 10.0f)
		{
			if(timer > next)
			{
				timer = 0;
				
				// Later particles start fainter: a particle spawned at 4 s starts at alpha 0.8,
				// and one spawned at 10 s starts at 0.5.
				new AscendKp().initialize(1.0f-globalTimer/20.0f);
				
				// The spawn gap shrinks by 8% per spawn from 0.5 s until it is 0.01 s or less, so
				// spawning speeds up.
				if(next > 0.01f)
				{
					next = next * 0.92f;
				}
			}
		}
		
		if(globalTimer < 13.0f)
		{
			AscendKp.gravity += 0.01f;
		}
		else
		{
			AscendKp.gravity += 0.5f;
		}
		
		if(globalTimer < 10.0f)
		{
			// Wobbles between -3 and 9 degrees with a 1.3 s period.
			kc.setRotation(MathUtils.cosDeg((globalTimer/1.3f)*360.0f)*6.0f+3.0f);
		}
		else
		{
			// rotate adds to the current angle, and the per-frame step keeps growing, so the
			// crystal spins faster and faster.
			kc.rotate((globalTimer - 10.0f)*36.0f);
		}
		
		if(globalTimer <= 5.0f)
		{
			fader1.setAlpha(globalTimer/5.0f);
		}
		
		if(globalTimer <= 12.0f)
		{
			kc.setScale(C.p(45.0f)/kc.getWidth()*scale);
			scale += scaleVelocity;
			
			// Velocity only gains while scale is below 1; the 0.999 damping then slows the growth.
			if(scale < 1.0f)
			{
				scaleVelocity += 0.00001f;
			}
			
			scaleVelocity *= 0.999f;
		}
		
		// Fallback end at 40 s: scrolling comes back and every registered effect is dropped,
		// particles included.
		if(globalTimer > 40.0f)
		{
			ScrollMap.canScroll = true;
			EffectManager.effects.clear();
		}
		
		// From 14 s the scale falls by an ever-growing step. The fader tracks scale once it is 1
		// or below, and when scale goes below 0 the effect frees its sprites and restores
		// scrolling.
		if(globalTimer > 14.0f)
		{
			kc.setScale(C.p(45.0f)/kc.getWidth()*scale);
			scale -= scaleVelocity;
			
			scaleVelocity += 0.0005f;
			
			if(scale <= 1.0f)
			{
				fader1.setAlpha(scale);
			}
			
			if(scale < 0.0f)
			{
				releaseResources();
				ScrollMap.canScroll = true;
			}
		}
	}
	
	@Override
	public void releaseResources()
	{
		PoolManager.spritePool.free(fader1);
		PoolManager.spritePool.free(kc);
		EffectManager.effects.removeValue(this, true);
	}

	@Override
	public void render()
	{
		fader1.draw(UtilStatics.spriteBatch);
		kc.draw(UtilStatics.spriteBatch);
	}
}
