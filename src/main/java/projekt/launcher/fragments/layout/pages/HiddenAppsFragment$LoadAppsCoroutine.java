package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.CollectionUtils;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.Continuation;
import com.android.launcher3.CoroutineScope;
import com.android.launcher3.DebugMetadata;
import com.android.launcher3.Function2;
import com.android.launcher3.HiddenAppsAdapter;
import com.android.launcher3.Intrinsics;
import com.android.launcher3.MainDispatcherLoader;
import com.android.launcher3.SignatureVerifier;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.VoidResult;

import java.util.Collections;
import java.util.List;

/**
 * Loads and sorts the launcher items, builds the adapter and then binds the list on the main dispatcher.
 */
        @DebugMetadata(c = "projekt.launcher.fragments.layout.pages.HiddenAppsFragment$onCreateView$1",
        f = "HiddenAppsFragment.kt",
        l = {},
        m = "invokeSuspend")
public final class HiddenAppsFragment$LoadAppsCoroutine extends SuspendLambda implements Function2 {
    public final CommonRecyclerViewBinding binding;
    public Object scope;
    public final HiddenAppsFragment fragment;

    public HiddenAppsFragment$LoadAppsCoroutine(HiddenAppsFragment fragment, CommonRecyclerViewBinding viewBinding,
                                         Continuation $completion) {
        super(2, $completion);
        this.fragment = fragment;
        this.binding = viewBinding;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        CollectionUtils.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        HiddenAppsFragment hiddenAppsFragment = this.fragment;
        // Runs on the dispatcher passed in by onCreateView, not necessarily the main thread, so no
        // views are touched here.
        List launcherItems = SignatureVerifier.getLauncherItems(
                this.fragment.requireContext());
        Intrinsics.checkNotNullExpressionValue(launcherItems, "Utilities.getLauncherItems(requireContext())");
        hiddenAppsFragment.launcherActivityInfos = launcherItems;
        // Sorted in place before the adapter is built, so adapter positions and onAppToggled
        // indexes refer to the same order.
        Collections.sort(this.fragment.launcherActivityInfos, new HiddenAppsAdapter.AppComparator());

        HiddenAppsFragment fragment1 = this.fragment;
        List<LauncherActivityInfo> list = fragment1.launcherActivityInfos;
        // Assigned just above, so this branch should never run; it keeps the
        // uninitialized-property check uniform.
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            throw null;
        }
        fragment1.adapter = new HiddenAppsAdapter(list, this.fragment);
        // View setup is handed to the main dispatcher, since RecyclerView and the loading view may
        // only be changed on that thread.
        CollectionUtils.launch(scope, MainDispatcherLoader.dispatcher, null,
                new HiddenAppsFragment$LoadAppsCoroutine$BindListCoroutine(this, null), 2, null);
        return VoidResult.INSTANCE;
    }

    @Override
    public final Continuation<VoidResult> create(Object obj, Continuation<?> $completion) {
        Intrinsics.checkNotNullParameter($completion, "completion");
        HiddenAppsFragment$LoadAppsCoroutine loadAppsCoroutine = new HiddenAppsFragment$LoadAppsCoroutine(this.fragment, this.binding, $completion);
        // The scope passed on launch is kept so the nested bind coroutine is started in the same
        // lifecycle scope.
        loadAppsCoroutine.scope = obj;
        return (Continuation<VoidResult>) (Continuation) loadAppsCoroutine;
    }

    @Override // com.android.launcher3.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance through create() and runs it immediately with an
        // empty result.
        return ((HiddenAppsFragment$LoadAppsCoroutine) create(obj, (Continuation<?>) obj2)).invokeSuspend(VoidResult.INSTANCE);
    }
}
