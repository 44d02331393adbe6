/*
 * Explains the every-tenth-level x2 skill bonus in four states, which Tutorial.update runs in
 * order. The first state picks a basic skill at level 10 or above and stores it in a static field.
 * It then centres the map on that skill, freezes input and zoom, and highlights around it. After a
 * delay state, two message states follow, and the last one highlights a smaller area. The first
 * state needs at least one qualifying skill, or the skill-position reads have no skill to use.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.skills.SkillManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;

public class x10Help extends Tutorial {	
	
	public static x10Help INSTANCE = new x10Help();
	
	public x10Help() {
		name = "help";
		x10Help myHelp = this;
		states = new Array<TutorialState>(true, 8);		
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Skill Bonuses", 
						"Every 10th skill level, a skill receives an x2 bonus.", C.p(25));

				// The loop keeps the last qualifying skill in basicSkills order, so if two skills
				// are at level 10 or above, the later one is shown.
				for (SkillCreator.Skill s : SkillManager.basicSkills) {
					if (s.level >= 10) {
						skill = s;
					}
				}
				
				//stop ScrollMap
				ScrollMap.velocityX = 0;
				ScrollMap.velocityY = 0;
				// Subtracting the skill's position places it at screen centre horizontally and
				// C.p(15) above the centre line. The scroll call applies the same offsets to the
				// camera.
				ScrollMap.x = C.cwp - skill.skillUI.x; //move scroll map origin so the skill is centered horizontally
				ScrollMap.y = C.chp - skill.skillUI.y - C.p(15);
				DisplayUtils.scroll(-C.cx + skill.skillUI.x, skill.skillUI.y - C.cy + C.p(15));
				ScrollMap.canDrag = false;
				ScrollMap.canScroll = false;
				C.down = false;
				C.drag = false;
				C.up = false;
				DisplayUtils.zoom(DisplayUtils.zoomScale);
				OptionsManager.Option.enableZoom.o.state = false;
				ScrollMap.homing = false;
				
				//highlight effect
				Highlighter.highlightArea(
						C.cwp, 
						C.chp - C.p(12), 
						C.p(70),
						C.p(40));
			}
		});
		
		states.add(new DelayWaitState(2));
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Skill Bonuses", 
						"Thus, at level 10 a skill receives an x2 bonus, at level 20 an x4 bonus, at level 30 an x8 bonus, etc.", C.p(25));

			}
		});
		
		states.add(new BasicState() {
			@Override
			public void myUpdate() {
				myHelp.setMessage("Skill Bonuses", 
						"Try to keep your skills at multiples of 10 to capitalize on these bonuses!", C.p(25));

				//highlight
				Highlighter.highlightArea(
						C.cwp, 
						C.chp - C.p(27), 
						C.p(20),
						C.p(8));
			}
		});
	}
	
	@Override
	public void initialize() {
		super.initialize();
	}
	
	/**
	 * Written by the first state and read for positioning. Because it is static, it keeps its
	 * value between runs.
	 */
	public static SkillCreator.Skill skill;
}
