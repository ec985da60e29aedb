package com.android.launcher3;

/**
 * What the drawer folder pick list tells its page.
 */
public final class DrawerSelectionContract {
    /**
     * Holds only the nested interface; never instantiated.
     */
    private DrawerSelectionContract() {
    }

    /** A row was tapped: its app is picked or unpicked (negative position: none). */
    public interface SelectionListener {
        void toggleSelection(int position);
    }
}
