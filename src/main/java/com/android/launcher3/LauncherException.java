/*
 * A launcher-specific BaseException that carries only a message.
 */
package com.android.launcher3;

public class LauncherException extends BaseException {

	public LauncherException(String message) {
		super(message);
	}
}
