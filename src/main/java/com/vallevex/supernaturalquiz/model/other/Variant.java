/*
 * Immutable holder for the text of one answer option, kept in the question classes' variant lists.
 */
package com.vallevex.supernaturalquiz.model.other;

/**
 *  Класс, содержащий в себе строку
 */
public class Variant
{
    private final String text;

    public Variant(String text)
    {
        this.text=text;
    }

    public String getText()
    {
        return text;
    }
}
