/*
 * Holds the keys of the SharedPreferences entries, plus one image file name, that the live
 * wallpaper engine reads for border, name, image and notch settings. The engine reads each key
 * with its own default, and it reacts to changes of several of these keys through its preference
 * listener.
 */
package com.zallario.borderlight;

public class AppConstants
{
  public static final String PREF_NAME_STRING = "com.zallario.borderlight.name";

  public static final String PREF_NAME_TYPE = "com.zallario.borderlight.fonttype";

  /**
   * Read as an int with a default of 80; the engine turns 60% of it into a text size in dp.
   */
  public static final String PREF_NAME_SIZE = "com.zallario.borderlight.namesize";


  public static final String PREF_BORDER_SIZE = "com.zallario.borderlight.bordersize";

  public static final String PREF_BORDER_SIZE_LOCKSCREEN = "com.zallario.borderlight.bordersizelockscreen";

  /**
   * The engine divides by 21 minus this value, so higher settings spin the gradient faster.
   */
  public static final String PREF_CYCLE_SPEED = "com.zallario.borderlight.cyclespeed";

  public static final String PREF_RADIUS_TOP = "com.zallario.borderlight.radiustop";

  public static final String PREF_RADIUS_BOTTOM = "com.zallario.borderlight.radiusbottom";


  /**
   * The six colour keys feed one sweep gradient, in this order, shared by the border and the name.
   */
  public static final String PREF_BORDER_COLOR1 = "com.zallario.borderlight.bordercolor1";

  public static final String PREF_BORDER_COLOR2 = "com.zallario.borderlight.bordercolor2";

  public static final String PREF_BORDER_COLOR3 = "com.zallario.borderlight.bordercolor3";

  public static final String PREF_BORDER_COLOR4 = "com.zallario.borderlight.bordercolor4";

  public static final String PREF_BORDER_COLOR5 = "com.zallario.borderlight.bordercolor5";

  public static final String PREF_BORDER_COLOR6 = "com.zallario.borderlight.bordercolor6";


  /**
   * This is a one-shot flag: the engine clears it to false after it reloads the image.
   */
  public static final String PREF_HAS_NEW_IMAGE = "com.zallario.borderlight.hasnewimage";

  public static final String PREF_ENABLE_IMAGE = "com.zallario.borderlight.enableimage";

  public static final String PREF_ENABLE_NAME = "com.zallario.borderlight.enablename";

  /**
   * The image visibility and desaturation values are percentages that the engine divides by 100.
   */
  public static final String PREF_IMAGE_VISIBILITY_UNLOCKED = "com.zallario.borderlight.imagevisibilityunlocked";

  public static final String PREF_IMAGE_VISIBILITY_LOCKED = "com.zallario.borderlight.imagevisibilitylocked";

  public static final String PREF_IMAGE_DESATURATION_UNLOCKED = "com.zallario.borderlight.imagedesaturationunlocked";

  public static final String PREF_IMAGE_DESATURATION_LOCKED = "com.zallario.borderlight.imagedesaturationlocked";

  public static final String BACKGROUND_IMAGE_FILENAME = "bg.png";

  public static final String PREF_ENABLE_NOTCH = "com.zallario.borderlight.enablenotch";

  /**
   * The stored value is half of the notch width; the engine doubles it.
   */
  public static final String PREF_NOTCH_WIDTH = "com.zallario.borderlight.notchwidth";

  public static final String PREF_NOTCH_HEIGHT = "com.zallario.borderlight.notchheight";

  /**
   * A percentage that reduces the bottom notch curve offset; 0 keeps the full bottom radius.
   */
  public static final String PREF_NOTCH_FULLNESS_BOTTOM = "com.zallario.borderlight.notchfullnessbottom";

  public static final String PREF_NOTCH_RADIUS_TOP = "com.zallario.borderlight.notchradiustop";

  public static final String PREF_NOTCH_RADIUS_BOTTOM = "com.zallario.borderlight.notchradiusbottom";
}
