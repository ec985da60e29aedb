/*
 * Value object holding a list of item snapshots, exposed through the ItemListValue interface, with
 * equality and hashing based only on that list.
 */
package com.android.launcher3;

import java.util.List;

public final class BatchedLogRequest extends ItemListValue {
    public final List<LauncherItemSnapshot> logRequests;

    public BatchedLogRequest(List<LauncherItemSnapshot> logRequests) {
        // A null list is rejected here with a NullPointerException, so getItems, equals and
        // hashCode never see null.
        if (logRequests != null) {
            this.logRequests = logRequests;
            return;
        }
        throw new NullPointerException("Null logRequests");
    }

    @Override // com.android.launcher3.ItemListValue
    public List<LauncherItemSnapshot> getItems() {
        return this.logRequests;
    }

    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any ItemListValue, not only this class, and compares the lists element
        // by element.
        if (!(o instanceof ItemListValue)) {
            return false;
        }
        return this.logRequests.equals(((ItemListValue) o).getItems());
    }

    public int hashCode() {
        return this.logRequests.hashCode() ^ 1000003;
    }
}
