/*
 * Builds and serves a shared, static vocabulary of English words used to assemble random phrases.
 * constructDictionary fills each Root constant's word list, gives each group its default modifier
 * rule and fills two arrays of exclamations. It must run before any lookup, because every Root's
 * list starts out null. Callers then ask a Root for a random word through get (singular) or getP
 * (plural). Each of these first writes static fields on Word (singular flag, modifier chance,
 * modifier count and, for the boolean overloads, the require flag) and only then calls the chosen
 * Word's own get or getP, so the settings and the draw belong to one step that must not interleave
 * with another lookup.
 */
package com.galtevik.idlegenius.words;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Holds no instance state: every field and method is static, so the whole process shares one
 * vocabulary.
 */
public class Dict {
	
	/**
	 * Both are null until constructDictionary runs. After it, success holds 25 entries and fail
	 * holds 5, each in a fresh ordered Array.
	 */
	public static Array<String> success, fail;	
	
	/**
	 * Each constant is a word category and also a source of modifiers, because Word entries name a
	 * Root to draw their prefix from.
	 */
	public static enum Root { 

		noun, impact, relevance, importance, adjectiveRandom, considering, restoration, people, attribute, monetizing, launching, company, location,
		position, government, region, regionGovernment, problem, bad, adverb, deducing, computing, chance, verbWith, exchanging, lobbying, freedoms, 
		defending, morality, dismantling, laser, blindfolded, choosing, wardrobe, insect, training, creating, awesome, verbDo, verbHelp, inventing, fix;
		
		/**
		 * Null until constructDictionary assigns it. Array.random picks uniformly, so the number
		 * of entries sets each word's odds: the 56 nouns give each noun 1/56 per draw, and a word
		 * listed twice in one root would have double the odds.
		 */
		Array<Word> words;
		
		/**
		 * Stores both forms and passes no modifier rule, which leaves the rule null so the
		 * defaulting loops in constructDictionary can assign one later.
		 */
		public void add(String single, String plural) {
			words.add(new Word(single, plural, null, null, null, null));
		}
		
		/**
		 * Uses the same string for both forms, so uncountable or phrasal entries such as "coffee"
		 * or "talking with" come out identical from getP.
		 */
		public void add(String word) {
			words.add(new Word(word, word, null, null, null, null));
		}
		
		// the word always carries a prefix taken from the given root
		public void add(String single, String plural, Root modifierType) {
			// Passing ModifierRule.required sets these entries apart from the group defaulting
			// loops in constructDictionary, which only fill entries whose prefixRule is still
			// null. For example, "machine" keeps its required noun prefix while the other nouns
			// get an optional adjectiveRandom one.
			words.add(new Word(single, plural, Word.ModifierRule.required, null, modifierType, null));
		}
		
		/**
		 * Single-form variant of the required-prefix add, used for "advisor" among positions and
		 * for every government entry.
		 */
		public void add(String word, Root modifierType) {
			words.add(new Word(word, word, Word.ModifierRule.required, null, modifierType, null));
		}
		
		/**
		 * Matches get() at the standard chance except that modifierCount is set to 999 instead of
		 * 0. The value is read by Word.get, which runs after all three static writes.
		 */
		public String getSpecial (){
			Word.lastSingular = true;
			Word.modifierChance = Word.standardModifierChance;
			Word w = words.random();
			Word.modifierCount = 999;
			while (!w.possibleSingular) w = words.random();
			return w.get();
		}
		
		/**
		 * Delegates with Word.standardModifierChance as the modifier chance.
		 */
		public String get() { return get(Word.standardModifierChance); }
		
		/**
		 * Marks the request as singular and resets modifierCount to 0 before the draw, so each
		 * top-level lookup starts from a zero count whatever earlier calls left behind.
		 */
		public String get(float chance) {
			Word.lastSingular = true;
			Word.modifierChance = chance;
			Word w = words.random();
			Word.modifierCount = 0;
			while (!w.possibleSingular) w = words.random();
			return w.get();
		}
		
		/**
		 * Plural lookup at the standard modifier chance.
		 */
		public String getP() { return getP(Word.standardModifierChance); }
		
		/**
		 * Unlike get, this applies no possibleSingular filter, so any entry can be drawn,
		 * including ones get would skip.
		 */
		public String getP(float chance) {
			Word.lastSingular = false;
			Word.modifierChance = chance;
			Word.modifierCount = 0;
			return words.random().getP();
		}

