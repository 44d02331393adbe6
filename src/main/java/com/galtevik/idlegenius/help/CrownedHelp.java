package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;

/**
 * Tour for Crowned Quests; the fourth state advances when the player leaves the quest level rather
 * than on a tap.
 */
public class CrownedHelp extends Tutorial{

	public static CrownedHelp INSTANCE = new CrownedHelp();
	
	public CrownedHelp(){
		name = "help";
		states = new Array<TutorialState>(true, 8);
		
		//first state is to display the crowned quests - challenging quests every 5 levels
		
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				// Every state here passes C.p(30) as the last setMessage argument; keep them equal
				// so the message is placed alike in each step.
				setMessage("Crowned Quests",
						"Crowned Quests are extra hard challenges that will test your abilities as an Idle Brain Quester.", C.p(30));
				
				//stop all scrolling
				ScrollMap.velocityX = 0;
				ScrollMap.velocityY = 0;
				
				//move the scroll map to a fixed position
				ScrollMap.x = C.cwp;
				// Keep this C.p(24) offset equal to the one in the DisplayUtils.scroll call below.
				ScrollMap.y = C.chp - C.p(24);
				DisplayUtils.scroll(
						-C.cx, 
						0 - C.cy + C.p(24)
						);
				
				ScrollMap.canDrag = false;
				ScrollMap.canScroll = false;
				
				//clear any pending touches
				C.down = false;
				C.drag = false;
				C.up = false;
				
				//undo any zooming
				DisplayUtils.zoom(DisplayUtils.zoomScale);
				OptionsManager.Option.enableZoom.o.state = false;				//also disable zoom
				
				//stop homing
				ScrollMap.homing = false;
				
				//highlight the quest box
				Highlighter.highlightArea(C.cwp, 
						C.chp - C.p(14), 
						C.p(90), 
						C.p(50));
			}
		});
		
		// After the first message, waits for Tutorial.timer above 2.0 and then a tap.
		states.add(new DelayWaitState(2.0f));
		
		//crowned quest fails after 20 seconds
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Crowned Quests",
						"Crowned Quests occur every 5 levels.  "
						+ "If you don't complete a Crowned Quest in 20 seconds, you fail the quest and do not receive any Knoweldge Points!", C.p(30));
			
				//highlight the timer
				Highlighter.highlightArea(C.cwp, 
						C.chp + C.p(8), 
						C.p(20), 
						C.p(10));
			}
		});
		
		//tell the player to go back to the level before the crowned quest
		states.add(new TutorialState(){
			// Written by hand instead of as a BasicState: it shows the message once, then advances
			// on the first later update where Balance.isBossLevel is false for the iq skill's
			// level, with no tap. If the player is already off that level, it advances on the
			// second update.
			public boolean myUpdateCalled;
			@Override
			public void initialize(){
				myUpdateCalled = false;
			}
			@Override
			public boolean update(Tutorial t){
				boolean next = true;
				if(!myUpdateCalled){
					myUpdateCalled = true;
					setMessage("Crowned Quests",
							"Use the back arrow to go to the prior level.", C.p(30));
					
					//highlight the back arrow
					Highlighter.highlightArea( 
							C.cwp - C.p(15), 
							C.chp + C.p(3), 
							C.p(13), 
							C.p(13));
				} 
				//if player has left the crowned quest level
				else if(!Balance.isBossLevel(SkillCreator.Skill.iq.level)){
					return next;
				}
				return false;
			}
		});	
		
		//message about coming back later to beat the quest
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				// The back and forward arrows are highlighted C.p(15) either side of C.cwp, both
				// at C.chp + C.p(3).
				setMessage("Crowned Quests",
						"Excellent!  "
						+ "Stay here for a while until you've upgraded your skills.  When you are ready to try the Crowned Quest again, use the forward arrow.", 
						C.p(30));
			
				//highlight the forward arrow
				Highlighter.highlightArea( 
						C.cwp + C.p(15), 
						C.chp + C.p(3), 
						C.p(13), 
						C.p(13));
			}
		});	
	}
	
	@Override
	public void initialize(){
		super.initialize();
	}
	
}
