package com.elvonix.dsq.eng.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Random picks for the game's questions and options.
 */
public class RandomHelper {

    /**
     * count distinct random ints from min to max, both included, in random order; all of them
     * when the range holds fewer than count.
     */
    public static LinkedHashSet<Integer> randIntSet(int min, int max, int count) {
        List<Integer> range = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) {
            range.add(i);
        }
        Collections.shuffle(range);
        return new LinkedHashSet<Integer>(range.subList(0, Math.min(count, range.size())));
    }
}
