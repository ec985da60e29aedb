/*
 * Retrofit callback that turns a server's purchase-status reply into a license state on the
 * BillingHelper. On a successful reply with the expected code, it stores a bcrypt hash of the
 * purchase token, a flag and the plain token in the launcher preferences. It then either
 * acknowledges the purchase through the billing client or applies a status at once. Other
 * successful codes mark the purchase as purchased, while HTTP errors, and network failures while
 * connected, mark the app licensed. Apart from thrown exceptions, every path ends in
 * handler.applyLicenseStatus, except an unacknowledged purchase, whose status is applied by the
 * billing listener and only on response code 0.
 */
package com.android.launcher3;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.Future;

import org.json.JSONObject;

import projekt.launcher.App;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingLogger;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeTask;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ResultListener;
import com.android.billingclient.api.TimeoutFallback;
import at.favre.lib.bytes.Bytes;
import at.favre.lib.crypto.bcrypt.BCrypt;
import at.favre.lib.crypto.bcrypt.LongPasswordStrategies;
import java.nio.charset.StandardCharsets;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PurchaseAcknowledger implements Callback<StatusCode> {

	/**
	 * Purchase from the billing library whose token is hashed, stored and acknowledged.
	 */
	public final Purchase purchaseData;
	/**
	 * Receives the resulting license status and supplies the context and billing client.
	 */
	public final BillingHelper handler;

	public PurchaseAcknowledger(BillingHelper handler, Purchase purchaseData) {
		this.handler = handler;
		this.purchaseData = purchaseData;
	}

	@Override
	public void onFailure(Call<StatusCode> call, Throwable error) {
		Intrinsics.checkNotNullParameter(call, StringDecoder.decodeString(-3480504100753L));
		Intrinsics.checkNotNullParameter(error, StringDecoder.decodeString(-3501978937233L));
		// With no connection, the failure is reported with its own status and the licensed flag is
		// left untouched.
		if (!SignatureVerifier.isNetworkConnected(handler.context)) {
			handler.applyLicenseStatus(Integer.parseInt(StringDecoder.decodeString(-3510568871825L)));
			return;
		}
		Log.e(StringDecoder.decodeString(-3549223577489L), StringDecoder.decodeString(-3557813512081L), error);
		// With a connection, the failure is logged and the app is still marked licensed before a
		// status is applied.
		App.getPreferences().setLicensed(true);
		handler.applyLicenseStatus(Integer.parseInt(StringDecoder.decodeString(-3712432334737L)));
	}

	@Override
	public void onResponse(Call<StatusCode> call, Response<StatusCode> result) {
		Intrinsics.checkNotNullParameter(call, StringDecoder.decodeString(-2363812603793L));
		Intrinsics.checkNotNullParameter(result, StringDecoder.decodeString(-2385287440273L));
		// Cleared only when an acknowledgement request is issued, so that the status comes from
		// its listener instead of from the direct call below.
		boolean needsUpdate = true;
		if (result.isSuccessful()) {
			StatusCode status = result.body();
			LauncherPreferences prefs = App.getPreferences();
			// Only this one status code leads to storing the token; any other code in a successful
			// reply falls through to setPurchased.
			if (Integer.parseInt(StringDecoder.decodeString(-2423942145937L)) == status.getCode()) {
				// The same SecureRandom seeds the bcrypt hasher and supplies the 16-byte salt.
				SecureRandom random = new SecureRandom();
				// Version 2a with a strict long-password strategy, which rejects a token longer
				// than bcrypt accepts instead of truncating it.
				BCrypt.Hasher params = BCrypt.with(BCrypt.Version.VERSION_2A, random,
					LongPasswordStrategies.strict(BCrypt.Version.VERSION_2A));
				byte[] secret = null;
				String token = purchaseData.getPurchaseToken();
				Intrinsics.checkNotNullExpressionValue(token, StringDecoder.decodeString(-2462596851601L));
				char[] tokenChars = token.toCharArray();
				Intrinsics.checkNotNullExpressionValue(tokenChars, StringDecoder.decodeString(-2767539529617L));
				byte[] encrypted;
				try {
					secret = Bytes.from(tokenChars, StandardCharsets.UTF_8).array();
					Random rng = random;
					byte[] randomBytes = new byte[16];
					rng.nextBytes(randomBytes);
					// Cost 6 means 2^6 = 64 rounds of key expansion; the result is the encoded
					// hash text as bytes, so it can be turned back into a String with UTF-8.
					encrypted = params.hash(6, Bytes.wrap(randomBytes).array(), secret);
				} finally {
					// the plain token bytes are wiped even when encryption fails
					Bytes.wrapNullSafe(secret).mutable().secureWipe();
				}
				String encoded = new String(encrypted, StandardCharsets.UTF_8);
				Intrinsics.checkNotNullExpressionValue(encoded, StringDecoder.decodeString(-2943633188753L));
				Intrinsics.checkNotNullParameter(encoded, StringDecoder.decodeString(-7556428064657L));
				// Each value is written with its own editor and committed synchronously, so the
				// hash, the flag and the plain token are stored before the acknowledgement starts.
				SharedPreferences.Editor editor = PreferenceEditors.edit(-7582197868433L,
					prefs.prefs);
				Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decodeString(-7607967672209L));
				editor.putString(StringDecoder.decodeString(-7638032443281L), encoded);
				editor.commit();
				SharedPreferences.Editor editor2 = PreferenceEditors.edit(-7775471396753L,
					prefs.prefs);
				Intrinsics.checkNotNullExpressionValue(editor2, StringDecoder.decodeString(-7801241200529L));
				editor2.putBoolean(StringDecoder.decodeString(-7831305971601L), true);
				editor2.commit();
				// The same token is also kept in plain form under a separate key.
				String plainToken = purchaseData.getPurchaseToken();
				Intrinsics.checkNotNullExpressionValue(plainToken, StringDecoder.decodeString(-3162676520849L));
				Intrinsics.checkNotNullParameter(plainToken, StringDecoder.decodeString(-8819148449681L));
				SharedPreferences.Editor editor3 = PreferenceEditors.edit(-8844918253457L,
					prefs.prefs);
				Intrinsics.checkNotNullExpressionValue(editor3, StringDecoder.decodeString(-8870688057233L));
				editor3.putString(StringDecoder.decodeString(-8900752828305L), plainToken);
				editor3.commit();
				// Applies a status only when the billing call reports code 0; any other result,
				// including the fallbacks below, leaves the status unchanged.
				ResultListener result2 = new ResultListener() {

					@Override
					public final void onResult(BillingResult billingResult) {
						Intrinsics.checkNotNullParameter(billingResult,
							StringDecoder.decodeString(-2295093127057L));
						if (billingResult.responseCode == 0) {
							handler.applyLicenseStatus(Integer.parseInt(
								StringDecoder.decodeString(-2325157898129L)));
						}
					}
				};
				BillingHelper helper = handler;
				Purchase purchase = purchaseData;
				// Acts only as a null check on the helper.
				helper.getClass();

				// an unacknowledged purchase is acknowledged first; the listener then updates the state
				if (!purchase.parsedJson.optBoolean("acknowledged", true)) {
					JSONObject json = purchase.parsedJson;
					// Prefers the "token" field and falls back to "purchaseToken".
					String token2 = json.optString("token", json.optString("purchaseToken"));
					if (token2 == null)
						throw new IllegalArgumentException("Purchase token must be set");

					ConsumeParams params2 = new ConsumeParams();
					params2.purchaseToken = token2;
					Intrinsics.checkNotNullExpressionValue(params2, StringDecoder.decodeString(-5365994743697L));
					BillingClient client = helper.billingClient;
					// A helper whose billing client was never set fails here with an
					// uninitialized-property exception.
					if (client == null) {
						Intrinsics.throwUninitializedPropertyAccessException(
							StringDecoder.decodeString(-5585038075793L));
						throw null;
					}
					BillingClientImpl impl = (BillingClientImpl) client;
					// Three guards answer the listener at once with a fixed result: the client is
					// not ready, the token is empty, or subscriptions are unsupported.
					if (!impl.isReady()) {
						BillingResult res = StatusConstants.codeMinusOne;
						result2.onResult(res);
					} else if (TextUtils.isEmpty(params2.purchaseToken)) {
						BillingLogger.logWarning("BillingClient", "Please provide a valid purchase token.");
						BillingResult res2 = StatusConstants.codeFiveB;
						result2.onResult(res2);
					} else if (!impl.subscriptionsSupported) {
						BillingResult res3 = StatusConstants.codeMinusTwoA;
						result2.onResult(res3);
					} else {
						ConsumeTask task = new ConsumeTask(impl, params2, result2);
						// The task gets a 30000 ms (30 s) limit, and TimeoutFallback reports to
						// the same listener if that limit passes.
						Future future = impl.submitTask(task, 30000L,
                            new TimeoutFallback(result2));
						// A null future means the task was not submitted, so the client's fallback
						// result is delivered instead.
						if (future == null) {
							BillingResult res4 = impl.getFallbackResult();
							result2.onResult(res4);
						}
					}
					needsUpdate = false;
				}

				if (needsUpdate) {
					handler.applyLicenseStatus(Integer.parseInt(StringDecoder.decodeString(-3235690964881L)));
				}
				return;
			}
			// A successful reply with any other code records a purchase instead of a hashed token.
			prefs.setPurchased(true);
		} else {
			Log.e(StringDecoder.decodeString(-3274345670545L), StringDecoder.decodeString(-3282935605137L)
				+ result.message() + StringDecoder.decodeString(-3446144362385L));
			// HTTP errors are logged and still mark the app licensed.
			App.getPreferences().setLicensed(true);
		}

		handler.applyLicenseStatus(Integer.parseInt(StringDecoder.decodeString(-3454734296977L)));
	}
}
