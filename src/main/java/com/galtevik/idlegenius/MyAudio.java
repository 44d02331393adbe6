package com.galtevik.idlegenius;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;

/**
 * The game's music: four songs, loaded here rather than through the AssetManager. musicChoice 0
 * plays them at random, 1 to 4 repeats one song.
 */
public class MyAudio {

	public static final String[] songs = {"Revitalize", "2015", "Newest", "Brainstorm"};

	public static int musicChoice;
	public static boolean musicOn = true;
	public static boolean playFirstSong;

	static Music[] music;
	static int playing = -1;

	/** Starts a song whenever music is on and none plays, as on the first frame or when one ends. */
	public static void manage() {
		if (!musicOn || (playing >= 0 && music[playing].isPlaying())) return;
		if (music == null) {
			music = new Music[songs.length];
			for (int i = 0; i < songs.length; i++)
				music[i] = Gdx.audio.newMusic(Gdx.files.internal("music/" + songs[i] + ".wav"));
		}
		int next;
		if (playFirstSong) {
			playFirstSong = false;
			next = 0;
		} else if (musicChoice == 0) {
			next = MathUtils.random(songs.length - 1);
			if (next == playing) next = (next + 1 + MathUtils.random(songs.length - 2)) % songs.length;
		} else {
			next = musicChoice - 1;
		}
		playing = next;
		music[playing].play();
	}

	/** The next of the five choices; while music plays the new choice starts now. */
	public static void changeMusicChoice() {
		musicChoice = (musicChoice + 1) % (songs.length + 1);
		if (musicOn) {
			turnOffMusic();
			manage();
		}
	}

	public static void turnOnMusic() {
		musicOn = true;
	}

	public static void turnOffMusic() {
		if (playing >= 0) music[playing].stop();
	}

	public static void dispose() {
		if (music != null)
			for (Music m : music) m.dispose();
		music = null;
		playing = -1;
	}
}
