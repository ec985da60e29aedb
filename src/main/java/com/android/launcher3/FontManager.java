/*
 * Loads, caches and replaces custom typefaces for launcher text. Each static load method hands its
 * cached typeface to the callback if one is set. Otherwise it reads a font file from the app's
 * files directory, or falls back to a system sans-serif built from the text-style and condensed
 * preferences, then caches and delivers the result. The replace methods overwrite or delete those
 * files, clear the matching cache fields so the next load rebuilds, and bump a per-font counter in
 * shared preferences. The static fields are the shared state, and the load methods hold the class
 * lock while they fill them.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import projekt.launcher.App;
import projekt.launcher.R;
import androidx.core.content.res.ResourcesCompat;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;

public final class FontManager {
    /**
     * Shared instance for the file getters and replace methods; the load methods are static and do
     * not need it.
     */
    public static final FontManager INSTANCE = new FontManager();
    public static Typeface primaryTypeface;
    /**
     * Smartspace cache: null until the first load, set again to null by replaceSmartspaceFont.
     */
    public static Typeface smartspaceTypeface;
    /**
     * Primary cache read and filled by loadPrimaryTypeface and cleared by replacePrimaryFont.
     */
    public static Typeface primaryTypefaceCache;
    /**
     * Cache for the condensed-aware secondary loader. replaceSecondaryFont clears it together with
     * secondaryTypefaceCache, so a new secondary file reaches both loaders.
     */
    public static Typeface secondaryTypeface;
    public static Typeface secondaryTypefaceCache;

    /**
     * Once a typeface is cached, it is returned even if the text-style or condensed preference
     * changes later; only replaceSecondaryFont resets it.
     */
    public static final synchronized void loadSecondaryTypefaceCondensed(final FontManager.TypefaceCallback callback) {
        Typeface cached = secondaryTypeface;
        boolean bold = false;
        if(cached != null) {
            callback.onTypefaceLoaded(cached);
        } else {
            App.Companion components = App.Companion;
            Context context = components.getContext();
            int textStyle = components.getPreferences().getTextStyle();
            // Text style 1 means bold, 2 italic, 3 both, and any other value plain.
            if(textStyle == 1 || textStyle == 3) {
                bold = true;
            }

            boolean italic;
            if(textStyle != 2 && textStyle != 3) {
                italic = false;
            } else {
                italic = true;
            }

            // For example, text style 3 sets bold and italic, so the style becomes BOLD_ITALIC;
            // text style 0 leaves it NORMAL.
            int style = Typeface.NORMAL;
            if(bold && italic) {
                style = Typeface.BOLD_ITALIC;
            } else if(bold) {
                style = Typeface.BOLD;
            } else if(italic) {
                style = Typeface.ITALIC;
            }

            // The computed style is used only by the system fallbacks; a font loaded from the file
            // is used as stored.
            if((new File(context.getFilesDir(), "secondary_font.ttf")).exists()) {
                Typeface typeface;
                try {
                    typeface = Typeface.createFromFile(new File(context.getFilesDir(), "secondary_font.ttf"));
                } catch (Exception e) {
                    // An unreadable file is reported and replaced by the same system font used
                    // when no file exists, so the callback still receives a typeface.
                    ErrorReporter.getInstance().report(e);
                    if(components.getPreferences().isCondensedText()) {
                        typeface = Typeface.create("sans-serif-condensed", style);
                    } else {
                        typeface = Typeface.create(Typeface.SANS_SERIF, style);
                    }
                }

                // The fallback is cached too, so a broken file is not retried until the font is
                // replaced.
                secondaryTypeface = typeface;
            } else {
                Typeface fallback;
                if(components.getPreferences().isCondensedText()) {
                    fallback = Typeface.create("sans-serif-condensed", style);
                } else {
                    fallback = Typeface.create(Typeface.SANS_SERIF, style);
                }

                secondaryTypeface = fallback;
            }

            callback.onTypefaceLoaded(secondaryTypeface);
        }
    }

    /**
     * Same steps as the condensed variant, but it ignores the condensed preference, always falls
     * back to plain sans-serif and caches in a separate field.
     */
    public static final synchronized void loadSecondaryTypeface(final FontManager.TypefaceCallback callback) {
        Typeface cached = secondaryTypefaceCache;
        boolean bold = false;
        if(cached != null) {
            callback.onTypefaceLoaded(cached);
        } else {
            App.Companion components = App.Companion;
            Context context = components.getContext();
            int textStyle = components.getPreferences().getTextStyle();
            if(textStyle == 1 || textStyle == 3) {
                bold = true;
            }

            boolean italic;
            if(textStyle != 2 && textStyle != 3) {
                italic = false;
            } else {
                italic = true;
            }

            int style = Typeface.NORMAL;
            if(bold && italic) {
                style = Typeface.BOLD_ITALIC;
            } else if(bold) {
                style = Typeface.BOLD;
            } else if(italic) {
                style = Typeface.ITALIC;
            }

            if((new File(context.getFilesDir(), "secondary_font.ttf")).exists()) {
                Typeface typeface;
                try {
                    typeface = Typeface.createFromFile(new File(context.getFilesDir(), "secondary_font.ttf"));
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                    typeface = Typeface.create(Typeface.SANS_SERIF, style);
                }

                secondaryTypefaceCache = typeface;
            } else {
                Typeface fallback = Typeface.create(Typeface.SANS_SERIF, style);

                secondaryTypefaceCache = fallback;
            }

            callback.onTypefaceLoaded(secondaryTypefaceCache);
        }
    }

    /**
     * Builds the primary typeface; when no usable file exists, it builds a system fallback from
     * the italic flag and the condensed preference.
     */
    public static final synchronized void loadPrimaryTypeface(final FontManager.TypefaceCallback callback) {
        Typeface cached = primaryTypefaceCache;
        boolean italic = false;
        if(cached != null) {
            callback.onTypefaceLoaded(cached);
        } else {
            App.Companion components = App.Companion;
            Context context = components.getContext();
            // The style variable holds the raw preference (0 to 3) here; it becomes a Typeface
            // style constant only in the condensed branches, before its use.
            int style = components.getPreferences().getTextStyle();
            if(style == 2 || style == 3) {
                italic = true;
            }

            // The primary font is always bold, italic only when the text style asks for it
            Typeface typeface;
            Typeface fallback;
            if((new File(context.getFilesDir(), "primary_font.ttf")).exists()) {
                try {
                    typeface = Typeface.createFromFile(new File(context.getFilesDir(), "primary_font.ttf"));
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                    if(components.getPreferences().isCondensedText()) {
                        if(italic) {
                            style = Typeface.BOLD_ITALIC;
                        } else {
                            style = Typeface.BOLD;
                        }

                        fallback = Typeface.create("sans-serif-condensed", style);
                    } else if(italic) {
                        fallback = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                    } else {
                        fallback = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                    }

                    typeface = fallback;
                }

                primaryTypefaceCache = typeface;
            } else {
                // Example: condensed on with text style 2 gives condensed BOLD_ITALIC; condensed
                // off with text style 1 gives sans-serif BOLD, because bold from the preference is
                // not consulted.
                if(components.getPreferences().isCondensedText()) {
                    if(italic) {
                        style = Typeface.BOLD_ITALIC;
                    } else {
                        style = Typeface.BOLD;
                    }

                    fallback = Typeface.create("sans-serif-condensed", style);
                } else if(italic) {
                    fallback = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                } else {
                    fallback = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                }

                primaryTypefaceCache = fallback;
            }

            typeface = primaryTypefaceCache;
            callback.onTypefaceLoaded(typeface);
        }
    }

    /**
     * Unlike the other loaders, the fallback is a bundled font resource that may arrive after this
     * method returns and after the class lock is released.
     */
    public static final synchronized void loadSmartspaceTypeface(final FontManager.TypefaceCallback callback) {
        Typeface cached = smartspaceTypeface;
        if(cached != null) {
            callback.onTypefaceLoaded(cached);
        } else {
            App.Companion components = App.Companion;
            Context context = components.getContext();
            if((new File(context.getFilesDir(), "smartspace_font.ttf")).exists()) {
                Typeface typeface;
                try {
                    typeface = Typeface.createFromFile(new File(context.getFilesDir(), "smartspace_font.ttf"));
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                    // The system sans-serif replaces a file that cannot be read.
                    typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                }

                smartspaceTypeface = typeface;
                if(typeface != null) {
                    callback.onTypefaceLoaded(typeface);
                }

            } else {
                // Loaded through ResourcesCompat with a callback and no handler. Until a result
                // arrives the cache stays null, so overlapping calls may each request the
                // resource.
                ResourcesCompat.getFont(components.getContext(), R.font.prod_sans, new ResourcesCompat.FontCallback() {
                    @Override
                    public void onFontRetrievalFailed(int reason) {
                        // If the bundled font cannot be retrieved, plain sans-serif is cached and
                        // delivered, so the caller still receives a typeface.
                        Typeface fallback = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                        smartspaceTypeface = fallback;
                        FontManager.TypefaceCallback target = callback;
                        target.onTypefaceLoaded(fallback);
                    }

                    @Override
                    public void onFontRetrieved(Typeface typeface) {
                        smartspaceTypeface = typeface;
                        callback.onTypefaceLoaded(typeface);
                    }
                }, null);
            }
        }
    }

    public final File getSecondaryFontFile() {
        return new File(App.getContext().getFilesDir(), "secondary_font.ttf");
    }

    /**
     * Order is primary, secondary, smartspace; the files need not exist.
     */
    public final File[] getAllFontFiles() {
        return new File[]{this.getPrimaryFontFile(), this.getSecondaryFontFile(), this.getSmartspaceFontFile()};
    }

    public final File getSmartspaceFontFile() {
        return new File(App.getContext().getFilesDir(), "smartspace_font.ttf");
    }

    public final File getPrimaryFontFile() {
        return new File(App.getContext().getFilesDir(), "primary_font.ttf");
    }

    /**
     * Passing a null stream only deletes the file, so the next load falls back to the system font.
     * The stream is read but not closed here.
     */
    public final void replacePrimaryFont(InputStream stream) {
        try {
            // Deleting first means a null stream still removes the old font.
            this.getPrimaryFontFile().delete();
            if(stream != null) {
                FileOutputStream output = new FileOutputStream(this.getPrimaryFontFile());
                try {
                    ByteStreamsKt.copyTo(stream, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // closeFinally closes the output even when copying fails and keeps the
                        // copy failure as the thrown error.
                        CloseableKt.closeFinally(output, e);
                    }
                }
                CloseableKt.closeFinally(output, null);
            }

            // Clearing the caches forces the next loadPrimaryTypeface to read the new file.
            primaryTypefaceCache = primaryTypeface = null;
            LauncherPreferences preferences = App.getPreferences();
            SharedPreferences.Editor editor = preferences.prefs.edit();
            // The counter starts from 0, so the first replacement stores 1, and every later call
            // stores a new value.
            editor.putInt("primary_font_id", preferences.prefs.getInt("primary_font_id", 0) + 1);
            editor.apply();
        } catch (Throwable throwable) {
            // Any failure before this point, including I/O errors, propagates unchecked, and the
            // caches and counter are then left unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same steps as replacePrimaryFont for the secondary file, clearing both secondary cache
     * fields.
     */
    public final void replaceSecondaryFont(InputStream stream) {
        try {
            this.getSecondaryFontFile().delete();
            if(stream != null) {
                FileOutputStream output = new FileOutputStream(this.getSecondaryFontFile());
                try {
                    ByteStreamsKt.copyTo(stream, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(output, e);
                    }
                }
                CloseableKt.closeFinally(output, null);
            }

            secondaryTypefaceCache = secondaryTypeface = null;
            LauncherPreferences preferences = App.getPreferences();
            SharedPreferences.Editor editor = preferences.prefs.edit();
            editor.putInt("secondary_font_id", preferences.prefs.getInt("secondary_font_id", 0) + 1);
            editor.apply();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same steps for the smartspace file and its single cache field.
     */
    public final void replaceSmartspaceFont(InputStream stream) {
        try {
            this.getSmartspaceFontFile().delete();
            if(stream != null) {
                FileOutputStream output = new FileOutputStream(this.getSmartspaceFontFile());
                try {
                    ByteStreamsKt.copyTo(stream, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(output, e);
                    }
                }
                CloseableKt.closeFinally(output, null);
            }

            smartspaceTypeface = null;
            LauncherPreferences preferences = App.getPreferences();
            SharedPreferences.Editor editor = preferences.prefs.edit();
            editor.putInt("smartspace_font_id", preferences.prefs.getInt("smartspace_font_id", 0) + 1);
            editor.apply();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Receives the loaded typeface, usually during the load call, or later when the smartspace
     * font comes from the bundled resource.
     */
    public interface TypefaceCallback {
        void onTypefaceLoaded(Typeface typeface);
    }
}
