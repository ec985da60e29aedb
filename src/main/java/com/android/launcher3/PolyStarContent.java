package com.android.launcher3;

/**
 * The content of a PolyStarShape: the shape bound to the drawable and layer it is drawn in.
 */
public final class PolyStarContent implements RequestResult {
    public final RequestContext drawable;
    public final ContentLayer layer;
    public final PolyStarShape shape;

    /**
     * The three references are stored as given; none is checked or copied.
     */
    public PolyStarContent(RequestContext drawable, ContentLayer layer, PolyStarShape shape) {
        this.drawable = drawable;
        this.layer = layer;
        this.shape = shape;
    }
}
