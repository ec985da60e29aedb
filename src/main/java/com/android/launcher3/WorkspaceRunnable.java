/*
 * Deferred action that moves the workspace's launcher to the NORMAL state, passing the stored
 * boolean and the follow-up runnable to the state manager.
 */
package com.android.launcher3;

public final class WorkspaceRunnable implements Runnable {

    public final Workspace workspace;
    public final boolean flag;

    public final Runnable next;

    @Override
    public final void run() {
        Workspace workspace = this.workspace;
        boolean onlyOverviewCapable = this.flag;
        // The next runnable goes to goToState instead of being run here.
        workspace.launcher.stateManager.goToState(LauncherState.NORMAL, onlyOverviewCapable, this.next);
    }

    public WorkspaceRunnable(Workspace workspace, boolean flag, Runnable next) {
        super();
        this.workspace = workspace;
        this.flag = flag;
        this.next = next;
    }
}
