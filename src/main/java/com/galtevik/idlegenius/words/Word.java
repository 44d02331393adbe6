package com.galtevik.idlegenius.words;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * A word has a singular form and a plural form, and may be preceded by a modifier
 * taken from another dictionary root.
 */
public class Word {
    public static final int maxModifiers = 4;
    /**
     * Counts the optional prefixes added. get stops adding them once the count reaches
     * maxModifiers, and required prefixes are not counted.
     */
    public static int modifierCount;
    public static float modifierChance;

    /**
     * Holds the words used in the current sentence, and getPrefix skips any word already listed
     * here.
     */
    static Array<Word> words = new Array<>(true, 8);
    static boolean lastSingular;
    public static float standardModifierChance = 0.4f;
    /**
     * Forces the next optional prefix. It is cleared only when a prefix is actually added, so it
     * stays set while modifierCount is at the cap.
     */
    public static boolean requireModifier = false;

    /** whether a modifier is always, sometimes or never added */
    public enum ModifierRule {
        required,

        optional,

        disallowed
    }

    boolean possibleSingular;

    String singular;
    String plural;

    ModifierRule prefixRule;
    ModifierRule suffixRule;

    Dict.Root prefix;
    Dict.Root suffix;

    public Word(String singular, String plural, ModifierRule prefixRule, ModifierRule suffixRule, Dict.Root prefix, Dict.Root suffix) {
        // A word with no singular form is marked so that getPrefix never picks it, because
        // prefixes are always fetched in the singular.
        if(singular == null) possibleSingular = false;
        else {
            possibleSingular = true;
            this.singular = singular;
        }

        this.plural = plural;
        this.prefixRule = prefixRule;
        this.suffixRule = suffixRule;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public String get() {
        // Recording the word before building it keeps getPrefix from choosing this same word as
        // its own prefix.
        Word.words.add(this);
        return get(true);
    }

    public String getP() {
        Word.words.add(this);
        return get(false);
    }

    public String get(boolean singular) {
        String word;

        if(singular)
            word = this.singular;
        else
            word = this.plural;

        // Prefixes recurse, because the prefix word's own get may add a prefix of its own. Only
        // optional prefixes are bounded by maxModifiers.
        switch(prefixRule) {
            case optional:
                if((MathUtils.random() < modifierChance || requireModifier) && modifierCount < maxModifiers) {
                    requireModifier = false;
                    word = getPrefix() + " " + word;
                    modifierCount++;
                }
                break;
            case required:
                word = getPrefix() + " " + word;
                break;
        }
        return word;
    }

    /** get prefix, and do not allow duplicate modified words for a sentence */
    public String getPrefix() {
        // The prefix root needs at least one word that has a singular form and is not yet used in
        // this sentence. Otherwise this loop never ends.
        Word w = prefix.words.random();
        while(words.contains(w, false) ||
                !w.possibleSingular) {
            w = prefix.words.random();
        }
        return w.get();
    }

    /** whether the given word has not been used yet in this sentence */
    public boolean allowed(Word w) {
        return !Word.words.contains(w, false);
    }
}
