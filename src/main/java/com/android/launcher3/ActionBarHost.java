/*
 * Declares what an action-bar host must offer: filling a menu, finding a view holder by data
 * position and item id, reporting data changes, and controlling the title, subtitle, icon, custom
 * view, menu callbacks and expanded or animating state. Only signatures are given, so behaviour,
 * call order and threading belong to each implementation.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public interface ActionBarHost {
    void populateMenu(Menu menu, MenuSource.MenuOptions options);

    ViewHolder findViewHolder(int dataPos, long itemId);

    void notifyDataChanged();

    void hideKeyboard();

    boolean isTouchEnabled();

    int getNavigationMode();

    void setTitle(CharSequence charSequence);

    /**
     * Resource-id counterpart of setTitle; setIconRes pairs with setIcon in the same way.
     */
    void setTitleRes(int intRes);

    CharSequence getTitle();

    boolean isShowing();

    void setSubtitle(CharSequence charSequence);

    void setIcon(Drawable iconDrawable);

    void setIconRes(int iconRes);

    void setHomeEnabled(boolean flag);

    void setTitleEnabled(boolean flag);

    void setWindowCallback(Window.Callback windowCallback);

    void setMenuCallback(MenuCallback menuCallback);

    void invalidateMenu();

    void dismissMenu();

    void setCustomView(View view);

    View getCustomView();

    boolean isAnimating();

    boolean isExpanded();

    boolean hasExpandedView();

    ViewGroup getContentContainer();

    void collapseActionView();

    boolean isMenuVisible();

    int getCurrentStep();

    Context getContext();
}
