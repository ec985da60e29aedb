/*
 * Background step of the app-list load: fetches the launcher activities from SignatureVerifier,
 * sorts them by label, and builds the adapter with the fragment as click listener. It then starts
 * BindListCoroutine on the main dispatcher to attach the adapter to the views. The instance made
 * in onCreateView is only a template; invoke and create copy it and record the receiver
 * CoroutineScope in scope, which invokeSuspend then reads.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.AppListAdapter;
import com.android.launcher3.AppLabelComparator;
import com.android.launcher3.CommonRecyclerViewBinding;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import com.android.launcher3.SignatureVerifier;

import java.util.Collections;
import java.util.List;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(
        c = "projekt.launcher.fragments.layout.pages.BiometricsFragment$onCreateView$1",
        f = "BiometricsFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadAppsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BiometricsFragment fragment;
    public final CommonRecyclerViewBinding binding;
    // Null in the template; set only on the copies made by invoke and create.
    public Object scope;

    public LoadAppsCoroutine(BiometricsFragment fragment,
            CommonRecyclerViewBinding binding, Continuation h) {
        super(2, h);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        CoroutineScope scope = (CoroutineScope) this.scope;
        List<LauncherActivityInfo> launcherItems = SignatureVerifier
                .getOtherLauncherActivities(fragment.requireContext());
        Intrinsics.checkNotNullExpressionValue(launcherItems, "Utilities.getLauncherItems(requireContext())");
        fragment.launcherActivityInfos = launcherItems;
        // Sorts in place, so the fetched list must be modifiable, and launcherActivityInfos ends
        // up in label order.
        Collections.sort(fragment.launcherActivityInfos,
                AppLabelComparator.INSTANCE);
        // Assigned before the bind step is launched, so BindListCoroutine always finds the adapter
        // set.
        fragment.adapter = new AppListAdapter(fragment.launcherActivityInfos, fragment);
        // Bind the loaded list on the main dispatcher
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new BindListCoroutine(this, null));
        // The bind step is launched as a child of the same scope, so cancelling the fragment's
        // scope cancels it too; nothing here suspends, so this returns Unit at once.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Continuation h = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(h, "completion");
        h = new LoadAppsCoroutine(fragment, binding, h);
        ((LoadAppsCoroutine) h).scope = scope;
        return ((LoadAppsCoroutine) h).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        continuation = new LoadAppsCoroutine(fragment, binding, continuation);
        ((LoadAppsCoroutine) continuation).scope = scope;
        return continuation;
    }
}
