/*
 * A labelled Yes/No toggle. The full constructor builds a button sprite, a centred caption and a
 * left-aligned description. Every state change goes through updateButton(), so the caption text
 * and button colour stay matched. The no-argument constructor only sets state to false and creates
 * no drawables.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.play.MapObject;

public class BooleanOption extends MapObject{

	public static Color yesColor = new Color(.5f, .5f, .7f, 1), noColor = new Color(.3f, .3f, .3f, 1);
	
	public MyBitmapFontCache text, desc;
	public MySprite back;
	public boolean state;
	public float dist;

//-------------------------------------------------------------------------------------------------------
//INSTANTIATION
//-------------------------------------------------------------------------------------------------------
	public BooleanOption(String description, float labelX, float buttonX, float posY){
		
		x = buttonX;
		y = posY;
		dist = labelX;
		

		back = MySprite.init(TRWrapper.button);
		back.setScale(C.p(20)/ back.getWidth(), C.p(10)/ back.getHeight());
		
		text = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		text.set(TT.centered, 0, 0);
		text.setColor(Color.BLACK);
		
		desc = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		desc.set(TT.left, 0, 0);
		desc.setColor(Color.BLACK);
		desc.setText(description);
		
		// Turns dist into the label's offset from the button. For example, labelX 40 and buttonX
		// 100 give -60, so desc sits at x + dist = 40.
		dist = labelX - buttonX;
				
		// New options start as Yes. updateButton() must follow so that the caption and colour
		// agree with the state.
		state = true;
		
		updateButton();
		desc.setPos(x + dist, y);
		back.setCenter(x, y);
	}
	
	public BooleanOption(){
		state = false;
	}
	
	
//-------------------------------------------------------------------------------------------------------
//METHODS
//-------------------------------------------------------------------------------------------------------
	public void updateButton(){
		if(state){
			text.setText("Yes");
			back.setColor(yesColor);
		}
		else{
			text.setText("No");
			back.setColor(noColor);
		}
		// The caption is re-centred after every text change because "Yes" and "No" differ in
		// width.
		text.setCenter(x, y);
	}
	
	public void setState(boolean newState){
		state = newState;
		updateButton();
	}
	
	public void toggleState(){
		if(state) state = false;
		else state = true;
		updateButton();
	}

	@Override
	public void render() {
		
		// The description is drawn first and the caption last, so the caption sits on top of the
		// button sprite.
		desc.draw();
		
		back.draw(UtilStatics.spriteBatch);
		text.draw();
	}

	
}
