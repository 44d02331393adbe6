/*
 * Builds the ascension tutorial as an ordered list of states for the Tutorial base to step
 * through. The first state stops the scroll map at a fixed spot, clears pending touches, resets
 * and disables zoom, stops homing and highlights the ascend button. A DelayWaitState then holds
 * until Tutorial.timer passes 2.0 and the player taps. Each remaining BasicState shows one message
 * and waits for a tap.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;

public class AscendHelp extends Tutorial{

	public static SkillCreator.Skill skill;
	
	public static AscendHelp INSTANCE = new AscendHelp();
	
	public AscendHelp(){
		name = "help";
		// The array is ordered, so states keep the order they are added in; 8 is only the starting
		// capacity.
		states = new Array<TutorialState>(true, 8);
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				// The Highlighter call at the end marks the same area FirstHelp uses for the
				// ascend button. No later state here calls Highlighter, so this tutorial leaves
				// that highlight in place for its remaining messages.
				setMessage("Ascending",
						"Congratulations!  You can now ascend and forge Knoweldge Crystals!", C.p(0));
				
				//stop all scrolling
				ScrollMap.velocityX = 0;
				ScrollMap.velocityY = 0;
				
				//move the scroll map to a fixed position
				ScrollMap.x = C.cwp;
				ScrollMap.y = C.chp - C.p(15);
				// Uses the same C.p(15) offset as ScrollMap.y above; keep the two in step if the
				// view is moved.
				DisplayUtils.scroll(
						-C.cx, 
						-C.cy + C.p(15)
						);
				
				ScrollMap.canDrag = false;
				ScrollMap.canScroll = false;
				
				//clear any pending touches
				C.down = false;
				// Along with C.down above, these are cleared so that a pending touch is not taken
				// by BasicState as the tap that dismisses this message.
				C.drag = false;
				C.up = false;
				
				//undo any zooming
				DisplayUtils.zoom(DisplayUtils.zoomScale);
				OptionsManager.Option.enableZoom.o.state = false;				//also disable zoom
				
				//stop homing
				ScrollMap.homing = false;
				
				//highlight the ascend button
				Highlighter.highlightArea(C.cwp, 
						C.chp + C.p(35), 
						C.p(13), 
						C.p(13));
			}
		});
		
		// Advances only when Tutorial.timer exceeds 2.0 and C.down is set. A tap at 1.5 is
		// ignored; one at 2.1 moves on.
		states.add(new DelayWaitState(2.0f));
		
		//knowledge crystals
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Ascending",
						"The number of Knoweldge Crystals you forge depends on your Quest Level.  Every 5 Quest Levels you will forge more Knoweldge Crystals upon ascending.", C.p(0));
			}
		});
		
		// Runs myUpdate once on its first update, then advances on a tap once Tutorial.timer
		// passes 0.1.
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Ascending",
						"Try and reach as high of a Quest Level as you can before ascending in order to maximize your Knoweldge Crystals!", C.p(0));
			}
		});
		
		//super skills
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Super Skills",
						"Once you ascend, spend your Knoweldge Crystals on Super Skills.  The cost of each Super Skill in a branch increases when another Super Skill of the same branch is upgraded.", C.p(0));
			}
		});
		
		//bonus every 5 levels
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Super Skills",
						"Unlike basic skills, Super Skills receive a bonus of x1.25 every 5 levels, so aim for multiplies of 5 when upgrading them.  Good luck!", C.p(0));
			}
		});
	}
	
	@Override
	public void initialize(){
		super.initialize();
	}

}
