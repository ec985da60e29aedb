package com.android.launcher3;

/**
 * Receives the outcome of an ApiCall: a Throwable, or a PurchaseResult.
 */
public interface AcknowledgeListener<T> {
    void onFailure(ApiCall<T> apiCall, Throwable th);

    void onSuccess(ApiCall<T> apiCall, PurchaseResult<T> purchaseResult);
}
