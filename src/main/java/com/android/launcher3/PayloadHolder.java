/*
 * Wraps one Payload in a final field set at construction.
 */
package com.android.launcher3;

public final class PayloadHolder {
    public final Payload value;
    public PayloadHolder(Payload value) {
        this.value = value;
    }
}
