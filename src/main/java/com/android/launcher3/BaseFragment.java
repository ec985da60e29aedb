package com.android.launcher3;

import androidx.fragment.app.Fragment;

/**
 * Base of the settings pages that are not made of preferences (app lists, folders): plain fragments
 * shown by SettingsActivity's navigation graph.
 */
public abstract class BaseFragment extends Fragment {
}
