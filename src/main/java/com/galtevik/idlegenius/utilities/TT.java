/*
 * Text placement modes, such as TT.centered used by TextBoxRounded.
 */
package com.galtevik.idlegenius.utilities;

public enum TT {
    centered,
    left,
    right,
    centeredWrapped,
    centeredWrappedTop;
}
