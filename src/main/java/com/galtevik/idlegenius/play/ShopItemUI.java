/*
 * Builds one shop tile: a backing window, a title band, and description text with optional price
 * icons. Its colours come from the shared canBuy flag on its ShopItem constant. The static
 * onPurchase applies a bought SKU's effect, updates every listed tile, recalculates Bp, turns off
 * ads and saves preferences. updateKc and superCost price the c_kc item from the current super
 * skill levels.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galtevik.corelibrary.AdManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.MyAdManager;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.skills.ActiveSkillManager;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.skills.SkillManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.D;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextAndSprite;
import com.galtevik.idlegenius.utilities.TextObjectFactory;

public class ShopItemUI
  {
  /**
   * Each constant's name is its SKU. canBuy is mutable state on the enum constant, so every tile
   * for that item shares it.
   */
  public static enum ShopItem
    {
    c_cooldown2,
    c_cooldown3,
    c_kc,
    p_ooldown,
    p_unlock,
    p_boost,
    p_resiliance;

    public boolean canBuy;
    }

  ShopItem shopItem;
  RoundedMapWindow backing, title;
  TextAndSprite textAndSprite;
  public MyBitmapFontCache titleText;
  public String help, sku;

  public ShopItemUI(float x, float y, float w, ShopItem item, String titleString, String description, String helpText)
    {
    shopItem = item;

    // On iOS a suffix is appended to the SKU, and onPurchase checks for both spellings.
    sku = item.name();
    if (TCL.OS.name == Platform.OSName.ios)
    	sku = sku + "blarg";

    // The backing window is 20 p tall, and the title band sits 10 p above its centre.
    backing = new RoundedMapWindow(x, y, w, C.p(20));
    title = new RoundedMapWindow(x, y + C.p(10), C.p(40), C.p(6));

    textAndSprite = new TextAndSprite(TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S)));
    textAndSprite.text.set(TT.centered,0,0);

    textAndSprite.text.setColor(Color.BLACK);

    // Cases not listed keep the TextAndSprite defaults; c_kc gets its icon later from updateKc.
    switch (item)
      {
      case c_cooldown3:
        textAndSprite.sprite = ShopItemUI.getBp();
        textAndSprite.offset1 = C.p(32.1f);
        textAndSprite.sprite2 = ShopItemUI.getKp();
        textAndSprite.offset2 = C.p(18.1f);

        textAndSprite.offsety = C.p(2);
        break;
      case p_ooldown:
        textAndSprite.sprite = null;
        break;
      case p_unlock:
        textAndSprite.sprite = null;
        break;
      case p_boost:
    	  
        textAndSprite.sprite = ShopItemUI.getBp();
        textAndSprite.sprite2 = ShopItemUI.getTp();
        textAndSprite.sprite3 = ShopItemUI.getKp();
        textAndSprite.offset1 = C.p(28.8f);
        textAndSprite.offset2 = C.p(15.5f);
        textAndSprite.offset3 = C.p(2f);
        break;
        
      case p_resiliance:
        textAndSprite.sprite = null;
        break;
      }

    // The description is centred just below the tile's middle, narrowed by 5 p to fit the backing.
    textAndSprite.setCenteredText(description, x, y - C.p(.7f), w - C.p(5));

    titleText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
    titleText.set(TT.centered, x, y + C.p(10));
    titleText.setColor(Color.BLACK);
    titleText.setText(titleString);

    help = helpText;

    // Colours are applied right away, so a new tile already reflects canBuy.
    update();
    }

  /**
   * Each call returns a new sprite scaled so its height becomes C.p(5) whatever the texture's
   * size; the other getters do the same with their own heights.
   */
  public static MySprite getBp()
    {
    MySprite s = MySprite.init(TRWrapper.bp);
    s.setScale(C.p(5) / s.getHeight());
    return s;
    }

  public static MySprite getKp()
    {
    MySprite s = MySprite.init(TRWrapper.kp);
    s.setScale(C.p(5.75f) / s.getHeight());
    return s;
    }

  public static MySprite getKp2()
  {
  MySprite s = MySprite.init(TRWrapper.kp);
  s.setScale(C.p(4.75f) / s.getHeight());
  return s;
  }
  
  public static MySprite getTp()
    {
    MySprite s = MySprite.init(TRWrapper.lightbulb);
    s.setScale(C.p(7) / s.getHeight());
    return s;
    }
  
  public static MySprite getKc()
    {
    MySprite s = MySprite.init(TRWrapper.crystal);
    s.setScale(C.p(9) / s.getHeight());
    return s;
    }
  

  public void update()
    {
    // Unavailable items are drawn in black and grey.
    if (!shopItem.canBuy)
      {
      backing.r.setColors(Color.BLACK, Color.GRAY);
      title.r.setColors(Color.BLACK, Color.GRAY);
      }
    else
      {
      backing.r.setColors(new Color(.9f, .7f, .3f, 1f), new Color(.6f, 1f, .7f, 1f));
      title.r.setColors(new Color(.9f, .7f, .3f, 1f), new Color(.9f, .7f, .3f, 1f));
      }
    }

  public void render()
    {
    backing.render();
    title.render();
    titleText.draw();
    textAndSprite.render();
    }

  public static void onPurchase(String sku)
    {
    D.d("item purchased: " + sku);
    // One-time items clear their canBuy flag, so their tiles turn grey in the update loop below.
    if (sku.equals("p_resiliance") || sku.equals("p_resilianceblarg")){
      ShopItem.p_resiliance.canBuy = false;
      G.decayActive = false;
      G.decayPossible = false;
      // Morale is reset to full and decay is switched off and marked impossible.
      DecayBar.morale = 1f;
      ShopManager.resiliance = true;
      }
		else if (sku.equals("p_ooldown") || sku.equals("p_ooldownblarg"))
      {
      ActiveSkillManager.resetCooldowns();
      ShopManager.cooldownBonus = .5f;
      ShopItem.p_ooldown.canBuy = false;
      }
    else if (sku.equals("p_unlock") || sku.equals("p_unlockblarg"))
      {
      ActiveSkillManager.unlockAll();
      ShopManager.unlock= true;
      ShopItem.p_unlock.canBuy=false;
      }
    else if (sku.equals("p_boost1")|| sku.equals("p_unlockblarg"))
      {
      // The boost only ever raises brillianceBoost to 2 and never lowers it.
      if (ShopManager.brillianceBoost < 2)
        ShopManager.brillianceBoost = 2;
      }
    else if (sku.equals("c_kc") || sku.equals("c_kcblarg"))
      G.addKc(superCost(10));
    // These steps run for every SKU, including one that matches no branch.
    for (ShopItemUI siu : ShopManager.itemsList)
      siu.update();
    Balance.calcBp();
    ShopItemUI.disableAds();
    Prefs.save();
    }

  public static void disableAds()
    {
    MyAdManager.adsEnabled = false;
    AdManager.hideBanner();
    Hud.setPositions();
    }

  public void updateKc(float x, float y, float w)
    {
    final int cost = superCost(10);
    // The first call lays out the cost alone at the origin so its width can be measured; the
    // trailing spaces leave room for the crystal icon.
    textAndSprite.setCenteredText(cost + "   ", 0,0);
    final BitmapFont.TextBounds tb = textAndSprite.text.getBounds();
    textAndSprite.sprite = getKc();
    // The icon offset is shifted left by half the text width, so it stays beside the number as the
    // cost grows.
    textAndSprite.offset1 = C.p(24f) - tb.width/2;
    textAndSprite.offsety = C.p(3);
    textAndSprite.setCenteredText(cost + "   \n(Upgrade Each Super Skill)", x, y - C.p(.7f), w - C.p(5));
    update();
    }

  // total cost of raising every super skill one level; levels are restored afterwards
  private static int superCost(int amount)
    {
    int sum = 0;
    for (SkillCreator.Skill s : SkillManager.superSkills)
      {
      sum += Balance.skillCost(s);
      s.superBranch.level++;
      }
    // The levels must be restored before returning, or each price check would permanently raise
    // every super skill.
    for (SkillCreator.Skill s : SkillManager.superSkills)
      s.superBranch.level--;
    return sum;
    }
  }
