package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.Continuation;
import com.android.launcher3.CoroutineScope;
import com.android.launcher3.DebugMetadata;
import com.android.launcher3.DrawerSelectionContract;
import com.android.launcher3.Function2;
import com.android.launcher3.Intrinsics;
import com.android.launcher3.CollectionUtils;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.UiDispatchers;
import com.android.launcher3.Utilities;
import com.android.launcher3.VoidResult;

import java.util.Collections;
import java.util.List;

/**
 * First stage of loading, launched on the background dispatcher from onCreateView. It reads the
 * launcher apps, sorts them and builds the adapter, then moves to the main thread for view work.
 */
@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.DrawerFolderSelectFragment$onCreateView$1", f = "DrawerFolderSelectFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadItemsCoroutine extends SuspendLambda implements Function2 {
    public Object scope;

    public final DrawerFolderSelectFragment fragment;
    public final CommonRecyclerViewBinding binding;

    public LoadItemsCoroutine(DrawerFolderSelectFragment fragment, CommonRecyclerViewBinding binding, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Continuation<VoidResult> create(Object value, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        LoadItemsCoroutine coroutine = new LoadItemsCoroutine(fragment,
                binding,
                continuation);
        // Keeps the launching scope so the UI stage is started as a child of the same lifecycle
        // scope and is cancelled with it.
        coroutine.scope = value;
        return (Continuation<VoidResult>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadItemsCoroutine) (Continuation) create(scope, (Continuation)continuation)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        CollectionUtils.throwOnFailure(continuation);

        CoroutineScope scope = (CoroutineScope) this.scope;

        // Runs off the main thread. requireContext throws if the fragment has been detached by the
        // time this runs.
        List<LauncherActivityInfo> list = Utilities.getLauncherItems(fragment.requireContext());

        Intrinsics.checkNotNullExpressionValue(list, "Utilities.getLauncherItems(requireContext())");
        fragment.mLauncherActivityInfos = list;
        List<LauncherActivityInfo> it = fragment.mLauncherActivityInfos;
        if (it != null) {
            // Sorted by label here, then sorted again with the alphabetical comparator in the
            // Adapter constructor. The final order comes from that second sort.
            Collections.sort(it, new DrawerSelectionContract.LabelComparator());
            DrawerFolderSelectFragment fragment = this.fragment;
            List<LauncherActivityInfo> lst = fragment.mLauncherActivityInfos;
            if (lst != null) {
                // The fragment is passed in as the click listener, so row clicks reach
                // toggleSelection.
                fragment.mAdapter = fragment.new Adapter(lst,
                        this.fragment);
                // Views may only be touched on the UI thread
                CollectionUtils.launch(scope, UiDispatchers.MAIN, null, new RecyclerSetupCoroutine(this, null), 2, null);
                return VoidResult.INSTANCE;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
        }
        throw null;
    }
}