		/**
		 * MathUtils.randomBoolean gives an even split: about half the calls return a singular word
		 * and half a plural one.
		 */
		public String getSP() {
			return MathUtils.randomBoolean() ? get() : getP();
		}
		
		/**
		 * Same even split as getSP(), but with the given modifier chance passed to whichever form
		 * is picked.
		 */
		public String getSP(float chance) {
			return MathUtils.randomBoolean() ? get(chance) : getP(chance);
		}
		
		/**
		 * The boolean overloads write Word.requireModifier and then delegate. The plain overloads
		 * never write that field, so a later plain call sees whatever value was last set here.
		 */
		public String get(boolean require) {
			Word.requireModifier = require;
			return get();
		}
		
		/**
		 * Sets the require flag, then takes the singular path with the given chance.
		 */
		public String get(float chance, boolean require) {
			Word.requireModifier = require;
			return get(chance);
		}
		
		/**
		 * Sets the require flag, then takes the plural path at the standard chance.
		 */
		public String getP(boolean require) {
			Word.requireModifier = require;
			return getP();
		}
		
		/**
		 * Sets the require flag, then takes the plural path with the given chance.
		 */
		public String getP(float chance, boolean require) {
			Word.requireModifier = require;
			return getP(chance);
		}
		
		/**
		 * The flag is set once, before the coin flip, so it applies whichever form getSP picks.
		 */
		public String getSP(boolean require) {
			Word.requireModifier = require;
			return getSP();
		}

		
		/**
		 * Same as getSP(boolean), but with an explicit modifier chance.
		 */
		public String getSP(float chance, boolean require) {
			Word.requireModifier = require;
			return getSP(chance);
		}

		
		/**
		 * MathUtils.random() returns a value in [0,1). With chanceOfWord 0.25, a draw of 0.1
		 * yields the word plus a space, and a draw of 0.6 yields "". A value of 0 never returns a
		 * word and 1 always does. The trailing space lets callers concatenate the result straight
		 * in front of the next word.
		 */
		public String getMaybe (float chanceOfWord, float chanceOfModifier) {
			return MathUtils.random() < chanceOfWord ? get(chanceOfModifier)+" " : ""; 
		}
		
