/*
 * Background stage of loading the hidden-apps page. It queries launcher activities through
 * SignatureVerifier, stores them on the fragment sorted by AppLabelComparator, and builds a
 * HiddenAppsAdapter over that list with the fragment as its toggle listener. It then launches
 * HiddenAppsBindListCoroutine on the main dispatcher to attach the adapter to the view. create
 * fills the scope field with the scope the coroutine was started in, and invokeSuspend launches
 * the bind step in that same scope. The binding is passed through unchanged for the bind step to
 * use.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.CommonRecyclerViewBinding;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import com.android.launcher3.AppLabelComparator;
import com.android.launcher3.HiddenAppsAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import com.android.launcher3.SignatureVerifier;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import java.util.Collections;
import java.util.List;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Loads and sorts the launcher items, builds the adapter and then binds the list on the main dispatcher.
 */
        @DebugMetadata(c = "projekt.launcher.fragments.layout.pages.HiddenAppsFragment$onCreateView$1",
        f = "HiddenAppsFragment.kt",
        l = {},
        m = "invokeSuspend")
public final class HiddenAppsLoadAppsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // View binding from onCreateView, read by the bind step for its RecyclerView and loading view.
    public final CommonRecyclerViewBinding binding;
    // Set only by create, so it stays null on an instance built directly by the constructor.
    public Object scope;
    public final HiddenAppsFragment fragment;

    public HiddenAppsLoadAppsCoroutine(HiddenAppsFragment fragment, CommonRecyclerViewBinding viewBinding,
                                       Continuation $completion) {
        super(2, $completion);
        this.fragment = fragment;
        this.binding = viewBinding;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure, before any query runs.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        HiddenAppsFragment hiddenAppsFragment = this.fragment;
        // This runs on the IO dispatcher chosen in onCreateView, which keeps the package query off
        // the main thread.
        List launcherItems = SignatureVerifier.getOtherLauncherActivities(
                this.fragment.requireContext());
        Intrinsics.checkNotNullExpressionValue(launcherItems, "Utilities.getLauncherItems(requireContext())");
        hiddenAppsFragment.launcherActivityInfos = launcherItems;
        // Sorts in place before the adapter is built, so adapter positions follow label order.
        Collections.sort(this.fragment.launcherActivityInfos, AppLabelComparator.INSTANCE);

        List<LauncherActivityInfo> list = hiddenAppsFragment.launcherActivityInfos;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            throw null;
        }
        // The fragment becomes the adapter's OnAppToggledListener.
        hiddenAppsFragment.adapter = new HiddenAppsAdapter(list, this.fragment);
        // View changes move to the main dispatcher. Passing this gives the bind step the fragment
        // and the binding.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new HiddenAppsBindListCoroutine(this, null));
        // Returns without waiting for the bind step to finish.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> $completion) {
        Intrinsics.checkNotNullParameter($completion, "completion");
        // Each start gets a new instance that carries the same fragment and binding, plus the
        // receiving scope.
        HiddenAppsLoadAppsCoroutine loadAppsCoroutine = new HiddenAppsLoadAppsCoroutine(this.fragment, this.binding, $completion);
        loadAppsCoroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) loadAppsCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((HiddenAppsLoadAppsCoroutine) (Continuation) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
