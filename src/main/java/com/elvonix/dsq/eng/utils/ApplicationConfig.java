/*
 * Collects the app-wide constants: shop prices, tag strings prefixed with the package name,
 * preference keys with their defaults, per-level flags, three option ids and the lives limit.
 */
package com.elvonix.dsq.eng.utils;

/**
 * Global configuration settings class
 */
public class ApplicationConfig {
    /**
     * The prices share one unit: a life at 500 costs five times SHOP_PRICE_50 at 100 and fifty
     * times speech at 10.
     */
    public final static int SHOP_PRICE_50 = 100;
    public final static int SHOP_PRICE_SPEECH = 10;
    public final static int SHOP_PRICE_LIFE = 500;
    public final static String TAG_DIALOG_PAUSE = "com.elvonix.dsq.eng.TAG_DIALOG_PAUSE";
    public final static String TAG_DIALOG_SHOP = "com.elvonix.dsq.eng.TAG_DIALOG_SHOP";
    public final static String TAG_MODE = "com.elvonix.dsq.eng.TAG_MODE";
    public final static String TAG_MODE_PARAM = "com.elvonix.dsq.eng.TAG_MODE_PARAM";
    public final static String TAG_MODE_SHOW_ALL = "com.elvonix.dsq.eng.TAG_MODE_SHOW_ALL";
    public final static String TAG_CORRECT_ANSWERS_COUNT = "com.elvonix.dsq.eng.TAG_CORRECT_ANSWERS_COUNT";
    public final static String TAG_ALL_ANSWERS_COUNT = "com.elvonix.dsq.eng.TAG_ALL_ANSWERS_COUNT";
    public final static String TAG_MISTAKES = "com.elvonix.dsq.eng.TAG_MISTAKES";
    public final static String TAG_LIVES_LEFT = "com.elvonix.dsq.eng.TAG_LIVES_LEFT";
    public final static String TAG_IS_PREMIUM = "com.elvonix.dsq.eng.TAG_IS_PREMIUM";
    public final static String TAG_CURRENT_DIAMONDS = "com.elvonix.dsq.eng.TAG_CURRENT_DIAMONDS";
    public static final int ITEMS_ON_PAGE = 9;
    /**
     * PREFS names a preferences file that differs from the file name GameStorage builds.
     */
    public final static String PREFS = "com.elvonix.dsq.eng.PREFERENCE_FILE_KEY";
    public final static String PREFS_TRANSLATE_LANG = "translate_lang";
    public final static String PREFS_TRANSLATE_LANG_DEFAULT = "AUTO";
    public final static String PREFS_IS_SOUND_ON = "sound_on";
    public final static String PREFS_IS_SHOW_ALL_ON = "show_all_on";
    public final static String PREFS_IS_STOP_MODE_ON = "stop_mode_on";
    public final static String PREFS_LEVELS_RATING = "levels";
    /**
     * The default for the levels key is a comma-separated string of zero ratings.
     */
    public final static String PREFS_LEVELS_RATING_DEFAULT = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    public final static String PREFS_TOTAL_KEY = "total";
    public final static int PREFS_TOTAL_KEY_DEFAULT = 0;
    /**
     * 32 flags indexed by level. Six of them, at indices 0–3, 9 and 20, are 0 and the rest are 1.
     */
    public final static int[] PREMIUM_LEVELS = {0, 0, 0, 0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * Three distinct ids, 0 to 2, for the resume, replay and menu options.
     */
    public final static int ID_RESUME = 0;
    public final static int ID_REPLAY = 1;
    public final static int ID_MENU = 2;

    public final static int MAX_LIVES = 3;
    public final static String PACKAGE_ROOT_NAME = "com.elvonix.dsq.eng";


}
