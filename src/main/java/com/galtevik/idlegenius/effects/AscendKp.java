/*
 * Particle for the ascension animation. Each one starts on a ring around the origin moving
 * sideways and is pulled along the calcVector direction each update until it comes within
 * threshold of the origin; it then frees its sprite and leaves the effect list. The settings are
 * static and shared by all particles: AscendEffect resets them and raises gravity over time, which
 * strengthens every particle's pull at once.
 */
package com.galtevik.idlegenius.effects;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.PoolManager;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.UtilStatics;

public class AscendKp extends Effect
{
	public static int pointer;
	public static float initialVelocity;
	public static float acceleration;
	public static float friction;
	public static float threshold;
	/**
	 * Raised each frame by AscendEffect; it scales the pull on every particle.
	 */
	public static float gravity;
	
	public static float angleRange = 60.0f;
	
	public float alpha;
	
	public float x;
	public float y;
	public float xVel;
	public float yVel;
	
	public MySprite kp;
	
	public static void initializeResources()
	{
		initialVelocity = C.p(120.0f)*C.delta;
		threshold = C.p(20.0f);
		acceleration = C.p(10.0f)*C.delta;
		friction = (float)Math.pow(0.96f, C.delta*60.0f);
		
		pointer = -1;
		gravity = 1.0f;
	}
	
	public AscendKp()
	{
		kp = MySprite.init(TRWrapper.kp);
		kp.setScale(C.p(8.0f)/kp.getWidth());
	}
	
	public void initialize(float startAlpha)
	{
		alpha = startAlpha;
		
		float angle = MathUtils.random()*360;
		// The particle starts 40 to 80 p from the origin with a speed of 1 to 3 p per frame, aimed
		// 90 degrees off the radius so it first moves sideways.
		float dist = C.p(40.0f) + MathUtils.random()*C.p(40.0f);
		float vel = C.p(1.0f) + MathUtils.random()*C.p(2.0f);
		
		x = MathUtils.cosDeg(angle)*dist;
		y = MathUtils.sinDeg(angle)*dist;
		
		xVel = MathUtils.cosDeg(angle + 90)*vel;
		yVel = MathUtils.sinDeg(angle + 90)*vel;
		
		EffectManager.effects.add(this);
	}
	
	@Override
	public void update()
	{
		// Fades by 1% a frame, so after 100 frames alpha is about 37% of its start.
		alpha *= 0.99f;
		// calcVector leaves dist, xVect and yVect in PhysicsUtils statics, which the lines below
		// read.
		PhysicsUtils.calcVector(x, y, 0, 0);
		
		if(PhysicsUtils.dist<threshold)
		{
			releaseResources();
		}
		else
		{
			// Guards the 1/dist term. The factor 1/dist+1 stays near 1 far out and grows as the
			// particle nears the centre.
			if(PhysicsUtils.dist > 0)
			{
				xVel += PhysicsUtils.xVect*gravity*(1/PhysicsUtils.dist+1);
				yVel += PhysicsUtils.yVect*gravity*(1/PhysicsUtils.dist+1);
			}
			
			x += xVel;
			y += yVel;
			
			kp.setCenter(x,y);
		}
	}
	
	@Override
	public void releaseResources()
	{
		PoolManager.spritePool.free(kp);
		EffectManager.effects.removeValue(this, true);
	}

	@Override
	public void render()
	{
		kp.setAlpha(alpha);
		kp.draw(UtilStatics.spriteBatch);
	}
}
