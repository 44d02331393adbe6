/*
 * Empty class with no fields or methods.
 */
package com.galtevik.corelibrary;

public class AchievementManager {
}
