package com.android.launcher3;

/**
 * Creates its registry and observer holder lazily on the first registry request.
 */
public class LifecycleOwnerDelegate implements qlMmUkrsxVek7rmC2p02ivJHzw {
    public rAYrTwwzFNm2c71nD registry = null;
    public ciFW27CEZEsWFBsgWbR5 observerHolder = null;

    @Override
    public noXbu6BDVYz3DUmWmHfj J70Gu9JOtF0Er0P3FAdCil() {
        return observerHolder.xVItKRghKTGPanD2RPzlRfjT;
    }

    /**
     * Requires the registry to exist already, so the registry getter must be called before any
     * event is handled.
     */
    public void handleEvent(aseFvRnEfN4tN0ky3i.FebTJTobneEZnssogV event) {
        registry.wPHidWoqjP5yB0gXJLwr33qBYVq7("handleLifecycleEvent");
        registry.uxOmhWorwFN4x(event.J70Gu9JOtF0Er0P3FAdCil());
    }

    @Override
    public aseFvRnEfN4tN0ky3i xXJ3xOuh4m4xelCEP() {
        if(registry == null) {
            registry = new rAYrTwwzFNm2c71nD(this);
            observerHolder = new ciFW27CEZEsWFBsgWbR5(this);
        }
        return registry;
    }
}
