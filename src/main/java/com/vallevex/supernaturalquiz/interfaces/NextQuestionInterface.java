package com.vallevex.supernaturalquiz.interfaces;

/**
 *  Переход к следующему вопросу и блокировка кнопок
 */
public interface NextQuestionInterface
{
    /**
     * The flag passes the answer result. Blocking buttons is a separate call.
     */
    void setNextQuestion(boolean correct);
    void blockButtons();
    void unblockButtons();
}
