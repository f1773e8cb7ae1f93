/*
 * Dialog shown after a right answer: it displays a text set by the caller and plays the
 * right-answer sound when its view is built. setCorrectAnswerString must be called before the view
 * is created and setNextQuestionInterface before the dialog is destroyed. On destruction it
 * unblocks the caller's answer buttons and then calls setNextQuestion with true, where
 * WrongAnswerDialog passes false.
 */
package com.vallevex.supernaturalquiz.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.Player;
import com.vallevex.supernaturalquiz.interfaces.NextQuestionInterface;
import com.vallevex.supernaturalquiz.view.SupernaturalTextView;

public class CorrectAnswerDialog extends BaseDialog implements View.OnClickListener {
    private String correctAnswerString;
    private NextQuestionInterface nextQuestionInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_corrent_answer, null);
        v.findViewById(R.id.buttonNext).setOnClickListener(this);


        SupernaturalTextView answerText = (SupernaturalTextView) v.findViewById(R.id.textAnswer);
        answerText.setText(correctAnswerString);


        // The sound is tied to view creation, so it plays each time this view is built.
        Player.getInstance().playSound(R.raw.sound_right, Player.PLAYER_ANSWER);

        return v;
    }

    @Override
    public void onDestroy() {
        // Running in onDestroy rather than in the button handler means the caller is notified
        // however the dialog goes away, not only through Next.
        super.onDestroy();
        nextQuestionInterface.unblockButtons();
        nextQuestionInterface.setNextQuestion(true);
    }

    public void setCorrectAnswerString(String correctAnswerString) {
        this.correctAnswerString = correctAnswerString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonNext:
                Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
                dismiss();
                break;

            default:
                break;
        }
    }

    public void setNextQuestionInterface(NextQuestionInterface nextQuestionInterface) {
        this.nextQuestionInterface = nextQuestionInterface;
    }
}
