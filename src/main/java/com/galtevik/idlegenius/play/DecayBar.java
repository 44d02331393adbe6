/*
 * A morale bar whose value and boost are static, so all instances share them. update applies the
 * banded decay, adds any pending boost, clamps morale to 0.05..1, feeds it to the bar and
 * recolours the fill from green through yellow to red. boost() grows the boost pool and restarts
 * the timer, so decay pauses until the timer passes 0.5 again.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.ProgressBar;

public class DecayBar extends ProgressBar {
	public static float morale = 1;
	public static final float decayDelay = 2;
	public static float boost = 0;
	public static float boostTimer = 0;
	public static double decayRate1;
	public static Color c = new Color();
	
	public DecayBar setCenter(float x, float y, float width, float height, float borderWidth) {
		setCenter(x, y, width, height, borderWidth, Color.BLACK, new Color(0.7f, 0.7f, 0.7f, 1), new Color(0,0,0, 1));
		boostTimer = 0;
		setColor();
		setDecayRate();
		return this;
	}
	public static void setDecayRate() {
		// The factor is 0.9 raised to C.delta. With C.delta 0.016 this is about 0.9983.
		decayRate1 = (float) Math.pow(0.9, C.delta);
	}
	
	public void setColor() {
		if (morale > 0.5f) {
			// Above 0.5 only red varies: morale 1 gives (0,1,0) and 0.75 gives (0.5,1,0). At 0.5
			// or below, green falls instead, so 0.05 gives (1,0.1,0).
			float red = (morale - 0.5f) * 2;
			red = 1-(red) * 1;
			c.set(red, 1, 0, 1);
		} else {
			float green = (0.5f - morale) * 2;
			c.set(1, 1-green, 0, 1);
		}
		fill.setColor(c);
		if (morale == 1) {
			border.setBorderColor(Color.GRAY);
		} else {
			border.setBorderColor(Color.BLACK);
		}
	}
	
	public void update() {
		if (boostTimer > 0.5) {
			adjustMorale(C.delta);
		}
		morale += 0.1f*boost*C.delta;
		// Boost drains by C.delta on each update and is held between 0 and 2.
		boost -= C.delta*1f;
		if (boost < 0) {
			boost = 0;
		}
		if (boost > 2) {
			boost = 2;
		}
		if (morale <= 0.05) {
			morale = 0.05f;
		}
		if (morale > 1) {
			morale = 1;
		}
		update(morale);
		setColor();
		boostTimer += C.delta;
	}
	// Lower morale bands decay more slowly
	public static void adjustMorale(float dt) {
		if (morale > 0.8) {
			// This band decays in proportion to the excess over 0.8. At morale 0.9 the rate is
			// 0.1*0.1/0.5 + 0.1/1125, about 0.0201 per unit of dt.
			morale -= (morale-0.8)*0.1/(1-0.5)*dt + 0.1/1125d*dt;
		} else if (morale > 0.7){
			morale -= 0.1/900d*dt;
		} else if (morale > 0.6){
			morale -= 0.1/1800d*dt;
		} else if (morale > 0.5){
			morale -= 0.1/5400d*dt;
		} else if (morale > 0.25){
			morale -= 0.1/4320d*dt;
		} else if (morale > 0.1){
			morale -= 0.1/12000d*dt;
		} else if (morale > 0.05){
			morale -= 0.1/50400d*dt;
		}
	}
	public static void boost() {
		// Each boost adds at least 0.1.
		boost += Math.max(morale, 0.1f);
		boostTimer = 0;
	}
}
