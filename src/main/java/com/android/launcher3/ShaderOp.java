package com.android.launcher3;

/**
 * One step of an icon pack's shader program (see ShaderMath.parseShader). It takes an operand from
 * a source and combines it into a target row:
 * <ul>
 * <li>{@code operation}: 0 none, 1 assign, 2 multiply, 3 divide, 4 add, 5 subtract;</li>
 * <li>{@code source}: 0 one number reduced from a buffer, 1 a per-pixel value of a buffer, 2 a raw
 * row ({@code index}, 0 alpha to 3 blue) of a buffer, 3 the {@code constant};</li>
 * <li>{@code channel}: the buffer the source reads, 0 the icon, 1 the secondary, 2 the third
 * (output) buffer;</li>
 * <li>{@code stage}: the buffer written, 1 secondary or 2 third, at row {@code secondIndex}; any
 * other value keeps the previous op's target.</li>
 * </ul>
 */
public final class ShaderOp {
    public final int operation;
    public final int source;
    public final int channel;
    public final int index;
    /**
     * Used only by source 3.
     */
    public final float constant;
    /**
     * Values other than 1 and 2 keep the previous op's target.
     */
    public final int stage;
    public final int secondIndex;

    /**
     * Values are stored as parsed with no range check, so an unknown code reaches the program
     * unchanged.
     */
    public ShaderOp(int operation, int source, int channel, int index, float constant, int stage, int secondIndex) {
        this.operation = operation;
        this.source = source;
        this.channel = channel;
        this.index = index;
        this.constant = constant;
        this.stage = stage;
        this.secondIndex = secondIndex;
    }
}
