/*
 * Swaps the fragment shown in the R.id.container view using one FragmentTransaction. The
 * two-argument form calls the three-argument form with addToBackStack set to false, so Back cannot
 * restore the replaced fragment.
 */
package com.vallevex.supernaturalquiz.instrument;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.ui.fragment.BaseFragment;

/**
 *  Помогает при работе с фрагментами
 */
public class FragmentUtils
{
    /** Заменяет текущий фрагмент на полученный */
    public static void replaceFragment(FragmentManager fm, BaseFragment fragment)
    {
        replaceFragment(fm, fragment, false);
    }

    /** Заменяет текущий фрагмент на полученный */
    public static void replaceFragment(FragmentManager fm, BaseFragment fragment, boolean addToBackStack)
    {
        FragmentTransaction fTrans=fm.beginTransaction();
        fTrans.replace(R.id.container, fragment);
        if (addToBackStack)
        {
            // A null name adds an unnamed back-stack entry, so pressing Back reverses this
            // replace.
            fTrans.addToBackStack(null);
        }
        fTrans.commit();
    }
}
