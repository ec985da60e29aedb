package com.android.launcher3;

public final class FloatingBackgroundProvider extends ArityLambda
        implements ResultTask {
    public final LayoutController context;

    @Override
    public Object invoke() {
        return AttrResolver
                .resolve(context, null, projekt.launcher.R.attr.colorBackgroundFloating, null, 5);
    }

    public FloatingBackgroundProvider(LayoutController context) {
        super(0);
        this.context = context;
    }
}
