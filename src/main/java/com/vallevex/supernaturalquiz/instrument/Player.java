/*
 * Plays short sound resources through two MediaPlayer slots, one for button clicks and one for
 * answer feedback, so a new sound cuts off only the previous sound of the same kind. Callers get
 * the lazily created singleton and must call init with a Context before playing or toggling sound,
 * because playSound and setSoundEnabled both use the stored Context. The on/off setting is read
 * from and written to private SharedPreferences named after the class, and it defaults to enabled.
 */
package com.vallevex.supernaturalquiz.instrument;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 *  Этот класс помогает проигрывать звуки
 */
public class Player
{
    // секция констант //////////////////////////////////////////////////////////////////////////////////////////////////////
    public final static int PLAYER_BUTTON=0;
    /**
     * Any kind other than PLAYER_BUTTON goes to the answer player.
     */
    public final static int PLAYER_ANSWER=1;

    private final static String PREF_KEY_SOUND_ENABLED="prefKeySoundEnabled";
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /// Данные /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private static Player instance;
    /**
     * Kept for later MediaPlayer.create and preference access, and null until init runs.
     */
    private Context ctx;
    private boolean soundEnabled=true;
    private MediaPlayer buttonSoundPlayer;
    private MediaPlayer answerSoundPlayer;

    /// Геттеры нужных классов /////////////////////////////////////////////////////////////////////////////////////////////
    /**
     *  Определено в классе для обеспечения паттерна Singleton
     *  @return ПЛЕЕР
     */
    public static Player getInstance()
    {
        if (instance==null)
        {
            instance=new Player();
        }
        return instance;
    }

    public void init(Context context)
    {
        this.ctx=context;
        SharedPreferences sPref=ctx.getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        soundEnabled=sPref.getBoolean(PREF_KEY_SOUND_ENABLED, true);
    }

    ////// Метод, с которым всё взаимодействует ////////////////////////////////////////////////////////////////////////////
    public void playSound(int resId, int playerKind)
    {
        // When sound is disabled, players are neither stopped nor released and keep their current
        // state.
        if (soundEnabled)
        {
            MediaPlayer player;

            if (playerKind==PLAYER_BUTTON)
            {
                player=buttonSoundPlayer;
            }
            else
            {
                player=answerSoundPlayer;
            }
            // The old player of this kind is stopped and released before a new one replaces it,
            // which frees its native resources. It is null on the first play.
            if (player!=null)
            {
                if (player.isPlaying())
                {
                    player.stop();
                }
                player.release();
            }
            if (playerKind==PLAYER_BUTTON)
            {
                player=MediaPlayer.create(ctx, resId);
                buttonSoundPlayer=player;
            }
            else
            {
                player=MediaPlayer.create(ctx, resId);
                answerSoundPlayer=player;
            }
            try
            {
                player.prepare();
            }
            catch (IllegalStateException | IOException e)
            {
                e.printStackTrace();
            }
            // Both channels play at 30% volume.
            player.setVolume(0.3f, 0.3f);
            player.start();
        }
    }

    ////// Геттеры и сеттеры ///////////////////////////////////////////////////////////////////////////////////////////////
    /** Геттер для статуса настройки проигрывания звука */
    public boolean isSoundEnabled()
    {
        return soundEnabled;
    }

    /** Сеттер для статуса настройки проигрывания звука */
    public void setSoundEnabled(boolean soundEnabled)
    {
        // The in-memory flag changes at once, while apply writes it to preferences asynchronously.
        this.soundEnabled=soundEnabled;

        SharedPreferences sPref=ctx.getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sPref.edit();
        editor.putBoolean(PREF_KEY_SOUND_ENABLED, soundEnabled);
        editor.apply();
    }
}
