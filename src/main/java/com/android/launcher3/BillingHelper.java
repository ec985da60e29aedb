/*
 * Connects to the billing service, queries one product's details and the owned purchases, and
 * turns a matching completed purchase into a license status stored on the App instance.
 * initializeWithActivity and restorePurchases each run their work at once when the client is
 * ready; otherwise they call startConnection first and run the work from the setup callback.
 * Purchase results come back through onPurchasesUpdated into handlePurchases, which checks the
 * token against a stored bcrypt hash, falls back to a server request answered by
 * PurchaseAcknowledger, and ends in applyLicenseStatus. The shared billingClient field is assigned
 * in this class only by startConnection, so the methods that read it throw until startConnection
 * has run.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.LauncherKeyService;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.android.billingclient.api.BillingBroadcastManager;
import com.android.billingclient.api.BillingBroadcastReceiver;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingLogger;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.ProductRequest;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesTask;
import com.android.billingclient.api.QuerySkuTask;
import com.android.billingclient.api.TimeoutFallback;
import at.favre.lib.bytes.Bytes;
import at.favre.lib.crypto.bcrypt.BCrypt;
import at.favre.lib.crypto.bcrypt.IllegalBCryptFormatException;
import at.favre.lib.crypto.bcrypt.LongPasswordStrategies;
import java.nio.charset.StandardCharsets;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Registered as the purchases listener of every client that startConnection builds, so purchase
 * results from the billing flow arrive at onPurchasesUpdated.
 */
public final class BillingHelper implements PurchasesUpdatedListener {
    /**
     * Used to build the billing client, to resolve the service intent through the client and to
     * show toasts; the constructor requires it to be non-null.
     */
    public final Context context;
    /**
     * Null until initializeWithActivity runs; a successful purchase recreates this activity, and
     * nothing is recreated while it is null.
     */
    public Activity activity;
    /**
     * Left unassigned until startConnection runs; each access checks it and throws an
     * uninitialized-property exception when it is still null.
     */
    public BillingClient billingClient;

