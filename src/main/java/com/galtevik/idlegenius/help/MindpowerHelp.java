/*
 * A guided walkthrough of Mindpowers in four states, which Tutorial.update runs one at a time,
 * moving on when a state's update returns true. The first state freezes and centres the map,
 * blocks input and zoom, shows a message and highlights an area. After a delay state, a
 * hand-written state prompts a Brainstorm purchase and waits for the Mindpower manager to take
 * focus. It then holds focus there until brainstorm is unlocked. The last state thanks the player
 * and dims all highlights.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.ActiveSkillCreator;
import com.galtevik.idlegenius.skills.ActiveSkillManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;

public class MindpowerHelp extends Tutorial {	
	
	/**
	 * Built once when the class loads. Each later run depends on Tutorial.initialize resetting the
	 * shared static cursor and calling every state's initialize.
	 */
	public static MindpowerHelp INSTANCE = new MindpowerHelp();
	
	public MindpowerHelp() {
		name = "help";
		// Inside the anonymous states, `this` is the state, so the tutorial is captured here for
		// the setMessage calls.
		MindpowerHelp myHelp = this;
		// An ordered array is required because incrementState fetches states by index.
		states = new Array<TutorialState>(true, 8);		
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Mindpowers", 
						"Mindpowers temporarily boost your Brainpower, Thoughtpower, or do other things!  "
						+ "They may be purchased with Knowledge Points, and cannot be upgraded.",
						C.p(20));
				
				//stop ScrollMap
				ScrollMap.velocityX = 0;
				ScrollMap.velocityY = 0;
				// Origin and camera are moved together, and both carry the same C.p(-10) vertical
				// offset, so the highlight coordinates below line up with the map.
				ScrollMap.x = C.cwp; //move scroll map origin to be centered horizontally
				ScrollMap.y = C.chp - C.p(-10);
				DisplayUtils.scroll(-C.cx, 0 - C.cy + C.p(-10));
				ScrollMap.canDrag = false;
				ScrollMap.canScroll = false;
				// Clears any press, drag or release still pending, so a touch from before the
				// tutorial is not read as a tap.
				C.down = false;
				C.drag = false;
				C.up = false;
				DisplayUtils.zoom(DisplayUtils.zoomScale);
				// Zoom stays off until incrementState restores it from HelpManager.canZoom after
				// the last state.
				OptionsManager.Option.enableZoom.o.state = false;
				ScrollMap.homing = false;
				
				//highlight
				Highlighter.highlightArea(
						C.cwp, 
						C.chp - C.p(11), 
						C.p(90),
						C.p(15));
			}
		});
		
		states.add(new DelayWaitState(2));
		
		// The state runs in three phases across calls. The first call shows the prompt and
		// highlights the Brainstorm area. Later calls wait until a press gives the Mindpower
		// manager focus. After that, it finishes once brainstorm is unlocked. initialize clears
		// both flags, so a repeated run starts again at phase one.
		states.add(new TutorialState() {
			public boolean myUpdateCalled;
			public boolean focused;
			@Override
			public void initialize() {
				myUpdateCalled = false;
				focused = false;
			}
			@Override
			public boolean update(Tutorial t) {
				if (!myUpdateCalled) {
					myUpdateCalled = true;
					
					myHelp.setMessage("Mindpowers", "Purchase the Brainstorm Mindpower now.",
							C.p(20));					
					Highlighter.highlightArea(
							C.cwp - C.p(35), 
							C.chp - C.p(11), 
							C.p(15), 
							C.p(15));
				} else if (!focused) {
					if (C.down) {
						// With map input disabled, the press is passed to the manager directly,
						// and its effect is read through G.focus on the next line.
						ActiveSkillManager.I.checkHitRaw();
					}
					if (G.focus == ActiveSkillManager.I) {
						focused = true;
						// The highlight grows to a larger area once the manager has focus.
						Highlighter.highlightArea(
								C.cwp, 
								C.chp - C.p(22), 
								C.p(90), 
								C.p(45));
					}
				} else {
					// Focus is set again on every call, so any other change to G.focus is
					// overridden until the purchase is made.
					G.focus = ActiveSkillManager.I;
					if (ActiveSkillCreator.ActiveSkill.brainstorm.unlocked) {
						return true;
					}
				}
				// Returning false keeps the tutorial on this state for the next frame.
				return false;
			}
		});
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Mindpowers", 
						"Excellent!  Save up and purchase all the Mindpowers to get a serious advantage!", 
						C.p(20));
				
				//player bought a mindpower, so stop highlighting, and let them free play
				Highlighter.dimAll();
			}
		});
	}
	
	@Override
	public void initialize() {
		super.initialize();
	}

}
