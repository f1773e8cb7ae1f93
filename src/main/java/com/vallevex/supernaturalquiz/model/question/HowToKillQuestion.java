package com.vallevex.supernaturalquiz.model.question;

import android.content.Context;

import com.vallevex.supernaturalquiz.R;

import java.util.Random;

/**
 *  Класс, представляющий вопрос на убийство
 */
public class HowToKillQuestion extends Question
{
    /** Переменные, содержащие сам вопрос и правильный вариант ответа */
    private final String questionText;
    private final String correctAnswer;

    /**
     *  В конструкторе строится сам вопрос
     *  @param context Контекст, нужный для работы ресурсов
     *  @param creature Креатура, что нужно убить
     *  @param weapon Оружие, которое гипотетически её убивает
     *  @param realAnswer Правильный ответ
     */
    public HowToKillQuestion(Context context, String creature, String weapon, String realAnswer)
    {
        // Stored exactly as passed; the generated text does not depend on it.
        correctAnswer=realAnswer;
        // случайно выбираем формулировку вопроса
        Random r=new Random();
        // nextInt(6) gives 0 to 5, and 0 falls to default, so each of the six phrasings has an
        // equal chance.
        int endNumber=r.nextInt(6);
        switch (endNumber)
        {
            case 1:
                questionText=creature+" "+context.getString(R.string.can_be_killed)+" "+weapon+".";
                break;
            case 2:
                questionText=context.getString(R.string.evil_monster)+" "+creature+" "+context.getString(R.string.can_be_easily_destroyed)+" "+weapon+".";
                break;
            case 3:
                questionText=context.getString(R.string.deadly_monster)+" "+creature+" "+context.getString(R.string.can_be_killed_quite_well_using)+" "+weapon+".";
                break;
            case 4:
                // No space or period is added after weapon here, so with_no_difficulties must
                // supply its own spacing and ending.
                questionText=creature+" "+context.getString(R.string.can_be_finished)+" "+weapon+context.getString(R.string.with_no_difficulties);
                break;
            case 5:
                // No space is added before the using string, so it must begin with its own.
                questionText=context.getString(R.string.you_will_finish)+" "+creature+context.getString(R.string.using)+" "+weapon+".";
                break;
            default:
                questionText=creature+" "+context.getString(R.string.can_be_eliminated)+" "+weapon+".";
                break;
        }
    }
    /** Получение сгенерированного вопроса */
    public String getQuestionText()
    {
        return questionText;
    }
    /** Геттер правильного ответа */
    public String getCorrectAnswer()
    {
        return correctAnswer;
    }
}
