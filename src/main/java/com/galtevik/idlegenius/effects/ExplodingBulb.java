/*
 * Short-lived floating label. A lightbulb sprite with text launches upward within 60 degrees of
 * vertical, falls under gravity and fades out over duration seconds, then removes itself.
 * EffectManager preallocates the instances and reinitializes them.
 */
package com.galtevik.idlegenius.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextAndSprite;
import com.galtevik.idlegenius.utilities.TextObjectFactory;
import com.galtevik.idlegenius.utilities.UtilStatics;

public class ExplodingBulb extends Effect
{
	public static float duration = 1.2f;
	public static float initialVelocity;
	public static float gravity;
	public static float angleRange = 60.0f;
	
	public TextAndSprite text;
	
	public float timer;
	
	public float x;
	public float y;
	public float r;
	public float g;
	public float b;
	
	public float xVel;
	public float yVel;
	
	public static void initializeResources()
	{
		// Speeds are per-update steps, scaled by C.delta once here.
		initialVelocity = C.p(70.0f)*C.delta;
		gravity = C.p(10.0f)*C.delta;
	}
	
	public ExplodingBulb()
	{
		MySprite s = MySprite.init(TRWrapper.lightbulb);
		s.setScale(C.p(5.0f)/s.getWidth());
		
		text = new TextAndSprite(TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S)), s);
		text.text.set(TT.centered, 0.0f, 0.0f);
		text.text.setColor(Color.BLACK);
	}
	
	public void initialize(String text, float x, float y, float r, float g, float b, boolean big)
	{
		// Launch speed is 1 to 2 times initialVelocity; big bulbs get 1.5 times the sprite scale
		// and double the speed.
		float v = initialVelocity*(1+MathUtils.random());
		if(!big)
		{
			this.text.sprite.setScale(C.p(5.0f)/this.text.sprite.getWidth());
		}
		else
		{
			this.text.sprite.setScale(C.p(5.0f)*1.5f/this.text.sprite.getWidth());
			v *= 2;
		}
		
		timer = 0.0f;
		this.x = x;
		this.y = y;
		this.r = r;
		this.g = g;
		this.b = b;
		this.text.setCenteredText(text+"   ", this.x, this.y);
		
		// 90 degrees is straight up, so the angle spans 30 to 150 degrees.
		float angle = MathUtils.random(-angleRange, angleRange) + 90.0f;
		xVel = MathUtils.cosDeg(angle)*v;
		yVel = MathUtils.sinDeg(angle)*v;
		
		EffectManager.effects.add(this);
	}
	
	@Override
	public void update()
	{
		// Lifetime is counted in seconds, while motion moves by a fixed step each update.
		timer += UtilStatics.delta;
		
		if(timer>=duration)
		{
			releaseResources();
		}
		else
		{
			x += xVel;
			y += yVel;
			// Gravity lowers the vertical speed by a constant amount each update, giving a
			// parabolic arc.
			yVel -= gravity;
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
		// Linear fade: at 0.6 s of 1.2 s, alpha is 0.5.
		float alpha = 1.0f - timer/duration;
		text.setCenter(x, y);
		text.text.setColors(r, g, b, alpha);
		text.sprite.setAlpha(alpha);
		text.render();
	}
}
