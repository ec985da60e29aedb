/*
 * Runs the loading step of the app picker as a suspendable block. launch calls create with its
 * scope, and invokeSuspend then fetches the launcher activities for the fragment's context, stores
 * them in the fragment, sorts them by label and builds the fragment's adapter over that same list.
 * It then launches ViewSetupCoroutine on the main dispatcher to attach the adapter to the views.
 * The fragment and binding are shared with that child, which reads them through its parent field.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.AppLabelComparator;
import com.android.launcher3.CommonRecyclerViewBinding;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import com.android.launcher3.SignatureVerifier;

import java.util.Collections;
import java.util.List;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "projekt.launcher.fragments.layout.pages.DrawerTabSelectFragment$onCreateView$1", f = "DrawerTabSelectFragment.kt", l = {}, m = "invokeSuspend")
public final class DrawerTabLoadAppsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CommonRecyclerViewBinding binding;
    // The receiver handed to create. invokeSuspend casts it to CoroutineScope and launches the
    // view setup inside it, so it must be set before invokeSuspend runs.
    public Object scope;
    public final DrawerTabSelectFragment fragment;

    public DrawerTabLoadAppsCoroutine(DrawerTabSelectFragment drawerTabSelectFragment, CommonRecyclerViewBinding commonRecyclerViewBinding, Continuation continuation) {
        super(2, continuation);
        this.fragment = drawerTabSelectFragment;
        this.binding = commonRecyclerViewBinding;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        DrawerTabLoadAppsCoroutine coroutine = new DrawerTabLoadAppsCoroutine(this.fragment, this.binding, continuation);
        coroutine.scope = scope;
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance holding the given scope and runs its body at once, passing Unit
        // as the resume value.
        return ((DrawerTabLoadAppsCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        DrawerTabSelectFragment drawerTabSelectFragment = this.fragment;
        List<LauncherActivityInfo> launcherItems = SignatureVerifier.getOtherLauncherActivities(drawerTabSelectFragment.requireContext());
        Intrinsics.checkNotNullExpressionValue(launcherItems, "Utilities.getLauncherItems(requireContext())");
        // The list is stored before sorting, so this sort, the adapter and onItemClick all share
        // one list object, and row positions index it directly.
        drawerTabSelectFragment.mLauncherActivityInfos = launcherItems;
        List list = this.fragment.mLauncherActivityInfos;
        // A null field is reported as an uninitialized property. That call always throws, so the
        // throw null after it is never reached.
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
            throw null;
        }
        Collections.sort(list, AppLabelComparator.INSTANCE);
        List sortedList = drawerTabSelectFragment.mLauncherActivityInfos;
        if (sortedList != null) {
            drawerTabSelectFragment.mAdapter = drawerTabSelectFragment.new AppListAdapter(sortedList, drawerTabSelectFragment);
            // The views are set up on the main dispatcher
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ViewSetupCoroutine(this, null));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLauncherActivityInfos");
        throw null;
    }
}
