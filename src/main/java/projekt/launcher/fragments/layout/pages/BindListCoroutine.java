/*
 * Wires the loaded app list into the screen on the main thread, as the step after
 * LoadAppsCoroutine has built the adapter on a background dispatcher. It reaches the binding and
 * fragment through the parent coroutine it was given. It installs a vertical list with the
 * fragment's adapter, stores the RecyclerView back into the fragment for click handling, and hides
 * the loading view.
 */
package projekt.launcher.fragments.layout.pages;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(
        c = "projekt.launcher.fragments.layout.pages.BiometricsFragment$onCreateView$1$1",
        f = "BiometricsFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BindListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadAppsCoroutine loadAppsCoroutine;

    public BindListCoroutine(LoadAppsCoroutine loadAppsCoroutine, Continuation h) {
        super(2, h);
        this.loadAppsCoroutine = loadAppsCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine was resumed with a failure; on success the argument is only
        // Unit.
        ResultKt.throwOnFailure(object);
        RecyclerView rv = loadAppsCoroutine.binding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(rv, "binding.recyclerView");

        // These calls touch views, so they must run on the main dispatcher; the fragment's adapter
        // must already be set, which LoadAppsCoroutine does before launching this.
        rv.setHasFixedSize(true);
        loadAppsCoroutine.fragment.requireContext();
        rv.setLayoutManager(new LinearLayoutManager(loadAppsCoroutine.fragment.requireContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(loadAppsCoroutine.fragment.adapter);
        // onItemClick reads this field to find the tapped row's view holder.
        loadAppsCoroutine.fragment.recyclerView = rv;

        View loading = loadAppsCoroutine.binding.loading;
        Intrinsics.checkNotNullExpressionValue(loading, "binding.loading");
        loading.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation h = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(h, "completion");
        h = new BindListCoroutine(loadAppsCoroutine, h);
        // Builds a fresh instance for the given completion and runs the body at once; nothing in
        // it suspends, so it returns Unit or throws.
        return ((BindListCoroutine) h).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return new BindListCoroutine(loadAppsCoroutine, continuation);
    }
}
