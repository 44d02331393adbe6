/*
 * Map object that draws a rounded rectangle centred on its position. The constructor fixes its
 * size, colours and C.p(1) edge parameter, and set only moves the rectangle while keeping its
 * size.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.RoundedRectangle;

public class RoundedMapWindow extends MapObject
{
	public RoundedRectangle r = new RoundedRectangle();
	
	public RoundedMapWindow(float posX, float posY, float w, float h)
	{
		x = posX;
		y = posY;
		float shade = .9f;
		r.setCenter(x, y, w, h, C.p(1), new Color(.4f, .5f, .83f, 1), new Color(shade, shade, shade, 1));
	}
	
	@Override
	public void render()
	{
		r.render();
	}
	
	public void set(float posX, float posY)
	{
		x = posX;
		y = posY;
		
		r.setCenter(x, y);
	}
}
