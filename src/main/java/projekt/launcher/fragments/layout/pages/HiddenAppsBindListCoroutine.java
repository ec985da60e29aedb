/*
 * Binds the prepared hidden-apps list to the screen. It takes the RecyclerView from the binding
 * held by the loading coroutine, gives it a vertical linear layout and the fragment's adapter,
 * stores the view on the fragment and hides the loading indicator. All of its state comes from the
 * HiddenAppsLoadAppsCoroutine that launches it, so the fragment's adapter must already be set when
 * it runs. invoke calls create to get a fresh instance that shares the same loading coroutine,
 * then runs invokeSuspend on it with Unit.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import com.android.launcher3.HiddenAppsAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Sets up the list with the loaded adapter and hides the loading view.
 */
@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.HiddenAppsFragment$onCreateView$1$1",
        f = "HiddenAppsFragment.kt",
        l = {},
        m = "invokeSuspend")
public final class HiddenAppsBindListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The coroutine that launched this one, used as the source of both the fragment and the view
    // binding.
    public final HiddenAppsLoadAppsCoroutine loadAppsCoroutine;

    public HiddenAppsBindListCoroutine(HiddenAppsLoadAppsCoroutine loadAppsCoroutine,
                                       Continuation $completion) {
        // Arity 2 matches the Function2 signature of (scope, continuation).
        super(2, $completion);
        this.loadAppsCoroutine = loadAppsCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);

        HiddenAppsFragment hiddenAppsFragment = loadAppsCoroutine.fragment;
        RecyclerView recyclerView = loadAppsCoroutine.binding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        // Tells RecyclerView that item changes do not alter its own size, so it can skip relaying
        // itself out.
        recyclerView.setHasFixedSize(true);

        Context context = loadAppsCoroutine.fragment.requireContext();

        // Vertical orientation, and false keeps items in normal, not reversed, order.
        RecyclerView.LayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        HiddenAppsAdapter adapter = loadAppsCoroutine.fragment.adapter;
        // The loading coroutine sets the adapter before launching this step, so a null here throws
        // instead of binding an empty list.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);

        // Stored so that onAppToggled can find the view holder at a toggled position.
        hiddenAppsFragment.recyclerView = recyclerView;
        View loading = loadAppsCoroutine.binding.loading;
        Intrinsics.checkNotNullExpressionValue(loading, "binding.loading");
        // GONE: the loading view is removed from layout, not just made invisible.
        loading.setVisibility(View.GONE);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> $completion) {
        // Each start gets a new instance bound to the same loading coroutine.
        Intrinsics.checkNotNullParameter($completion, "completion");
        return (Continuation<Unit>) (Continuation) new HiddenAppsBindListCoroutine(loadAppsCoroutine, $completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((HiddenAppsBindListCoroutine) (Continuation) create(scope,
                (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
