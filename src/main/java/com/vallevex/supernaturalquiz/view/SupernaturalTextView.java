/*
 * Text view that replaces its typeface with a font from the app's assets when it is built from a
 * layout. Both attribute-set constructors load the one fixed font file, while the context-only
 * constructor keeps the default typeface.
 */
package com.vallevex.supernaturalquiz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.vallevex.supernaturalquiz.R;

public class SupernaturalTextView extends TextView {

    public SupernaturalTextView(Context context) {
        super(context);
    }
    public SupernaturalTextView(Context context, AttributeSet attr) {
        super(context, attr);
        this.setCustomFont(context, attr);
    }
    public SupernaturalTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.setCustomFont(context, attr);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs){
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.SupernaturalStyle);
        // The font is fixed; the styled attributes are not read
        String customFont = "fonts/Supernatural_Knight.ttf";
        setCustomFont(ctx,customFont);
        // The styled array is recycled after use, as obtainStyledAttributes requires.
        ta.recycle();
    }

    /**
     * Public so that code can set another asset font; it returns false and keeps the current
     * typeface when the asset cannot be loaded, and logs the reason.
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

    private static final String TAG = "TextView";
}
