/*
 * Runs one photo-quiz level: it shows a creature image with four name buttons, checks the tapped
 * name, and walks through the shuffled questions to a final score. setQuestions must be called
 * before the view is created, because onCreateView fills in the first question at once. A tap
 * opens a correct or wrong answer dialog and blocks further taps; the dialog gets this fragment as
 * its NextQuestionInterface. setNextQuestion then counts the answer and either loads the next
 * question or finishes the level. The finished level's percentage is saved to the activity's
 * preferences when it beats the stored best.
 */
package com.vallevex.supernaturalquiz.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.ImageManager;
import com.vallevex.supernaturalquiz.interfaces.NextQuestionInterface;
import com.vallevex.supernaturalquiz.model.question.GuessByPhotoQuestion;
import com.vallevex.supernaturalquiz.ui.dialog.CorrectAnswerDialog;
import com.vallevex.supernaturalquiz.ui.dialog.LevelFinishedDialog;
import com.vallevex.supernaturalquiz.ui.dialog.WrongAnswerDialog;
import com.vallevex.supernaturalquiz.view.SupernaturalButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;

public class GuessByPhotoLevelFragment extends BaseFragment implements View.OnClickListener, NextQuestionInterface {

    private View view;
    /**
     * Set by setQuestions and shuffled in place; the order after shuffling is the order in which
     * questions are asked.
     */
    private ArrayList<GuessByPhotoQuestion> questions;

    /**
     * Holds exactly the four answer buttons in layout order, and updateButtonsAndQuestion indexes
     * 0 to 3 into it.
     */
    ArrayList<SupernaturalButton> buttonVariants = new ArrayList<>();
    ImageView questionImage;
    View loadingView;
    private TextView questionText;

    /**
     * Zero-based index of the current question in questions, and correctAnswers counts right
     * answers so far; both start at zero.
     */
    int nowQuestion;
    int correctAnswers;

    /**
     * Set while an answer dialog is open, so further taps on the answer buttons are ignored.
     */
    boolean blockButtons = false;

    public GuessByPhotoLevelFragment() {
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

        view = inflater.inflate(R.layout.fragment_guess_by_photo_level, container, false);
        // A retained fragment gets a new view; the old view's buttons are dropped.
        buttonVariants.clear();
        buttonVariants.add((SupernaturalButton) view.findViewById(R.id.buttonVariant0));
        buttonVariants.add((SupernaturalButton) view.findViewById(R.id.buttonVariant1));
        buttonVariants.add((SupernaturalButton) view.findViewById(R.id.buttonVariant2));
        buttonVariants.add((SupernaturalButton) view.findViewById(R.id.buttonVariant3));
        questionText = (TextView) view.findViewById(R.id.questionText);
        questionImage = (ImageView) view.findViewById(R.id.questionImage);
        loadingView = view.findViewById(R.id.loadingView);

        for(SupernaturalButton button:buttonVariants) {
            button.setOnClickListener(this);
        }


        updateButtonsAndQuestion();
        return view;
    }



    private void updateButtonsAndQuestion() {

        try {
            // Frees the previous question's bitmap before a new one is set. On the first question
            // the view has no drawable yet, so getBitmap is called on null and the
            // NullPointerException is caught.
            Bitmap bitmap = ((BitmapDrawable)questionImage.getDrawable()).getBitmap();
            bitmap.recycle();
            questionImage.setImageDrawable(null);
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        loadingView.setVisibility(View.VISIBLE);
        // Each question must supply at least four variants; variant i becomes the label of button
        // i.
        for(int i = 0; i < 4; i ++) {
            buttonVariants.get(i).setText(questions.get(nowQuestion).getVariant(i).getText());
        }
        try {
            // Loads the image through ImageManager first. If that runs out of memory, the catch
            // below retries through Picasso and hides the loading view only when that load
            // succeeds or fails.
            questionImage.setImageBitmap(ImageManager.getOptimalBitmap(getActivity(), questions.get(nowQuestion).getQuestionCreatureImageId()));
            loadingView.setVisibility(View.GONE);
        }catch (OutOfMemoryError e) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    loadingView.setVisibility(View.GONE);
                    questionImage.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // Picasso holds targets only weakly, so storing the target as the view's tag keeps it
            // reachable until the load finishes.
            questionImage.setTag(target);
            Picasso.with(getActivity()).load(questions.get(nowQuestion).getQuestionCreatureImageId()).into(target);
        }
        // Shows the one-based number, so index 0 is displayed as question 1.
        questionText.setText(String.format(getString(R.string.guess_by_photo_question), getString(R.string.question), nowQuestion + 1));

    }

    public void setQuestions(ArrayList<GuessByPhotoQuestion> questions) {
        this.questions = questions;
        // Shuffles the caller's list itself, not a copy, so the caller sees the new order too.
        Collections.shuffle(this.questions);
    }

    @Override
    public void onClick(View v) {
        if(v instanceof SupernaturalButton && !blockButtons) {
            GuessByPhotoQuestion question = questions.get(nowQuestion);
            // The answer is right only when the tapped button's label equals the creature's name
            // exactly.
            if(((SupernaturalButton) v).getText().toString().equals(question.getQuestionCreature())) {
                final CorrectAnswerDialog dialog = new CorrectAnswerDialog();
                dialog.setCorrectAnswerString(question.getQuestionCreature());
                dialog.setNextQuestionInterface(this);
                dialog.show(getFragmentManager(), "");
            }else {
                final WrongAnswerDialog dialog = new WrongAnswerDialog();
                dialog.setCorrectAnswerString(question.getQuestionCreature());
                dialog.setNextQuestionInterface(this);
                dialog.show(getFragmentManager(), "");
            }

            // Blocks taps after the dialog is shown; they stay blocked until unblockButtons is
            // called.
            blockButtons();
        }
    }

    @Override
    public void setNextQuestion(boolean isRight) {
        if(isRight) {
            correctAnswers += 1;
        }
        // Advances only when another question exists. With 10 questions, index 8 moves to 9, while
        // at index 9 the check 11 <= 10 fails and the level ends.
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
        // Float division keeps the fraction: 2 right out of 3 gives 66.67, which is shown and
        // saved as 67 after rounding.
        float percent = correctAnswers / (float) questions.size() * 100;
        dialog.setCorrectAnswersString(getString(R.string.correct_answers) + " - " + correctAnswers + "/" + questions.size() + " (" + Math.round(percent) + ")" + "%");
        dialog.show(getFragmentManager(), "");
        //save level result

        SharedPreferences sPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        int oldResult = sPref.getInt(getLevelInfoString(), 0);
        // Only a higher rounded score replaces the stored one, and a missing key reads as 0, so a
        // 0% result is never written.
        if(Math.round(percent) > oldResult) {
            SharedPreferences.Editor ed = sPref.edit();
            ed.putInt(getLevelInfoString(), Math.round(percent));
            ed.commit();
        }
    }

    /**
     * Preference key under which this level's best percentage is stored; because it is protected,
     * subclasses can return their own key.
     */
    protected String getLevelInfoString() {
        return "LEVEL_INFO_1";
    }

}
