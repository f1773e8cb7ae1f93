/*
 * Dialog shown at the end of a level: it displays a results text set through
 * setCorrectAnswersString and plays the level-finished sound when its view is built. The Finish
 * button plays a click and dismisses it. On destruction it pops the last entry from its fragment
 * manager's back stack, so leaving the results also leaves the level screen, whichever way the
 * dialog closes.
 */
package com.vallevex.supernaturalquiz.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.Player;
import com.vallevex.supernaturalquiz.view.SupernaturalTextView;

public class LevelFinishedDialog extends BaseDialog implements View.OnClickListener {
    private String correctAnswersString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_level_finished, null);
        v.findViewById(R.id.buttonFinish).setOnClickListener(this);


        SupernaturalTextView answerText = (SupernaturalTextView) v.findViewById(R.id.textResults);
        answerText.setText(correctAnswersString);


        Player.getInstance().playSound(R.raw.sound_level_finished, Player.PLAYER_ANSWER);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonFinish:
                Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
                dismiss();
                break;

            default:
                break;
        }
    }

    public void setCorrectAnswersString(String s) {
        this.correctAnswersString = s;
    }
}
