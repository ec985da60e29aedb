/*
 * Callback contract for an image-loading pipeline on coil types; each method gets the ImageRequest
 * first, so one listener can tell requests apart, and returns nothing, so listeners only observe.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.decode.Options;
import coil.fetch.FetchResult;
import coil.request.ImageRequest;
import coil.request.ImageResult;
import coil.size.Size;

/**
 * Told of each step of an image request, from start through fetch, decode and output to its end.
 */
public interface RequestListener {
    void onRequestStarted(ImageRequest request);

    void onRequestSubmitted(ImageRequest request);

    void onRequestCompleted(ImageRequest request);

    void onRequestFailed(ImageRequest request, Throwable throwable);

    void onRequestCancelled(ImageRequest request);

    void onSizeResolved(ImageRequest request, Size size);

    void onMetadataReady(ImageRequest request, ImageResult.Metadata metadata);

    void onFetchStarted(ImageRequest request, DataFetcher<?> fetcher, Options options);

    /**
     * Pairs the fetcher and options with their FetchResult, so a listener needs no state kept
     * since onFetchStarted.
     */
    void onFetchResult(ImageRequest request, DataFetcher<?> fetcher, Options options, FetchResult fetchResult);

    void onInputBitmap(ImageRequest request, Bitmap bitmap);

    void onDecodeStarted(ImageRequest request, Decoder decoder, Options options);

    /**
     * Likewise pairs the decoder and options with their DecodeResult.
     */
    void onDecodeResult(ImageRequest request, Decoder decoder, Options options, DecodeResult decodeResult);

    /**
     * Input is an untyped Object; check its type before use.
     */
    void onIntermediateResult(ImageRequest request, Object input);

    void onOutputBitmap(ImageRequest request, Bitmap bitmap);

    /**
     * Same for output.
     */
    void onOutput(ImageRequest request, Object output);

    void onRequestFinished(ImageRequest request);
}
