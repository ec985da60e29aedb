package com.android.launcher3;

import coil.fetch.Fetcher;

/**
 * Coil's Fetcher, which loads the data of type T that an image request names.
 */
public interface DataFetcher<T> extends Fetcher<T> {
}
