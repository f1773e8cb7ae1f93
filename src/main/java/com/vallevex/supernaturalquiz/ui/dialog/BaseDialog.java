package com.vallevex.supernaturalquiz.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base for the quiz dialogs: each subclass inflates its own layout in onCreateView, so the
 * dialog window carries no title of its own.
 */
public class BaseDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
