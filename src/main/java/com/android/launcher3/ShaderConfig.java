package com.android.launcher3;

import java.util.List;

/**
 * An icon pack's shader program: its ops in order, and which working buffers they need.
 */
public final class ShaderConfig {
    public final List<ShaderOp> ops;
    public final Flags flags;

    public ShaderConfig(List<ShaderOp> ops) {
        this.ops = ops;
        // The flags are computed once, so later changes to the list do not update them.
        this.flags = new Flags(ops);
    }

    /**
     * The buffers the ops read or write: the secondary buffer, and the per-pixel values of the
     * icon (0), secondary (1) and third (2) buffers.
     */
    public static final class Flags {
        public final boolean hasSecondaryBuffer;
        public final boolean hasFloat0;
        public final boolean hasFloat1;
        public final boolean hasFloat2;

        Flags(List<ShaderOp> ops) {
            boolean secondary = false;
            boolean float0 = false;
            boolean float1 = false;
            boolean float2 = false;
            for (ShaderOp op : ops) {
                // An op that writes to stage 1, or reads the secondary buffer through sources 0 to
                // 2, needs the secondary buffer.
                if (op.stage == 1 || (op.channel == 1 && op.source >= 0 && op.source <= 2)) {
                    secondary = true;
                }
                // Only source-1 ops read per-pixel values. For example, source 1 with channel 2
                // sets hasFloat2 but not hasSecondaryBuffer.
                if (op.source == 1) {
                    float0 |= op.channel == 0;
                    float1 |= op.channel == 1;
                    float2 |= op.channel == 2;
                }
            }
            hasSecondaryBuffer = secondary;
            hasFloat0 = float0;
            hasFloat1 = float1;
            hasFloat2 = float2;
        }
    }
}
