package com.android.launcher3;

public final class ErrorHandler extends BaseErrorHandler {
	public ErrorHandler(Operation op) {
		super(op);
	}

	/**
	 * Always reports the error as unhandled by returning false.
	 */
	@Override
	public boolean handleError(Throwable th) {
		return false;
	}
}
