package com.pelratra.android.streamingsearch.model.car;

import com.pelratra.android.R;

/**
 * The quality of a rental policy, with the icon and the colour its text is shown with. An unknown
 * or missing quality counts as neutral.
 */
public enum CarPolicyQuality {
    GOOD(R.drawable.ic_kameleon_check, R.color.car_policy_good),
    NEUTRAL(R.drawable.ic_kameleon_info, R.color.car_policy_neutral),
    BAD(R.drawable.ic_kameleon_warning, R.color.car_policy_bad);

    private final int icon;
    private final int color;

    CarPolicyQuality(int icon, int color) {
        this.icon = icon;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    /** A colour resource id. */
    public int getColor() {
        return color;
    }

    public static CarPolicyQuality fromQuality(String quality) {
        for (CarPolicyQuality value : values()) {
            if (value.name().equalsIgnoreCase(quality)) {
                return value;
            }
        }
        return NEUTRAL;
    }
}
