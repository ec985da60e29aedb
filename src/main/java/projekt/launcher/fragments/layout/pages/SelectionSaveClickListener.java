/*
 * Handles the save button. It sends the fragment's picks back to the previous screen and navigates
 * up, reaching the fragment through the view setup coroutine's parent.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import kotlin.Pair;

import java.util.ArrayList;

public final class SelectionSaveClickListener implements View.OnClickListener {
    public SelectionSaveClickListener(ViewSetupCoroutine coroutine) {
        this.coroutine = coroutine;
    }

    @Override
    public final void onClick(View view) {
        // Hand the selection back as a fragment result and go back
        Bundle output =
                BundleKt.bundleOf(new Pair[] {
                        new Pair("selected_items", new ArrayList(coroutine.parent.fragment.selectedItems))
                });
        // The bundle holds a copy of selectedItems taken at click time, and the same
        // "selected_items" key names both the result and its entry.
        coroutine.parent.fragment.getParentFragmentManager().setFragmentResult("selected_items", output);
        coroutine.parent.fragment.getSettingsActivity().navController.navigateUp();
    }

    public final ViewSetupCoroutine coroutine;
}
