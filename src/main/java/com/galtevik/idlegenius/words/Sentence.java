/*
 * Builds a random one-line sentence about one of the player's unlocked skills. get() picks the
 * skill into the static skill field and then, about one time in ten, returns the fixed line for
 * that skill from getUnique; otherwise getStandard assembles a sentence from Dict.Root word draws.
 * Both builders switch on skill, so the skill must be chosen before either runs. getStandard
 * shares static state with Word: it empties the per-sentence used-word list, sets the modifier
 * chance and may raise the modifier count, and aAn reads Word.lastSingular after each draw. Every
 * result starts with a capital letter and ends with "...".
 */
package com.galtevik.idlegenius.words;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.idlegenius.play.Balance;
import com.galtevik.idlegenius.skills.SkillCreator;
import com.galtevik.idlegenius.skills.SkillManager;

public class Sentence {
    /**
     * Skill the current sentence is about. get() sets it and both builders read it; if getStandard
     * is called before any get(), it is still null and switching on it throws
     * NullPointerException.
     */
    public static SkillCreator.Skill skill;

    /**
     * Entry point for a new sentence. It draws the skill from SkillManager.unlockedSkills, so that
     * collection needs at least one skill, and only then chooses a builder.
     */
    public static String get() {
        skill = SkillManager.unlockedSkills.random();
        // MathUtils.random() returns a float in [0, 1), so values below 0.1 pick the fixed line
        // about 10% of the time; the other 90% go to the generated sentence.
        return (MathUtils.random() < 0.1f) ? getUnique() : getStandard();
    }

    /**
     * Returns a fixed, hand-written line for the current skill. A few cases pick between two lines
     * with MathUtils.randomBoolean(). Only get() calls it, so skill is always set by then.
     */
    private static String getUnique() {
        String sentence;
        // result unused; only advances the generator
        MathUtils.random();

        // Any skill without its own case falls to default, which keeps the final substring calls
        // working on a non-empty string.
        switch(skill) {
            case aes:
                sentence = "Beautification commencing...";
                break;
            case ast:
                sentence = "Imaging exoplanets with the help of Pancharatnam-Berry geometric phase holograms";
                break;
            case bus:
                sentence = "Being busy buying busted buoyant business based buses";
                break;
            case cam:
                sentence = "Thanks for playing! Send feedback or suggestions to feedback@games.example - happy iddling!";
                break;
            case cha:
                sentence = "Giving your friends the gift of Idle by sharing this game with them";
                break;
            case cor:
                sentence = "Idle Corp.\n" +
                        "Idling's in our Name\n" +
                        "Cuz Idling is our Game!";
                break;
            case cos:
                sentence = "Pondering the origins of Idle";
                break;
            case dem:
                sentence = "Of the people, by the people, for the people...unless you don't vote! :-p";
                break;
            case eth:
                sentence = "Idle Games - where doing nothing is doing something";
                break;
            case ele:
                sentence = "Holding an election to elect a new election manager";
                break;
            case ento:
                // randomBoolean() gives an even split here, so each of the two lines appears in
                // about half of this skill's unique sentences.
                sentence = MathUtils.randomBoolean() ? "Discovering a new species of butterflies - they shall be called, idleflies" : "Pondering if the crumbs on your desk will attract ants";
                break;
            case exc:
                sentence = "Trading toothpicks with a hobo for secrets of the universe";
                break;
            case fre:
                sentence = MathUtils.randomBoolean() ? "You are free to disregard this lazy excuse for a Brain Quest" : "Pondering if you are actually free to not question the meaning of this quest";
                break;
            case spe:
                sentence = "There COULD be $20 under the couch.  Better check";
                break;
            case imp:
                sentence = "Considering that if he said she said you said I said that, did that say if he said she said you said I said";
                break;
            case inv:
                sentence = "Don't divest - invest in this quest with the utmost zest";
                break;
            case inve:
                sentence = "Inventing a homework bot";
                break;
            case jus:
                sentence = MathUtils.randomBoolean() ? "Grabbing a quick lemonade - no umbrella, just ice" : "Caring for a stubbed toe - no bandage, just ice";
                break;
            case log:
                sentence = "Is this false?";
                break;
            case mat:
                sentence = MathUtils.randomBoolean() ? "Calculating the time until your next ascension" : "Using spreadsheets to derive the exact formula used for the base Knowledge point reward";
                break;
            case met:
                sentence = MathUtils.randomBoolean() ? "Can you know that you don't know that you don't know, if you know that you don't know" : "I Idle, therefore, I Level Up";
                break;
            case phi:
                sentence = MathUtils.randomBoolean() ? "If a tree falls in the forest when no one is looking, does it impact the cooldown rate of your skills" : "To Idle or not to Idle, that is the question";
                break;
            case pho:
                sentence = MathUtils.randomBoolean() ? "Ooo...lasers...^_^" : "Simulating lightwaves with the split-field finite-difference time-domain electromagnetic numerical computation method";
                break;
            case phy:
                sentence = "Questioning if the physics behind some of these quests are sound";
                break;
            case pol:
                sentence = "Running for director of the Ministry of Silly Walks";
                break;
            case rob:
                sentence = "System Check: a, b, c, 1, 2, 3.  How may I be of service?";
                break;
            case sci:
                sentence = "Experimenting with various skill distributions to maximize brainpower";
                break;
            case tau:
                sentence = "I don't always use tautologies - but when I do, I use tautologies.";
                break;
            default:
                sentence = "a   ";
                break;
        }

        // The first character is upper-cased and the rest is kept as is, so "Is this false?" comes
        // out as "Is this false?...". substring(0,1) needs a non-empty sentence, which every case
        // supplies.
        return sentence.substring(0,1).toUpperCase() + sentence.substring(1) + "...";
    }

