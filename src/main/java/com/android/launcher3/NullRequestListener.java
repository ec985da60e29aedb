/*
 * Image-request listener whose callbacks only check that their arguments are non-null and
 * otherwise do nothing. It can be passed wherever a listener is required without reacting to any
 * request stage. A null argument makes the Kotlin intrinsic throw, and the quoted string is the
 * name reported in that error.
 */
package com.android.launcher3;

import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.decode.Options;
import coil.fetch.FetchResult;
import coil.request.ImageRequest;
import coil.request.ImageResult;
import coil.size.Size;
import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class NullRequestListener implements RequestListener {

  @Override
  public void onRequestStarted(ImageRequest request) {
    // Only a null check and no stored state, so calls in any order, or repeated calls, have no
    // effect.
    Intrinsics.checkNotNullParameter(request, "request");
  }

  @Override
  public void onRequestSubmitted(ImageRequest request) {
    Intrinsics.checkNotNullParameter(request, "request");
  }

  @Override
  public void onRequestCompleted(ImageRequest request) {
    Intrinsics.checkNotNullParameter(request, "request");
  }

  @Override
  public void onRequestFailed(ImageRequest request, Throwable throwable) {
    Intrinsics.checkNotNullParameter(request, "request");
    // The request and the failure cause must both be non-null; the failure is neither logged nor
    // rethrown here.
    Intrinsics.checkNotNullParameter(throwable, "throwable");
  }

  @Override
  public void onRequestCancelled(ImageRequest request) {
    Intrinsics.checkNotNullParameter(request, "request");
  }

  @Override
  public void onSizeResolved(ImageRequest request, Size size) {
    Intrinsics.checkNotNullParameter(request, "request");
    Intrinsics.checkNotNullParameter(size, "size");
  }

  @Override
  public void onMetadataReady(ImageRequest request, ImageResult.Metadata metadata) {
    Intrinsics.checkNotNullParameter(request, "request");
    Intrinsics.checkNotNullParameter(metadata, "metadata");
  }

  @Override
  public void onFetchStarted(ImageRequest request, DataFetcher<?> fetcher, Options options) {
    Intrinsics.checkNotNullParameter(request, "request");
    Intrinsics.checkNotNullParameter(fetcher, "fetcher");
    // Fetcher and options are checked but never read.
    Intrinsics.checkNotNullParameter(options, "options");
  }

  @Override
  public void onFetchResult(ImageRequest request, DataFetcher<?> fetcher, Options options, FetchResult fetchResult) {
    Intrinsics.checkNotNullParameter(request, "request");
    Intrinsics.checkNotNullParameter(fetcher, "fetcher");
    Intrinsics.checkNotNullParameter(options, "options");
    // The label is "result", not the Java parameter name, so a null fetchResult is reported as
    // "result".
    Intrinsics.checkNotNullParameter(fetchResult, "result");
  }

  @Override
  public void onInputBitmap(ImageRequest request, Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(request, "request");
    // The bitmap is labelled "input" here, while onOutputBitmap labels its bitmap "output".
    Intrinsics.checkNotNullParameter(bitmap, "input");
  }

  @Override
  public void onDecodeStarted(ImageRequest request, Decoder decoder, Options options) {
    Intrinsics.checkNotNullParameter(request, "request");
    Intrinsics.checkNotNullParameter(decoder, "decoder");
    Intrinsics.checkNotNullParameter(options, "options");
  }

  @Override
  public void onDecodeResult(ImageRequest request, Decoder decoder, Options options, DecodeResult decodeResult) {
    Intrinsics.checkNotNullParameter(request, "request");
    Intrinsics.checkNotNullParameter(decoder, "decoder");
    Intrinsics.checkNotNullParameter(options, "options");
    // As in onFetchResult, the decode result is reported under the label "result".
    Intrinsics.checkNotNullParameter(decodeResult, "result");
  }

  @Override
  public void onIntermediateResult(ImageRequest request, Object input) {
    Intrinsics.checkNotNullParameter(request, "request");
    // The input is typed Object but is still rejected when null.
    Intrinsics.checkNotNullParameter(input, "input");
  }

  @Override
  public void onOutputBitmap(ImageRequest request, Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(request, "request");
    Intrinsics.checkNotNullParameter(bitmap, "output");
  }

  @Override
  public void onOutput(ImageRequest request, Object output) {
    Intrinsics.checkNotNullParameter(request, "request");
    // The output must be non-null even though it is never used.
    Intrinsics.checkNotNullParameter(output, "output");
  }

  @Override
  public void onRequestFinished(ImageRequest request) {
    // Like the other callbacks, this leaves the request untouched.
    Intrinsics.checkNotNullParameter(request, "request");
  }
}
