/*
 * Teaches unlearning and the multi-buy toggle in six states, which Tutorial.update runs in order.
 * The first state stops and positions the map, clears input, disables zoom and dims all
 * highlights. A delay state follows. The next state opens the sci skill's popup, homes the map on
 * that skill and highlights part of the popup. Later states keep the same homing target while
 * explaining more, then home on a fixed map point and highlight a small area for the multi-buy
 * button. The final state gives Knowledge Crystals to a first-time player, or wishes luck to
 * anyone else, and hands focus back to the scroll map.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.skills.SkillPopup;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;

public class UnlearnHelp extends Tutorial {	
	
	public static UnlearnHelp INSTANCE = new UnlearnHelp();
	
	public UnlearnHelp() {
		name = "help";
		// The anonymous states need this reference, because `this` inside them is the state
		// itself.
		UnlearnHelp myHelp = this;
		states = new Array<TutorialState>(true, 8);		
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Unlearning", 
						"At times, you may wish to redistribute the skills in a branch to obtain "
						+ "the maximum net bonuses.",
						C.p(0));
				
				//stop ScrollMap
				ScrollMap.velocityX = 0;
				ScrollMap.velocityY = 0;
				ScrollMap.x = C.cwp; //move scroll map origin to be centered horizontally
				ScrollMap.y = C.chp - C.p(20);
				// Camera scroll and ScrollMap.y share the same C.p(20) offset, so the map origin
				// and view stay consistent.
				DisplayUtils.scroll(-C.cx, 0 - C.cy + C.p(20));
				ScrollMap.canDrag = false;
				ScrollMap.canScroll = false;
				C.down = false;
				C.drag = false;
				C.up = false;
				DisplayUtils.zoom(DisplayUtils.zoomScale);
				// Zoom stays disabled until incrementState restores the saved setting after the
				// final state.
				OptionsManager.Option.enableZoom.o.state = false;
				ScrollMap.homing = false;
				
				//dim highlight
				Highlighter.dimAll();
			}
		});
		
		states.add(new DelayWaitState(2));
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Unlearning", 
						"You can unlearn a skill to reduce its level by 1.  Doing so will also "
						+ "reduce the cost of all skills in the branch, allowing you to upgrade "
						+ "other skills at a lower cost.",
						C.p(0));
				
				// The target sits C.p(1) right and C.p(10) up from the sci skill.
				ScrollMap.setHoming(SkillCreator.Skill.sci.skillUI.x + C.p(1),
						SkillCreator.Skill.sci.skillUI.y + C.p(10));
				// Focus, the map's focused skill and the popup all point at the same skill UI, so
				// input and display refer to one skill.
				G.focus = SkillCreator.Skill.sci.skillUI;
				ScrollMap.focusedSkill = SkillCreator.Skill.sci.skillUI;
				SkillPopup.set(SkillCreator.Skill.sci.skillUI);
				Highlighter.highlightArea(
						C.cwp, 
						C.chp - C.p(36), 
						C.p(65), 
						C.p(12));
			}
		});
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Unlearning", 
						"Unlearning can be an effective way to reach the every-10-levels x2 Skill bonus.  "
						+ "Other times, you may need to use it to drastically reallocate your Knowledge points!",
						C.p(0));
				
				// The homing target is the same as in the previous state, so the view stays on the
				// sci skill while the text changes.
				ScrollMap.setHoming(SkillCreator.Skill.sci.skillUI.x + C.p(1),
						SkillCreator.Skill.sci.skillUI.y + C.p(10));
				Highlighter.dimAll();
			}
		});
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Multi-Buy", 
						"You can upgrade or unlearn 10 skills at a time with the x10 Multi-buy button.  "
						+ "Toggle the x1 buy button to go back to upgrading or unlearning 1 skill at a time.", 
						C.p(20));
				
				// Homing now aims at a fixed map point rather than at a skill.
				ScrollMap.setHoming(-C.p(1), C.p(30));
				Highlighter.highlightArea(
						C.cwp + C.p(29.2f), 
						C.chp + C.p(-3.9f), 
						C.p(12), 
						C.p(12));
			}
		});
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				// Both conditions must hold: a player with no crystals but one ascension sees the
				// "Cheers!" text and gets nothing.
				if (G.kc == 0 && S.Stat.totalAscensions.v == 0) {
					myHelp.setMessage("What's this?", 
							"Good luck!" + "\n\n"
							+ "What's this?  Your learning has manifested itself into some Knowledge "
							+ "Crystals! :-D", 
							C.p(0));
					
					// The gift is three crystals, added through G.addKc.
					G.addKc(3);
				} else {
					myHelp.setMessage("Cheers!", 
							"Good luck and happy questing! :-D",
							C.p(0));
				}
				
				// Focus returns to the scroll map, so the player regains control when the tutorial
				// ends.
				G.transferFocus(ScrollMap.I, true);				
			}
		});
	}
	
	@Override
	public void initialize() {
		super.initialize();
	}
}
