/*
 * Walks the player through the game's main screen as a fixed sequence of twelve tutorial steps,
 * each a BasicState whose myUpdate sets a title and message and then points at part of the screen.
 * Steps either spotlight a box through Highlighter or dim the whole screen, and some steer the map
 * with ScrollMap.setHoming. The first step also freezes map movement and input and turns the zoom
 * option off. HelpManager.activate saves the scroll-free zoom state beforehand, and manage
 * restores scrolling and zoom when escape ends the tour.
 */
package com.galtevik.idlegenius.help;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;

public class FullHelp extends Tutorial
{
	/**
	 * Shared instance that HelpManager.initializeResources binds to TutorialID.full.
	 */
	public static FullHelp INSTANCE = new FullHelp();
	
	public FullHelp()
	{
		name = "help";	
		// Ordered libGDX Array with starting capacity 8; it grows to hold the twelve states, and
		// the order of the add calls below is the order of the steps.
		states = new Array<>(true, 8);
		
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Idle Brain Quest", "Welcome!  Your goal is to complete brain quests, solving the world's problems and becoming an intellectual giant!");
				
				// Zeroing velocity stops a leftover fling from moving the map after it is placed.
				ScrollMap.velocityX = 0;
				ScrollMap.velocityY = 0;
				ScrollMap.x = C.cwp;
				ScrollMap.y = C.chp - C.p(20);
				
				DisplayUtils.scroll(-C.cx, 0 - C.cy + C.p(20));
				// Drag and scroll stay off so the player cannot move the view away from what the
				// later steps highlight; HelpManager.manage sets canScroll back to true on escape.
				ScrollMap.canDrag = false;
				ScrollMap.canScroll = false;
				// Clearing the pending touch flags keeps a tap that was already in progress from
				// reaching the map.
				C.down = false;
				C.drag = false;
				C.up = false;
				DisplayUtils.zoom(DisplayUtils.zoomScale);
				
				Highlighter.dimAll();
				// Turns the zoom option off; HelpManager.activate saved its earlier value into
				// canZoom, which is written back on escape.
				OptionsManager.Option.enableZoom.o.state = false;
				// Homing off so the map stays where it was just placed until a later step calls
				// setHoming.
				ScrollMap.homing = false;
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Idle Brain Quest", "You can scroll around the screen and use two fingers to zoom in and out.");
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Thoughts", "Quests require a certain number of Thoughts to complete.", C.p(0));
				// Uses the map-coordinate variant, so the box is converted through the current
				// zoom and stays over the Thoughts display even if the view was zoomed.
				Highlighter.highlightAreaAlt(0, -C.p(7), C.p(64), C.p(10));
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Brainpower", "Your Brainpower determines how many Thoughts per second you think.  You think these Thoughts even while the game is closed!");
				ScrollMap.canScroll = false;
				
				// Screen coordinates measured down from the top edge, below the Hud.adSizeY band.
				Highlighter.highlightArea(C.p(10), C.hp - Hud.adSizeY - C.p(5), C.p(30), C.p(8));
			}
		});
		
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Thoughtpower", "Your Thoughtpower determines how many extra Thoughts you think if you tap anywhere.  Your base Thoughtpower is determined by the combined level of your four basic Political skills.  You have a base 10% chance to Critical Think, giving a base +100% Thoughts!");
				// Same box as the Brainpower step, moved down by C.p(7) to the next row.
				Highlighter.highlightArea(C.p(10), C.hp - Hud.adSizeY - C.p(5) - C.p(7), C.p(30), C.p(8));
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Knowledge Points", "Completing quests earn you Knowledge Points.  Use Knowledge Points to upgrade your areas of expertise, aka Skills.  You receive x1.5 Knowledge Points the first time you complete a quest.");
				// Mirrors the Brainpower box on the right side, offset in from C.wp.
				Highlighter.highlightArea(C.wp - C.p(10), C.hp - Hud.adSizeY - C.p(5), C.p(30), C.p(8));
			}
		});
		
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Skills", "Tap the bubble or title to upgrade a skill.  Every 10th skill level, the skill receives an x2 bonus.  Try to keep your skill levels at multiples of 10!  When you upgrade a skill that is tier 2, such as Idle Physics, it will also reduce the level of its parent by 1.  You can Unlearn a skill to reduce its level by 1 and receive a 5% refund.", -C.p(15));
	
				// Moves the map toward the science skill's UI position, so the fixed screen box
				// below lands on that skill.
				ScrollMap.setHoming(Skill.sci.skillUI.x + C.p(1), Skill.sci.skillUI.y - C.p(15));
				Highlighter.highlightArea(C.cwp, C.chp + C.p(26), C.p(70), C.p(15));
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Ascending", "After reaching Level 100, you can Ascend to reset your Brainpower, Thoughtpower, Knowledge Points, and Skills.");
				// Centers the map on a fixed map point; the small square highlight below is drawn
				// at a fixed screen offset over it.
				ScrollMap.setHoming(-C.p(1), C.p(13.5f));
				Highlighter.highlightArea(C.cwp, C.chp + C.p(35), C.p(13), C.p(13));
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Knowledge Crystals", "When you ascend, you will also forge Knowledge Crystals, used to unlock and upgrade Super Skills.  Reach higher levels to forge more Crystals per Ascension!\n\nSuper Skills receive a bonus of x1.25 every 5 skill levels.");
				// Right-column box one row below Knowledge Points, matching the left-column
				// layout.
				Highlighter.highlightArea(C.wp - C.p(10), C.hp - Hud.adSizeY - C.p(5) - C.p(7), C.p(30), C.p(8));
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Mindpowers", "Mindpowers are temporary skills that temporarily boost your Brainpower, Thoughtpower, and do other things!  They may be purchased with Knowledge Points, and cannot be upgraded.", C.p(20));
				// Uses the precise homing variant instead of setHoming.
				ScrollMap.setHomingPrecise(0, -C.p(10));
				Highlighter.highlightArea(C.cwp, C.chp - C.p(11), C.p(90), C.p(15));
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("End Game", "Reaching very high levels will unlock new types of Ascensions and even more powerful Skills Types.  The highest obtainable level is 580.");
				// dimAll drops the previous step's spotlight and greys the whole screen, since
				// this step points at nothing.
				Highlighter.dimAll();
			}
		});
		states.add(new BasicState()
		{
			public void myUpdate()
			{
				setMessage("Idle Brain Quest", "Good luck, and happy questing! :-D");
				Highlighter.dimAll();
			}
		});
		
		
		
	}
	
	
	//---------------------------------------
	//INITIALIZE--------------------------------------------------------
	public void initialize()
	{
		// Adds nothing beyond the base Tutorial setup.
		super.initialize();
		
	}
	
}
