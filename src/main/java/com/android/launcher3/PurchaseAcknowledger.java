package com.android.launcher3;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.Future;

import org.json.JSONObject;

import projekt.launcher.App;

public final class PurchaseAcknowledger implements AcknowledgeListener<StatusCode> {

	public final Purchase purchaseData;
	public final BillingHelper handler;

	public PurchaseAcknowledger(BillingHelper handler, Purchase purchaseData) {
		this.handler = handler;
		this.purchaseData = purchaseData;
	}

	@Override
	public void onFailure(ApiCall<StatusCode> call, Throwable error) {
		Intrinsics.checkNotNullParameter(call, StringDecoder.decode(-3480504100753L));
		Intrinsics.checkNotNullParameter(error, StringDecoder.decode(-3501978937233L));
		if (!SignatureVerifier.isContextValid(handler.context)) {
			handler.updateLicenseState(Integer.parseInt(StringDecoder.decode(-3510568871825L)));
			return;
		}
		Log.e(StringDecoder.decode(-3549223577489L), StringDecoder.decode(-3557813512081L), error);
		App.Companion.getPreferences().setLicensed(true);
		handler.updateLicenseState(Integer.parseInt(StringDecoder.decode(-3712432334737L)));
	}

	@Override
	public void onSuccess(ApiCall<StatusCode> call, PurchaseResult<StatusCode> result) {
		Intrinsics.checkNotNullParameter(call, StringDecoder.decode(-2363812603793L));
		Intrinsics.checkNotNullParameter(result, StringDecoder.decode(-2385287440273L));
		boolean needsUpdate = true;
		if (result.isSuccess()) {
			StatusCode status = result.value;
			Preferences prefs = App.Companion.getPreferences();
			if (Integer.parseInt(StringDecoder.decode(-2423942145937L)) == status.getCode()) {
				TokenCipher.EncryptOnly params = new TokenCipher.EncryptOnly(TokenCipher.KeySize.DEFAULT,
					new SecureRandom(), new KeySpecs.KeySizeSpec(TokenCipher.KeySize.DEFAULT.value), null);
				byte[] secret = null;
				String token = purchaseData.getPurchaseToken();
				Intrinsics.checkNotNullExpressionValue(token, StringDecoder.decode(-2462596851601L));
				char[] tokenChars = token.toCharArray();
				Intrinsics.checkNotNullExpressionValue(tokenChars, StringDecoder.decode(-2767539529617L));
				byte[] encrypted;
				try {
					secret = Codec.fromChars(tokenChars, params.charset).bytes;
					Random rng = params.random;
					byte[] randomBytes = new byte[16];
					rng.nextBytes(randomBytes);
					encrypted = params.process(6, Codec.wrapBytes(randomBytes).bytes, secret);
				} finally {
					// the plain token bytes are wiped even when encryption fails
					Codec.wrapSecret(secret).reset().wipe();
				}
				String encoded = new String(encrypted, params.charset);
				Intrinsics.checkNotNullExpressionValue(encoded, StringDecoder.decode(-2943633188753L));
				Intrinsics.checkNotNullParameter(encoded, StringDecoder.decode(-7556428064657L));
				SharedPreferences.Editor editor = PreferenceEditors.edit(-7582197868433L,
					prefs.getSharedPreferences());
				Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decode(-7607967672209L));
				editor.putString(StringDecoder.decode(-7638032443281L), encoded);
				editor.commit();
				SharedPreferences.Editor editor2 = PreferenceEditors.edit(-7775471396753L,
					prefs.getSharedPreferences());
				Intrinsics.checkNotNullExpressionValue(editor2, StringDecoder.decode(-7801241200529L));
				editor2.putBoolean(StringDecoder.decode(-7831305971601L), true);
				editor2.commit();
				String plainToken = purchaseData.getPurchaseToken();
				Intrinsics.checkNotNullExpressionValue(plainToken, StringDecoder.decode(-3162676520849L));
				Intrinsics.checkNotNullParameter(plainToken, StringDecoder.decode(-8819148449681L));
				SharedPreferences.Editor editor3 = PreferenceEditors.edit(-8844918253457L,
					prefs.getSharedPreferences());
				Intrinsics.checkNotNullExpressionValue(editor3, StringDecoder.decode(-8870688057233L));
				editor3.putString(StringDecoder.decode(-8900752828305L), plainToken);
				editor3.commit();
				ResultListener result2 = new ResultListener() {

					@Override
					public final void onResult(BillingResult billingResult) {
						Intrinsics.checkNotNullParameter(billingResult,
							StringDecoder.decode(-2295093127057L));
						if (billingResult.responseCode == 0) {
							handler.updateLicenseState(Integer.parseInt(
								StringDecoder.decode(-2325157898129L)));
						}
					}
				};
				BillingHelper helper = handler;
				Purchase purchase = purchaseData;
				helper.getClass();

				// an unacknowledged purchase is acknowledged first; the listener then updates the state
				if (!purchase.json.optBoolean("acknowledged", true)) {
					JSONObject json = purchase.json;
					String token2 = json.optString("token", json.optString("purchaseToken"));
					if (token2 == null)
						throw new IllegalArgumentException("Purchase token must be set");

					ConsumeParams params2 = new ConsumeParams();
					params2.purchaseToken = token2;
					Intrinsics.checkNotNullExpressionValue(params2, StringDecoder.decode(-5365994743697L));
					BillingClient client = helper.billingClient;
					if (client == null) {
						Intrinsics.throwUninitializedPropertyAccessException(
							StringDecoder.decode(-5585038075793L));
						throw null;
					}
					BillingClientImpl impl = (BillingClientImpl) client;
					if (!impl.isReady()) {
						BillingResult res = BillingResults.clientNotReady;
						result2.onResult(res);
					} else if (TextUtils.isEmpty(params2.purchaseToken)) {
						BillingLogger.w("BillingClient", "Please provide a valid purchase token.");
						BillingResult res2 = BillingResults.invalidToken;
						result2.onResult(res2);
					} else if (!impl.subscriptionsSupported) {
						BillingResult res3 = BillingResults.featureNotSupported;
						result2.onResult(res3);
					} else {
						ConsumeTask task = new ConsumeTask(impl, params2, result2);
						Future future = impl.executeAsync(task, 30000L,
                            new TimeoutCallback(result2));
						if (future == null) {
							BillingResult res4 = impl.createResult();
							result2.onResult(res4);
						}
					}
					needsUpdate = false;
				}

				if (needsUpdate) {
					handler.updateLicenseState(Integer.parseInt(StringDecoder.decode(-3235690964881L)));
				}
				return;
			}
			prefs.setPurchased(true);
		} else {
			Log.e(StringDecoder.decode(-3274345670545L), StringDecoder.decode(-3282935605137L)
				+ result.billingResult.debugMessage + StringDecoder.decode(-3446144362385L));
			App.Companion.getPreferences().setLicensed(true);
		}

		handler.updateLicenseState(Integer.parseInt(StringDecoder.decode(-3454734296977L)));
	}
}