		/**
		 * The argument is the chance of including the word; the modifier chance is the standard
		 * one.
		 */
		public String getMaybe(float f) {
			return getMaybe(f, Word.standardModifierChance);
		}
	}
	
		
	/**
	 * Must be called before any Root lookup. A second call replaces every array with a fresh one,
	 * so entries are rebuilt rather than duplicated.
	 */
	public static void constructDictionary() {

		// Ordered arrays with initial capacities of 16 and 8. libGDX Array grows as needed, so the
		// capacity is not a limit (success ends up with 25 entries).
		success = new Array<>(true, 16);
		fail = new Array<>(true, 8);

		// Every constant gets an array, even ones that receive no words below: relevance,
		// regionGovernment and defending stay empty.
		for (Root w : Root.values())
			w.words = new Array<>(true, 8);
		
		
		Root.noun.add("raisin", "raisins");
		Root.noun.add("soda");
		Root.noun.add("candle wick", "candle wicks");
		Root.noun.add("backpack", "backpacks");
		Root.noun.add("coffee");
		Root.noun.add("latte", "lattes");
		Root.noun.add("fruit-snack", "fruit-snacks");
		Root.noun.add("bookshelf", "bookshelves");
		Root.noun.add("butterfly", "butterflies");
		Root.noun.add("sword", "swords");
		Root.noun.add("book", "books");
		Root.noun.add("energy drink", "energy drinks");
		Root.noun.add("dumbbell","dumbbells");
		Root.noun.add("house plant", "house plants");
		Root.noun.add("robot", "robots");
		Root.noun.add("cyborg", "cyborgs");
		Root.noun.add("hammer", "hammers");
		Root.noun.add("video game", "video games");
		// The only noun with a required prefix, and that prefix is drawn from the noun root
		// itself.
		Root.noun.add("machine", "machines", Root.noun);
		Root.noun.add("phone", "phones");
		Root.noun.add("inkwell", "inkwells");
		Root.noun.add("swan", "swans");
		Root.noun.add("rose petal", "rose petals");
		Root.noun.add("jack stand", "jack stands");
		Root.noun.add("textbook", "textbooks");
		Root.noun.add("microscope", "microscopes");
		Root.noun.add("tomato", "tomatoes");
		Root.noun.add("pepper", "peppers");
		Root.noun.add("hubcap", "hubcaps");
		Root.noun.add("watering fountain", "water fountains");
		Root.noun.add("couch", "couches");
		Root.noun.add("sailboat", "sailboats");
		Root.noun.add("wormhole", "wormholes");
		Root.noun.add("bowling ball", "bowling balls");
		Root.noun.add("toothpick", "toothpicks");	
		Root.noun.add("coin", "coins");
		Root.noun.add("tile", "tiles");
		Root.noun.add("lipstick");
		Root.noun.add("stethoscope", "stethoscopes");
		Root.noun.add("fiber", "fibers");
		Root.noun.add("needle", "needles");
		Root.noun.add("hovercraft", "hovercrafts");
		Root.noun.add("forceps");
		Root.noun.add("pinecone", "pinecones");
		Root.noun.add("boogie board", "boogie boards");
		Root.noun.add("handbell", "handbells");
		Root.noun.add("bluejay", "bluejays");
		Root.noun.add("stereo", "stereos");
		Root.noun.add("cookie", "cookies");
		Root.noun.add("croissant", "croissants");
		Root.noun.add("sushi");
		Root.noun.add("pendant", "pendants");
		Root.noun.add("lightsaber", "lightsabers");
		Root.noun.add("headrest", "headrests");
		Root.noun.add("teacup", "teacups");
		Root.noun.add("poster", "posters");
		
		// Runs after all nouns are added and touches only entries whose prefixRule is null, giving
		// them an optional adjectiveRandom prefix. A noun added after this loop would miss the
		// default and be set to disallowed by the final pass.
		for (Word w : Root.noun.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adjectiveRandom;
			}
		}
		
		
		Root.verbWith.add("squashing");
		Root.verbWith.add("eating");
		Root.verbWith.add("carrying");
		Root.verbWith.add("talking with");
		Root.verbWith.add("shaped like");
		Root.verbWith.add("dancing with");
		Root.verbWith.add("frolicking with");
		Root.verbWith.add("staring down");
		Root.verbWith.add("running from");
		Root.verbWith.add("being outmaneuvered by");
		Root.verbWith.add("boiling");
		Root.verbWith.add("painting");
		Root.verbWith.add("hiding");
		Root.verbWith.add("crowned with");
		Root.verbWith.add("defeating");
		Root.verbWith.add("burying");
		Root.verbWith.add("flying due to");
		Root.verbWith.add("building a car out of");
		Root.verbWith.add("laughing about");
		Root.verbWith.add("drinking");
		
