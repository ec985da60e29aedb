/*
 * Background half of the list load that DrawerFolderSelectFragment.onCreateView starts. It queries
 * launcher activities through SignatureVerifier, sorts them by label and builds the fragment's
 * Adapter, then starts RecyclerSetupCoroutine on the main dispatcher to attach it. The fragment
 * and view binding come in through the constructor and are copied into each new instance by
 * create. The scope is kept in a field so invokeSuspend can launch the follow-up step in the same
 * lifecycle scope.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.CommonRecyclerViewBinding;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.android.launcher3.AppLabelComparator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.Dispatchers;
import com.android.launcher3.SignatureVerifier;
import kotlin.Unit;

import java.util.Collections;
import java.util.List;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.DrawerFolderSelectFragment$onCreateView$1", f = "DrawerFolderSelectFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope handed to create. The UI step is launched in it, so cancelling the fragment's
    // lifecycle scope cancels both steps.
    public Object scope;

    public final DrawerFolderSelectFragment fragment;
    public final CommonRecyclerViewBinding binding;

    public LoadItemsCoroutine(DrawerFolderSelectFragment fragment, CommonRecyclerViewBinding binding, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Each start works on a fresh instance that carries the same fragment and binding, with
        // the scope attached.
        LoadItemsCoroutine coroutine = new LoadItemsCoroutine(fragment,
                binding,
                continuation);
        coroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadItemsCoroutine) (Continuation) create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure. The body has no suspension point, so it runs
        // straight through.
        ResultKt.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;

        // Runs on Dispatchers.Default; requireContext throws if the fragment has been detached by
        // then.
        List<LauncherActivityInfo> list = SignatureVerifier.getOtherLauncherActivities(fragment.requireContext());

        Intrinsics.checkNotNullExpressionValue(list, "Utilities.getLauncherItems(requireContext())");
        fragment.mLauncherActivityInfos = list;
        List<LauncherActivityInfo> it = fragment.mLauncherActivityInfos;
        if (it != null) {
            Collections.sort(it, AppLabelComparator.INSTANCE);
            DrawerFolderSelectFragment fragment = this.fragment;
            List<LauncherActivityInfo> lst = fragment.mLauncherActivityInfos;
            if (lst != null) {
                // The Adapter is built here, off the UI thread, but is attached to the
                // RecyclerView only on the main thread.
                fragment.mAdapter = fragment.new Adapter(lst,
                        this.fragment);
                // Views may only be touched on the UI thread
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RecyclerSetupCoroutine(this, null));
                return Unit.INSTANCE;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
        }
        throw null;
    }
}
