/*
 * Receives WeatherProvider's results for one SmartspaceView and applies them to its rows. On
 * success, the title row and the subtitle row get the same temperature text and icon. On error,
 * both rows' weather content and separators are hidden through ViewVisibility.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Puts the weather into the smartspace's weather views, or hides them and their separators when it
 * can't be had.
 */
public final class SmartspaceWeatherListener implements WeatherProvider.WeatherCallback {
    private final SmartspaceView view;

    public SmartspaceWeatherListener(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onWeather(String temperature, Drawable icon) {
        // Posting runs the changes on the view's UI thread, whichever thread the provider calls
        // from.
        view.post(() -> {
            // Each getter may return null, so each view is checked on its own, and a missing one
            // is skipped.
            if (view.getTitleWeatherText() != null) {
                view.getTitleWeatherText().setText(temperature);
            }
            if (view.getSubtitleWeatherText() != null) {
                view.getSubtitleWeatherText().setText(temperature);
            }
            if (view.getTitleWeatherIcon() != null) {
                view.getTitleWeatherIcon().setImageDrawable(icon);
            }
            if (view.getSubtitleWeatherIcon() != null) {
                view.getSubtitleWeatherIcon().setImageDrawable(icon);
            }
        });
    }

    @Override
    public void onError() {
        view.post(() -> {
            // onWeather only sets text and icons, so views hidden here are not shown again by a
            // later result.
            if (view.getTitleWeatherContent() != null) {
                ViewVisibility.hide(view.getTitleWeatherContent(), true);
            }
            if (view.getSubtitleWeatherContent() != null) {
                ViewVisibility.hide(view.getSubtitleWeatherContent(), true);
            }
            if (view.getTitleSeparator() != null) {
                ViewVisibility.hide(view.getTitleSeparator(), true);
            }
            if (view.getSubtitleSeparator() != null) {
                ViewVisibility.hide(view.getSubtitleSeparator(), true);
            }
        });
    }
}
