/*
 * Builds a short tutorial on Brainpower decay. The first state shows a message and highlights the
 * top strip, a DelayWaitState waits for a tap after 2.0 seconds, and a last BasicState explains
 * tapping to refresh.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.C;

public class DecayHelp extends Tutorial{

	public static SkillCreator.Skill skill;
	
	public static DecayHelp INSTANCE = new DecayHelp();
	
	public DecayHelp(){
		name = "help";
		states = new Array<TutorialState>(true, 8);
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				// Unlike the other help tutorials, this state resets no scroll, zoom or touch
				// state. The box below is centred at C.cwp, and its width is C.wp less C.p(58)
				// plus C.p(3).
				setMessage("Brain Decay",
						"It's important to keep your mind active!", C.p(0));
				
				//scrolling and zoom are left as they are

				//highlight the strip at the top of the screen
				Highlighter.highlightArea( 
						C.cwp, 
						C.hp - Hud.adSizeY - C.p(5), 
						C.wp - C.p(58) + C.p(3), 
						C.p(7));
			}
		});
		
		states.add(new DelayWaitState(2.0f));
		
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Brain Decay",
						"Over time, your Brainpower will decay due to too much Idle Thinking.\n\nActively Think (tap) to refresh your Brainpower!", C.p(0));
			}
		});
	}
	
	@Override
	public void initialize(){
		super.initialize();
	}

}
