package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;

/**
 * First tour of the game; it locks dragging, scrolling and zoom in its first step, and no later
 * step in this list unlocks them.
 */
public class FirstHelp extends Tutorial{

	//initial messages of game
	
	public static FirstHelp INSTANCE = new FirstHelp();
	
	public FirstHelp(){
		name = "help";
		states = new Array<TutorialState>(true, 8);
		
		//disable scrolling and zoom for the tour
		states.add(new BasicState(){
			// No message is set, yet as a BasicState this step still waits for Tutorial.timer
			// above 0.1 and a tap before the welcome appears; clearing C.down below means an
			// earlier touch does not count.
			@Override
			public void myUpdate(){
				//don't render the message or highlight - just disable scrolling and zoom
				ScrollMap.canDrag = false;
				ScrollMap.canScroll = false;
				
				//clear any pending touches
				C.down = false;
				C.drag = false;
				C.up = false;
				
				//undo any zooming
				DisplayUtils.zoom(DisplayUtils.zoomScale);
				OptionsManager.Option.enableZoom.o.state = false;				//also disable zoom
				
			}
		});
		
		//general tour
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Idle Brain Quest",
						"Welcome!  Your goal is to complete brain quests, solving the world's problems and becoming an intellectual giant!");
			
				Highlighter.dimAll();
				
				//start homing
				ScrollMap.setHoming(0, C.p(20));
			}
		});
		
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Idle Brain Quest",
						"You can scroll around the screen and use two fingers to zoom in and out.");
			}
		});
		
		//quest level
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Quest Level",
						"Your current Quest Level is shown in the bubble - reach higher levels to get better rewards!", C.p(20));
			
				ScrollMap.setHoming(0, C.p(20));
				
				//highlight the quest bubble
				Highlighter.highlightArea( 
						C.cwp - C.p(37), 
						C.chp - C.p(0.5f), 
						C.p(13), 
						C.p(13));
			}
		});
		
		//thoughts are required to complete the quest
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Thoughts",
						"Quests require a certain number of Thoughts to complete.", C.p(0));
			
				//highlight the thoughts area
				Highlighter.highlightArea( 
						C.cwp, 
						C.chp - C.p(25.5f), 
						C.p(64), 
						C.p(10));
			}
		});
		
		//brainpower affects thoughts per second
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Brainpower",
						"Your Brainpower determines how many Thoughts per second you think.  "
						+ "You think these Thoughts even while the game is closed!");
			
				//highlight the brainpower area
				Highlighter.highlightArea(
						C.p(10), 
						C.hp - Hud.adSizeY - C.p(5), 
						C.p(30), 
						C.p(8));
			}
		});
		
		//thoughtpower affects thoughts per tap
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Thoughtpower",
						"Your Thoughtpower determines how many extra Thoughts you think if you tap anywhere.");
			
				//highlight the thoughtpower - slightly lower than brainpower
				Highlighter.highlightArea(
						C.p(10), 
						C.hp - Hud.adSizeY - C.p(5) - C.p(7), 
						C.p(30), 
						C.p(8));
			}
		});
		
		//quest rewards knowledge points to spend on skills
		states.add(new BasicState(){
			// Same y, width and height as the Brainpower highlight; only x differs, at C.wp -
			// C.p(10).
			@Override
			public void myUpdate(){
				setMessage("Knowledge Points",
						"Completing quests earn you Knowledge Points.  Use Knowledge Points to upgrade your areas of expertise, aka Skills.");
			
				//highlight the points
				Highlighter.highlightArea(
						C.wp - C.p(10),
						C.hp - Hud.adSizeY - C.p(5), 
						C.p(30), 
						C.p(8));
			}
		});
		
		//get the player to upgrade a skill
		states.add(new TutorialState(){
			public boolean myUpdateCalled;
			public int numUpgrades;
			@Override
			public void initialize(){
				myUpdateCalled = false;
				// Snapshot taken at initialize, so only upgrades made after this step starts move
				// it on. The (int) cast drops any fraction of v.
				numUpgrades = (int)S.Stat.totalSkillUps.v;
			}
			@Override
			public boolean update(Tutorial t){
				// Starts false because this step advances on an upgrade, not on a tap.
				boolean next = false;
				if(!myUpdateCalled){
					myUpdateCalled = true;
					// The next step passes the same -C.p(25), so the message is placed alike
					// across both.
					setMessage("Skills",
							"Tap the bubble or title to upgrade a skill.\n\n Try it now!", -C.p(25));
				
					//home in on the science skill
					ScrollMap.setHoming(SkillCreator.Skill.sci.skillUI.x + C.p(1), SkillCreator.Skill.sci.skillUI.y);
					
					//highlight the sci skill panel
					Highlighter.highlightArea(
							C.cwp, 
							C.chp + C.p(10), 
							C.p(70), 
							C.p(15));
				} else{
					//while tapping - manually check if the science skill was hit
					if(C.down){
						// Only the sci skill is checked here, yet an upgrade of any skill raises
						// totalSkillUps and advances the step.
						SkillCreator.Skill.sci.skillUI.checkHitRaw();
					} 

					//if any skill level went up - then move to the next stage
					if((int)S.Stat.totalSkillUps.v > numUpgrades){
						next = true;
						// G.focus is set to ScrollMap.I only on the update where the step
						// advances.
						G.focus = ScrollMap.I;
					}
				}
				return next;
			}
		});
		
		//congratulate them on upgrading a skill - using a multiple of ten is better
		
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Skills",
						"Excellent!\n\n"
						+ "Every 10th skill level, the skill receives an x2 bonus.  Try to keep your skill levels at multiples of 10!", -C.p(25));
			}
		});
		
		//explain ascending
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Ascending",
						"After reaching Level 100, you can Ascend to reset your Brainpower, Thoughtpower, Knowledge Points, and Skills.");
			
				ScrollMap.setHoming(-C.p(0.5f), C.p(14.5f));
				
				//highlight ascend button area
				Highlighter.highlightArea(
						C.cwp, 
						C.chp + C.p(35), 
						C.p(13), 
						C.p(13));
			}
		});
		
		//knowledge crystals
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Knowledge Crystals",
						"When you ascend, you will also forge Knowledge Crystals, used to unlock and upgrade Super Skills.  "
								+ "Reach higher levels to forge more Crystals per Ascension!");
			
				//highlight the crystals area - slightly lower than the points
				Highlighter.highlightArea(
						C.wp - C.p(10), 
						C.hp - Hud.adSizeY - C.p(5) - C.p(7), 
						C.p(30), 
						C.p(8));
			}
		});
		
		// The last step dims everything with no highlight and leaves scrolling and zoom locked.
		states.add(new BasicState(){
			@Override
			public void myUpdate(){
				setMessage("Idle Brain Quest",
						"Good luck, and happy questing!");
			
				Highlighter.dimAll();
			}
		});
	
	}
	
	@Override
	public void initialize(){
		super.initialize();
	}
}
