/*
 * Process-wide static state: an enabled flag that starts true, a sorted, duplicate-free set of
 * pending names, and a completion listener that starts null.
 */
package com.android.launcher3;

import java.util.Set;
import java.util.TreeSet;

import ninja.sesame.lib.bridge.v1.IntegrationOnComplete;

public class IntegrationState {
  @SuppressWarnings("WeakerAccess") public static boolean enabled = true;
  @SuppressWarnings("WeakerAccess") public static final Set<String> pendingNames = new TreeSet<>();
  public static IntegrationOnComplete onCompleteListener = null;
}
