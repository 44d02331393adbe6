/*
 * Builds the stat-formula tutorial as an ordered list of states. The first state locks the scroll
 * map at its centred position with no vertical offset, clears pending touches, resets and disables
 * zoom, and dims the whole screen. A DelayWaitState then waits for a tap after 2.0 seconds. Each
 * later BasicState shows one formula message once and waits for a tap, moving the highlight from
 * the Brainpower row to the Thoughtpower row and then dimming everything again.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;

public class CalculationHelp extends Tutorial{

	public static SkillCreator.Skill skill;
	
	public static CalculationHelp INSTANCE = new CalculationHelp();
	
	public CalculationHelp(){
		name = "help";
		states = new Array<TutorialState>(true, 8);
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Stat Calculations",
						"Your Stats are calculated from the cumulative bonus of all your skills.", C.p(0));
				
				//stop all scrolling
				ScrollMap.velocityX = 0;
				ScrollMap.velocityY = 0;
				
				//move the scroll map to a fixed position
				ScrollMap.x = C.cwp;
				ScrollMap.y = C.chp - C.p(0);
				// The C.p(0) offset here matches the one in ScrollMap.y above; change both
				// together.
				DisplayUtils.scroll(
						-C.cx, 
						-C.cy + C.p(0)
						);
				
				// Dragging and scrolling are locked, but unlike AscendHelp this state leaves
				// ScrollMap.homing as it is.
				ScrollMap.canDrag = false;
				ScrollMap.canScroll = false;
				
				//clear any pending touches
				C.down = false;
				C.drag = false;
				C.up = false;
				
				//undo any zooming
				DisplayUtils.zoom(DisplayUtils.zoomScale);
				OptionsManager.Option.enableZoom.o.state = false;				//also disable zoom
				
				//dim everything
				Highlighter.dimAll();
			}
		});
		
		// Ignores taps until Tutorial.timer passes 2.0, so the dimmed intro cannot be skipped by
		// an early tap.
		states.add(new DelayWaitState(2.0f));
		
		//brainpower formula
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Brainpower",
						"Your Brainpower is calculated as 10 times the bonuses given by the Science and Philosophy skills.", C.p(0));
			
				// Same rectangle FirstHelp highlights for Brainpower: x at C.p(10), and y at the
				// screen top less the ad height Hud.adSizeY and a further C.p(5).
				Highlighter.highlightArea(
						C.p(10), 
						C.hp - Hud.adSizeY - C.p(5), 
						C.p(30), 
						C.p(8));
			}
		});
		
		//thoughtpower formula
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Thoughtpower",
						"Your Thoughtpower is calculated as a base value times the bonuses given by the Politics skills.  "
						+ "The base value is determined by the combined level of the Politics skills and can be found in the stat panel.", C.p(0));
					
				// Shifted down a further C.p(7) from the Brainpower box, matching FirstHelp's
				// Thoughtpower highlight.
				Highlighter.highlightArea(
						C.p(10), 
						C.hp - Hud.adSizeY - C.p(5) - C.p(7), 
						C.p(30), 
						C.p(8));
			}
		});
		
		//knowledge point reward formula
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Knoweldge Point Reward",
						"Your Knowledge Point quest reward is calculated as a base value times the bonuses given by the Business and Philosophy skills.  "
						+ "The base value is determined by the Quest Level and can be found in the stat panel - higher quest levels give better rewards!", C.p(0));
						
				// Drops the Thoughtpower highlight. The last state makes no Highlighter call, so
				// the screen stays dimmed through it.
				Highlighter.dimAll();
			}
		});
		
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("What skill to upgrade...",
						"Experiment with upgrading different skills to maximze your stats!", C.p(0));
			}
		});
	}
	
	@Override
	public void initialize(){
		super.initialize();
	}

}
