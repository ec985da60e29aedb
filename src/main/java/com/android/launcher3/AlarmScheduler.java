/*
 * Runs a one-shot delayed callback on a Handler. setAlarm stores an absolute uptime deadline in
 * triggerTime and posts this runnable; run either re-posts itself because the deadline moved
 * later, or clears isSet and notifies the listener. isPosted tracks the single pending post so
 * that the callback is never queued twice.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.SystemClock;

public class AlarmScheduler implements Runnable
{
    public AlarmListener listener;
    public boolean       isSet = false;
    public boolean       isPosted;
    public long          triggerTime;
    public Handler       handler;

    public AlarmScheduler()
    {
        handler = new Handler();
    }

    @Override
    public void run()
    {
        isPosted = false;
        if (!isSet)
        {
            return;
        }

        long now   = SystemClock.uptimeMillis();
        long delay = triggerTime - now;
        // A later setAlarm can push triggerTime past the time of the original post. For example,
        // if the deadline moves from 100 to 300 ms, run fires at 100, sees a delay of 200 and
        // waits again.
        if (delay > 0)
        {
            handler.postDelayed(this, Math.max(0, delay));
            isPosted = true;
        }
        else
        {
            isSet = false;
            if (listener != null)
            {
                listener.onAlarm(this);
            }
        }
    }

    public void setAlarm(long delay)
    {
        long currentTime = SystemClock.uptimeMillis();
        isSet = true;
        long oldTriggerTime = this.triggerTime;
        this.triggerTime = currentTime + delay;
        // An earlier deadline than the pending one needs the callback to be re-posted
        if (isPosted && oldTriggerTime > this.triggerTime)
        {
            handler.removeCallbacks(this);
            isPosted = false;
        }

        if (!isPosted)
        {
            handler.postDelayed(this, this.triggerTime - currentTime);
            isPosted = true;
        }
    }
}
