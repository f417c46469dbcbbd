/*
 * Converts dp and sp values to pixels using the display density. dpToPx adds 0.5 so that
 * truncating the result rounds it: density 2.0 and 10dp gives 20.5.
 */
package com.zendavan.progressbar;

import android.content.res.Resources;

public abstract class DimensionUtils {

    public static float dpToPx(Resources resources, float dp) {
        return (resources.getDisplayMetrics().density * dp) + 0.5f;
    }

    public static float spToPx(Resources resources, float sp) {
        return sp * resources.getDisplayMetrics().scaledDensity;
    }
}
