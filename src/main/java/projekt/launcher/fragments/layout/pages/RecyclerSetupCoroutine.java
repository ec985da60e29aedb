/*
 * Main-thread half of the load. It attaches the Adapter that LoadItemsCoroutine prepared to the
 * binding's RecyclerView and publishes that view to the fragment for toggleSelection. It then
 * hides the loading placeholder, clears the activity's loading state and installs
 * SaveClickListener. It reaches the fragment and binding through the LoadItemsCoroutine that
 * launched it.
 */
package projekt.launcher.fragments.layout.pages;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.DrawerFolderSelectFragment$onCreateView$1$1", f = "DrawerFolderSelectFragment.kt", l = {}, m = "invokeSuspend")
public final class RecyclerSetupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LoadItemsCoroutine loadItems;

    public RecyclerSetupCoroutine(LoadItemsCoroutine loadItems, Continuation continuation) {
        super(2, continuation);
        this.loadItems = loadItems;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        RecyclerView rview = loadItems.binding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(rview, "binding.recyclerView");
        // Declares that adapter changes don't change the RecyclerView's own size, which lets it
        // skip re-measuring itself.
        rview.setHasFixedSize(true);
        loadItems.fragment.requireContext();
        // Vertical and not reversed, so rows appear top to bottom in label order.
        rview.setLayoutManager(new LinearLayoutManager(loadItems.fragment.requireContext(), RecyclerView.VERTICAL, false));
        DrawerFolderSelectFragment.Adapter adapter = loadItems.fragment.mAdapter;
        if (adapter != null) {
            rview.setAdapter(adapter);

            // Set only after the adapter is attached; toggleSelection needs both this field and
            // mAdapter.
            loadItems.fragment.mRecyclerView = rview;

            View loading = loadItems.binding.loading;
            Intrinsics.checkNotNullExpressionValue(loading, "binding.loading");
            // GONE removes the loading placeholder from layout, so it is not
            // just hidden.
            loading.setVisibility(View.GONE);
            loadItems.fragment.getSettingsActivity().setLoading(false);

            // Installed last, so Save acts only once the list and its selection UI are in place.
            loadItems.fragment.getSettingsActivity().setOnSaveClickListener(new SaveClickListener(this));
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        throw null;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecyclerSetupCoroutine) (Continuation) create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // The copy keeps the same LoadItemsCoroutine, so the fragment and binding stay reachable.
        RecyclerSetupCoroutine coroutine = new RecyclerSetupCoroutine(loadItems, continuation);
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
