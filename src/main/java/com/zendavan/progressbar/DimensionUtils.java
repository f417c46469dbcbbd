package com.zendavan.progressbar;

import android.content.res.Resources;

public abstract class DimensionUtils {

    public static float dpToPx(Resources resources, float f) {
        return (resources.getDisplayMetrics().density * f) + 0.5f;
    }

    public static float spToPx(Resources resources, float f) {
        return f * resources.getDisplayMetrics().scaledDensity;
    }
}
