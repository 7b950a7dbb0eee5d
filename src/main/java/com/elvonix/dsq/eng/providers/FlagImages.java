package com.elvonix.dsq.eng.providers;

import com.elvonix.dsq.eng.R;

/**
 * A helper class that suplies the resource id's (images) to the facade object
 */
public class FlagImages {
    /**
     * Entries are addressed by position; reordering changes which flag an index maps to.
     */
    static public int[] mThumbIds = {
            R.drawable.en,
            R.drawable.de,
            R.drawable.tr,
            R.drawable.ru,
            R.drawable.fr,
            R.drawable.jp,
            R.drawable.es,
            R.drawable.pt,
            R.drawable.it,
            R.drawable.cn,
            R.drawable.uk,
            R.drawable.na,
            R.drawable.ua,
            R.drawable.ita

    };
}
