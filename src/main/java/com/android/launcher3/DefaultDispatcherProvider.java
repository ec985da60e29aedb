/*
 * Singleton dispatcher provider that always returns the shared default task dispatcher.
 */
package com.android.launcher3;

public final  class DefaultDispatcherProvider implements DispatcherProvider {
	public static final DefaultDispatcherProvider INSTANCE = new DefaultDispatcherProvider();

	@Override // com.android.launcher3.DispatcherProvider
	public TaskDispatcher getDispatcher() {
		return TaskDispatchers.DEFAULT;
	}
}
