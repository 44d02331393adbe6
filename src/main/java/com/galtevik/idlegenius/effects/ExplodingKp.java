/*
 * A book effect that carries a kp value. It bursts away from a target point, is dragged back by
 * friction and acceleration, and within threshold credits its value to G's store, counts the stat
 * and checks a rapid-collection achievement. It then shrinks for 0.15 s and removes itself. The
 * target is a point near the top-right of the camera view or the tap point, depending on the
 * trackTap option. Static tuning and the times ring are shared by all books.
 */
package com.galtevik.idlegenius.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.IdleGeniusGame;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.play.Achieve;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextAndSprite;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class ExplodingKp extends Effect
{
	public static int pointer;
	public static float initialVelocity;
	public static float acceleration;
	public static float friction;
	public static float threshold;
	
	public static float angleRange = 60.0f;
	
	/**
	 * Ring of the last 50 collection times; pointer marks the newest slot.
	 */
	public static float[] times;
	
	public TextAndSprite text;
	
	public double value;
	
	public float x;
	public float y;
	public float xVel;
	public float yVel;
	
	public float endingTimer;
	public boolean big;
	
	public static void initializeResources()
	{
		initialVelocity = C.p(120.0f)*C.delta;
		threshold = C.p(5.0f);
		acceleration = C.p(10.0f)*C.delta;
		// Per-frame damping equal to 0.96 per 1/60 s, so at C.delta = 1/30 it is 0.9216.
		friction = (float)Math.pow(0.96f, C.delta*60.0f);
		
		times = new float[50];
		pointer = -1;
		
		for(float f: times)
		{
			f = 0.0f;
		}
		times[times.length-1] = -10.0f;
	}
	
	public ExplodingKp()
	{
		MySprite s = MySprite.init(TRWrapper.kp);
		
		text = new TextAndSprite(TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S)), s);
		text.text.set(TT.centered, 0.0f, 0.0f);
		text.text.setColor(Color.BLACK);
	}
	
	public void initialize(double kp, float x, float y, boolean big)
	{
		this.value = kp;
		this.big = big;
		// Launch speed is 1 to 2 times initialVelocity, doubled for big books, which also use 1.5
		// times the sprite scale.
		float v = initialVelocity*(1+MathUtils.random());
		if(!big)
		{
			this.text.sprite.setScale(C.p(8.0f)/this.text.sprite.getWidth());
			this.text.setCenteredText(F.format(value)+"     ", this.x, this.y);
		}
		else
		{
			this.text.sprite.setScale(C.p(8.0f)*1.5f/this.text.sprite.getWidth());
			v *= 2;
			this.text.setCenteredText(F.format(value)+"       ", this.x, this.y);
		}
		
		this.x = x;
		this.y = y;
		xVel = 0;
		yVel = 0;
		
		// The screen-corner target is offset by zoom, so it stays at the same place on screen.
		float zoom = DisplayUtils.zoomReal;
		
		if(!OptionsManager.Option.trackTap.o.state)
		{
			PhysicsUtils.calcVector(
					x,
					y,
					C.cx + C.cwp*zoom - C.p(4.0f)*zoom,
					C.cy + C.chp*zoom - C.p(20.0f)*zoom);
		}
		else
		{
			PhysicsUtils.calcVector(
					x,
					y,
					C.tx,
					C.ty);
		}
		
		// fly off roughly away from the target, then get pulled back towards it
		float angle = (float)(MathUtils.atan2(PhysicsUtils.yVect, PhysicsUtils.xVect)*360.0f/Math.PI)/2+180.0f;
		// atan2 returns radians; times 360/PI, halved, gives degrees, and adding 180 points the
		// angle the other way. A random offset of up to 60 degrees either side follows.
		angle = MathUtils.random(angle-angleRange, angleRange+angle);
		xVel = MathUtils.cosDeg(angle)*v;
		yVel = MathUtils.sinDeg(angle)*v;
		
		endingTimer = 0.0f;
		
		EffectManager.effects.add(this);
	}
	
	@Override
	public void update()
	{
		// The target is recomputed each update, so books follow camera moves, zoom and new taps.
		float zoom = DisplayUtils.zoomReal;
		
		if(!OptionsManager.Option.trackTap.o.state)
		{
			PhysicsUtils.calcVector(x, y, C.cx + C.cwp*zoom - C.p(4.0f)*zoom, C.cy + C.chp*zoom - C.p(20.0f)*zoom);
		}
		else
		{
			PhysicsUtils.calcVector(x, y, C.tx, C.ty);
		}
		
		if(endingTimer > 0.15f)
		{
			// Released after 0.15 s of shrinking.
			releaseResources();
		}
		else
		{
			// endingTimer is 0 only before collection, so each book credits its value at most
			// once.
			if(endingTimer == 0)
			{
				if(PhysicsUtils.dist<threshold)
				{
					// Added to G's store; EffectManager credits the total after all updates.
					G.addStoreKp(value);
					
					S.incrementStat(S.Stat.booksCollected);
					
					if(!Achieve.achievement_bookaholic.data.obtained)
					{
						pointer += 1;
						if(pointer==50)
						{
							pointer = 0;
						}
						
						times[pointer] = IdleGeniusGame.timer;
						
						// The slot after the newest holds the time from 49 collections earlier, so
						// 50 collections within 1 s attempt the achievement.
						int oldBook = pointer+1;
						if(oldBook==50)
						{
							oldBook = 0;
						}
						
						if(times[pointer]-times[oldBook]<1.0f)
						{
							Achieve.achievement_bookaholic.data.attemptObtain();
						}
					}
					
					// Starting the timer ends the collection phase on the next update.
					endingTimer += C.delta;
				}
				
				// Friction and then acceleration along the calcVector direction bend the book back
				// toward the target.
				xVel *= friction;
				yVel *= friction;
				
				xVel += PhysicsUtils.xVect*acceleration;
				yVel += PhysicsUtils.yVect*acceleration;
			}
			else
			{
				// Scale shrinks linearly from full size (1.5 times for a big book) to 0 as endingTimer
				// goes from 0 to 0.15 s.
				this.text.sprite.setScale(C.p(8.0f)*(big ? 1.5f : 1f)/this.text.sprite.getWidth()*(0.15f-endingTimer)/0.15f);
				endingTimer += C.delta;
			}
			
			// The book keeps moving during the shrink.
			x += xVel;
			y += yVel;
		}
	}
	
	@Override
	public void releaseResources()
	{
		EffectManager.effects.removeValue(this, true);
	}

	@Override
	public void render()
	{
		text.setCenter(x, y);
		text.render();
	}
}
