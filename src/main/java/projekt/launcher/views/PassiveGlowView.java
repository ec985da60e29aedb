package projekt.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.LauncherPreferences;

import projekt.launcher.App;

/**
 * The drawer's gradient glow: the custom gradient from the drawer settings, drawn from the bottom
 * up, faded by glowAlpha. It draws only while the gradient glow is turned on (active).
 */
public class PassiveGlowView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 1 shows the glow at its set opacity, 0 hides it. */
    public float glowAlpha;
    public boolean active;

    public PassiveGlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here; a later change to the setting is seen only if active is set again.
        active = App.getPreferences().isGradientGlowEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!active || glowAlpha <= 0) {
            return;
        }
        LauncherPreferences prefs = App.getPreferences();
        int height = getHeight();
        // The overflow is how far up the gradient reaches, in percent of the height; above it the
        // top colour stays.
        float gradientTop = height * (1 - prefs.getGlowOverflow() / 100f);
        paint.setShader(new LinearGradient(0, gradientTop, 0, height,
                prefs.getGradientTopGlowColor(), prefs.getGradientBottomGlowColor(), Shader.TileMode.CLAMP));
        // Opacity in percent, scaled to 0–255; glowAlpha above 1 is capped. E.g. glowAlpha 0.5 and
        // opacity 80 give round(0.5 * 80 * 2.55) = 102.
        paint.setAlpha(Math.round(Math.min(glowAlpha, 1f) * prefs.getGlowOpacity() * 2.55f));
        canvas.drawRect(0, 0, getWidth(), height, paint);
    }
}