		// Each verbWith phrase may be preceded by an adverb; the same pattern recurs for the other
		// verb-like groups below.
		for (Word w : Root.verbWith.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
			}
		}
		
		// No defaulting loop follows this group, so the final pass marks these entries disallowed
		// and they never take a modifier.
		Root.verbHelp.add("capture");
		Root.verbHelp.add("study");
		Root.verbHelp.add("understand");
		Root.verbHelp.add("manufacture");
		Root.verbHelp.add("repair");
		Root.verbHelp.add("package");
		Root.verbHelp.add("recycle");
		Root.verbHelp.add("paint");
		Root.verbHelp.add("simulate");
		Root.verbHelp.add("attract");
		Root.verbHelp.add("embroider");
		Root.verbHelp.add("levitate");
		Root.verbHelp.add("emulate");

		// Mixes two-form entries with single-string entries; getP on "autonomy" returns "autonomy"
		// unchanged.
		Root.freedoms.add("freedom","freedoms");
		Root.freedoms.add("right","rights");
		Root.freedoms.add("liberty","liberties");
		Root.freedoms.add("autonomy");
		Root.freedoms.add("independence");
		Root.freedoms.add("interest","interests");
		Root.freedoms.add("birthright","birthrights");
		Root.freedoms.add("fair treatment");
		
		// Single-form words with no defaulting loop, so they end up disallowed.
		Root.laser.add("laser");
		Root.laser.add("space");
		Root.laser.add("lightspeed");
		Root.laser.add("warpspeed");
		Root.laser.add("supernova");
		Root.laser.add("black hole");
		Root.laser.add("quasar");
		Root.laser.add("galactic");
		Root.laser.add("redshifted");
		Root.laser.add("gravitational");
		Root.laser.add("luminous");
		Root.laser.add("interplanetary");
		Root.laser.add("spectral");

		Root.lobbying.add("lobbying for");
		Root.lobbying.add("politicking for");
		Root.lobbying.add("arguing for");
		Root.lobbying.add("standing up for");
		Root.lobbying.add("looking out for");
		Root.lobbying.add("securing");
		Root.lobbying.add("defending");
		Root.lobbying.add("upholding");
		
		// Lobbying phrases get an optional adverb prefix.
		for (Word w : Root.lobbying.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
			}
		}
		
		Root.morality.add("morality");
		Root.morality.add("ethicality");
		Root.morality.add("decency");
		Root.morality.add("virtues");
		Root.morality.add("consequences");
		Root.morality.add("legitimacy");
		
		// Phrases that read after a plural subject. No loop follows, so they take no modifier.
		Root.verbDo.add("taste like");
		Root.verbDo.add("look like");
		Root.verbDo.add("feel like");
		Root.verbDo.add("would sound like (if they could talk)");
		Root.verbDo.add("do for a living");
		Root.verbDo.add("do in there spare time");
		Root.verbDo.add("prefer to eat for a midnight snack");
		Root.verbDo.add("like to watch on tv");
		Root.verbDo.add("prefer to dance to");
		Root.verbDo.add("can code like");
		
		Root.dismantling.add("dismantling");
		Root.dismantling.add("recombobulating");
		Root.dismantling.add("disassembling");
		Root.dismantling.add("energizing");
		Root.dismantling.add("souping up");
		Root.dismantling.add("loving");
		Root.dismantling.add("demystifying");
		Root.dismantling.add("partnering with");
		Root.dismantling.add("taking advice from");
		Root.dismantling.add("pinching");
		Root.dismantling.add("discussing last nights movie with");
		
		// Same optional-adverb default as the other verb groups.
		for (Word w : Root.dismantling.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
			}
		}
		
		Root.computing.add("studying");
		Root.computing.add("analyzing");
		Root.computing.add("computing");
		
		// Optional adverb default for the three computing verbs.
		for (Word w : Root.computing.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
			}
		}
		
		// No defaulting loop follows, so these entries end up disallowed.
		Root.exchanging.add("exchanging");
		Root.exchanging.add("trading");
		Root.exchanging.add("selling");
		Root.exchanging.add("bartering");
		Root.exchanging.add("swapping");
		
		Root.considering.add("considering");
		Root.considering.add("pondering");
		Root.considering.add("contemplating");
		Root.considering.add("puzzling over");
		Root.considering.add("writing a thesis on");
		Root.considering.add("ruminating about");
		Root.considering.add("yodeling about");
		
		// Optional adverb default for the considering phrases.
		for (Word w : Root.considering.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
			}
		}
		
		// Many groups draw their prefix from this root. The adverbs themselves get no default
		// loop, so the final pass disallows their modifiers, which means an adverb prefix never
		// takes a prefix of its own. Phrases ending in "while" read correctly in front of a verb.
		Root.adverb.add("carefully");
		Root.adverb.add("stealthily");
		Root.adverb.add("eating cheese doodles while");
		Root.adverb.add("zoning out while");
		Root.adverb.add("ominously");
		Root.adverb.add("sporadically");
		Root.adverb.add("non-stop");
		Root.adverb.add("joyfully");
		Root.adverb.add("sulking while");
		Root.adverb.add("spaztically");
		Root.adverb.add("nonchalantly");
		Root.adverb.add("randomly");
		Root.adverb.add("optimistically");
		Root.adverb.add("slowly");
		Root.adverb.add("painfully");
		Root.adverb.add("rapidly");
		Root.adverb.add("slyly");
		Root.adverb.add("ingensously");
		Root.adverb.add("whimsically");
		Root.adverb.add("positively");
		Root.adverb.add("poetically");
		Root.adverb.add("anxiously");
		Root.adverb.add("cautiosly");
		Root.adverb.add("methodically");

		// Single-form words with no defaulting loop, so they end up disallowed.
		Root.chance.add("chance");
		Root.chance.add("probability");
		Root.chance.add("likelihood");
		Root.chance.add("possibility");
		Root.chance.add("odds");
		Root.chance.add("prospect");
		Root.chance.add("potentiality");
		
		Root.impact.add("impact");
		Root.impact.add("effect");
		Root.impact.add("relevance");
		Root.impact.add("influence");
		Root.impact.add("bearing");
		
		Root.importance.add("importance");
		Root.importance.add("significance");
		Root.importance.add("usefulness");
		Root.importance.add("practicality");
		Root.importance.add("advantages");
		Root.importance.add("suitability");
		Root.importance.add("utility");
		Root.importance.add("effectiveness");
		
		// 57 adjectives, the prefix pool for nouns, wardrobe items, insects and the adjectives
		// themselves.
		Root.adjectiveRandom.add("spotted");	
		Root.adjectiveRandom.add("holy");	
		Root.adjectiveRandom.add("shocking");	
		Root.adjectiveRandom.add("flimsy");	
		Root.adjectiveRandom.add("spicy");	
		Root.adjectiveRandom.add("tasty");
		Root.adjectiveRandom.add("round");
		Root.adjectiveRandom.add("barbed");
		Root.adjectiveRandom.add("industrial");
		Root.adjectiveRandom.add("cardboard");
		Root.adjectiveRandom.add("tasteless");	
		Root.adjectiveRandom.add("magnetic");
		Root.adjectiveRandom.add("super");
		Root.adjectiveRandom.add("imaginary");
		Root.adjectiveRandom.add("corrosive");
		Root.adjectiveRandom.add("explosive");
		Root.adjectiveRandom.add("white");
		Root.adjectiveRandom.add("metallic");
		Root.adjectiveRandom.add("artificial");
		Root.adjectiveRandom.add("intelligent");
		Root.adjectiveRandom.add("fuzzy");
		Root.adjectiveRandom.add("mobile");
		Root.adjectiveRandom.add("shining");
		Root.adjectiveRandom.add("rosey");
		Root.adjectiveRandom.add("cyborg");
		Root.adjectiveRandom.add("pickled");
		Root.adjectiveRandom.add("pineapple");
		Root.adjectiveRandom.add("folding");
		Root.adjectiveRandom.add("raspberry");
		Root.adjectiveRandom.add("mundane");
		Root.adjectiveRandom.add("decaf");
		Root.adjectiveRandom.add("antique");
		Root.adjectiveRandom.add("medieval");
		Root.adjectiveRandom.add("colonial");
		Root.adjectiveRandom.add("pre-historic");
		Root.adjectiveRandom.add("futuristic");
		Root.adjectiveRandom.add("romantic");
		Root.adjectiveRandom.add("prickly");
		Root.adjectiveRandom.add("stone");
		Root.adjectiveRandom.add("rubber");
		Root.adjectiveRandom.add("crimson");
		Root.adjectiveRandom.add("seaworthy");
		Root.adjectiveRandom.add("econimcal");
		Root.adjectiveRandom.add("fairytale");
		Root.adjectiveRandom.add("frigid");
		Root.adjectiveRandom.add("barbarous");
		Root.adjectiveRandom.add("efficacious");
		Root.adjectiveRandom.add("grandiose");
		Root.adjectiveRandom.add("humdrum");
		Root.adjectiveRandom.add("invisible");
		Root.adjectiveRandom.add("jazzy");
		Root.adjectiveRandom.add("luxuriant");
		Root.adjectiveRandom.add("nebulous");
		Root.adjectiveRandom.add("paltry");
		Root.adjectiveRandom.add("quirky");
		Root.adjectiveRandom.add("ritzy");
		Root.adjectiveRandom.add("scintillating");
	
		Root.creating.add("creating");
		Root.creating.add("devising");
		Root.creating.add("crafting");
		Root.creating.add("building");
		Root.creating.add("organizing");
		Root.creating.add("starting");
		Root.creating.add("formulating");
		Root.creating.add("actualizing");
		Root.creating.add("planning");
		Root.creating.add("generating");
		Root.creating.add("concocting");
		Root.creating.add("authoring");
		Root.creating.add("setting up");
		Root.creating.add("giving life to");
		
		// Optional adverb default for the creating verbs.
		for (Word w : Root.creating.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
				}
		}
		
		// Shares several strings with creating, but each add makes a separate Word, so the two
		// roots stay independent.
		Root.inventing.add("inventing");
		Root.inventing.add("creating");
		Root.inventing.add("devising");
		Root.inventing.add("crafting");
		Root.inventing.add("building");
		Root.inventing.add("actualizing");
		Root.inventing.add("generating");
		Root.inventing.add("concocting");
		Root.inventing.add("setting up");
		Root.inventing.add("giving life to");
		
		// Optional adverb default for the inventing verbs.
		for (Word w : Root.inventing.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
				}
		}
		
		// No defaulting loop follows, so these words end up disallowed.
		Root.awesome.add("awesome");
		Root.awesome.add("amazing");
		Root.awesome.add("brilliant");
		Root.awesome.add("stupendous");
		Root.awesome.add("cool");
		Root.awesome.add("fantastic");
		Root.awesome.add("original");
		Root.awesome.add("zany");
		Root.awesome.add("hilarious");
		Root.awesome.add("tongue-in-cheek");
		Root.awesome.add("savvy");
		Root.awesome.add("flamboyant");
		Root.awesome.add("energetic");
		Root.awesome.add("bodacious");
		Root.awesome.add("bogus");
		Root.awesome.add("excellent");
		Root.awesome.add("most excellent");
		Root.awesome.add("genius");
		Root.awesome.add("sweet");
		Root.awesome.add("stellar");
		Root.awesome.add("radical");
		
		// Placed after awesome but still after every adjective has been added. Each adjective
		// draws its optional prefix from its own root, so an adjective may be preceded by another
		// adjective. This file sets no bound on that chain; it depends on how Word uses
		// modifierChance and modifierCount.
		for (Word w : Root.adjectiveRandom.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adjectiveRandom;
				}
		}

		// Single-form nouns with no defaulting loop.
		Root.restoration.add("restoration");
		Root.restoration.add("painting");
		Root.restoration.add("refurbishment");		
		Root.restoration.add("demolition");
		Root.restoration.add("conservation");
		Root.restoration.add("sale");
		Root.restoration.add("use");
		Root.restoration.add("packaging");
		Root.restoration.add("wholesale");
		Root.restoration.add("cleaning");
		Root.restoration.add("repairing");
		Root.restoration.add("recycling");
		Root.restoration.add("levitation");

		// The first 16 people entries pass no rule, so the loop below gives them an optional
		// location prefix.
		Root.people.add("idle gamer", "idle gamers");
		Root.people.add("stock broker", "stock brokers");
		Root.people.add("hobo", "hobos");
		Root.people.add("skydiver", "skydivers");
		Root.people.add("game dev", "game devs");
		Root.people.add("chess player", "chess players");
		Root.people.add("doctor", "doctors");
		Root.people.add("bodybuilder", "bodybuilders");
		Root.people.add("talk show host", "talk show hosts");
		Root.people.add("oboe player", "oboe players");
		Root.people.add("drummer", "drummers");
		Root.people.add("doodler", "doodlers");
		Root.people.add("mother", "mothers");
		Root.people.add("scuba diver", "scuba divers");
		Root.people.add("astronaut", "astronauts");
		Root.people.add("baker", "bakers");
		// From here on, each profession requires a noun prefix, for example a noun drawn in front
		// of "cleaner". Because the rule is already set, the location loop skips these entries.
		Root.people.add("cleaner", "cleaners", Root.noun);
		Root.people.add("manufacturer", "manufacturers", Root.noun);
		Root.people.add("inspector", "inspectors", Root.noun);
		Root.people.add("researcher", "researchers", Root.noun);
		Root.people.add("designer", "designers", Root.noun);
		Root.people.add("enthusiast", "enthusiasts", Root.noun);		
		Root.people.add("engineer", "engineers", Root.noun);
		Root.people.add("artist", "artists", Root.noun);
		Root.people.add("peddler", "peddlers", Root.noun);
		Root.people.add("creator", "creators", Root.noun);		
		Root.people.add("investor", "investors", Root.noun);
		Root.people.add("watchdog", "watchdogs", Root.noun);		
		
		// Only entries still lacking a rule receive the optional location prefix.
		for (Word w : Root.people.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.location;
				}
		}						

		Root.attribute.add("tastiness");
		Root.attribute.add("lifespan");
		Root.attribute.add("color");
		Root.attribute.add("marketability");
		Root.attribute.add("value");
		Root.attribute.add("squishiness");
		Root.attribute.add("weight");
		Root.attribute.add("invisibility");
		Root.attribute.add("duct-tape like properties");
		Root.attribute.add("coding abilities");
		Root.attribute.add("durability");
		Root.attribute.add("talkativeness");
		Root.attribute.add("lightspeed capabilities");
		Root.attribute.add("flight capabilities");
		Root.attribute.add("growth");
		Root.attribute.add("disintegration chance");
		
		Root.monetizing.add("monetizing");
		
		// Optional adverb default for the single monetizing entry.
		for (Word w : Root.monetizing.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
				}
		}

		Root.launching.add("launching");
		Root.launching.add("starting up");
		Root.launching.add("founding");
		Root.launching.add("incorporating");
		Root.launching.add("planning");
		
		// Optional adverb default for the launching verbs.
		for (Word w : Root.launching.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
				}
		}

		Root.company.add("company");
		Root.company.add("start-up");
		Root.company.add("business");
		Root.company.add("investment fund");
		Root.company.add("enterprise");
		Root.company.add("corporation");
		Root.company.add("firm");
		Root.company.add("megacorp");
		Root.company.add("syndicate");		
		
		// Serves as the prefix source for people. Its own entries get no loop, so location words
		// never carry a prefix.
		Root.location.add("undersea");
		Root.location.add("moon-based");
		Root.location.add("space");
		Root.location.add("Martian");
		Root.location.add("wilderness");
		Root.location.add("arctic");
		Root.location.add("rooftop");
		Root.location.add("backyard");
		Root.location.add("tropical");
		Root.location.add("clueless");

		Root.position.add("mayor");
		Root.position.add("president");
		Root.position.add("chancellor");
		Root.position.add("ambassador");
		Root.position.add("king");
		Root.position.add("duke");
		Root.position.add("baron");
		Root.position.add("prime minister");
		Root.position.add("janitor");
		Root.position.add("jester");
		Root.position.add("coordinator");
		// The only position with a required noun prefix; every other position ends up disallowed.
		Root.position.add("advisor", Root.noun);
		
		Root.region.add("local");
		Root.region.add("city");
		Root.region.add("regional");
		Root.region.add("hillside");
		Root.region.add("hole-in-the-wall");
		Root.region.add("national");
		Root.region.add("international");
		Root.region.add("global");
		Root.region.add("seaside");
		Root.region.add("mountain peak"); 
		Root.region.add("tropical");

		// All five government entries require a noun prefix, so none of them reaches the final
		// pass with a null prefixRule.
		Root.government.add("colony", Root.noun);
		Root.government.add("preservation council", Root.noun); 
		Root.government.add("association", Root.noun); 
		Root.government.add("advancement council", Root.noun);
		Root.government.add("regime", Root.noun);

		Root.bad.add("bad");
		Root.bad.add("quack");
		Root.bad.add("whack");
		Root.bad.add("miscreant");
		Root.bad.add("mismatched");
		Root.bad.add("freak");
		Root.bad.add("bizarre");
		Root.bad.add("defective");
		Root.bad.add("missing");
		Root.bad.add("broken");
		Root.bad.add("offbeat");
		Root.bad.add("peculiar");
		Root.bad.add("disparate");
		Root.bad.add("obstinate");
		Root.bad.add("clashing");
		Root.bad.add("annoying");
		Root.bad.add("boring");
		Root.bad.add("mundane");
		Root.bad.add("misunderstood");
		Root.bad.add("inadequate");
		Root.bad.add("abnormal");
		Root.bad.add("confusing");
		Root.bad.add("distracting");
		Root.bad.add("unbalanced");
		Root.bad.add("abhorrent");

		Root.problem.add("problem");
		Root.problem.add("puzzle");
		Root.problem.add("conundrum");
		Root.problem.add("quandary");
		Root.problem.add("curiosity");
		Root.problem.add("anomaly");
		Root.problem.add("plight");
		Root.problem.add("dilemma");
		Root.problem.add("mystery");
		Root.problem.add("phenomena");

		Root.deducing.add("deducing");
		Root.deducing.add("inferring");
		Root.deducing.add("surmising");
		Root.deducing.add("cogitating");
		Root.deducing.add("imagining");
		Root.deducing.add("reasoning");	
		Root.deducing.add("concluding");
		Root.deducing.add("gleaning");
		Root.deducing.add("presupposing");
		Root.deducing.add("figuring out");
		Root.deducing.add("thinking about");	
		Root.deducing.add("analyzing");
		Root.deducing.add("explaining");
		Root.deducing.add("debating");
		Root.deducing.add("uncovering");
		Root.deducing.add("determining");
		
		// Optional adverb default for the deducing verbs.
		for (Word w : Root.deducing.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
				}
		}

		Root.blindfolded.add("impartially");
		Root.blindfolded.add("candidly");
		Root.blindfolded.add("evenhandedly");
		Root.blindfolded.add("objectively");
		Root.blindfolded.add("unbiasedly");
		Root.blindfolded.add("indiscriminately");
		Root.blindfolded.add("dispassionately");
		Root.blindfolded.add("equitably");
		Root.blindfolded.add("open-mindedly");
		// The trailing comma is part of the word text and is emitted with it.
		Root.blindfolded.add("blindfolded,");
		Root.blindfolded.add("with your eyes closed,");

		Root.choosing.add("choosing");
		Root.choosing.add("deciding on");
		Root.choosing.add("picking out");
		Root.choosing.add("selecting");
		Root.choosing.add("determining");
		Root.choosing.add("predestining");
		
		Root.wardrobe.add("set of clothes", "sets of clothes");
		Root.wardrobe.add("pair of shoes", "pairs of shoes");
		Root.wardrobe.add("tie", "ties");		
		Root.wardrobe.add("new computer", "new computers");
		Root.wardrobe.add("tree to fell", "trees to fell");
		Root.wardrobe.add("color to wear", "color to wear");
		Root.wardrobe.add("song to hum", "songs to hum");
		Root.wardrobe.add("meme to spam", "memes to spam");
		Root.wardrobe.add("trope to copy", "tropes to copy");
		Root.wardrobe.add("stereotype to defy", "stereotypes to defy");

		// Wardrobe items take an optional adjectiveRandom prefix, like nouns.
		for (Word w : Root.wardrobe.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adjectiveRandom;
				}
		}

		Root.insect.add("beetle", "beetles");
		Root.insect.add("aphid", "aphids");
		Root.insect.add("praying mantis", "praying mantis");
		Root.insect.add("butterfly", "butterflies");
		Root.insect.add("caterpillar", "caterpillars");
		Root.insect.add("hissing roach", "hissing roaches");
		Root.insect.add("grasshopper", "grasshoppers");
		Root.insect.add("ant", "ants");
		Root.insect.add("bee", "bees");
		Root.insect.add("katydid", "katydids");

		// Same optional adjective default as wardrobe.
		for (Word w : Root.insect.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adjectiveRandom;
				}
		}

		Root.training.add("training");
		Root.training.add("teaching");
		Root.training.add("instructing");
		Root.training.add("directing");

		// Optional adverb default for the training verbs.
		for (Word w : Root.training.words) {
			if (w.prefixRule == null) {
				w.prefixRule = Word.ModifierRule.optional;
				w.prefix = Root.adverb;
				}
		}
		
		// No defaulting loop follows, so these entries end up disallowed.
		Root.fix.add("fix");
		Root.fix.add("take care of");
		Root.fix.add("handle");
		Root.fix.add("analyze");
		Root.fix.add("deal with");
		Root.fix.add("defend against");
		
		// any rule still unset means no modifier is allowed
		for (Root r : Root.values())
			for (Word w : r.words) {
				if (w.prefixRule == null) w.prefixRule = Word.ModifierRule.disallowed;
				if (w.suffixRule == null) w.suffixRule = Word.ModifierRule.disallowed;
			}

			
		// 25 success exclamations appended in order; the array grows past its initial capacity of
		// 16.
		success.add("Eureka!");
		success.add("Genius!");
		success.add("Ta-Da!");
		success.add("Yahoo!");
		success.add("Wahoo!");
		success.add("Aha!");
		success.add("Ha!");
		success.add("Presto!");
		success.add("Brilliant!");
		success.add("Extraordinary!");
		success.add("Splendid!");
		success.add("Fantastic!");
		success.add("Excellent!");
		success.add("Most Excellent!");
		success.add("Far-Out!");
		success.add("Bangerang!");
		success.add("Bodacious!");
		success.add("Cowabunga!");
		success.add("Shazam!");
		success.add("Remarkable!");
		success.add("Oustanding!");
		success.add("Incredible!");
		success.add("Marvelous!");
		success.add("Sweet!");
		success.add("Stellar!");
		
		// Five failure exclamations, filling the fail array's initial capacity of 8 only partly.
		fail.add("Bogus!");
		fail.add("Bummer!");
		fail.add("Tarnations!");
		fail.add("Egads!");
		fail.add("Blimey!");

	}
}
