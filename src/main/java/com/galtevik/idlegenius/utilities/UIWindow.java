/*
 * Draws a rectangle as a backing sprite plus four border strips. Every sprite comes from the
 * shared sprite pool and is textured with one white pixel, so size comes from scaling and color
 * from tinting. setBounds updates both the sprites and the inherited geometry used for hit tests,
 * whereas setPosition moves only the sprites. Each draw method has a variant using spriteBatchHud,
 * and the renderEmpty pair skips the backing.
 */
package com.galtevik.idlegenius.utilities;

public class UIWindow extends UIContainer {

	public float borderWidth;
	/**
	 * The backing is obtained at field initialization; the borders are obtained in the
	 * constructor.
	 */
	public MySprite backing = PoolManager.spritePool.obtain(), borderLeft, borderRight, borderBottom, borderTop;

	public UIWindow () {
		backing.setRegion(TRWrapper.whitePixel.tr);
		backing.setOriginCenter();

		// Borders start opaque black. The backing keeps whatever color the pooled sprite carries.
		float r = 0;
		float g = 0;
		float b = 0;

		borderLeft = PoolManager.spritePool.obtain();
		borderLeft.setRegion(TRWrapper.whitePixel.tr);
		borderLeft.setColor(r, g, b, 1);
		borderLeft.setOriginCenter();

		borderRight = PoolManager.spritePool.obtain();
		borderRight.setRegion(TRWrapper.whitePixel.tr);
		borderRight.setColor(r, g, b, 1);
		borderRight.setOriginCenter();

		borderBottom = PoolManager.spritePool.obtain();
		borderBottom.setRegion(TRWrapper.whitePixel.tr);
		borderBottom.setColor(r, g, b, 1);
		borderBottom.setOriginCenter();

		borderTop = PoolManager.spritePool.obtain();
		borderTop.setRegion(TRWrapper.whitePixel.tr);
		borderTop.setColor(r, g, b, 1);
		borderTop.setOriginCenter();

	}

	/**
	 * Overrides the container version so every bounds change also resizes the sprites, with a
	 * default border width of C.p(1).
	 */
	@Override
	public void setBounds (float cx, float cy, float w, float h) {
		setBounds(cx, cy, w, h, C.p(1));

	}

	public void setBounds (float cx, float cy, float w, float h, float bw) {
		super.setBounds(cx, cy, w, h);
		borderWidth = bw;
		backing.setScaledCenter(cx, cy, w, h);
		// Each strip is centered on its edge, half inside and half outside, and lengthened by
		// borderWidth to fill the corners. For example, w=100 and bw=2 give a top strip 102 wide.
		borderLeft.setScaledCenter(cx - w / 2, cy, borderWidth, borderWidth + h);
		borderRight.setScaledCenter(w / 2 + cx, cy, borderWidth, borderWidth + h);
		borderTop.setScaledCenter(cx, h / 2 + cy, borderWidth + w, borderWidth);
		borderBottom.setScaledCenter(cx, cy - h / 2, borderWidth + w, borderWidth);
	}

	public void render () {
		backing.draw(UtilStatics.spriteBatch);
		borderLeft.draw(UtilStatics.spriteBatch);
		borderRight.draw(UtilStatics.spriteBatch);
		borderTop.draw(UtilStatics.spriteBatch);
		borderBottom.draw(UtilStatics.spriteBatch);
	}

	public void render2 () {
		backing.draw(UtilStatics.spriteBatchHud);
		borderLeft.draw(UtilStatics.spriteBatchHud);
		borderRight.draw(UtilStatics.spriteBatchHud);
		borderTop.draw(UtilStatics.spriteBatchHud);
		borderBottom.draw(UtilStatics.spriteBatchHud);
	}

	public void renderEmpty () {
		borderLeft.draw(UtilStatics.spriteBatch);
		borderRight.draw(UtilStatics.spriteBatch);
		borderTop.draw(UtilStatics.spriteBatch);
		borderBottom.draw(UtilStatics.spriteBatch);
	}

	public void renderEmpty2 () {
		borderLeft.draw(UtilStatics.spriteBatchHud);
		borderRight.draw(UtilStatics.spriteBatchHud);
		borderTop.draw(UtilStatics.spriteBatchHud);
		borderBottom.draw(UtilStatics.spriteBatchHud);
	}

	public void setBorderColor (float r, float g, float b) {
		borderLeft.setColor(r, g, b, 1);
		borderRight.setColor(r, g, b, 1);
		borderBottom.setColor(r, g, b, 1);
		borderTop.setColor(r, g, b, 1);

	}

	/**
	 * Unlike setBorderColor, this also affects the backing.
	 */
	public void setAlpha (float alpha) {
		backing.setAlpha(alpha);
		borderLeft.setAlpha(alpha);
		borderRight.setAlpha(alpha);
		borderTop.setAlpha(alpha);
		borderBottom.setAlpha(alpha);

	}

	/**
	 * Reuses the stored w, h and borderWidth but leaves x and y unchanged, so hit tests keep the
	 * old position.
	 */
	public void setPosition (float cx, float cy) {

		backing.setScaledCenter(cx, cy, w, h);
		borderLeft.setScaledCenter(cx - w / 2, cy, borderWidth, h + borderWidth);
		borderRight.setScaledCenter(w / 2 + cx, cy, borderWidth, h + borderWidth);
		borderTop.setScaledCenter(cx, h / 2 + cy, w + borderWidth, borderWidth);
		borderBottom.setScaledCenter(cx, cy - h / 2, w + borderWidth, borderWidth);

	}
}
