package com.android.launcher3;

public abstract class AbstractStateHolder extends BaseState {
    public transient ExtrasOwner<Object> activeOwner;
    public final Extras extras;

    public AbstractStateHolder(ExtrasOwner<Object> owner, Extras extras) {
        super(owner);
        this.extras = extras;
    }

    /**
     * Takes extras from the owner; with a null owner extras stays null, which getExtras does not
     * accept.
     */
    public AbstractStateHolder(ExtrasOwner<Object> owner) {
        super(owner);
        this.extras = owner == null ? null : owner.getExtras();
    }

    @Override
    public void releaseOwner() {
        ExtrasOwner<Object> owner = activeOwner;
        // Only an active owner other than this is bound, and extras must then hold an entry for
        // Keys.Key.INSTANCE.
        if (owner != null && owner != this) {
            Extras extras = this.extras;
            NullChecks.checkNotNull(extras);
            int initMarker = Keys.INIT_MARKER;
            Extras.Entry entry = extras.get(Keys.Key.INSTANCE);
            NullChecks.checkNotNull(entry);
            ((Keys) entry).bindOwner(owner);
        }
        // Set in every case, even when no owner was bound.
        activeOwner = ReleasedOwner.INSTANCE;
    }

    @Override // com.android.launcher3.BaseState
    public Extras getExtras() {
        Extras extras = this.extras;
        NullChecks.checkNotNull(extras);
        return extras;
    }
}
