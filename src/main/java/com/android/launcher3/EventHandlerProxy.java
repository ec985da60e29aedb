/*
 * Client-side binder proxy that packs event calls into parcels and sends them to a remote service
 * under a fixed interface descriptor.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends RemoteProxy implements EventHandler {
  public EventHandlerProxy(IBinder remote) {
    super(remote, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
  }

  @Override
  public final void logEvent(String eventId, String eventName, Bundle params, long timestamp) {
    // Write order must match how the remote side reads transaction 1: id, name, bundle, then
    // timestamp.
    Parcel dataAndFire = obtainParcel();
    dataAndFire.writeString(eventId);
    dataAndFire.writeString(eventName);
    ParcelUtils.writeBundle(dataAndFire, params);
    dataAndFire.writeLong(timestamp);
    transact(1, dataAndFire);
  }

  @Override
  public final int getEventCount() {
    // Transaction 2 sends no arguments, and its reply carries one int.
    Parcel reply = transactAndRead(2, obtainParcel());
    int eventCount = reply.readInt();
    reply.recycle();
    return eventCount;
  }
}
