/*
 * A Button that disables its click sound in every constructor and, when inflated with XML
 * attributes, loads a fixed font from the app's assets and applies it as its typeface, logging an
 * error and keeping the current font if loading fails.
 */
package com.vallevex.supernaturalquiz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.vallevex.supernaturalquiz.R;

public class SupernaturalButton extends Button {

    /**
     * Built from code without attributes, so only the sound setting is applied and the font stays
     * the default.
     */
    public SupernaturalButton(Context context) {
        super(context);
        this.setSoundEffectsEnabled(false);
    }
    public SupernaturalButton(Context context, AttributeSet attr) {
        super(context, attr);
        this.setCustomFont(context, attr);
        this.setSoundEffectsEnabled(false);
    }
    public SupernaturalButton(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.setCustomFont(context, attr);
        this.setSoundEffectsEnabled(false);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs){
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.SupernaturalStyle);
        // The font is fixed; the styled attributes are not read
        String customFont = "fonts/Supernatural_Knight.ttf";
        setCustomFont(ctx,customFont);
        ta.recycle();
        this.setSoundEffectsEnabled(false);
    }

    /**
     * Returns false and leaves the current typeface unchanged when the asset cannot be loaded;
     * returns true once the loaded typeface is applied.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(),asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: "+e.getMessage());
            return false;
        }
        setTypeface(tf);
        return true;
    }

    /**
     * Log tag for the typeface-loading error message.
     */
    private static final String TAG = "Button";
}
