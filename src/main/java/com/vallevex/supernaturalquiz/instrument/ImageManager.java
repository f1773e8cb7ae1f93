package com.vallevex.supernaturalquiz.instrument;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 *  Загружает картинки из ресурсов в размере, не больше экрана
 */
public class ImageManager
{
    /** Декодирует картинку, уменьшенную до размеров экрана; может бросить OutOfMemoryError */
    public static Bitmap getOptimalBitmap(Context ctx, int resId)
    {
        Resources res=ctx.getResources();
        DisplayMetrics metrics=res.getDisplayMetrics();

        // Сначала читаются только размеры картинки
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeResource(res, resId, options);

        // Каждый шаг вдвое уменьшает обе стороны, пока картинка больше экрана
        int inSampleSize=1;
        while (options.outWidth/(inSampleSize*2)>=metrics.widthPixels
                || options.outHeight/(inSampleSize*2)>=metrics.heightPixels)
        {
            inSampleSize*=2;
        }

        options.inJustDecodeBounds=false;
        options.inSampleSize=inSampleSize;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
