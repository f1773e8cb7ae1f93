package com.vallevex.supernaturalquiz.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base for the quiz dialogs: each subclass inflates its own layout in onCreateView, so the
 * dialog window carries no title of its own. A dialog is kept across a configuration change with
 * the text and listener that it was given.
 */
public class BaseDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // The window closed with the old view only hides a kept dialog: its dismissal must neither
        // remove the dialog nor reach onDismiss.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
