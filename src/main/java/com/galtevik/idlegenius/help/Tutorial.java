/*
 * Runs a tutorial as an ordered list of states, one active at a time. The active state, its index,
 * the timer and the message box are static, so whichever tutorial last called initialize owns
 * them. initialize must come before update: it selects the first state, blocks map scrolling and
 * dragging, and resets every state. Each update adds the frame time to the timer and calls the
 * active state. A true result advances through incrementState, which after the last state restores
 * scrolling, zoom and the map. render draws highlights, and draws the message once setMessage has
 * been called.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.TextBoxWithHeader;

public abstract class Tutorial {
	public String name;  
	public Array<TutorialState> states;
	
	public static TutorialState state;
	public static int stateNum;
	public static float timer;
	public static boolean renderMessage;
	public static TextBoxWithHeader message;
	
	public static void initializeResources() {
		// The message box is null until this runs, so it must precede any setMessage or render.
		message = new TextBoxWithHeader(Fnt.A.getSize(FontManager.FontSize.M), Fnt.A.getSize(FontManager.FontSize.S));
		message.setBorderColor(0,0,.3f);
	}
	
	public void initialize() {
		state = states.first();
		stateNum = 0;
		renderMessage = false;
		timer = 0;
		
		ScrollMap.canScroll = false;
		ScrollMap.canDrag = false;
		for (TutorialState s : states) {
			s.initialize();
		}
		Highlighter.initialize();
	}

	public void update() {			
		// Time spent in the current state; incrementState resets it to 0 on every advance.
		timer += C.delta;

		if (state.update(this)) {
			incrementState();
		}
	}
	
	public void render() {
		Highlighter.render();
		
		if (renderMessage) {
			message.render2();
		}
	}
	
	public void incrementState() {
		timer = 0;
		stateNum++;
		// Past the last state, state still refers to the final state.
		if (stateNum == states.size) {
			//restore defaults
			ScrollMap.canScroll = true;
			HelpManager.active = false;
			OptionsManager.Option.enableZoom.o.state = HelpManager.canZoom;
			// The zoom is restored but capped at 10: an initial zoom of 4 returns to 4, while 12
			// returns to 10.
			if (HelpManager.initialZoom < 10) {
				DisplayUtils.zoom(HelpManager.initialZoom);
			} else {
				DisplayUtils.zoom(10);
			}
			ScrollMap.reset();
		} else {
			state = states.get(stateNum);
		}
	}
	
	public void setMessage(String head, String body) {
		message.set(head, 
				body, 
				C.cwp, 
				C.chp, 
				C.wp - C.p(10), 
				BitmapFont.HAlignment.CENTER);
		renderMessage = true;
	}
	
	/**
	 * offsetY shifts the box up or down from screen centre; C.p(20) places its centre at C.chp +
	 * C.p(20).
	 */
	public void setMessage(String head, String body, float offsetY) {
		message.set(head, 
				body, 
				C.cwp, 
				C.chp + offsetY, 
				C.wp - C.p(10), 
				BitmapFont.HAlignment.CENTER);
		renderMessage = true;
	}
}
