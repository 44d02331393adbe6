/*
 * Maps a level to a rank title from a fixed list of thirty entries. initializeResources must run
 * first to fill the list; until then titles is null and getTitle throws.
 */
package com.galtevik.idlegenius.words;

import com.badlogic.gdx.utils.Array;

public class TitleKeeper {
    public static Array<String> titles;

    public static void initializeResources() {
        titles = new Array<>(64);
        titles.add("Wannabe Genius");
        titles.add("Basement Bum");
        titles.add("Mensa Applicant");
        titles.add("Rocket Scientist");
        titles.add("Ascii Artist");
        titles.add("Rocket Scientist");
        titles.add("Royal Ambassador");
        titles.add("Executive Officer");
        titles.add("College Professor");
        titles.add("Spoon Bender");
        titles.add("Assembly Coder");
        titles.add("Guru");
        titles.add("Pro Gamer");
        titles.add("Feudal King");
        titles.add("Duke of Smarts");
        titles.add("Brainiac Maniac");
        titles.add("Pure Genius");
        titles.add("Smart");
        titles.add("Really Smart");
        titles.add("Really Very Smart");
        titles.add("Too Smart");
        titles.add("Whimsical Whiz");
        titles.add("The People's Phenom");
        titles.add("Pro Philosophizer");
        titles.add("Rockstar");
        titles.add("Mad Scientist");
        titles.add("Chill Researcher");
        titles.add("Idle Consultant");
        titles.add("Idle Hero");
        titles.add("Idle Genius");
    }

    /**
     * Each title covers ten levels: index = floor((level − 1) / 10), clamped to the list. Level 1
     * or 10.5 gives 0, "Wannabe Genius"; level 11 gives 1, "Basement Bum"; level 0 gives −1,
     * clamped to 0. Any level of 291 or more gives the last entry, "Idle Genius".
     */
    public static String getTitle(float level) {
        int index = (int) Math.floor((level - 1) / 10f);
        if(index < 0) index = 0;
        else if(index >= titles.size) index = titles.size - 1;
        return titles.get(index);
    }
}
