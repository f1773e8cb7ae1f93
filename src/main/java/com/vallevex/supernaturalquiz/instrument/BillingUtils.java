package com.vallevex.supernaturalquiz.instrument;

import android.content.Context;
import android.content.SharedPreferences;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.ui.activity.MainActivity;

/**
 *  Используется для совершения покупок и проверки их текущего статуса
 */
public class BillingUtils
{
    // секция констант для настроек //////////////////////////////////////////////////////////////////////////////////////////
    private static final String PREF_KEY_ADS_DISABLED="prefKeyAdsDisabled";
    private static final String PREF_KEY_PROBLEM_FIXED="prefKeyProblemFixed";
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /// Данные /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private static BillingUtils instance;
    private BillingProcessor billingProcessor;
    private boolean adsDisabled=false;
    private boolean problemFixed=false;
    private OnPurchasedListener listener;

    /// Геттеры нужных классов /////////////////////////////////////////////////////////////////////////////////////////////
    /**
     *  Определено в классе для обеспечения паттерна Singleton
     *  @return единственный экземпляр BillingUtils
     */
    public static BillingUtils getInstance()
    {
        // Created on the first call and then kept in a static field, so every caller shares one
        // billing state.
        if (instance==null)
        {
            instance=new BillingUtils();
        }
        return instance;
    }

    /** На старте нужно проинициализировать этот класс и получить данные из настроек */
    public void init(MainActivity activity)
    {
        // создание нового обработчика покупок
        billingProcessor=new BillingProcessor(activity, activity.getString(R.string.license_key), activity);

        // получение данных из настроек
        SharedPreferences sPref=activity.getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        // The preferences file is named after this class; setAdsDisabled writes to the same file,
        // so values survive restarts.
        adsDisabled=sPref.getBoolean(PREF_KEY_ADS_DISABLED, false);
        problemFixed=sPref.getBoolean(PREF_KEY_PROBLEM_FIXED, false);

        // одноразовый сброс статуса рекламы
        if (!problemFixed)
        {
            // Passing false never fires the purchase listener.
            setAdsDisabled(false, activity);
            sPref.edit().putBoolean(PREF_KEY_PROBLEM_FIXED, true).apply();
            problemFixed=true;
            // Ads are set up again because the stored status has just switched back to enabled.
            activity.initAds();
        }
    }

    /** Освобождает обработчик покупок */
    public void release()
    {
        // init must have run first, otherwise billingProcessor is null.
        billingProcessor.release();
    }

    ////// Функции, решающие все проблемы //////////////////////////////////////////////////////////////////////////////////
    /**  Вызывает диалог покупки */
    public void purchase(MainActivity activity)
    {
        // Requires init first. The product id comes from string resources.
        billingProcessor.purchase(activity, activity.getString(R.string.product_id));
    }

    /** Геттер для статуса рекламы */
    public boolean isAdsDisabled()
    {
        return adsDisabled;
    }

    /** Сеттер для статуса рекламы; при отключении рекламы вызывает listener, чтобы сообщить, что покупка произошла */
    public void setAdsDisabled(boolean adsDisabled, Context ctx)
    {
        this.adsDisabled=adsDisabled;

        SharedPreferences sPref=ctx.getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sPref.edit();
        editor.putBoolean(PREF_KEY_ADS_DISABLED, adsDisabled);
        editor.apply();
        // The listener fires only when ads become disabled and a listener is set. Enabling ads
        // notifies nobody.
        if (adsDisabled && listener!=null)
        {
            listener.onPurchased();
        }
    }

    /** сеттер для установки колбека на покупку */
    public void setOnPurchasedListener(OnPurchasedListener listener)
    {
        this.listener=listener;
    }

    /** Колбек, срабатывающий при покупке */
    public interface OnPurchasedListener
    {
        void onPurchased();
    }
}
