/*
 * Checks the first and second launch of the app on the same stored data. The first launch shows
 * the start menu with all its buttons, the ad bar and the help dialog; the second shows the menu
 * without help.
 */
package com.vallevex.supernaturalquiz;

import android.view.View;

import com.vallevex.supernaturalquiz.ui.dialog.HelpDialog;
import com.vallevex.supernaturalquiz.ui.fragment.StartFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends QuizTestBase {

    @Test
    public void firstStartShowsMenuWithHelpAndNextStartWithout() {
        start();
        assertNotNull(find(StartFragment.class));
        for (int id : new int[]{R.id.buttonStartGame, R.id.buttonAbout, R.id.buttonExit,
                R.id.buttonRate, R.id.buttonRemoveAds, R.id.buttonHelp, R.id.soundButton}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // A laid-out height above zero shows that the ad bar takes up room on the screen.
        assertTrue(activity.findViewById(R.id.ad_view).getHeight() > 0);
        assertTrue(find(HelpDialog.class).getDialog().isShowing());

        restart();
        assertNull(find(HelpDialog.class));
        assertNotNull(find(StartFragment.class));
        assertNotNull(activity.findViewById(R.id.ad_view));
    }
}
