/*
 * Contract for a chart that reports its name and description and builds an Intent from a Context.
 */
package com.elvonix.dsq.eng.view;

import android.content.Context;
import android.content.Intent;

public interface IWeekChart {

    public static final String NAME = "name";
    public static final String DESC = "desc";

    String getName();

    String getDesc();

    Intent execute(Context context);
}
