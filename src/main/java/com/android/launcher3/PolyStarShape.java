/*
 * Immutable description of a star or polygon whose point count, position, rotation, radii and
 * roundness are animatable values. As a request handler it turns itself into a PolyStarContent
 * bound to the given context and layer, passing itself along so the content can read these values.
 */
package com.android.launcher3;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import android.graphics.PointF;

public class PolyStarShape implements RequestHandler {
    public final String name;
    public final PolyStarType type;
    public final AnimatableFloatValue points;
    public final AnimatablePointValue<PointF, PointF> position;
    public final AnimatableFloatValue rotation;
    public final AnimatableFloatValue innerRadius;
    public final AnimatableFloatValue outerRadius;
    public final AnimatableFloatValue innerRoundedness;
    public final AnimatableFloatValue outerRoundedness;
    /**
     * Stored as given; this class does not act on it.
     */
    public final boolean hidden;

    public PolyStarShape(String name, PolyStarType type, AnimatableFloatValue points, AnimatablePointValue<PointF, PointF> position, AnimatableFloatValue rotation, AnimatableFloatValue innerRadius, AnimatableFloatValue outerRadius, AnimatableFloatValue innerRoundedness, AnimatableFloatValue outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }

    @Override
    public RequestResult handle(RequestContext compositionHolder, ContentLayer layer) {
        // Builds a new content object on every call; nothing is cached here.
        return new PolyStarContent(compositionHolder, layer, this);
    }

    /**
     * Each kind carries a fixed integer code: 1 for STAR and 2 for POLYGON.
     */
    public enum PolyStarType {
        STAR(1),
        POLYGON(2);
        
        public final int value;

        private PolyStarType(int value) {
            this.value = value;
        }
    }
}
