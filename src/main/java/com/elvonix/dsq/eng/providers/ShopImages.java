package com.elvonix.dsq.eng.providers;

import com.elvonix.dsq.eng.R;

/**
 * A helper class that supplies the resource id's (images) to the facade object.
 * In this case images refer to a priced item in the shop
 */
public class ShopImages {
    /**
     * Same item order as ShopImagesDisabled; index i names one item in both.
     */
    static public int[] mThumbIds = {
            R.drawable.shop_hint,
            R.drawable.shop_heart,
            R.drawable.shop_mic
    };
}
