/*
 * Shows the how-to-play layout in a dialog and tells an outside listener when it goes away. The
 * close button plays a click and dismisses; that dismissal, like a back press or a cancel, runs
 * onDismiss, which forwards it to the listener.
 */
package com.vallevex.supernaturalquiz.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.Player;

/**
 * Explains how to play. The listener, when one is set, hears of every way the dialog goes away.
 */
public class HelpDialog extends BaseDialog implements View.OnClickListener {
    private OnDismissListener onDismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_help, null);
        v.findViewById(R.id.buttonClose).setOnClickListener(this);

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; with none set the dismissal only closes the dialog.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
        dismiss();
    }

    /**
     * May be set before or after showing; since the dialog is retained, it keeps this listener
     * across a configuration change.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
