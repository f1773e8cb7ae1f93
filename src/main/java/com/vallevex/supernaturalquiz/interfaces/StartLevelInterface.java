package com.vallevex.supernaturalquiz.interfaces;

/**
 *  Запуск и отмена уровня
 */
public interface StartLevelInterface
{
    /**
     * Paired calls: startLevel begins a level at the given difficulty, and cancelLevel ends it.
     */
    void startLevel(int difficulty);
    void cancelLevel();
}
