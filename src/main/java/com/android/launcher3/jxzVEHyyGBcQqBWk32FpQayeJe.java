package com.android.launcher3;

/**
 * A size in pixels: wPHidWoqjP5yB0gXJLwr33qBYVq7 is the width, RGMp0GecQNb1DHFk the height.
 */
public final class jxzVEHyyGBcQqBWk32FpQayeJe extends pwoJxfotIK {
    public final int wPHidWoqjP5yB0gXJLwr33qBYVq7;
    public final int RGMp0GecQNb1DHFk;

    public jxzVEHyyGBcQqBWk32FpQayeJe(int width, int height) {
        this.wPHidWoqjP5yB0gXJLwr33qBYVq7 = width;
        this.RGMp0GecQNb1DHFk = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof jxzVEHyyGBcQqBWk32FpQayeJe
                && ((jxzVEHyyGBcQqBWk32FpQayeJe) other).wPHidWoqjP5yB0gXJLwr33qBYVq7 == wPHidWoqjP5yB0gXJLwr33qBYVq7
                && ((jxzVEHyyGBcQqBWk32FpQayeJe) other).RGMp0GecQNb1DHFk == RGMp0GecQNb1DHFk;
    }

    @Override
    public int hashCode() {
        return 31 * wPHidWoqjP5yB0gXJLwr33qBYVq7 + RGMp0GecQNb1DHFk;
    }
}
