/*
 * Drives map scrolling and tap counting for the play screen through a single static instance, with
 * all state held in static fields. initializeResources builds the map objects and skills, and
 * initialize sets the start position and input locks. onFocus turns touch input into dragging, and
 * into fling velocity on release, but only while this manager holds focus. Each manage call
 * applies homing and decaying velocity, registers taps, updates map objects and rolls tap counts
 * into ring buffers that trigger tapping achievements.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idlegenius.F;
import com.galtevik.idlegenius.Focusable;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.S.Stat;
import com.galtevik.idlegenius.effects.EffectManager;
import com.galtevik.idlegenius.help.HelpManager;
import com.galtevik.idlegenius.skills.ActiveSkillManager;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.skills.SkillManager;
import com.galtevik.idlegenius.skills.SkillOptimizer;
import com.galtevik.idlegenius.skills.SkillPopup;
import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.PhysicsUtils;

public class ScrollMap implements Manager, Focusable
  {
  public static ScrollMap I = new ScrollMap();
  public static float
    velocity,
    velocityX,
    velocityY,
    olderTx,
    olderTy,
    lastTx,
    lastTy,
    chainedTx,
    chainedTy,
    originTx,
    originTy,
    originX,
    originY, x, y, doubleTapTimer, dragTimer, friction, friction2, friction3, frictionDrag, acceleration;

  public static float dragThreshold;
  public static boolean
    doubleTap,
    canDrag,
    needTap,
    canScroll,
    homing;
  private static boolean
    preciseHoming,
    inveActive,
    entoActive,
    eleActive;
  public static Array<MapObject> mapObjects;
  public static float checkTimer, tapTimer, minuteTimer, angle, targetX, targetY, txLast, tyLast;
  public static SkillUI focusedSkill;

  public static int
    lastTaps,
    secondPointer,
    minutePointer,
    runningTotal100,
    runningTotal30,
    runningTotal10,
    runningTotal1000;

  public static int[] tapsEachSecond, tapsEachMinute;

  @Override
  public void initializeResources()
    {
    // The ordered list starts empty before the skill setup calls, and the loop below initializes
    // every object it holds at that point.
    mapObjects = new Array<MapObject>(true, 64);
    // The factors depend on C.delta at the time of this call and are not recomputed by manage.
    setFriction();

    SkillUI.oneTimeInit();
    SkillManager.createSkills();
    ActiveSkillManager.createActiveSkills();
    SkillOptimizer.optimizeSkills();
    // manage writes focusedSkill's focusStrength every frame, so this must be set before the first
    // manage call.
    focusedSkill = Skill.iq.skillUI;

    for (MapObject m : mapObjects)
      m.initializeResources();

    SkillPopup.initializeResources();

    checkTimer = tapTimer = minuteTimer = 0;
    lastTaps = 0;
    // Starting at -1 lets the first pre-increment in manage land on slot 0.
    secondPointer = minutePointer = -1;
    runningTotal100 = runningTotal30 = runningTotal10 = runningTotal1000 = 0;
    // The 100 one-second slots feed the short tap windows; the 34 slots each hold a 30-second
    // total.
    tapsEachSecond = new int[100];
    tapsEachMinute = new int[34];
    for (int count : tapsEachSecond)
      count = 0;
    for (int count : tapsEachMinute)
      count = 0;
    }

  @Override
  public void initialize()
    {
    x = -C.cx + C.cwp;
    y = -C.cy + C.chp;
    doubleTap = false;
    homing = false;
    canDrag = false;
    needTap = false;
    canScroll = true;
    dragThreshold = 5;

    // reset captures the current pointer as the drag origin; the help check after it can still
    // lock the map.
    reset();
    // map stays locked while the first help step is pending
    if (HelpManager.nextHelp.ordinal() == 0)
      {
      canDrag = false;
      canScroll = false;
      }

    inveActive = false;
    entoActive = false;
    eleActive = false;
    }

  public static void reset()
    {
    velocityY = velocityX = 0;
    // Every touch tracker is set to the current pointer, so the next drag starts with zero
    // displacement and the next release produces no fling.
    olderTx = lastTx = originTx = chainedTx = MyInputPreProcessor.tx;
    olderTy = lastTy = originTy = chainedTy = MyInputPreProcessor.ty;
    originX = x;
    originY = y;
    doubleTapTimer = dragTimer = 0;
    homing = false;
    }

  @Override
  public void onFocus()
    {
    // While homing or locked, input is ignored entirely, including the hit checks on map objects.
    if (homing || !canScroll)
      return;

    // Hit tests run before the focus check, so a press on a map object can move focus away before
    // this method scrolls anything.
    if (C.down)
      for (MapObject m : mapObjects)
        m.checkHitRaw();

    if (G.focus != I)
      return;

    // With sensitive scrolling the chained point follows the pointer exactly; otherwise it trails
    // the pointer, and once dist exceeds dragThreshold it is placed dragThreshold back along
    // xVect/yVect, so movements inside that radius never scroll.
    if (OptionsManager.Option.sensitiveScrolling.o.state)
      {
      chainedTx = MyInputPreProcessor.tx;
      chainedTy = MyInputPreProcessor.ty;
      }
    else
      {
      PhysicsUtils.calcVector(chainedTx, chainedTy, MyInputPreProcessor.tx, MyInputPreProcessor.ty);
      if (PhysicsUtils.dist > dragThreshold)
        {
        chainedTx = MyInputPreProcessor.tx - dragThreshold * PhysicsUtils.xVect;
        chainedTy = MyInputPreProcessor.ty - dragThreshold * PhysicsUtils.yVect;
        }
      }

    if (C.down)
      {
      PhysicsUtils.calcDist(lastTx, lastTy, originTx, originTy);

      reset();
      canDrag = true;
      }
    else if (C.drag && canDrag)
      {
      // The target is the map position at press time plus the chained pointer's displacement since
      // the press, scaled by zoom.
      targetX = originX + (chainedTx - originTx) * DisplayUtils.zoom;
      targetY = originY + (chainedTy - originTy) * DisplayUtils.zoom;
      // A jump of a full C.wp or C.hp or more between samples is not applied, but the last-point
      // history below still advances.
      if (Math.abs(chainedTx - lastTx) < C.wp && Math.abs(chainedTy - lastTy) < C.hp)
        {

        float moveDistX = -(targetX - x);
        float moveDistY = -(targetY - y);

        DisplayUtils.scroll(moveDistX, moveDistY);
        x = targetX;
        y = targetY;
        // Velocity is cleared while dragging so inertia comes only from the release step.
        velocityX = velocityY = 0;
        }
      // The two newest samples are kept so the release can measure the final movement.
      olderTx = lastTx;
      olderTy = lastTy;
      lastTx = chainedTx;
      lastTy = chainedTy;
      }
    else if (C.up && canDrag)
      {
      canDrag = false;

      // The fling adds dist times direction times zoom between the last two samples; a 40-unit
      // flick adds 40 * zoom, while a jump of 200 or more adds nothing.
      PhysicsUtils.calcVector(olderTx, olderTy, chainedTx, chainedTy);

      if (PhysicsUtils.dist < 200)
        {
        velocityX += PhysicsUtils.dist * PhysicsUtils.xVect * DisplayUtils.zoom;
        velocityY += PhysicsUtils.dist * PhysicsUtils.yVect * DisplayUtils.zoom;
        }
      }
    }

  @Override
  public void manage()
    {
    doubleTapTimer += C.delta;
    G.secSinceUpgrade += C.delta;
    G.secSinceCrowned += C.delta;
    G.secSinceUnlearn += C.delta;

    // Homing adds to velocity before the velocity is applied this frame.
    if (homing)
      home(targetX, targetY);

    x += velocityX;
    y += velocityY;
    DisplayUtils.scroll(-velocityX, -velocityY);
    // At 60 fps friction is 0.92 per frame; at 30 fps it is 0.92^2, about 0.846, so decay per
    // second matches.
    velocityX *= friction;
    velocityY *= friction;

    focusedSkill.skill.focusStrength = 1;
    // Each press event counts as one tap at the raw pointer position.
    if (C.down)
      tap(C.tx, C.ty);

    for (MapObject m : mapObjects)
      m.update();

    //TapTimer
    tapTimer += C.delta;
    minuteTimer += C.delta;
    if (tapTimer > 1)
      {
      // Subtracting 1 rather than zeroing keeps leftover time, so the seconds stay aligned with
      // real time.
      tapTimer -= 1;
      if (++secondPointer == tapsEachSecond.length)
        secondPointer = 0;
      // The 100-slot total drops the value about to be overwritten before adding the new one.
      runningTotal100 -= tapsEachSecond[secondPointer];
      tapsEachSecond[secondPointer] = lastTaps;
      runningTotal10 += lastTaps;
      runningTotal30 += lastTaps;
      runningTotal100 += lastTaps;
      S.checkStat(Stat.maxTapsPerSecond, lastTaps);
      lastTaps = 0;

      // The new count was added above and the slot nine back is removed, so the total telescopes
      // over the newest nine slots; for pointer 3 the index is -6, wrapped to 94.
      int index = secondPointer - 9;
      if (index < 0)
        index += 100;
      runningTotal10 -= tapsEachSecond[index];

      // Same scheme as above with 29 slots back, wrapping through the start of the 100-slot ring.
      index = secondPointer - 29;
      if (index < 0)
        index += 100;
      runningTotal30 -= tapsEachSecond[index];

      if (runningTotal10 >= 100)
        Achieve.achievement_endurance_tapper.data.attemptObtain();
      if (runningTotal30 >= 360)
        Achieve.achievement_360_tapper.data.attemptObtain();
      if (runningTotal100 >= 500)
        Achieve.achievement_marathon_tapper.data.attemptObtain();
      }

    // Every 30 seconds the current runningTotal30 is stored as a snapshot, and runningTotal1000
    // swaps the oldest of the 34 snapshots for it.
    if (minuteTimer > 30)
      {
      minuteTimer -= 30;
      if (++minutePointer == tapsEachMinute.length)
        minutePointer = 0;
      runningTotal1000 -= tapsEachMinute[minutePointer];
      tapsEachMinute[minutePointer] = runningTotal30;
      runningTotal1000 += tapsEachMinute[minutePointer];
      if (runningTotal1000 >= 3000)
        Achieve.achievement_tapaholic.data.attemptObtain();

      }
    // While any elapsed-time counter is past its skill bonus threshold, Bp is recalculated every
    // frame.
    if ((G.secSinceUpgrade > Balance.skillBonusB(Skill.ento)) || (G.secSinceUpgrade > Balance.skillBonusB(Skill.ele))
      || (G.secSinceCrowned > Balance.skillBonusB(Skill.met)))
      Balance.calcBpNoTrigger();
    }

  public static void tap(float tx, float ty)
    {
    tap(tx, ty, true);
    }

  /**
   * Only active taps boost the decay bar; the two-argument overload passes true.
   */
  public static void tap(float tx, float ty, boolean active)
    {
    if (active)
      DecayBar.boost();
    double reward = Balance.tapReward();
    // XP is added only while endingTimer is negative; the effect, stats and tap count still
    // happen.
    if (BrainUI.endingTimer<0)
    	Skill.iq.xp += reward;
    EffectManager.newExplodingBulb(F.format(reward), tx, ty, Balance.criticalTap);
    S.incrementStat(Stat.totalTaps);
    if (Balance.criticalTap)
    	S.incrementStat(Stat.totalCriticalTaps);
    // lastTaps is drained into the per-second ring once per second by manage.
    lastTaps++;
    }

  @Override
  public void render()
    {
    for (MapObject m : mapObjects)
      {
      m.render();
      }
    }

  @Override
  public void render2()
    {
    }

  @Override
  public void freeResources()
    {
    }

  @Override
  public void onFocusRender()
    {
    }

  @Override
  public void onFocusRender2()
    {
    }

  /**
   * Each factor is raised to delta * 60 to stay frame-rate independent; acceleration is
   * 45^(delta*60 - 1), which is 1 at 60 fps and 45 at 30 fps.
   */
  public static void setFriction()
    {
    friction = (float) Math.pow(0.92f, C.delta * 60);
    frictionDrag = (float) Math.pow(0.5f, C.delta * 60);
    acceleration = (float) Math.pow(45, C.delta * 60 - 1);
    friction2 = (float) Math.pow(0.8f, C.delta * 60);
    friction3 = (float) Math.pow(0.05f, C.delta * 60);
    }

  public static void home(float targetX, float targetY)
    {
    // The target is offset and negated to match the map coordinate convention used for x and y in
    // initialize.
    targetX -= C.cwp;
    targetY -= C.chp;

    PhysicsUtils.calcVector(x, y, -targetX, -targetY);

    float triggerRadius, slowRadius;
    if (!preciseHoming)
      {
      triggerRadius = C.p(2);
      slowRadius = C.p(5);
      }
    else
      {
      triggerRadius = C.p(.5f);
      slowRadius = C.p(0f);
      }

    // Outside the trigger radius, a share of the remaining distance is added each frame; at 60 fps
    // friction3 is 0.05 and acceleration is 1, so that share is 5 percent.
    if (PhysicsUtils.dist > triggerRadius)
      {
      velocityX += PhysicsUtils.dist * PhysicsUtils.xVect * friction3 * acceleration;
      velocityY += PhysicsUtils.dist * PhysicsUtils.yVect * friction3 * acceleration;

      }
    // Inside the slow radius velocity is damped twice per frame; in precise mode the slow radius
    // is 0, so only the unconditional damping applies.
    if (PhysicsUtils.dist < slowRadius)
      {
      velocityX *= friction2;
      velocityY *= friction2;
      }
    velocityX *= friction2;
    velocityY *= friction2;
    }

  /**
   * Homing stays on until reset clears it; home itself never switches it off.
   */
  public static void setHoming(float newX, float newY)
    {
    homing = true;
    targetX = newX;
    targetY = newY;
    preciseHoming = false;
    }

  public static void setHomingPrecise(float newX, float newY)
    {
    homing = true;
    targetX = newX;
    targetY = newY;
    preciseHoming = true;
    }
  }
