/*
 * Save action for the selection page. It copies the fragment's current selectedItems into an
 * ArrayList, sends the copy to the parent fragment manager as a result under "selected_items",
 * then triggers back navigation.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import kotlin.Pair;

import java.util.ArrayList;

public final class SaveClickListener implements View.OnClickListener {
    public final RecyclerSetupCoroutine setup;

    public SaveClickListener(RecyclerSetupCoroutine setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View view) {
        // Hand the selection back to the caller and close this page
        ArrayList array = new ArrayList(this.setup.loadItems.fragment.selectedItems);
        // The copy is made at click time, so later toggles don't alter a result that has already
        // been sent.
        Bundle bundle = BundleKt.bundleOf(new Pair("selected_items", array));
        setup.loadItems.fragment.getParentFragmentManager().setFragmentResult("selected_items", bundle);
        setup.loadItems.fragment.getSettingsActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
