/*
 * Contract for a service that can be shut down and asked whether it is running; INITIAL_STATE is
 * zero.
 */
package com.android.launcher3;

public interface ManagedService {
  public static final int INITIAL_STATE = ManagedService.initialState();

  void shutdown();

  boolean isRunning();

  public interface ShutdownCallback {
    void onResult(boolean z);
  }

  static int initialState() {
    return 0;
  }
}
