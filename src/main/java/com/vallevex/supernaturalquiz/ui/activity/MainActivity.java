/*
 * Hosts the quiz screens as a full-screen fragment container, and sets up the sound toggle,
 * billing, banner ads and a help dialog shown once per app version. onCreate places StartFragment
 * only on a fresh start, initializes the Player singleton before reading its sound state, and sets
 * up BillingUtils before initAds asks it whether ads are disabled. While ads are on, initAds
 * registers a purchase listener that takes the banner out of the layout. The system audio stream
 * is muted between onResume and onPause. The help-dialog flag stores the app's versionName, so a
 * new version shows the dialog again.
 */
package com.vallevex.supernaturalquiz.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.BillingUtils;
import com.vallevex.supernaturalquiz.instrument.FragmentUtils;
import com.vallevex.supernaturalquiz.instrument.Player;
import com.vallevex.supernaturalquiz.ui.dialog.HelpDialog;
import com.vallevex.supernaturalquiz.ui.fragment.BaseFragment;
import com.vallevex.supernaturalquiz.ui.fragment.StartFragment;

public class MainActivity extends FragmentActivity implements BillingProcessor.IBillingHandler {

    private static final String PREF_KEY_INFO_DIALOG_SHOWN = "prefKeyInfoDialogShown";
    ImageView soundButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; requesting them after content
        // is added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        BaseFragment mainFragment = new StartFragment();

        // After a configuration change the restored fragments stay, so a quiz goes on where it was.
        if (savedInstanceState == null)
            FragmentUtils.replaceFragment(getSupportFragmentManager(), mainFragment);

        // Player must be initialized before updateSoundButton below reads isSoundEnabled to pick
        // the icon.
        Player.getInstance().init(this);

        soundButton = (ImageView) findViewById(R.id.soundButton);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSoundEnabled();
            }
        });
        updateSoundButton(Player.getInstance().isSoundEnabled());

        // BillingUtils is set up here, before initAds queries isAdsDisabled.
        BillingUtils.getInstance().init(this);
        initAds();

        // The flag is written right after show is called, so the dialog counts as seen even if the
        // user closes it at once.
        if(!isInfoDialogShown()){
            new HelpDialog().show(getSupportFragmentManager(), "dialog_help");
            setInfoDialogShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remove billingProcessor
        BillingUtils.getInstance().release();
    }

    public void initAds() {

        final AdView adView = (AdView) findViewById(R.id.ad_view);

        // With ads disabled the AdView is taken out of mainContainer instead of being loaded; any
        // exception on the way is only printed and the view stays in place.
        if (BillingUtils.getInstance().isAdsDisabled()) {
            try {
                ((LinearLayout) findViewById(R.id.mainContainer)).removeView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // Ads enabled

            // MobileAds is initialized just before the first ad request, and only on this branch.
            MobileAds.initialize(MainActivity.this, "ca-app-pub-0000000000000000~0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // The listener captures the final adView, so a later purchase removes the same banner
            // loaded here and confirms it with a toast.
            BillingUtils.getInstance().setOnPurchasedListener(new BillingUtils.OnPurchasedListener() {
                @Override
                public void onPurchased() {
                    try {
                        ((LinearLayout) findViewById(R.id.mainContainer)).removeView(adView);

                        // Show message
                        Toast.makeText(MainActivity.this, getString(R.string.ads_removed), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The click sound plays after the default handling, which pops the fragment back stack or
        // finishes the activity.
        super.onBackPressed();
        Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Muting STREAM_SYSTEM while the activity is in front keeps system sounds out of the game;
        // onPause undoes it.
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
    }

    private void updateSoundButton(boolean soundEnabled){
        if (soundEnabled){
            soundButton.setImageResource(R.drawable.ic_volume_up_white_48dp);
        } else {
            soundButton.setImageResource(R.drawable.ic_volume_off_white_48dp);
        }

    }
    /**
     * Reads the current state, stores its negation and redraws the icon. The click plays only when
     * sound was off and is now on, e.g. false, then set to true, then the volume-up icon shows and
     * the click is heard.
     */
    private void toggleSoundEnabled() {
        boolean soundEnabled = Player.getInstance().isSoundEnabled();
        Player.getInstance().setSoundEnabled(!soundEnabled);

        updateSoundButton(!soundEnabled);

        if (!soundEnabled)
            Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Any product id counts: every completed purchase turns ads off through BillingUtils.
        BillingUtils.getInstance().setAdsDisabled(true, this);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Returns true only when the stored version equals the current versionName. A missing key
     * reads as "1.0", and a stored non-string value raises ClassCastException, which is caught and
     * leaves the result false.
     */
    public boolean isInfoDialogShown(){
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;

        // The preference file is named after this class's full name, the same file
        // setInfoDialogShown writes.
        SharedPreferences sPref = getSharedPreferences(getClass().getName(), MODE_PRIVATE);
        boolean result = false;
        try{
            result = sPref.getString(PREF_KEY_INFO_DIALOG_SHOWN, "1.0").equals(version);

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setInfoDialogShown(){
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;

        SharedPreferences sPref = getSharedPreferences(getClass().getName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        // apply commits the change in memory at once and writes it to disk in the background.
        editor.putString(PREF_KEY_INFO_DIALOG_SHOWN, version);
        editor.apply();
    }
}
