/*
 * Stand-in for Play Games achievements (not served here): increments are counted in memory per
 * achievement id and logged; the achievement list is an Intent that nothing on this host handles.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {

    public static class Achievements {

        public static final Map<String, Integer> STEPS = new HashMap<String, Integer>();

        public static void incrementImmediate(GoogleApiClient client, String id, int steps) {
            Integer total = STEPS.get(id);
            STEPS.put(id, (total == null ? 0 : total) + steps);
            Log.i("Games", "achievement " + id + " +" + steps + " = " + STEPS.get(id));
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
