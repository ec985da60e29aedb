/*
 * Finishes the picker screen on the main dispatcher after DrawerTabLoadAppsCoroutine has built the
 * adapter. It configures the recycler view, attaches the adapter, hides the loading view and
 * enables back and save in SettingsActivity. All of its state is read through parent, so it relies
 * on the fragment's mAdapter already being set.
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

@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.DrawerTabSelectFragment$onCreateView$1$1", f = "DrawerTabSelectFragment.kt", l = {}, m = "invokeSuspend")
public final class ViewSetupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DrawerTabLoadAppsCoroutine parent;

    public ViewSetupCoroutine(DrawerTabLoadAppsCoroutine parent, Continuation continuation) {
        super(2, continuation);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DrawerTabLoadAppsCoroutine loadCoroutine = parent;
        DrawerTabSelectFragment drawerTabSelectFragment = loadCoroutine.fragment;
        RecyclerView recyclerView = loadCoroutine.binding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        // Adapter changes then do not resize the recycler view itself.
        recyclerView.setHasFixedSize(true);
        parent.fragment.requireContext();
        // Vertical, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.fragment.requireContext(), LinearLayoutManager.VERTICAL, false));
        DrawerTabSelectFragment.AppListAdapter appListAdapter = parent.fragment.mAdapter;
        // The parent assigns mAdapter before it launches this block, so the null branch is reached
        // only if that order changes.
        if (appListAdapter != null) {
            recyclerView.setAdapter(appListAdapter);
            // Stored here so onItemClick can find row holders. Clicks need rows, and rows exist
            // only after the adapter is set just above.
            drawerTabSelectFragment.mRecyclerView = recyclerView;
            View view = parent.binding.loading;
            Intrinsics.checkNotNullExpressionValue(view, "binding.loading");
            // GONE hides the loading indicator.
            view.setVisibility(View.GONE);
            parent.fragment.getSettingsActivity().setBackEnabled(true);
            // Installed last, after the list is shown, so saving becomes possible only once the
            // picks are visible.
            parent.fragment.getSettingsActivity().setOnSaveClickListener(new SelectionSaveClickListener(this));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation)continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Builds a fresh instance and runs it at once. The scope is not kept, since the body does
        // not use it.
        return new ViewSetupCoroutine(parent, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation)(new ViewSetupCoroutine(parent, continuation));
    }
}
