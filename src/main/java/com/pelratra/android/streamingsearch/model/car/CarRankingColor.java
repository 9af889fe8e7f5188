package com.pelratra.android.streamingsearch.model.car;

import com.pelratra.android.R;

/**
 * The colour of a policy score band, by the key a score ranking names it with, and the progress
 * drawable a score in that band is drawn with. An unknown key gives no drawable (the default bar).
 */
public enum CarRankingColor {
    GREEN("green", R.drawable.car_rating_bar_green),
    YELLOW("yellow", R.drawable.car_rating_bar_yellow),
    RED("red", R.drawable.car_rating_bar_red),
    UNKNOWN(null, null);

    private final String colorKey;
    private final Integer progressBar;

    CarRankingColor(String colorKey, Integer progressBar) {
        this.colorKey = colorKey;
        this.progressBar = progressBar;
    }

    public Integer getProgressBar() {
        return progressBar;
    }

    public static CarRankingColor fromColorKey(String colorKey) {
        for (CarRankingColor value : values()) {
            if (value.colorKey != null && value.colorKey.equalsIgnoreCase(colorKey)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
