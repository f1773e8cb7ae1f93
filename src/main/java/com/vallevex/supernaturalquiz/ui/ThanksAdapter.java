package com.vallevex.supernaturalquiz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.view.SupernaturalTextView;

import java.util.ArrayList;

/**
 * Адаптер для Thanks Recycler View
 */
public class ThanksAdapter extends RecyclerView.Adapter<ThanksAdapter.ViewHolder>
{
    private final ArrayList<String> thanksStrings;

    /** Конструктор, в полученые параметры передаётся аррайлист строк с текстом для отображения в ViewHolder */
    public ThanksAdapter(ArrayList<String> thanksStrings)
    {
        super();
        // The list is kept by reference. After changing it, a notify call is needed for the view
        // to update.
        this.thanksStrings=thanksStrings;
    }

    /** Создаёт новый ViewHolder из разметки элемента */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the item itself, while parent still
        // supplies the layout params.
        View itemLayoutView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thanks, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    /** Проставляет текст для указанной позиции */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.thanksText.setText(thanksStrings.get(position));
    }

    /** Количество элементов списка */
    @Override
    public int getItemCount()
    {
        return thanksStrings.size();
    }

    // ViewHolder с текстовым полем ///////////////////////////////////////////////////////////////////////////////////////////////////
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public SupernaturalTextView thanksText;

        public ViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            // The item layout must contain textThanks as a SupernaturalTextView, otherwise the
            // cast fails.
            thanksText=(SupernaturalTextView) itemLayoutView.findViewById(R.id.textThanks);
        }
    }
}
