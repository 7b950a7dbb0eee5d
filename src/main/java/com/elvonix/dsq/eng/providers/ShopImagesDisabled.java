package com.elvonix.dsq.eng.providers;

import com.elvonix.dsq.eng.R;

/**
 * A helper class that supplies the resource id's (images) to the facade object.
 * In this case images refer to a priced item in the shop, however second image means
 * that the item has missing points and so it is disabled
 */
public class ShopImagesDisabled {
    /**
     * Keep the order of ShopImages, so each index picks the disabled image of the same item.
     */
    static public int[] mThumbIds = {
            R.drawable.shop_hint_nophoto,
            R.drawable.shop_heart_nophoto,
            R.drawable.shop_mic_nophoto
    };
}