    public BillingHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decodeString(-6267937875857L));
        this.context = context;
    }

    /**
     * Keeps the activity for the later recreate, then queries the product's details, either at
     * once or after a connection reports setup code 0.
     */
    public final void initializeWithActivity(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decodeString(-4240713312145L));
        this.activity = activity;
        // Wrapped as a Function0 so the same query can run directly or later from
        // SetupCallbackAdapter once setup succeeds.
        final class QueryDetailsTask extends Lambda implements Function0 {
            public QueryDetailsTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The query always covers a list of exactly one product ID, copied into a mutable
                // list for the request loop.
                List skuList = CollectionsKt.listOf(StringDecoder.decodeString(-1049552611217L));
                ArrayList<String> skuListCopy = new ArrayList<>(skuList);
                String skuType = StringDecoder.decodeString(-1083912349585L);
                StringDecoder.decodeString(-1109682153361L);
                BillingClient billingClient = BillingHelper.this.billingClient;
                // The intrinsic call always throws, so the following throw is never reached.
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-6302297614225L));
                    throw null;
                }
                // ResultCallback is the single listener for every outcome below: client not ready,
                // empty type, the query result or its timeout, and a missing future.
                final ResultCallback listener = new ResultCallback(BillingHelper.this);
                BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
                BillingResult result;
                // A client that is not ready reports codeMinusOne straight to the listener without
                // submitting any work.
                if (!billingClientImpl.isReady()) {
                    result = StatusConstants.codeMinusOne;
                    listener.onResult(result, null);
                } else if (TextUtils.isEmpty(skuType)) {
                    BillingLogger.logWarning("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    result = StatusConstants.codeFiveC;
                    listener.onResult(result, null);
                } else {
                    final ArrayList<ProductRequest> skuList2 = new ArrayList<>();
                    // An empty product ID throws IllegalArgumentException instead of being
                    // reported to the listener.
                    for (String sku : skuListCopy) {
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuList2.add(new ProductRequest(sku));
                    }
                    // The query runs on the client's executor with a 30000 ms limit; the timeout
                    // fallback is handed the same listener.
                    Future future = billingClientImpl.submitTask(new QuerySkuTask(billingClientImpl, skuType, skuList2, listener),
                            30000L, new TimeoutFallback(listener));
                    // When submitTask returns no future, the client's fallback result is reported
                    // so the listener is still called.
                    if (future == null) {
                        result = billingClientImpl.getFallbackResult();
                        listener.onResult(result, null);
                    }
                }
                return Unit.INSTANCE;
            }
        }

        Function0<Unit> task = new QueryDetailsTask();
        BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-4279368017809L));
            throw null;
        }
        // A ready client runs the query now; otherwise the adapter runs it only if the new
        // connection reports response code 0.
        if (billingClient.isReady()) {
            task.invoke();
        } else {
            startConnection(new SetupCallbackAdapter(task));
        }
    }

    /**
     * Always builds a fresh client with this helper as its purchases listener, stores it, then
     * starts binding. On the failure paths the listener hears onBillingSetupFinished before this
     * method returns; on a successful bind the result comes later through the
     * BillingServiceConnection.
     */
    public final void startConnection(BillingClientStateListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decodeString(-3742497105809L));
        Context context = this.context;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        BillingClientImpl billingClientImpl = new BillingClientImpl(null, context, this);
        Intrinsics.checkNotNullExpressionValue(billingClientImpl, StringDecoder.decodeString(-3781151811473L));
        this.billingClient = billingClientImpl;
        // If the new client already reports ready, the method returns without calling the
        // listener.
        if (!billingClientImpl.isReady()) {
            BillingClient currentClient = this.billingClient;
            if (currentClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-4060324685713L));
                throw null;
            }
            BillingClientImpl client = (BillingClientImpl) currentClient;
            BillingResult result;
            if (client.isReady()) {
                BillingLogger.logDebug("BillingClient", "Service connection is valid. No need to re-initialize.");
                result = StatusConstants.codeZero;
            } else if (client.state == 1) {
                BillingLogger.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
                result = StatusConstants.codeFiveA;
            } else {
                if (client.state == 3) {
                    BillingLogger.logWarning("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    result = StatusConstants.codeMinusOne;
                } else {
                    // Marks the client as connecting before binding, so a second start on it takes
                    // the state 1 branch.
                    client.state = 1;
                    BillingBroadcastManager broadcastManager = client.broadcastManager;
                    BillingBroadcastReceiver receiver = broadcastManager.receiver;
                    Context receiverContext = broadcastManager.context;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The registered flag keeps the purchases-updated receiver from being
                    // registered twice on the same manager.
                    if (!receiver.registered) {
                        receiverContext.registerReceiver(receiver.manager.receiver, filter);
                        receiver.registered = true;
                    }
                    BillingLogger.logDebug("BillingClient", "Starting in-app billing setup.");
                    // The connection object carries the listener and reports the setup result once
                    // the service is bound.
                    client.serviceConnection = new BillingServiceConnection(client, listener);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    Intent serviceIntent = intent;
                    // Resolves the bind action within the store package; only the first match is
                    // used.
                    List<ResolveInfo> resolveInfos = client.context.getPackageManager().queryIntentServices(intent, 0);
                    if (resolveInfos != null && !resolveInfos.isEmpty()) {
                        ResolveInfo resolveInfoObj = resolveInfos.get(0);
                        if (resolveInfoObj.serviceInfo != null) {
                            String packageName = resolveInfoObj.serviceInfo.packageName;
                            String className = resolveInfoObj.serviceInfo.name;
                            String str;
                            // A service that does not belong to the expected package, or that has
                            // no class name, is refused without binding.
                            if (!"com.android.vending".equals(packageName) || className == null) {
                                str = "The device doesn't have valid Play Store.";
                            } else {
                                ComponentName componentName = new ComponentName(packageName, className);
                                Intent explicitServiceIntent = new Intent(serviceIntent);
                                explicitServiceIntent.setComponent(componentName);
                                explicitServiceIntent.putExtra("playBillingLibraryVersion", client.billingLibraryVersion);
                                // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind returns
                                // here, and the result is left to the connection callback.
                                if (client.context.bindService(explicitServiceIntent, client.serviceConnection, 1)) {
                                    BillingLogger.logDebug("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                str = "Connection to Billing service is blocked.";
                            }
                            BillingLogger.logWarning("BillingClient", str);
                        }
                    }
                    // All failure paths end here: no matching service, no service info, a refused
                    // package or a blocked bind. Each resets the state to 0 so a later start can
                    // retry, and each reports codeThreeC.
                    client.state = 0;
                    BillingLogger.logDebug("BillingClient", "Billing service unavailable on device.");
                    result = StatusConstants.codeThreeC;
                }
            }
            listener.onBillingSetupFinished(result);
        }
    }

    /**
     * Passing null to handlePurchases makes it query the owned purchases itself. Without a ready
     * client it connects first and queries only when setup reports code 0; a disconnect is
     * ignored.
     */
    public final void restorePurchases() {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-4700274812817L));
            throw null;
        }
        if (billingClient.isReady()) {
            handlePurchases(null);
        } else {
            startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Intrinsics.checkNotNullParameter(billingResult, StringDecoder.decodeString(-448257189777L));
                    if (billingResult.responseCode == 0) {
                        BillingHelper.this.handlePurchases(null);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless the client is ready, so a client that is still connecting keeps its
     * state. Teardown goes in order: the receiver is destroyed, the listener is detached under the
     * connection's lock, the service is unbound, then the executor is shut down.
     */
    public final void endConnection() {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-4120454227857L));
            throw null;
        }
        if (billingClient.isReady()) {
            BillingClient billingClient2 = this.billingClient;
            if (billingClient2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-4180583770001L));
                throw null;
            }
            BillingClientImpl client = (BillingClientImpl) billingClient2;
            Objects.requireNonNull(client);
            try {
                client.broadcastManager.destroy();
                BillingServiceConnection connection = client.serviceConnection;
                if (connection != null) {
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnectRequested = true;
                    }
                }
                // The service is unbound only when both the connection and the bound service are
                // set; the connection reference is cleared afterwards.
                if (client.serviceConnection != null && client.service != null) {
                    BillingLogger.logDebug("BillingClient", "Unbinding from service.");
                    client.context.unbindService(client.serviceConnection);
                    client.serviceConnection = null;
                }
                client.service = null;
                ExecutorService executorService = client.executorService;
                if (executorService != null) {
                    executorService.shutdownNow();
                    client.executorService = null;
                }
            } catch (Exception e) {
                String message = String.valueOf(e);
                // 48 is the length of the fixed message prefix, so for an exception text of 10
                // characters the builder gets exactly 58 characters of room.
                int capacity = message.length() + 48;
                BillingLogger.logWarning("BillingClient",
                        new StringBuilder(capacity).append("There was an exception while ending connection: ").append(message)
                        .toString());
            } finally {
                // Set in finally, so even a failed teardown leaves the client closed and
                // startConnection will report codeMinusOne for it.
                client.state = 3;
            }
        }
    }

    /**
     * A non-null list, as passed from onPurchasesUpdated, is scanned directly. A null list
     * triggers a blocking query of owned purchases that waits up to 5000 ms. Only the first
     * matching purchase is processed before returning; with no match, the default status at the
     * end is applied.
     */
    public final void handlePurchases(final List<Purchase> list) {
        if (list != null) {
            // The purchase state is mapped so that 4 gives 2 and anything else gives 1, with a
            // missing field defaulting to 1. Only 1 passes, so state 0 passes and state 4 is
            // skipped.
            for (Purchase purchase : list) {
                // Only a completed (not pending) purchase of the expected product counts
                if (Intrinsics.areEqual(StringDecoder.decodeString(-4760404354961L),
                        purchase.parsedJson.optString("productId"))
                        && (purchase.parsedJson.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    Intrinsics.checkNotNullParameter(purchase, StringDecoder.decodeString(-1328725485457L));
                    Charset charset = StandardCharsets.UTF_8;
                    String token = purchase.getPurchaseToken();
                    Intrinsics.checkNotNullExpressionValue(token, StringDecoder.decodeString(-1367380191121L));
                    char[] tokenChars = token.toCharArray();
                    Intrinsics.checkNotNullExpressionValue(tokenChars, StringDecoder.decodeString(-1672322869137L));
                    // The stored hash is read from preferences with a default value; checkNotNull
                    // throws if the result is still null.
                    String storedHash = App.getPreferences().prefs
                            .getString(StringDecoder.decodeString(-7234305517457L),
                            StringDecoder.decodeString(-7290140092305L));
                    Intrinsics.checkNotNull(storedHash);
                    char[] hashChars = storedHash.toCharArray();
                    Intrinsics.checkNotNullExpressionValue(hashChars, StringDecoder.decodeString(-2080344762257L));
                    // Checks the purchase token against the locally stored bcrypt hash; both byte copies are wiped afterwards
                    byte[] passwordBytes = null;
                    byte[] hashBytes = null;
                    BCrypt.Result verification;
                    try {
                        // The token and the stored hash are both encoded as UTF-8 bytes before
                        // verification.
                        passwordBytes = Bytes.from(tokenChars, charset).array();
                        hashBytes = Bytes.from(hashChars, charset).array();
                        Objects.requireNonNull(hashBytes);
                        try {
                            // The hash is parsed in modular crypt format, and the version it names
                            // selects the verifier and its strict long-password strategy.
                            BCrypt.HashData hashData = BCrypt.Version.VERSION_2A.parser.parse(hashBytes);
                            BCrypt.Version version = hashData.version;
                            Objects.requireNonNull(version);
                            int maxLength = version.allowedMaxPwLength;
                            verification = BCrypt.verifyer(version, LongPasswordStrategies.strict(version)).verify(passwordBytes,
                                    hashData.cost, hashData.rawSalt, hashData.rawHash);
                        } catch (IllegalBCryptFormatException e) {
                            // A hash that fails to parse is retried with a plain 2a verifier over
                            // the raw hash bytes.
                            verification = BCrypt.verifyer(BCrypt.Version.VERSION_2A).verify(passwordBytes, hashBytes);
                        }
                    } finally {
                        // Runs in finally, so both byte copies are overwritten even when
                        // verification throws; wrapNullSafe covers an array that was never
                        // assigned.
                        Bytes.wrapNullSafe(passwordBytes).mutable().secureWipe();
                        Bytes.wrapNullSafe(hashBytes).mutable().secureWipe();
                    }
                    // A successful local match applies the decoded status at once, with no network
                    // request.
                    if (verification.verified) {
                        applyLicenseStatus(Integer.parseInt(StringDecoder.decodeString(-2256438421393L)));
                    } else {
                        // Not verified locally: let the server validate the purchase
                        Objects.requireNonNull(this);
                        // The request body carries the raw purchase JSON and its signature under
                        // two keys, and either one becomes JsonNull when it is missing.
                        JsonObject body = new JsonObject();
                        String originalJsonKey = StringDecoder.decodeString(-5198491019153L);
                        String originalJson = purchase.originalJson;
                        JsonElement originalJsonValue = originalJson == null ? JsonNull.INSTANCE
                                : new JsonPrimitive(originalJson);
                        body.add(originalJsonKey, originalJsonValue);
                        String signatureKey = StringDecoder.decodeString(-5232850757521L);
                        String signature = purchase.signature;
                        JsonElement signatureValue = signature == null ? JsonNull.INSTANCE
                                : new JsonPrimitive(signature);
                        body.add(signatureKey, signatureValue);
                        Retrofit.Builder builder = new Retrofit.Builder();
                        // A system property can replace the default validation base URL.
                        builder.baseUrl(System.getProperty("launcher.validation.url", StringDecoder.decodeString(-5275800430481L)));
                        GsonConverterFactory converterFactory = GsonConverterFactory.create();
                        builder.addConverterFactory(converterFactory);
                        // The request is asynchronous; PurchaseAcknowledger handles the response
                        // with this helper and the purchase, so this path applies no status here.
                        builder.build().create(ValidationService.class)
                                .validate(body)
                                .enqueue(new PurchaseAcknowledger(this, purchase));
                    }
                    // Returning after the first match means later purchases and the default status
                    // below are never reached.
                    return;
                }
            }
        } else {
            BillingClient billingClient = this.billingClient;
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(-4794764093329L));
                throw null;
            }
            String skuType = StringDecoder.decodeString(-4854893635473L);
            BillingClientImpl client = (BillingClientImpl) billingClient;
            Purchase.PurchasesResult purchasesResult;
            // Both failure branches build a result with a null list, so the loop is skipped and
            // the default status is applied.
            if (!client.isReady()) {
                BillingResult result = StatusConstants.codeMinusOne;
                purchasesResult = new Purchase.PurchasesResult(result, null);
            } else if (TextUtils.isEmpty(skuType)) {
                BillingLogger.logWarning("BillingClient", "Please provide a valid SKU type.");
                BillingResult result = StatusConstants.codeFiveC;
                purchasesResult = new Purchase.PurchasesResult(result, null);
            } else {
                // No timeout fallback is given, and the caller's thread blocks in get for up to
                // 5000 ms. A null future makes get throw NullPointerException, which the generic
                // catch turns into codeSix.
                Future future = client.submitTask(new QueryPurchasesTask(client, skuType), 5000L, null);
                try {
                    purchasesResult = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    // A timeout or cancellation gives codeMinusThree, and any other exception
                    // gives codeSix; both carry a null list.
                    BillingResult result = StatusConstants.codeMinusThree;
                    purchasesResult = new Purchase.PurchasesResult(result, null);
                } catch (Exception e) {
                    BillingResult result = StatusConstants.codeSix;
                    purchasesResult = new Purchase.PurchasesResult(result, null);
                }
            }
            Intrinsics.checkNotNullExpressionValue(purchasesResult, StringDecoder.decodeString(-4880663439249L));
            Iterable purchaseList = purchasesResult.purchaseList;
            if (purchaseList != null) {
                // Each queried purchase goes through the same product, state and hash checks as in
                // the list branch above.
                for (Purchase purchase : (Iterable<Purchase>) purchaseList) {
                    String productId = StringDecoder.decodeString(-5099706771345L);
                    Intrinsics.checkNotNullExpressionValue(purchase, StringDecoder.decodeString(-5134066509713L));
                    // Only a completed (not pending) purchase of the expected product counts
                    if (Intrinsics.areEqual(productId, purchase.parsedJson.optString("productId"))
                            && (purchase.parsedJson.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        Intrinsics.checkNotNullParameter(purchase, StringDecoder.decodeString(-1328725485457L));
                        Charset charset = StandardCharsets.UTF_8;
                        String token = purchase.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(token, StringDecoder.decodeString(-1367380191121L));
                        char[] tokenChars = token.toCharArray();
                        Intrinsics.checkNotNullExpressionValue(tokenChars, StringDecoder.decodeString(-1672322869137L));
                        String storedHash = App.getPreferences().prefs
                                .getString(StringDecoder.decodeString(-7234305517457L),
                                StringDecoder.decodeString(-7290140092305L));
                        Intrinsics.checkNotNull(storedHash);
                        char[] hashChars = storedHash.toCharArray();
                        Intrinsics.checkNotNullExpressionValue(hashChars, StringDecoder.decodeString(-2080344762257L));
                        // Checks the purchase token against the locally stored bcrypt hash; both byte copies are wiped afterwards
                        byte[] passwordBytes = null;
                        byte[] hashBytes = null;
                        BCrypt.Result verification;
                        try {
                            passwordBytes = Bytes.from(tokenChars, charset).array();
                            hashBytes = Bytes.from(hashChars, charset).array();
                            Objects.requireNonNull(hashBytes);
                            try {
                                BCrypt.HashData hashData = BCrypt.Version.VERSION_2A.parser.parse(hashBytes);
                                BCrypt.Version version = hashData.version;
                                Objects.requireNonNull(version);
                                int maxLength = version.allowedMaxPwLength;
                                verification = BCrypt.verifyer(version, LongPasswordStrategies.strict(version)).verify(passwordBytes,
                                        hashData.cost, hashData.rawSalt, hashData.rawHash);
                            } catch (IllegalBCryptFormatException e) {
                                verification = BCrypt.verifyer(BCrypt.Version.VERSION_2A).verify(passwordBytes, hashBytes);
                            }
                        } finally {
                            Bytes.wrapNullSafe(passwordBytes).mutable().secureWipe();
                            Bytes.wrapNullSafe(hashBytes).mutable().secureWipe();
                        }
                        // As in the list branch, a local match applies the status at once;
                        // otherwise the server decides through PurchaseAcknowledger.
                        if (verification.verified) {
                            applyLicenseStatus(Integer.parseInt(StringDecoder.decodeString(-2256438421393L)));
                        } else {
                            // Not verified locally: let the server validate the purchase
                            Objects.requireNonNull(this);
                            JsonObject body = new JsonObject();
                            String originalJsonKey = StringDecoder.decodeString(-5198491019153L);
                            String originalJson = purchase.originalJson;
                            JsonElement originalJsonValue = originalJson == null ? JsonNull.INSTANCE
                                    : new JsonPrimitive(originalJson);
                            body.add(originalJsonKey, originalJsonValue);
                            String signatureKey = StringDecoder.decodeString(-5232850757521L);
                            String signature = purchase.signature;
                            JsonElement signatureValue = signature == null ? JsonNull.INSTANCE
                                    : new JsonPrimitive(signature);
                            body.add(signatureKey, signatureValue);
                            Retrofit.Builder builder = new Retrofit.Builder();
                            builder.baseUrl(System.getProperty("launcher.validation.url", StringDecoder.decodeString(-5275800430481L)));
                            GsonConverterFactory converterFactory = GsonConverterFactory.create();
                            builder.addConverterFactory(converterFactory);
                            builder.build().create(ValidationService.class)
                                    .validate(body)
                                    .enqueue(new PurchaseAcknowledger(this, purchase));
                        }
                        return;
                    }
                }
            }
        }
        // Reached for a list with no matching purchase, including an empty one, and for a failed
        // or unmatched query; the decoded default status is applied.
        applyLicenseStatus(Integer.parseInt(StringDecoder.decodeString(-5172721215377L)));
    }

    /**
     * Response codes are handled in three groups. Codes listed with the error toast leave the
     * connection open, code 1 shows the cancelled message and ends the connection, and code 0
     * processes the purchases. Any other code, such as 7, is ignored.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Intrinsics.checkNotNullParameter(billingResult, StringDecoder.decodeString(-4339497559953L));
        switch (billingResult.responseCode) {
            case -2:
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                Context app = this.context;
                // The error text gets the response code as its single format argument; code 6, for
                // example, is formatted into iap_error as 6.
                String format = String.format(app.getString(R.string.iap_error),
                        Arrays.copyOf(new Object[]{Integer.valueOf(billingResult.responseCode)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decodeString(-4532771088273L));
                // Passing 1 as the duration is Toast.LENGTH_LONG.
                Toast.makeText(app, format, 1).show();
                return;
            case 1:
                Toast.makeText(this.context, R.string.iap_cancelled, 1).show();
                endConnection();
                return;
            case 0:
                // handlePurchases may call applyLicenseStatus, which ends the connection, before
                // the recreate below is posted.
                handlePurchases(purchases);
                // Posted on the main looper 500 ms later, so the activity is recreated on the UI
                // thread after the status is stored.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Activity activity = BillingHelper.this.activity;
                        if (activity != null) {
                            activity.recreate();
                        }
                    }
                }, 500L);
                return;
            default:
                return;
        }
    }

    /**
     * Ends the billing connection first, then stores a possibly replaced status on the App
     * instance and decides whether to refresh state or restart LauncherKeyService.
     */
    public final void applyLicenseStatus(int status) {
        App.Companion companion = App.Companion;
        App app = companion.getInstance();
        endConnection();
        Application application = companion.getInstance();
        application.getPackageManager().getInstallerPackageName(application.getPackageName());
        String statusText;
        // If neither decoded constant equals the store package name, the incoming status is
        // replaced by a decoded value; otherwise a status equal to another decoded value becomes
        // LicenseConstants.VALID.
        if (!Intrinsics.areEqual("com.android.vending", StringDecoder.decodeString(-6555700684689L))
                && !Intrinsics.areEqual("com.android.vending", StringDecoder.decodeString(-6641600030609L))) {
            statusText = StringDecoder.decodeString(-6791923885969L);
            status = Integer.parseInt(statusText);
        } else if (Integer.parseInt(StringDecoder.decodeString(-6753269180305L)) == status) {
            Objects.requireNonNull(LicenseConstants.Companion);
            statusText = LicenseConstants.VALID;
            status = Integer.parseInt(statusText);
        }
        app.licenseStatus = status;
        String keyPackage = ConstantsHolder.LABEL;
        boolean installedFromStore = false;
        // installedFromStore becomes true only if the package named by LABEL exists, is enabled
        // and the decoded constant matches the store name; a missing package leaves it false.
        try {
            PackageManager packageManager = (App.getInstance()).getPackageManager();
            String keyPackageName = ConstantsHolder.LABEL;
            if (packageManager.getApplicationInfo(keyPackageName, 0).enabled) {
                packageManager.getInstallerPackageName(keyPackageName);
                if (Intrinsics.areEqual("com.android.vending", StringDecoder.decodeString(-6834873558929L))) {
                    installedFromStore = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Without the store check, either the key service is flagged as disabled or, when
        // LicenseChecks can verify, App.refreshState runs.
        if (!installedFromStore) {
            if (!LicenseChecks.canVerify(app)) {
                app.keyServiceDisabled = true;
            } else {
                App.refreshState();
            }
        } else {
            int currentStatus = app.licenseStatus;
            Objects.requireNonNull(LicenseConstants.Companion);
            // The key service is restarted only when the status is not VALID and the service has
            // not been flagged as disabled.
            if (currentStatus != Integer.parseInt(LicenseConstants.VALID) && !app.keyServiceDisabled) {
                App appInstance;
                Intent intent;
                try {
                    intent = new Intent(appInstance = App.getInstance(), LauncherKeyService.class);
                } catch (NullPointerException e) {
                    // If building the intent throws NullPointerException, the method returns
                    // without stopping or starting the service.
                    return;
                }
                // Restart the key service
                try {
                    appInstance.stopService(intent);
                } catch (Exception e) {
                }
                try {
                    Context appContext = App.getInstance();
                    // API 26 and later need startForegroundService to start a service from the
                    // background; older versions use startService.
                    if (Build.VERSION.SDK_INT >= 26) {
                        appContext.startForegroundService(intent);
                    } else {
                        appContext.startService(intent);
                    }
                } catch (NullPointerException e) {
                }
            }
        }
    }

    /**
     * A Retrofit endpoint that posts the JSON body to the validation path; Gson converts the
     * response into StatusCode.
     */
    public interface ValidationService {
        @POST("/v1/launcher/validate")
        @Headers("Content-Type: application/json")
        Call<StatusCode> validate(@Body JsonObject body);
    }
}
