/*
 * Texture regions, one per constant, each looked up by name in UtilStatics.atlas; initialize must
 * run for a constant before its tr is read.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public enum TRWrapper {
    fonts,
    whitePixel,
    crystal,
    cog,
    bubble,
    backButton,
    musicOn,
    logo,
    arrow,
    knob,
    help,
    sliver,
    button,
    boost,
    oval,
    rect,
    halfRect,
    circle,
    borderedCircle,
    focus,
    lightbulb,
    brain,
    eye,
    nova,
    kp,
    bp,
    magGlass,
    stockGraph,
    seed,
    meditation,
    ascend2,
    crown,
    skillBorder,
    physics,
    ethics,
    astronomy,
    business,
    campaign,
    cosmology,
    elections,
    entomology,
    metaphysics,
    exchange,
    freedom,
    impartiality,
    investment,
    invention,
    justice,
    logic,
    mathematics,
    aesthetics,
    philosophy,
    charity,
    photonics,
    politics,
    speculation,
    cheese,
    science,
    hourglass,
    smile,
    shades,
    democracy,
    corp,
    robotics,
    tautology,
    multi,
    aug,
    ascend3,
    asIcon
    ;

    /**
     * Null until initialize runs for this constant.
     */
    public TextureRegion tr;
    private String path;

    private TRWrapper() {
        // The region name is the constant's own name, so renaming a constant changes which atlas
        // entry it loads.
        path = name();
    }

    // Looks up the atlas region named after this constant
    public void initialize() {
        tr = UtilStatics.atlas.createSprite(path);
    }

}
