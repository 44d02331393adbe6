package com.galtevik.idlegenius.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.SceneManager;
import com.galtevik.idlegenius.utilities.UtilStatics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part of running the game under Robolectric: the device's GL, the GL thread's frames,
 * touches on the game view, and the activity's lifecycle. Screen positions are in pixels of a
 * 1080x1920 surface; hud(...) turns the game's HUD coordinates into them.
 */
public class Host {
	public static final int WIDTH = 1080, HEIGHT = 1920;

	public final Class<? extends AndroidApplication> launcher;
	public ActivityController<? extends AndroidApplication> controller;
	public AndroidApplication activity;
	public AndroidGraphics graphics;
	private final GL10 gl10;
	private long downTime;

	public Host(Class<? extends AndroidApplication> launcher) {
		this.launcher = launcher;
		GdxNativesLoader.disableNativesLoading = true;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(p, m, a) -> zero(m.getReturnType()));
	}

	/** Starts the launcher and runs frames until the splash is done. */
	public Host start() {
		Gdx.gl = Gdx.gl20 = gl20();
		controller = Robolectric.buildActivity(launcher).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		Gdx.gl = Gdx.gl20 = gl20();
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		for (int i = 0; i < 600 && !UtilStatics.initializationComplete; i++) frame();
		if (!UtilStatics.initializationComplete) throw new IllegalStateException("the splash never ended");
		frame();
		return this;
	}

	/** One frame of the GL thread, then the UI thread's queue over the same span of time. */
	public void frame() {
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (UtilStatics.delta * 1000)));
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/** Frames covering the given seconds of game time. */
	public void seconds(float s) {
		frames(Math.round(s / UtilStatics.delta));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		gameView().dispatchTouchEvent(e);
		e.recycle();
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		frame();
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** A tap at a screen position: down, a frame, up, and a few frames for the game to answer. */
	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
		frames(3);
	}

	/** A tap at a position given in the HUD's coordinates (y up). */
	public void tapHud(float hx, float hy) {
		tap(hx * WIDTH / C.wp, HEIGHT - hy * HEIGHT / C.hp);
	}

	/** A tap on the centre of a HUD sprite. */
	public void tapHud(MySprite s) {
		tapHud(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	/** Screen pixels of a map point, by the game's own touch arithmetic (C.update). */
	public static float[] screenOfMap(float wx, float wy) {
		return new float[] {WIDTH / 2f + (wx - C.cx) / DisplayUtils.zoom, HEIGHT / 2f - (wy - C.cy) / DisplayUtils.zoom};
	}

	/** Map position of a screen point, the inverse of screenOfMap. */
	public static float[] mapOfScreen(float sx, float sy) {
		return new float[] {C.cx + (sx - WIDTH / 2f) * DisplayUtils.zoom, C.cy + (HEIGHT / 2f - sy) * DisplayUtils.zoom};
	}

	/** A tap at a position on the map (world coordinates). */
	public void tapMap(float wx, float wy) {
		float[] p = screenOfMap(wx, wy);
		tap(p[0], p[1]);
	}

	/** Drags the map with one finger, at most a screen a drag, until the camera is over (wx, wy). */
	public void look(float wx, float wy) {
		for (int i = 0; i < 10 && (Math.abs(C.cx - wx) > 50 || Math.abs(C.cy - wy) > 50); i++) {
			float dx = Math.max(-900, Math.min(900, (C.cx - wx) / DisplayUtils.zoom));
			float dy = Math.max(-1600, Math.min(1600, (wy - C.cy) / DisplayUtils.zoom));
			// Straight up or down along the right edge, clear of the icons above the brain.
			float x0 = dx == 0 ? WIDTH - 40 : (WIDTH - dx) / 2, y0 = (HEIGHT - dy) / 2;
			down(x0, y0);
			for (int s = 1; s <= 16; s++) move(x0 + dx * s / 16, y0 + dy * s / 16);
			up(x0 + dx, y0 + dy);
			frames(30);
		}
	}

	/** The activity's pause; frames keep coming from a second thread, as the GL thread would. */
	public void pause() {
		withGlThread(() -> controller.pause());
	}

	public void resume() {
		controller.resume();
		frames(2);
	}

	/** Pause, stop and destroy the activity, then start a new one (the game saved and loaded). */
	public Host restart() {
		finish();
		return new Host(launcher).start();
	}

	public void finish() {
		activity.finish();
		withGlThread(() -> controller.pause().stop().destroy());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void withGlThread(Runnable r) {
		Object synch = field("synch");
		final boolean[] done = {false};
		Thread gl = new Thread(() -> {
			while (!done[0]) {
				boolean due;
				synchronized (synch) {
					due = (Boolean) field("pause") || (Boolean) field("destroy");
				}
				if (due) graphics.onDrawFrame(gl10);
				else try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		gl.start();
		try {
			r.run();
		} finally {
			done[0] = true;
			try {
				gl.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private Object field(String name) {
		try {
			Field f = AndroidGraphics.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(graphics);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public View gameView() {
		return graphics.getView();
	}

	public Activity activity() {
		return activity;
	}

	/** The texts the HUD shows: knowledge, brainpower, quest progress. */
	public static String hudText() {
		return "KP " + text("kpText") + " | BP " + text("bpText") + " | quest " + text("tpText");
	}

	public static String text(String hudField) {
		try {
			Field f = Hud.class.getDeclaredField(hudField);
			f.setAccessible(true);
			return ShadowBitmapFontCache.textOf((BitmapFontCache) f.get(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean inPlay() {
		return UtilStatics.initializationComplete && SceneManager.currentScene != null;
	}

	private static Object zero(Class<?> type) {
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == long.class) return 0L;
		if (type == float.class) return 0f;
		if (type == String.class) return "";
		return null;
	}

	/** The device's GL: fresh ids for created objects, success for status queries, nothing drawn. */
	private static GL20 gl20() {
		AtomicInteger ids = new AtomicInteger(1);
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
			switch (m.getName()) {
				case "glCreateShader":
				case "glCreateProgram":
				case "glGenBuffer":
				case "glGenTexture":
				case "glGenFramebuffer":
				case "glGenRenderbuffer":
					return ids.getAndIncrement();
				case "glGetShaderiv":
				case "glGetProgramiv": {
					int pname = (Integer) a[1];
					boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
					((IntBuffer) a[2]).put(((IntBuffer) a[2]).position(), status ? 1 : 0);
					return null;
				}
				case "glGetString":
					return "OpenGL ES 2.0";
				default:
					return zero(m.getReturnType());
			}
		});
	}
}
