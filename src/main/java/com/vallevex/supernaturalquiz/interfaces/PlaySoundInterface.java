/*
 * Declares a callback that plays a sound resource in a given player kind.
 */
package com.vallevex.supernaturalquiz.interfaces;

/**
 * Проигрывание звука
 */
public interface PlaySoundInterface
{
    void playSound(int resId, int playerKind);
}
