package ua.lormelor.common.ads;

import s2.c_2;

public enum Ad {
    /**
     * getValue returns 1 here; keep values distinct when adding constants.
     */
    @c_2("1") INTERSTITIAL(1);

    private final int value;

    Ad(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
