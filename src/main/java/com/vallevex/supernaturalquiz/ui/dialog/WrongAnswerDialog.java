/*
 * Dialog shown after a wrong answer: it shows the correct answer behind a localized label and
 * plays the wrong-answer sound when its view is built. setCorrectAnswerString must be called
 * before the view is created and setNextQuestionInterface before the dialog is destroyed. On
 * destruction it unblocks the caller's answer buttons and then calls setNextQuestion with false,
 * where CorrectAnswerDialog passes true.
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

public class WrongAnswerDialog extends BaseDialog implements View.OnClickListener {
    private String correctAnswerString;
    private NextQuestionInterface nextQuestionInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_wrong_answer, null);
        v.findViewById(R.id.buttonNext).setOnClickListener(this);


        SupernaturalTextView answerText = (SupernaturalTextView) v.findViewById(R.id.textAnswer);
        // A non-empty answer gets the label prefix, e.g. "Dean" becomes the correct_answer string,
        // a space and "Dean"; an empty string is set as is, so no bare label is shown.
        if (correctAnswerString.length() > 0) {
            answerText.setText(getActivity().getString(R.string.correct_answer) + " " + correctAnswerString);
        } else {
            answerText.setText(correctAnswerString);
        }

        Player.getInstance().playSound(R.raw.sound_wrong, Player.PLAYER_ANSWER);

        return v;
    }

    public void setCorrectAnswerString(String correctAnswerString) {
        this.correctAnswerString = correctAnswerString;
    }

    @Override
    public void onDestroy() {
        // Notifying in onDestroy means the caller moves on whenever the dialog is torn down,
        // whether by Next or any other dismissal.
        super.onDestroy();
        nextQuestionInterface.unblockButtons();
        nextQuestionInterface.setNextQuestion(false);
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
