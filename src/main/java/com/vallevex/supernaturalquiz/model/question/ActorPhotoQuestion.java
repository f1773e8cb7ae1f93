package com.vallevex.supernaturalquiz.model.question;

import android.content.Context;

import com.vallevex.supernaturalquiz.R;

/**
 * Класс, представляющий вопрос на актера по фото; отличается только ресурсами
 */
public class ActorPhotoQuestion extends GuessByPhotoQuestion
{
    /** Конструктор. Вызывает конструктор суперкласса */
    public ActorPhotoQuestion(Context ctx, String questionActor, int photoId)
    {
        super(ctx, questionActor, photoId);
    }

    /** Здесь определен префикс картинки в ресурсах */
    @Override
    protected String getIdentifierString()
    {
        // Image names are this prefix plus the photo number, for example photo 7 gives ar_7.
        return "ar_";
    }

    /** Здесь определен ресурс для вариантов ответа */
    @Override
    protected int getArrayId()
    {
        // Wrong options are drawn from this array instead of questions_block2.
        return R.array.questions_block4;
    }
}
