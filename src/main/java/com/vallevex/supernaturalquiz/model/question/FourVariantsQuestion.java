package com.vallevex.supernaturalquiz.model.question;

import com.vallevex.supernaturalquiz.model.other.Variant;

import java.util.ArrayList;

/**
 *  Класс, представляющий текстовый вопрос с вариантами ответа
 */
public class FourVariantsQuestion extends Question
{
    /** Переменные, содержащие сам вопрос, варианты ответа и правильный вариант ответа */
    private final String questionText;
    /**
     * The list is stored as given, not copied, so later changes by the caller show here.
     */
    private final ArrayList<Variant> variants;
    private final int correctAnswer;

    public FourVariantsQuestion(String questionText, ArrayList<Variant> variants, int correctAnswer)
    {
        this.questionText=questionText;
        this.variants=variants;
        this.correctAnswer=correctAnswer;
    }

    /** Геттеры, обеспечивающие получение и самого вопроса, и всех переменных, что используются в нём */
    public String getQuestionText()
    {
        return questionText;
    }
    public ArrayList<Variant> getVariants()
    {
        return variants;
    }
    public Variant getVariant(int realPosition)
    {
        // Throws IndexOutOfBoundsException when realPosition is outside the list.
        return variants.get(realPosition);
    }

    /** Геттер правильного ответа */
    public int getCorrectAnswer()
    {
        return correctAnswer;
    }
}
