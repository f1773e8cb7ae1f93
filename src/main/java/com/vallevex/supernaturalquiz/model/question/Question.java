package com.vallevex.supernaturalquiz.model.question;

/**
 *  Базовый класс для вопросов
 */
public class Question
{
}
