/*
 * Derives the world size in pixels (wp by hp) and in metres from the screen, picks an image atlas,
 * and keeps the world and HUD cameras matched to rotation, zoom and scrolling. setupGraphics must
 * run first, since it creates both cameras and tempVector. zoom and scroll then move the world
 * camera around the centre kept in C.cx and C.cy. onResize swaps wp and hp when the window's
 * orientation stops matching them.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.play.Hud;

public class DisplayUtils {
	public static float hm;
	public static float wm;
	public static float hp;
	public static float wp;
	public static float aspectRatio;
	public static float mPerPx;
	public static float pxPerM;
	public static float rotationAngle;
	public static int pack;
	public static int fontPack;
	private static Vector2 tempVector;

	public static float zoom;
	public static float zoomScale;
	public static float zoomReal;

	public static boolean portraitMode;

	public static void setupGraphics() {
		float tempWidth = Gdx.graphics.getWidth();
		float tempHeight = Gdx.graphics.getHeight();

		Prefs.loadDisplayMode();
		portraitMode = true;
		// The sizes below are computed in portrait, with tempWidth as the shorter side; the
		// landscape branch at the end swaps wp and hp back.
		if(tempWidth > tempHeight) {
			float temp = tempWidth;
			tempWidth = tempHeight;
			tempHeight = temp;
			portraitMode = false;
		}

		aspectRatio = tempHeight / tempWidth;
		D.d("display size: " + tempWidth + " " + tempHeight);
		D.d("aspect ratio: " + aspectRatio);
		pack = 1;

		pxPerM = 12.0f;

		// Example: a 1080 by 2400 screen gives ratio 2.22, so wp is 1080, hp is 2400 and zoomScale
		// is 1; a 480 by 800 screen gives 1.67, so hp is 1920, wp is 1152 and zoomScale is 2.4.
		if(aspectRatio > 1.7f) {
			D.d(" wide ");
			hp = 1080.0f * aspectRatio;
			wp = 1080.0f;
			zoomScale = wp / tempWidth;
		} else if(aspectRatio > 1.5f) {
			D.d(" tall");
			hp = 1920.0f;
			wp = 1920.0f / aspectRatio;
			zoomScale = hp / tempHeight;
		} else {
			D.d(" wide strange ");
			hp = 1830.0f;
			wp = 1830.0f / aspectRatio;
			zoomScale = hp / tempHeight;
		}

		// For 480 by 800, zoomScale 2.4 picks pack 3: the world becomes 576 by 960, zoomScale 1.2
		// and pxPerM 6, so the world is 96 by 160 metres, the same as with pack 5.
		if(zoomScale < 2.0f) {
			D.d(" pack 5");
			UtilStatics.packPath = "images/size5pack.atlas";
			pack = 5;
			pxPerM = 12.0f;
		} else {
			D.d(" pack 3");
			UtilStatics.packPath = "images/size3pack.atlas";
			pack = 3;
			pxPerM = 6.0f;
			hp = hp / 2.0f;
			wp = wp / 2.0f;
			zoomScale = zoomScale / 2.0f;
		}
		D.d("zoom scale is: " + zoomScale);

		fontPack = 1;

		mPerPx = 1.0f / pxPerM;
		wm = toM(wp);
		hm = toM(hp);
		rotationAngle = 0.0f;

		// Starting zoom at zoomScale makes zoom() show exactly wp by hp, with zoomReal at 1.
		zoom = zoomScale;
		zoomReal = zoom / zoomScale;

		C.initializeResources();

		C.cx = C.cwp;
		C.cy = C.chp;

		tempVector = new Vector2();

		MyInputPreProcessor.rawHeight = (int) tempHeight;
		MyInputPreProcessor.rawWidth = (int) tempWidth;

		UtilStatics.camera = new OrthographicCamera();
		UtilStatics.camera.setToOrtho(false, wp, hp);
		scroll(-C.cwp, -C.chp);

		UtilStatics.hudCamera = new OrthographicCamera();
		UtilStatics.hudCamera.setToOrtho(false, wp, hp);

		if(!portraitMode) {
			float temp = wp;
			wp = hp;
			hp = temp;
			C.initializeResources();
			MyInputPreProcessor.rawHeight = Gdx.graphics.getHeight();
			MyInputPreProcessor.rawWidth = Gdx.graphics.getWidth();
			UtilStatics.hudCamera.setToOrtho(false, wp, hp);
			UtilStatics.hudCamera.update();
		}

		zoom(zoom);

		UtilStatics.camera.update();
		UtilStatics.hudCamera.update();
	}

	public static float toPx(float m) {
		return pxPerM * m;
	}

	public static float toM(float px) {
		return mPerPx * px;
	}

	public static void freeResources() {
	}

	public static void onResize(int width, int height) {
		D.d(" resized");

		D.d(width + " " + height);
		D.d(wp + " " + hp);
		D.d(Gdx.graphics.getWidth() + " " + Gdx.graphics.getHeight());
		Gdx.gl20.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// A swap happens only when the new window orientation disagrees with wp and hp, so
		// repeated resizes in one orientation change nothing.
		if(width < height) {
			if(wp < hp) {
				// PORTRAIT MODE
				D.d(" portrait");
			} else {
				// LANDSCAPE MODE
				D.d(" landscape");
				// These are the same steps as the landscape branch of setupGraphics: swap the
				// world size, refresh the raw input size, rebuild the world camera through zoom
				// and the HUD camera directly, then reposition the HUD.
				portraitMode = true;
				float temp = wp;
				wp = hp;
				hp = temp;
				C.initializeResources();
				MyInputPreProcessor.rawHeight = Gdx.graphics.getHeight();
				MyInputPreProcessor.rawWidth = Gdx.graphics.getWidth();
				zoom(zoom);

				UtilStatics.hudCamera.setToOrtho(false, wp, hp);
				UtilStatics.hudCamera.update();
				Hud.setPositions();
				if (S.stats != null) S.incrementStat(S.Stat.totalTimesScreenRotated);
			}
		} else {
			if(wp < hp) {
				D.d(" portrait");
				portraitMode = false;
				float temp = wp;
				wp = hp;
				hp = temp;
				C.initializeResources();
				MyInputPreProcessor.rawHeight = Gdx.graphics.getHeight();
				MyInputPreProcessor.rawWidth = Gdx.graphics.getWidth();
				zoom(zoom);

				UtilStatics.hudCamera.setToOrtho(false, wp, hp);
				UtilStatics.hudCamera.update();
				Hud.setPositions();
				if (S.stats != null) S.incrementStat(S.Stat.totalTimesScreenRotated);
			} else {
				D.d(" landscape");
			}
		}
	}

	/**
	 * The visible area is wp by hp scaled by zoomFactor / zoomScale and centred on C.cx, C.cy.
	 * Because setToOrtho resets the camera, the centre and rotation are reapplied each time.
	 * Example: zoomFactor 2 with zoomScale 1 shows twice the width and height.
	 */
	public static void zoom(float zoomFactor) {
		UtilStatics.camera.setToOrtho(false, ((wp * zoomFactor) / zoomScale), ((hp * zoomFactor) / zoomScale));
		UtilStatics.camera.translate(C.cx - ((wp * zoomFactor) / zoomScale) / 2.0f, C.cy - ((hp * zoomFactor) / zoomScale) / 2.0f);

		// atan2 of the up vector gives the current roll in radians, and MathUtils.radiansToDegrees converts it to
		// degrees. Rotating by the difference leaves the camera at rotationAngle.
		UtilStatics.camera.rotate(rotationAngle - (float) Math.atan2(UtilStatics.camera.up.x, UtilStatics.camera.up.y) * MathUtils.radiansToDegrees);
		UtilStatics.camera.update();
		zoom = zoomFactor;
		zoomReal = zoom / zoomScale;
	}

	/**
	 * Moves the world camera by x, y in world pixels, restores the roll as zoom does, and saves
	 * the new centre so a later zoom keeps it.
	 */
	public static void scroll(float x, float y) {
		UtilStatics.camera.translate(tempVector.set(x, y));
		UtilStatics.camera.rotate(rotationAngle - (float) Math.atan2(UtilStatics.camera.up.x, UtilStatics.camera.up.y) * MathUtils.radiansToDegrees);
		UtilStatics.camera.update();
		C.cx = UtilStatics.camera.position.x;
		C.cy = UtilStatics.camera.position.y;
	}
}
