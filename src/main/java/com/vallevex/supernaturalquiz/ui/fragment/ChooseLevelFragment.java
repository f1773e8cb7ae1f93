/*
 * Shows the level menu and builds a randomized question set for the chosen level. A tap on one of
 * four buttons opens a LevelInfoDialog with that level's id, title and description, and locks the
 * menu. The dialog is given this fragment as its StartLevelInterface, whose startLevel and
 * cancelLevel both unlock the menu. startLevel draws questions from a raw JSON file or from string
 * arrays, hands them to a new level fragment and replaces this screen with it. Each level draws a
 * fixed count without repeats: 20, 12, 10 and 12 questions.
 */
package com.vallevex.supernaturalquiz.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.FragmentUtils;
import com.vallevex.supernaturalquiz.instrument.Player;
import com.vallevex.supernaturalquiz.interfaces.NextQuestionInterface;
import com.vallevex.supernaturalquiz.interfaces.StartLevelInterface;
import com.vallevex.supernaturalquiz.model.question.ActorPhotoQuestion;
import com.vallevex.supernaturalquiz.model.question.FourVariantsQuestion;
import com.vallevex.supernaturalquiz.model.question.GuessByPhotoQuestion;
import com.vallevex.supernaturalquiz.model.question.HowToKillQuestion;
import com.vallevex.supernaturalquiz.ui.dialog.LevelInfoDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ChooseLevelFragment extends BaseFragment implements View.OnClickListener, StartLevelInterface, NextQuestionInterface{

    /**
     * Level ids: one of these is given to the dialog, and startLevel switches on the same value.
     * LEVEL_FOUR_ANSWERS is public because FourVariantsLevelFragment builds its stored result key
     * from it.
     */
    private static final int LEVEL_GUESS_BY_PHOTO = 1;
    private static final int LEVEL_HOW_TO_KILL = 2;
    private static final int LEVEL_ACTORS = 3;
    public static final int LEVEL_FOUR_ANSWERS = 0;

    View view;

    /**
     * True while a level dialog is open, so further taps cannot open a second dialog; set by
     * blockButtons and cleared by unblockButtons.
     */
    private boolean blockButtons = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose_level,container,false);

        view.findViewById(R.id.buttonFourVariants).setOnClickListener(this);
        view.findViewById(R.id.buttonGuessByPhoto).setOnClickListener(this);
        view.findViewById(R.id.buttonHowToKill).setOnClickListener(this);
        view.findViewById(R.id.buttonActors).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // While blocked, a tap does nothing at all, not even the click sound.
        if (!blockButtons) {
            LevelInfoDialog dialog;
            // Every case runs the same steps with a different id, title and description; the
            // dialog is shown with an empty tag.
            switch (v.getId()) {
                case R.id.buttonFourVariants:
                    dialog = new LevelInfoDialog();
                    dialog.setStartLevelInterface(this);
                    dialog.setLevelInfo(LEVEL_FOUR_ANSWERS,
                                    getString(R.string.one_question_four_variants),
                                    getString(R.string.level_one_description));
                    dialog.show(getFragmentManager(), "");
                    Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
                    blockButtons();
                    break;
                case R.id.buttonGuessByPhoto:
                    dialog = new LevelInfoDialog();
                    dialog.setStartLevelInterface(this);
                    dialog.setLevelInfo(LEVEL_GUESS_BY_PHOTO, getString(R.string.guess_by_photo), getString(R.string.level_two_description));
                    dialog.show(getFragmentManager(), "");
                    Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
                    blockButtons();
                    break;
                case R.id.buttonHowToKill:
                    dialog = new LevelInfoDialog();
                    dialog.setStartLevelInterface(this);
                    dialog.setLevelInfo(LEVEL_HOW_TO_KILL, getString(R.string.how_to_kill), getString(R.string.level_three_description));
                    dialog.show(getFragmentManager(), "");
                    Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
                    blockButtons();
                    break;
                case R.id.buttonActors:
                    dialog = new LevelInfoDialog();
                    dialog.setStartLevelInterface(this);
                    dialog.setLevelInfo(LEVEL_ACTORS, getString(R.string.guess_actor), getString(R.string.level_four_description));
                    dialog.show(getFragmentManager(), "");
                    Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
                    blockButtons();
                    break;
            }
        }
    }

    /**
     * Loads the whole four-variants JSON file as one string. The raw resource is looked up by the
     * name held in a string resource; getIdentifier returns 0 when no resource has that name.
     */
    private String readFourVariantsQuestions(){
        Resources res =this.getResources();
        int id=getResources().getIdentifier(
                getActivity().getString(R.string.four_variants_questions_path), "raw",
                getActivity().getPackageName());
        String result = null;
        // The stream is closed whether or not reading succeeds.
        try (InputStream in_s = res.openRawResource(id)) {
            // available() is taken as the resource size, so the buffer is meant to hold the whole
            // file in one read; the bytes are decoded with the platform default charset.
            byte[] buffer = new byte[in_s.available()];
            in_s.read(buffer);

            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void startLevel(int level) {
        // Unlocks the menu first, so it accepts taps again when this screen is shown again.
        unblockButtons();
        switch (level){
            case LEVEL_FOUR_ANSWERS:
                FourVariantsLevelFragment fourVariantsLevelFragment = new FourVariantsLevelFragment();
                String q = readFourVariantsQuestions();
                Gson gson = new Gson();
                // Gson needs the TypeToken to know the element type; assigning the result to
                // ArrayList works because Gson builds an ArrayList for a List target.
                ArrayList<FourVariantsQuestion> questions =
                        gson.fromJson(q, new TypeToken<List<FourVariantsQuestion>>(){}.getType());
                ArrayList<FourVariantsQuestion> finalQuestions = new ArrayList<>();
                // Draws 20 distinct questions: each pick removes its entry, so it cannot be drawn
                // twice. The JSON must hold at least 20 questions; with 19, the last round calls
                // nextInt(0), which throws.
                for (int i = 0; i < 20; i++){
                    int index = new Random().nextInt(questions.size());
                    finalQuestions.add(questions.get(index));
                    questions.remove(index);
                }
                fourVariantsLevelFragment.setQuestions(finalQuestions);
                FragmentUtils.replaceFragment(getFragmentManager(), fourVariantsLevelFragment, true);
                break;
            case LEVEL_GUESS_BY_PHOTO:
                GuessByPhotoLevelFragment guessByPhotoFragment = new GuessByPhotoLevelFragment();
                // startVariants keeps the names in resource order for getRandomIndex, while
                // variantsArray is shuffled and consumed by the draw.
                ArrayList<GuessByPhotoQuestion> gQuestions = new ArrayList<>();
                ArrayList<String> variantsArray = new ArrayList<>();
                ArrayList<String> startVariants = new ArrayList<>();
                variantsArray.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.questions_block2)));
                startVariants.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.questions_block2)));
                Collections.shuffle(variantsArray);
                // Builds 12 questions about 12 different names. The array may list a name more
                // than once; one of that name's positions in the unshuffled copy is picked and
                // passed to the question, then every copy of the name is removed. For [A, B, A,
                // C], drawing A gives position 0 or 2 and leaves [B, C]. At least 12 distinct
                // names are needed.
                for (int i = 0; i < 12; i++) {
                    int index = new Random().nextInt(variantsArray.size());
                    String creature = variantsArray.get(index);
                    gQuestions.add(new GuessByPhotoQuestion(getActivity(), creature, getRandomIndex(startVariants, creature)));
                    ArrayList<String> removeVariants = new ArrayList<>();
                    for (String s : variantsArray){
                        if (s.equals(creature)){
                            removeVariants.add(s);
                        }
                    }
                    // removeAll drops every element equal to one in removeVariants, so this single
                    // call clears all copies of the drawn name.
                    variantsArray.removeAll(removeVariants);
                }
                guessByPhotoFragment.setQuestions(gQuestions);
                FragmentUtils.replaceFragment(getFragmentManager(), guessByPhotoFragment, true);
                break;
            case LEVEL_HOW_TO_KILL:
                HowToKillLevelFragment howToKillFragment = new HowToKillLevelFragment();
                ArrayList<HowToKillQuestion> qQuestions = new ArrayList<>();
                // Three parallel arrays: entry i of the creatures, weapons and answers arrays
                // belongs to the same question, so all three must have the same length and order.
                variantsArray = new ArrayList<>();
                variantsArray.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.creatures_block3)));
                ArrayList<String> weaponsArray = new ArrayList<>();
                weaponsArray.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.weapons_block3)));
                ArrayList<String> answerArray = new ArrayList<>();
                answerArray.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.answers_block3)));
                for (int i = 0; i < 10; i++) {
                    int index = new Random().nextInt(variantsArray.size());
                    qQuestions.add(new HowToKillQuestion(getActivity(), variantsArray.get(index), weaponsArray.get(index), answerArray.get(index)));
                    // The same index is removed from all three lists to keep them aligned; 10
                    // draws need at least 10 entries.
                    variantsArray.remove(index); weaponsArray.remove(index); answerArray.remove(index);
                }
                howToKillFragment.setQuestions(qQuestions);
                FragmentUtils.replaceFragment(getFragmentManager(), howToKillFragment, true);
                break;
            // Same draw as the photo level, but from questions_block4, building ActorPhotoQuestion
            // items for an ActorPhotoLevelFragment.
            case LEVEL_ACTORS:
                ActorPhotoLevelFragment actorsPhotoFragment = new ActorPhotoLevelFragment();
                ArrayList<GuessByPhotoQuestion> aQuestions = new ArrayList<>();
                variantsArray = new ArrayList<>();
                ArrayList<String> AStartVariants = new ArrayList<>();
                variantsArray.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.questions_block4)));
                AStartVariants.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.questions_block4)));
                Collections.shuffle(variantsArray);
                for (int i = 0; i < 12; i++) {
                    int index = new Random().nextInt(variantsArray.size());
                    String creature = variantsArray.get(index);
                    aQuestions.add(new ActorPhotoQuestion(getActivity(), creature, getRandomIndex(AStartVariants, creature)));
                    ArrayList<String> removeVariants = new ArrayList<>();
                    for (String s : variantsArray){
                        if (s.equals(creature)){
                            removeVariants.add(s);
                        }
                    }
                    variantsArray.removeAll(removeVariants);
                }
                actorsPhotoFragment.setQuestions(aQuestions);
                FragmentUtils.replaceFragment(getFragmentManager(), actorsPhotoFragment, true);
                break;
        }
    }

    @Override
    public void cancelLevel() {
        unblockButtons();
    }

    // Picks one of the positions at which element occurs in strings, at random.
    private int getRandomIndex(ArrayList<String> strings, String element){
        // element must occur at least once, else nextInt(0) throws; startLevel ensures this by
        // drawing element from a copy of the same array. For [A, B, A] and element A, the result
        // is 0 or 2 with equal chance.
        ArrayList<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++){
            if (strings.get(i).equals(element)){
                indexes.add(i);
            }
        }
        return indexes.get(new Random().nextInt(indexes.size()));
    }

    /**
     * Required by NextQuestionInterface; nothing on this screen advances to a next question.
     */
    @Override
    public void setNextQuestion(boolean isRight) {

    }

    @Override
    public void unblockButtons() {
        blockButtons = false;
    }

    @Override
    public void blockButtons() {
        blockButtons = true;
    }
}
