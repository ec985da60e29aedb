/*
 * Channel contract: request returns a Response for an action, while send delivers a one-way Bundle
 * tagged with a client version.
 */
package com.android.launcher3;

import android.os.Bundle;

public interface BundleChannel
{
    public Response request(String action, Request request);

    public void send(String action, String clientVersion, Bundle data);

    interface Request
    {
    }

    interface Response
    {
    }
}
