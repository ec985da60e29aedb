/*
 * Inflates icon_preview_container and looks up its two child views once, so callers get them as
 * fields. The root of that layout must be a FrameLayout, or the cast in inflate throws.
 */
package projekt.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import projekt.launcher.R;

/** The views of R.layout.icon_preview_container, as view binding would give them. */
public final class IconPreviewContainerBinding {
    private final FrameLayout root;
    public final LinearLayout iconPreviewContainer;
    public final ProgressBar progressBar;

    private IconPreviewContainerBinding(FrameLayout root) {
        this.root = root;
        // findViewById returns null if the layout lacks the id, so these fields are non-null only
        // while the layout keeps both ids.
        this.iconPreviewContainer = root.findViewById(R.id.icon_preview_container);
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static IconPreviewContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.icon_preview_container, parent, attachToParent);
        return new IconPreviewContainerBinding((FrameLayout) root);
    }
}
