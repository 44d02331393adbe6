/*
 * Loads a bitmap font from fonts/pack<fontPack>/<name>-<point>.fnt and registers itself in the
 * font's bfws slot for that size. It also wraps the font in a FontPool with linear texture
 * filtering.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BFWrapper{
	
	public static TextureRegion tr;
	/**
	 * Static, so each new wrapper overwrites it for all instances. The per-instance pool keeps its
	 * own reference to the font.
	 */
	public static BitmapFont bf;
	public FontPool pool;
	
	public BFWrapper(Fnt font, FontManager.FontSize size){
		
		font.bfws[size.ordinal()] = this;
		
		String path = "fonts/" + "pack"+ DisplayUtils.fontPack + "/" + font.name + "-" + size.point + ".fnt";
		// The first font is built while tr is still null.
		bf = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(path), false), tr, false);
		pool = new FontPool(bf);
		pool.clear();
		bf.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The first loaded font's region is shared by all later fonts
		if(tr==null) tr = bf.getRegion();
	    
		

        
	}

}
