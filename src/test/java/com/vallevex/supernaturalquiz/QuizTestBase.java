package com.vallevex.supernaturalquiz;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.vallevex.supernaturalquiz.ui.activity.MainActivity;
import com.vallevex.supernaturalquiz.ui.dialog.HelpDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity as a device would and drives it by taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTestBase {
    /** How many sounds the app started; each one creates a player. */
    protected int soundsPlayed;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void setUpDevice() {
        // The device's part: it knows every sound's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            soundsPlayed++;
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Starts the app and closes the help that the first start shows. */
    protected MainActivity startPastHelp() {
        start();
        tap(find(HelpDialog.class).getView(), R.id.buttonClose);
        return activity;
    }

    protected MainActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    protected void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The fragment or dialog of that class that is up now, or null. */
    protected <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }
}
