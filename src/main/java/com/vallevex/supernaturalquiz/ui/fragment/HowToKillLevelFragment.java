/*
 * Runs a two-choice "how to kill" quiz level: each question's text is formatted into the question
 * view, and the tapped button's label is checked against the question's correct answer.
 * setQuestions must be called before the view is created, because onCreateView shows the first
 * question immediately. Answer dialogs get this fragment as their NextQuestionInterface.
 * setNextQuestion counts right answers and moves on or ends the level, saving the best percentage
 * under the key LEVEL_INFO_2.
 */
package com.vallevex.supernaturalquiz.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.interfaces.NextQuestionInterface;
import com.vallevex.supernaturalquiz.model.question.HowToKillQuestion;
import com.vallevex.supernaturalquiz.ui.dialog.CorrectAnswerDialog;
import com.vallevex.supernaturalquiz.ui.dialog.LevelFinishedDialog;
import com.vallevex.supernaturalquiz.ui.dialog.WrongAnswerDialog;
import com.vallevex.supernaturalquiz.view.SupernaturalButton;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A simple {@link Fragment} subclass.
 */
public class HowToKillLevelFragment extends BaseFragment implements View.OnClickListener, NextQuestionInterface {

    private View view;
    private ArrayList<HowToKillQuestion> questions;

    /**
     * Holds the two answer buttons. Their labels are not set here, so they keep the text from the
     * layout for every question.
     */
    ArrayList<SupernaturalButton> buttonVariants = new ArrayList<>();
    TextView questionText;

    /**
     * Zero-based index into the shuffled questions, and correctAnswers counts right answers so
     * far; both start at zero.
     */
    int nowQuestion;
    int correctAnswers;

    boolean blockButtons = false;

    public HowToKillLevelFragment() {
        // Required empty public constructor
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        //filling buttons

        view = inflater.inflate(R.layout.fragment_how_to_kill_level, container, false);
        // A retained fragment gets a new view; the old view's buttons are dropped.
        buttonVariants.clear();
        buttonVariants.add((SupernaturalButton) view.findViewById(R.id.buttonVariant0));
        buttonVariants.add((SupernaturalButton) view.findViewById(R.id.buttonVariant1));
        questionText = (TextView) view.findViewById(R.id.questionText);

        for(SupernaturalButton button:buttonVariants) {
            button.setOnClickListener(this);
        }


        updateButtonsAndQuestion();
        return view;
    }



    private void updateButtonsAndQuestion() {
        // The format receives the question label, the one-based question number and the question's
        // own text.
        questionText.setText(String.format(getString(R.string.how_to_kill_question), getString(R.string.question), nowQuestion + 1, questions.get(nowQuestion).getQuestionText()));

    }

    public void setQuestions(ArrayList<HowToKillQuestion> questions) {
        this.questions = questions;
        // Shuffles the caller's list in place, and that order is the order in which questions are
        // asked.
        Collections.shuffle(this.questions);
    }

    @Override
    public void onClick(View v) {
        if(v instanceof SupernaturalButton && !blockButtons) {
            HowToKillQuestion question = questions.get(nowQuestion);
            // Compares the tapped label with the question's correct answer; both dialogs receive
            // an empty answer string.
            if(((SupernaturalButton) v).getText().toString().equals(question.getCorrectAnswer())) {
                final CorrectAnswerDialog dialog = new CorrectAnswerDialog();
                dialog.setCorrectAnswerString("");
                dialog.setNextQuestionInterface(this);
                dialog.show(getFragmentManager(), "");
            }else {
                final WrongAnswerDialog dialog = new WrongAnswerDialog();
                dialog.setCorrectAnswerString("");
                dialog.setNextQuestionInterface(this);
                dialog.show(getFragmentManager(), "");
            }
        }
        // Runs after every click, even one that was ignored because taps were already blocked.
        blockButtons();
    }

    @Override
    public void setNextQuestion(boolean isRight) {
        if(isRight) {
            correctAnswers += 1;
        }
        // Moves on only while another question remains. With 5 questions, index 3 advances to 4,
        // and at index 4 the level finishes.
        if(nowQuestion + 2 <= questions.size()) {
            nowQuestion += 1;
            updateButtonsAndQuestion();
        }else {
            levelFinished();
        }
    }

    @Override
    public void unblockButtons() {
        blockButtons = false;
    }

    @Override
    public void blockButtons() {
        blockButtons = true;
    }

    private void levelFinished() {
        final LevelFinishedDialog dialog = new LevelFinishedDialog();
        // Example: 3 right out of 4 gives 75.0, which is shown as 3/4 and rounded to 75.
        float percent = correctAnswers / (float) questions.size() * 100;
        dialog.setCorrectAnswersString(getString(R.string.correct_answers) + " - " + correctAnswers + "/" + questions.size() + " (" + Math.round(percent) + ")" + "%");
        dialog.show(getFragmentManager(), "");
        //save level result

        SharedPreferences sPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        int oldResult = sPref.getInt("LEVEL_INFO_2", 0);
        // Writes only a rounded score better than the stored one, which reads as 0 when the key is
        // absent.
        if(Math.round(percent) > oldResult) {
            SharedPreferences.Editor ed = sPref.edit();
            ed.putInt("LEVEL_INFO_2", Math.round(percent));
            ed.commit();
        }
    }
}
