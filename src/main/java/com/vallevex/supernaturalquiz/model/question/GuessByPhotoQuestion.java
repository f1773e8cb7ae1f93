package com.vallevex.supernaturalquiz.model.question;

import android.content.Context;
import android.content.res.Resources;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.model.other.Variant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Класс, представляющий вопрос на креатуру по фото (вариант ответа)
 */
public class GuessByPhotoQuestion extends Question
{
    /** Переменные, содержащие сам вопрос, варианты ответа и картинку (id) */
    private final String questionCreature;
    private final ArrayList<Variant> variants;
    private final int questionCreatureImageId;

    /** Конструктор, в котором объявлена основная часть вопроса */
    public GuessByPhotoQuestion(Context ctx, String questionCreature, int photoId)
    {
        this.questionCreature=questionCreature;

        // Получение id картинки по префиксу и номеру
        Resources res=ctx.getResources();
        // Overrides of getIdentifierString and getArrayId run inside this constructor, so they
        // must not use subclass fields, which are not set yet. The name is prefix plus number, for
        // example cr_12; getIdentifier returns 0 when no such drawable exists.
        this.questionCreatureImageId=res.getIdentifier(getIdentifierString()+photoId,
                "drawable", ctx.getPackageName());
        // Получение всех остальных данных (в подклассах могут различаться)
        variants=new ArrayList<>();
        ArrayList<String> variantsArray=new ArrayList<>();
        variantsArray.addAll(Arrays.asList(ctx.getResources().getStringArray(getArrayId())));
        // Убираем правильный ответ из списка, затем выбираем три случайных неповторяющихся варианта
        ArrayList<String> removeVariants=new ArrayList<>();
        // Every copy of the correct answer is removed, so it cannot appear again as a wrong
        // option.
        for (String s : variantsArray)
        {
            if (s.equals(questionCreature))
            {
                removeVariants.add(s);
            }
        }
        variantsArray.removeAll(removeVariants);
        variants.add(new Variant(questionCreature));
        // The array needs at least three distinct strings besides the answer. Otherwise the list
        // runs empty and nextInt(0) throws IllegalArgumentException.
        for (int i=0; i<3; i++)
        {
            Random random=new Random();
            int addVariant=random.nextInt(variantsArray.size());
            variants.add(new Variant(variantsArray.get(addVariant)));
            removeVariants=new ArrayList<>();
            // All copies of the chosen string are dropped, so the three wrong options never
            // repeat.
            for (String s : variantsArray)
            {
                if (s.equals(variantsArray.get(addVariant)))
                {
                    removeVariants.add(s);
                }
            }
            variantsArray.removeAll(removeVariants);
        }
        // Shuffling keeps the correct answer from always being first, and the order differs per
        // instance.
        Collections.shuffle(variants);
    }

    /** Геттеры, обеспечивающие получение и самого вопроса, и всех переменных, что используются в нём */
    public String getQuestionCreature()
    {
        return questionCreature;
    }
    public ArrayList<Variant> getVariants()
    {
        return variants;
    }
    public Variant getVariant(int realPosition)
    {
        return variants.get(realPosition);
    }
    public int getQuestionCreatureImageId()
    {
        return questionCreatureImageId;
    }

    /** Здесь определен префикс картинок в ресурсах */
    protected String getIdentifierString()
    {
        return "cr_";
    }

    /** Здесь определен ресурс для вариантов ответа */
    protected int getArrayId()
    {
        return R.array.questions_block2;
    }
}