    /**
     * Builds a sentence for the current skill by joining fixed phrases with words drawn from
     * Dict.Root entries. The draws run left to right in the order the lines are written. Some
     * draws receive highModifier or medModifier, and their results may be wrapped by aAn for an
     * article.
     */
    public static String getStandard() {
        String words = "";
        // Empties the list of words used in this sentence. Word.getPrefix keeps drawing until it
        // finds a word not on this list, so without the reset, words from earlier sentences would
        // stay excluded.
        Word.words.clear();

        float highModifier;
        float medModifier;

        // When Balance treats the iq skill's level as a boss level, all three values rise: 0.6,
        // 0.7 and 0.3 instead of 0.4, 0.5 and 0.15. The chance is stored on Word before any draw,
        // so every draw in this sentence sees the same value.
        if (Balance.isBossLevel(SkillCreator.Skill.iq.level)) {
            Word.standardModifierChance = 0.6f;
            highModifier = 0.7f;
            medModifier = 0.3f;
        } else {
            Word.standardModifierChance = 0.4f;
            highModifier = 0.5f;
            medModifier = 0.15f;
        }

        // Each case appends its parts to words, in order. A skill without a case yields "Oops!..."
        // after the capitalisation at the end.
        switch(skill) {
            case aes:
                words += Dict.Root.noun.getP(highModifier, true);
                words += " - are they beautiful?";
                break;
            case ast:
                words += Dict.Root.computing.get(medModifier);
                words += " the " + Dict.Root.impact.get(medModifier);
                words += " of ";
                words += Dict.Root.laser.get();
                words += " " + Dict.Root.noun.getP(medModifier);
                words += " on the " + Dict.Root.attribute.get();
                words += " of " + Dict.Root.noun.getP();
                break;
            case bus:
                words += Dict.Root.launching.get(medModifier);
                // The location draw and the noun draw are joined first, and only then is aAn
                // applied. The article is therefore chosen from the location's first letter when
                // one is present.
                words += " " + aAn(Dict.Root.location.getMaybe(medModifier, 0f) + Dict.Root.noun.get(medModifier));
                words += " " + Dict.Root.company.get();
                words += " appealing to " + Dict.Root.people.getP(true);
                break;
            case cam:
                words += Dict.Root.creating.get();
                words += " " + aAn(Dict.Root.awesome.get());
                words += " campaign based on " + Dict.Root.noun.get(true);
                break;
            case cha:
                words += "Donating your entire collection of " + Dict.Root.noun.getP();
                words += " to " + Dict.Root.bad.get();
                words += " " + Dict.Root.people.getP();
                break;
            case cor:
                words += "Idle Corp.: we " + Dict.Root.fix.get();
                words += " " + Dict.Root.bad.get();
                words += " " + Dict.Root.region.get();
                words += " " + Dict.Root.noun.getP();
                words += " so you can idle";
                break;
            case cos:
                words += Dict.Root.considering.get(true);
                words += " the origins of ";
                words += Dict.Root.bad.get();
                words += " " + Dict.Root.noun.getP(true);
                break;
            case dem:
                words += Dict.Root.considering.get();
                words += " the " + Dict.Root.awesome.get();
                words += " " + Dict.Root.importance.get();
                words += " of a demoncratic body of " + Dict.Root.people.getP(true);
                break;
            case eth:
                words += Dict.Root.considering.get(medModifier);
                words += " the " + Dict.Root.morality.get();
                words += " of " + Dict.Root.dismantling.get();
                words += " " + Dict.Root.noun.getP(true);
                break;
            case ele:
                words += "Voting for " + aAn(Dict.Root.awesome.get());
                words += " " + Dict.Root.people.get(true);
                words += " for " + Dict.Root.region.get(medModifier);
                words += " " + Dict.Root.position.get(medModifier);
                words += " of the " + Dict.Root.government.get(medModifier);
                break;
            case ento:
                words += Dict.Root.training.get(medModifier);
                words += " " + aAn(Dict.Root.insect.get());
                words += " to " + Dict.Root.verbHelp.get();
                words += " " + Dict.Root.noun.getP();
                break;
            case exc:
                words += Dict.Root.exchanging.get(medModifier);
                // aAn is applied to each draw on its own, so each of the two nouns gets its own
                // article, or none.
                words += " " + aAn(Dict.Root.noun.getSP(true));
                words += " with " + aAn(Dict.Root.people.get());
                words += " for " + aAn(Dict.Root.noun.getSP(true));
                break;
            case fre:
                words += Dict.Root.lobbying.get(medModifier);
                words += " the " + Dict.Root.freedoms.getP();
                words += " of " + Dict.Root.bad.get();
                words += " " + Dict.Root.people.getP();
                break;
            case spe:
                words += "Speculating on the " + Dict.Root.attribute.get();
                words += " of " + Dict.Root.adjectiveRandom.getP();
                words += " " + Dict.Root.people.getP(0f);
                break;
            case imp:
                words += Dict.Root.blindfolded.get();
                words += " " + Dict.Root.choosing.get();
                words += " " + aAn(Dict.Root.wardrobe.get(highModifier));
                break;
            case inv:
                words += Dict.Root.monetizing.get(medModifier);
                words += " the " + Dict.Root.restoration.get();
                words += " of " + Dict.Root.noun.getP(highModifier);
                break;
            case inve:
                words += Dict.Root.creating.get(true);
                words += " " + aAn(Dict.Root.noun.get(medModifier));
                words += " that will " + Dict.Root.verbHelp.get();
                words += " " + aAn(Dict.Root.noun.getSP());
                break;
            case jus:
                words += "Icemakers don't make " + Dict.Root.noun.getP(highModifier);
                words += ", just ice";
                break;
            case log:
                // The adjective is drawn once and used in both places, so the sentence repeats the
                // same word, e.g. "why X nouns are X".
                String special = Dict.Root.bad.getSpecial();
                words += Dict.Root.deducing.get(medModifier);
                words += " why " + special + " " + Dict.Root.noun.getP() + " are " + special;
                break;
            case mat:
                // the encountered people and the object are picked before the rest of the sentence
                String encountered = aAn(Dict.Root.location.getMaybe(medModifier, 0f) + Dict.Root.people.getSP());
                String thing;
                // This branch runs right after the people draw above. It picks the singular or
                // plural noun to match what Word.lastSingular holds at that point, and aAn then
                // adds an article only in the singular case.
                if(Word.lastSingular) thing = aAn(Dict.Root.noun.get());
                else thing = aAn(Dict.Root.noun.getP());
                words += Dict.Root.computing.get(medModifier);
                words += " the " + Dict.Root.chance.get();
                words += " of encountering ";
                words += encountered;
                words += " " + Dict.Root.verbWith.get();
                words += " " + thing;
                break;
            case met:
                words += Dict.Root.considering.get(true);
                words += " if it is worth knowing what ";
                words += Dict.Root.noun.getP(true);
                words += " " + Dict.Root.verbDo.get();
                break;
            case phi:
                words += Dict.Root.considering.get();
                words += " the " + Dict.Root.problem.get();
                words += " of " + Dict.Root.bad.get(medModifier);
                words += " " + Dict.Root.noun.getP(medModifier);
                break;
            case pho:
                words += "Simulating " + Dict.Root.laser.get();
                words += " " + Dict.Root.noun.getP(highModifier);
                break;
            case phy:
                words += Dict.Root.considering.get(0f);
                words += " the " + Dict.Root.impact.get();
                words += " of " + Dict.Root.noun.getP();
                words += " on the " + Dict.Root.attribute.get();
                words += " of " + Dict.Root.noun.getP();
                break;
            case pol:
                words += "Running for " + Dict.Root.position.get();
                words += " of a " + Dict.Root.region.get(medModifier);
                words += " " + Dict.Root.government.get(medModifier, true);
                break;
            case rob:
                words += "Building a robot to " + Dict.Root.verbHelp.get();
                words += " " + Dict.Root.noun.getP();
                words += " for " + Dict.Root.people.getP();
                break;
            case sci:
                words += Dict.Root.considering.get();
                words += " the " + Dict.Root.importance.get();
                words += " of " + aAn(Dict.Root.noun.getSP(true));
                break;
            case tau:
                // Setting the count to 99, well above maxModifiers (4), makes the condition
                // modifierCount < maxModifiers in Word.get fail. This blocks optional prefixes on
                // the words drawn after it while the count stays at or above 4.
                Word.modifierCount = 99;
                // As in the log case, one drawn word fills both slots of "Fact: X nouns are X".
                String special2 = Dict.Root.adjectiveRandom.getSpecial();
                words += "Fact: " + special2 + " " + Dict.Root.noun.getP() + " are " + special2;
                break;
            default:
                words += "oops!";
                break;
        }

        // This capitalises in the same way as getUnique. Every case begins with a non-empty
        // phrase, so substring(0,1) has a character to take.
        return words.substring(0,1).toUpperCase() +
                words.substring(1) + "...";
    }

    /**
     * Adds "an " before a lowercase a, e, i, o or u and "a " before any other first character, but
     * only while Word.lastSingular is true; otherwise the text comes back unchanged. The flag is
     * read after the argument expression, and with it its draws, has been evaluated. Examples:
     * "insect" gives "an insect", "bee" gives "a bee", and "bees" with the flag false stays
     * "bees". charAt(0) throws on an empty string.
     */
    private static String aAn(String words) {
        if(Word.lastSingular)
            if (words.charAt(0) == 'a' || words.charAt(0) == 'e' ||
                    words.charAt(0) == 'i' || words.charAt(0) == 'o' ||
                    words.charAt(0) == 'u')
                words = "an " + words;
            else
                words = "a " + words;
        return words;
    }
}
