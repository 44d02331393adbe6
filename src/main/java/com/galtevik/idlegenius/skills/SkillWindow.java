/*
 * Builds a skill tile from three sprites centred on one point: a white back of 54 by 19 units, a
 * white title strip of 41 by 7 units shifted by SkillUI.y0Offset, and a border raised by C.p(2).
 * setColor tints the back and title alike, and render draws the border last, on top.
 */
package com.galtevik.idlegenius.skills;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.UtilStatics;

public class SkillWindow {
	
	public MySprite border, back, title;
	
	public SkillWindow(float x, float y){
		border = MySprite.init(TRWrapper.skillBorder);
		back = MySprite.init(TRWrapper.whitePixel);
		title = MySprite.init(TRWrapper.whitePixel);	
		back.setScale(C.p(54), C.p(19));
		title.setScale(C.p(41), C.p(7));
		
		back.setCenter(x, y);
		title.setCenter(x, y + SkillUI.y0Offset);
		border.setCenter(x, y + C.p(2.0f));
		
		
		
	}
	
	public void setColor(Color borderColor, Color backColor){
		back.setColor(backColor);
		title.setColor(backColor);
		border.setColor(borderColor);
	}
	
	public void render(){
		
		
		back.draw(UtilStatics.spriteBatch);
		title.draw(UtilStatics.spriteBatch);
		border.draw(UtilStatics.spriteBatch);
	}
}
