/*
 * Launches the phone build through Host and checks the state the game reaches on its own. Once the
 * splash has ended, the play scene is current and the knowledge and brainpower texts are filled
 * in. After a further second and a half of frames, the first tutorial is the active help, the
 * current music track is playing and the platform reports a signed-in player.
 */
package com.galtevik.idlegenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtevik.idlegenius.android.AndroidLauncher;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.help.FirstHelp;
import com.galtevik.idlegenius.help.HelpManager;
import com.galtevik.idlegenius.host.Host;
import com.galtevik.idlegenius.play.PlayScene;
import com.galtevik.idlegenius.utilities.SceneManager;
import com.galtevik.idlegenius.utilities.UtilStatics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherReachesPlayWithHudTutorialMusicAndSignIn() {
		Host host = new Host(AndroidLauncher.class).start();
		assertTrue(UtilStatics.initializationComplete);
		assertEquals(PlayScene.INSTANCE, SceneManager.currentScene);
		assertFalse(Host.text("kpText").isEmpty());
		assertFalse(Host.text("bpText").isEmpty());
		// Host.start returns one frame after initialization completes, so the tutorial, music and
		// sign-in checks wait for 1.5 s of game time first.
		host.seconds(1.5f);
		assertEquals(FirstHelp.INSTANCE, HelpManager.tutorial);
		assertTrue(HelpManager.active);
		assertTrue(MyAudio.music[MyAudio.playing].isPlaying());
		assertTrue(TCL.OS.isSignedIn());
	}
}
