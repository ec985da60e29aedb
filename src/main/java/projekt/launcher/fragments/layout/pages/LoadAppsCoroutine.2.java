package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.AppListContract;
import com.android.launcher3.CollectionUtils;
import com.android.launcher3.CommonRecyclerViewBinding;
import com.android.launcher3.Continuation;
import com.android.launcher3.CoroutineDispatcher;
import com.android.launcher3.CoroutineScope;
import com.android.launcher3.DebugMetadata;
import com.android.launcher3.Dispatchers;
import com.android.launcher3.Function2;
import com.android.launcher3.Intrinsics;
import com.android.launcher3.MainDispatcherLoader;
import com.android.launcher3.SuspendLambda;
import com.android.launcher3.Unit;
import com.android.launcher3.Utilities;

import java.util.Collections;
import java.util.List;

/**
 * First stage of loading: it runs on the default dispatcher, fetches and sorts the apps, builds
 * the adapter, then hands off to the main thread.
 */
@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.DrawerTabSelectFragment$onCreateView$1", f = "DrawerTabSelectFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadAppsCoroutine extends SuspendLambda implements Function2 {
    public final CommonRecyclerViewBinding binding;
    public Object scope;
    public final DrawerTabSelectFragment fragment;

    public LoadAppsCoroutine(DrawerTabSelectFragment drawerTabSelectFragment, CommonRecyclerViewBinding commonRecyclerViewBinding, Continuation continuation) {
        super(2, continuation);
        this.fragment = drawerTabSelectFragment;
        this.binding = commonRecyclerViewBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LoadAppsCoroutine coroutine = new LoadAppsCoroutine(this.fragment, this.binding, continuation);
        // The scope is kept so the view setup stage is launched as a child of the same lifecycle
        // scope.
        coroutine.scope = obj;
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadAppsCoroutine) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CollectionUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        DrawerTabSelectFragment drawerTabSelectFragment = this.fragment;
        // requireContext throws if the fragment has been detached by the time this runs.
        List<LauncherActivityInfo> launcherItems = Utilities.getLauncherItems(drawerTabSelectFragment.requireContext());
        Intrinsics.checkNotNullExpressionValue(launcherItems, "Utilities.getLauncherItems(requireContext())");
        drawerTabSelectFragment.mLauncherActivityInfos = launcherItems;
        List list = this.fragment.mLauncherActivityInfos;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            throw null;
        }
        // The list is first sorted by label here, and the adapter constructor then sorts it a
        // second time by its own ascending rule, so that second order is what gets displayed.
        Collections.sort(list, new AppListContract.LabelComparator());
        DrawerTabSelectFragment drawerTabSelectFragment2 = this.fragment;
        List list2 = drawerTabSelectFragment2.mLauncherActivityInfos;
        if (list2 != null) {
            // The adapter is created off the main thread; it is only attached to a view in
            // ViewSetupCoroutine.
            drawerTabSelectFragment2.mAdapter = drawerTabSelectFragment2.new AppListAdapter(list2, drawerTabSelectFragment2);
            CoroutineDispatcher defaultDispatcher = Dispatchers.Default;
            // The views are set up on the main dispatcher
            CollectionUtils.launch(coroutineScope, MainDispatcherLoader.dispatcher, null, new ViewSetupCoroutine(this, null), 2, null);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
        throw null;
    }
}
