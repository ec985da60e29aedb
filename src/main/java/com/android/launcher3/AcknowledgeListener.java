/*
 * Callback reporting a retrofit call's outcome: either a thrown error or the received response.
 */
package com.android.launcher3;

import retrofit2.Call;
import retrofit2.Response;

public interface AcknowledgeListener<T> {
    void onFailure(Call<T> apiCall, Throwable th);

    void onSuccess(Call<T> apiCall, Response<T> purchaseResult);
}
