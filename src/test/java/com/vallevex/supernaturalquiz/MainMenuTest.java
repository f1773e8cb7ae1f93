/*
 * Drives the start menu through taps and checks what each button leads to: the sound switch, help
 * blocking the menu, the about screen with its links and back navigation, the rate dialog with its
 * web fallback, ad removal through a reported purchase, and exit. Sound is checked through
 * soundsPlayed, which the base class raises each time a sound creates a player.
 */
package com.vallevex.supernaturalquiz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.supernaturalquiz.instrument.BillingUtils;
import com.vallevex.supernaturalquiz.instrument.Player;
import com.vallevex.supernaturalquiz.ui.dialog.HelpDialog;
import com.vallevex.supernaturalquiz.ui.fragment.AboutFragment;
import com.vallevex.supernaturalquiz.ui.fragment.ChooseLevelFragment;
import com.vallevex.supernaturalquiz.ui.fragment.StartFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuTest extends QuizTestBase {

    private int soundIcon() {
        // The resource id that the sound button's current icon was created from, so that the on
        // and off icons can be told apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.soundButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundSwitchIsStoredAndSilencesTaps() {
        startPastHelp();
        assertEquals(R.drawable.ic_volume_up_white_48dp, soundIcon());
        tap(R.id.soundButton);
        // One tap turns sound off and swaps the icon.
        assertFalse(Player.getInstance().isSoundEnabled());
        assertEquals(R.drawable.ic_volume_off_white_48dp, soundIcon());

        int sounds = soundsPlayed;
        tap(R.id.buttonHelp);
        // With sound off, a menu tap creates no player, so the count stays the same.
        assertEquals(sounds, soundsPlayed);

        restart();
        // After the restart the switch still reads off, in both the player and the icon.
        assertFalse(Player.getInstance().isSoundEnabled());
        assertEquals(R.drawable.ic_volume_off_white_48dp, soundIcon());
        tap(R.id.soundButton);
        assertTrue(Player.getInstance().isSoundEnabled());
        assertEquals(R.drawable.ic_volume_up_white_48dp, soundIcon());
        tap(R.id.buttonHelp);
        // Two players in all since the silent tap, across the restart, turning sound back on and
        // the help tap.
        assertEquals(sounds + 2, soundsPlayed);
    }

    @Test
    public void helpBlocksTheMenuUntilClosed() {
        startPastHelp();
        tap(R.id.buttonHelp);
        HelpDialog help = find(HelpDialog.class);
        assertTrue(help.getDialog().isShowing());
        // The tap goes to the menu behind the shown help dialog and must open nothing.
        tap(R.id.buttonAbout);
        assertNull(find(AboutFragment.class));

        tap(help.getView(), R.id.buttonClose);
        assertNull(find(HelpDialog.class));
        tap(R.id.buttonAbout);
        assertNotNull(find(AboutFragment.class));
    }

    @Test
    public void aboutListsThanksOpensLinksAndBackReturnsToMenu() {
        startPastHelp();
        tap(R.id.buttonAbout);
        AboutFragment about = find(AboutFragment.class);
        RecyclerView list = about.getView().findViewById(R.id.recyclerView);
        String[] names = activity.getResources().getStringArray(R.array.thanks_to);
        // The list has one row per name in the thanks array, and the first row shows the first
        // name.
        assertEquals(names.length, list.getAdapter().getItemCount());
        assertEquals(names[0], ((TextView) list.getChildAt(0).findViewById(R.id.textThanks)).getText().toString());

        tap(about.getView(), R.id.vkIcon);
        // The icon starts a view intent for the author's page rather than opening anything inside
        // the app.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://vk.com/example_author", link.getDataString());
        tap(about.getView(), R.id.facebookIcon);
        assertEquals("https://www.facebook.com/example_author", shadowOf(activity).getNextStartedActivity().getDataString());

        int sounds = soundsPlayed;
        activity.onBackPressed();
        idle();
        assertNull(find(AboutFragment.class));
        // Back from About returns to the menu and plays one sound.
        assertEquals(sounds + 1, soundsPlayed);
        tap(R.id.buttonStartGame);
        assertNotNull(find(ChooseLevelFragment.class));
        // Back from the level choice also returns to the start menu.
        activity.onBackPressed();
        idle();
        assertNotNull(find(StartFragment.class));
        assertNull(find(ChooseLevelFragment.class));
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        startPastHelp();
        tap(R.id.buttonRate);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.please_rate_us),
                ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        rate.cancel();
        idle();

        tap(R.id.buttonRate);
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The neutral button closes the dialog and opens the store app's page for this package.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.vallevex.supernaturalquiz",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A device with no store app: only a browser opens the web page.
        String page = "http://play.google.com/store/apps/details?id=com.vallevex.supernaturalquiz";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With activity checks on, starting an intent that nothing resolves throws, so the store
        // intent fails and the app must fall back to the web page that the browser handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.buttonRate);
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsBuysNothingUntilTheStoreReportsAPurchase() {
        startPastHelp();
        tap(R.id.buttonRemoveAds);
        // The tap starts no purchase by itself: ads stay on until the store reports one.
        assertFalse(BillingUtils.getInstance().isAdsDisabled());
        assertNotNull(activity.findViewById(R.id.ad_view));

        // Simulates the store's report of a purchase of this product; the details argument is null
        // here.
        activity.onProductPurchased(activity.getString(R.string.product_id), null);
        idle();
        assertNull(activity.findViewById(R.id.ad_view));
        assertEquals(activity.getString(R.string.ads_removed), ShadowToast.getTextOfLatestToast());

        restart();
        // After a restart the ad view stays gone, and a further tap only tells the user that ads
        // were already removed.
        assertNull(activity.findViewById(R.id.ad_view));
        tap(R.id.buttonRemoveAds);
        assertEquals(activity.getString(R.string.you_have_already_removed_ads), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesTheApp() {
        startPastHelp();
        tap(R.id.buttonExit);
        assertTrue(activity.isFinishing());
    }
}
