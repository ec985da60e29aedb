/*
 * Runs one timed step of an analytics session: execute asks the session's event logger to generate
 * an event id for the callback, and onFinished hands null to that same callback.
 */
package com.android.launcher3;

public final class AnalyticsEventTask extends TimedRunnable {
  public final TaskWrapper analyticsSession;
  public final AnalyticsCallback callback;

  public AnalyticsEventTask(TaskWrapper analyticsSession, AnalyticsCallback callback) {
    super(analyticsSession, true);
    this.analyticsSession = analyticsSession;
    this.callback = callback;
  }

  @Override
  public final void onFinished() {
    this.callback.onComplete(null);
  }

  @Override
  public final void execute() {
    this.analyticsSession.eventLogger.generateEventId(this.callback);
  }
}
