/*
 * Runs the four-answer quiz level over a question list that setQuestions must supply before the
 * view is built. Each view shows the question at nowQuestion with four answer buttons. A tap opens
 * a correct or wrong answer dialog holding the right answer text and locks the buttons; the dialog
 * holds this fragment as its NextQuestionInterface for setNextQuestion. After the last question,
 * the score is shown and the best rounded percentage is kept in the activity's preferences.
 * nowQuestion and correctAnswers survive rotation because the instance is retained.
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
import com.vallevex.supernaturalquiz.model.question.FourVariantsQuestion;
import com.vallevex.supernaturalquiz.ui.dialog.CorrectAnswerDialog;
import com.vallevex.supernaturalquiz.ui.dialog.LevelFinishedDialog;
import com.vallevex.supernaturalquiz.ui.dialog.WrongAnswerDialog;
import com.vallevex.supernaturalquiz.view.SupernaturalButton;

import java.util.ArrayList;
import java.util.Collections;

public class FourVariantsLevelFragment extends BaseFragment implements View.OnClickListener, NextQuestionInterface{

    private View view;

    /**
     * Set by setQuestions before onCreateView, which reads the current question right away.
     */
    private ArrayList<FourVariantsQuestion> questions;

    ArrayList<SupernaturalButton>  buttonVariants = new ArrayList<>();
    TextView questionText;
    /**
     * correctAnswers counts right answers so far, and nowQuestion is the 0-based index of the
     * shown question; both start at 0.
     */
    int correctAnswers;
    int nowQuestion;

    /**
     * Set on every answer tap; only unblockButtons clears it, and nothing in this class calls it.
     */
    boolean blockButtons = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_four_variants_level, container, false);
        // A retained fragment gets a new view; the old view's buttons are dropped.
        buttonVariants.clear();

        buttonVariants.add((SupernaturalButton)view.findViewById(R.id.buttonVariant0));
        buttonVariants.add((SupernaturalButton)view.findViewById(R.id.buttonVariant1));
        buttonVariants.add((SupernaturalButton)view.findViewById(R.id.buttonVariant2));
        buttonVariants.add((SupernaturalButton)view.findViewById(R.id.buttonVariant3));

        questionText = (TextView)view.findViewById(R.id.questionText);

        for (SupernaturalButton button : buttonVariants) {
            button.setOnClickListener(this);
        }

        updateButtonsAndQuestion();

        return view;
    }

    /**
     * Each question needs at least four variants, since indexes 0 to 3 are read. The heading fills
     * the how_to_kill_question format with the question label, a 1-based number and the text, so
     * index 0 shows as number 1.
     */
    private void updateButtonsAndQuestion(){

        for (int i = 0; i < 4; i++){
            buttonVariants.get(i).setText(questions.get(nowQuestion).getVariant(i).getText());
        }
        questionText.setText(String.format(getString(R.string.how_to_kill_question),
                getString(R.string.question), nowQuestion + 1,
                questions.get(nowQuestion).getQuestionText()));
    }

    /**
     * Shuffles the given list in place, so the caller's list is reordered too.
     */
    public void setQuestions(ArrayList<FourVariantsQuestion> questions) {
        this.questions = questions;
        Collections.shuffle(this.questions);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SupernaturalButton && !blockButtons) {

            FourVariantsQuestion question = questions.get(nowQuestion);

            // Correctness is judged by text: the tapped label is compared with the correct
            // variant's text, so a variant with identical text would also count as right.
            if (((SupernaturalButton) v).getText().toString().equals(question.getVariant(question.getCorrectAnswer()).getText())) {
                CorrectAnswerDialog dialog = new CorrectAnswerDialog();
                dialog.setCorrectAnswerString(question.getVariant(question.getCorrectAnswer()).getText());
                dialog.setNextQuestionInterface(this);
                dialog.show(getFragmentManager(), "");
            } else {
                WrongAnswerDialog dialog = new WrongAnswerDialog();
                dialog.setCorrectAnswerString(question.getVariant(question.getCorrectAnswer()).getText());
                dialog.setNextQuestionInterface(this);
                dialog.show(getFragmentManager(), "");
            }
        }
        // Runs after every click, even one ignored above, so the buttons stay locked until
        // unblockButtons is called.
        blockButtons();
    }

    @Override
    public void setNextQuestion(boolean isRight) {
        if (isRight){
            correctAnswers++;
        }
        // Advances while another question remains: with 20 questions, index 18 moves to 19, and at
        // 19 the test 21 <= 20 fails and the level ends.
        if (nowQuestion + 2 <= questions.size()) {
            nowQuestion++;
            updateButtonsAndQuestion();
        } else {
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

    private void levelFinished(){
        LevelFinishedDialog dialog = new LevelFinishedDialog();
        // Float division keeps the fraction: 13 of 20 gives 65.0, which is shown as 13/20 (65)%
        // and saved as 65.
        float percent = (float)correctAnswers / questions.size() * 100;
        dialog.setCorrectAnswersString(getString(R.string.correct_answers) + " - " + correctAnswers + "/"+questions.size()+" ("+ Math.round(percent) +")%");
        dialog.show(getFragmentManager(),"");
        SharedPreferences sPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        // The key is LEVEL_INFO_ plus level id 0. A new result is written only when its rounded
        // percent beats the stored one, which defaults to 0, and commit writes it synchronously.
        int oldResult = sPref.getInt("LEVEL_INFO_"+ChooseLevelFragment.LEVEL_FOUR_ANSWERS, 0);
        if (Math.round(percent) > oldResult){
            SharedPreferences.Editor ed = sPref.edit();
            ed.putInt("LEVEL_INFO_"+ChooseLevelFragment.LEVEL_FOUR_ANSWERS, Math.round(percent));
            ed.commit();
        }
    }
}
