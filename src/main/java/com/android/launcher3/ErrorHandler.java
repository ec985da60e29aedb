/*
 * Supervisor-style job: returning false from childCancelled keeps a failing child from cancelling
 * this job.
 */
package com.android.launcher3;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class ErrorHandler extends JobImpl {
	public ErrorHandler(Job op) {
		super(op);
	}

	@Override
	public boolean childCancelled(Throwable th) {
		return false;
	}
}
