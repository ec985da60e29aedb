/*
 * Callback that receives either a Bundle of data or an integer status.
 */
package com.android.launcher3;

import android.os.Bundle;

public interface ActionCallback
{
  void onDataReceived(Bundle bundle);
  void onStatusChanged(int status);
}
