/*
 * Plays each quiz level end to end through taps on its real screens and checks the level info,
 * question numbering, answer dialogs, scores and stored best results. Each test starts past the
 * help, opens the level choice and gives play() a Key that works out the right answer from what is
 * on screen: the question bank for the four-answer level, the picture's drawable name for the
 * photo levels, and the parallel creature, weapon and answer arrays for the how-to-kill level.
 * Each played level ends one answer short of full marks.
 */
package com.vallevex.supernaturalquiz;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallevex.supernaturalquiz.model.question.FourVariantsQuestion;
import com.vallevex.supernaturalquiz.model.question.HowToKillQuestion;
import com.vallevex.supernaturalquiz.ui.dialog.CorrectAnswerDialog;
import com.vallevex.supernaturalquiz.ui.dialog.LevelFinishedDialog;
import com.vallevex.supernaturalquiz.ui.dialog.LevelInfoDialog;
import com.vallevex.supernaturalquiz.ui.dialog.WrongAnswerDialog;
import com.vallevex.supernaturalquiz.ui.fragment.ChooseLevelFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LevelsTest extends QuizTestBase {

    /**
     * Answer buttons in screen order; levels with two answers use only the first two.
     */
    private static final int[] VARIANTS = {R.id.buttonVariant0, R.id.buttonVariant1, R.id.buttonVariant2, R.id.buttonVariant3};

    /** Reads the right answer off the question that is on the screen. */
    private interface Key {
        String rightAnswer();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a level button on the level choice and returns the info dialog it opened, or null if
     * none opened.
     */
    private LevelInfoDialog openInfo(int levelButton) {
        tap(levelButton);
        return find(LevelInfoDialog.class);
    }

    private String infoText(LevelInfoDialog info) {
        return ((TextView) info.getView().findViewById(R.id.textLevelInfo)).getText().toString();
    }

    /**
     * Plays a whole level from the level choice, the first answer wrong and the others right, and
     * checks each question's number, the answer dialogs and the result.
     */
    private void play(int levelButton, int questionCount, int answerButtons, boolean namesAnswer, Key key) {
        // Starting from the info dialog must replace the level choice with the question screen.
        tap(openInfo(levelButton).getView(), R.id.buttonStart);
        assertNull(find(ChooseLevelFragment.class));
        Set<String> seen = new HashSet<>();
        for (int n = 1; n <= questionCount; n++) {
            assertTrue(text(R.id.questionText).startsWith(activity.getString(R.string.question) + " " + n + ":"));
            String right = key.rightAnswer();
            // The text from the colon onward drops the question number, so together with the right
            // answer it names the question; the final size check then proves that no question
            // repeats within a level.
            seen.add(text(R.id.questionText).substring(text(R.id.questionText).indexOf(':')) + right);
            Set<String> labels = new HashSet<>();
            int wrongButton = -1;
            int rightButton = -1;
            // The button whose label equals the right answer becomes rightButton; wrongButton ends
            // up as the last button that does not match.
            for (int i = 0; i < answerButtons; i++) {
                labels.add(text(VARIANTS[i]));
                if (text(VARIANTS[i]).equals(right)) {
                    rightButton = VARIANTS[i];
                } else {
                    wrongButton = VARIANTS[i];
                }
            }
            assertEquals(answerButtons, labels.size());
            // With namesAnswer false, the answer dialogs show empty text instead of naming the
            // answer.
            String shown = namesAnswer ? right : "";
            if (n == 1) {
                tap(wrongButton);
                WrongAnswerDialog wrong = find(WrongAnswerDialog.class);
                assertEquals(namesAnswer ? activity.getString(R.string.correct_answer) + " " + right : "",
                        ((TextView) wrong.getView().findViewById(R.id.textAnswer)).getText().toString());
                tap(wrong.getView(), R.id.buttonNext);
            } else {
                tap(rightButton);
                CorrectAnswerDialog correct = find(CorrectAnswerDialog.class);
                assertEquals(shown, ((TextView) correct.getView().findViewById(R.id.textAnswer)).getText().toString());
                tap(correct.getView(), R.id.buttonNext);
            }
        }
        LevelFinishedDialog finished = find(LevelFinishedDialog.class);
        // Rounded share of right answers with one wrong: 20 questions give 95, 12 give
        // round(91.67) = 92 and 10 give 90, the values the tests then expect as best results.
        int percent = Math.round((questionCount - 1) * 100f / questionCount);
        assertEquals(activity.getString(R.string.correct_answers) + " - " + (questionCount - 1) + "/" + questionCount + " (" + percent + ")%",
                ((TextView) finished.getView().findViewById(R.id.textResults)).getText().toString());
        tap(finished.getView(), R.id.buttonFinish);
        assertNotNull(find(ChooseLevelFragment.class));
        assertEquals(questionCount, seen.size());
    }

    private void assertBestResult(int levelButton, int percent) {
        LevelInfoDialog info = openInfo(levelButton);
        // Only the end of the info text is checked, because it starts with the level description.
        assertTrue(infoText(info).endsWith(activity.getString(R.string.best_result) + " " + percent + "%"));
        tap(info.getView(), R.id.buttonBack);
    }

    /** The name whose picture the level shows: drawable prefix_N stands for position N of names. */
    private Key byPicture(final int names) {
        return () -> {
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.questionImage)).getDrawable();
            // The bitmap records which drawable it was decoded from, and that drawable's entry
            // name carries the position.
            String entry = activity.getResources().getResourceEntryName(shadowOf(picture.getBitmap()).getCreatedFromResId());
            // Everything after the first three characters of the entry name is read as the index,
            // so the prefix together with its underscore must be three characters long.
            return activity.getResources().getStringArray(names)[Integer.parseInt(entry.substring(3))];
        };
    }

    @Test
    public void levelChoiceShowsEachLevelsInfoAndBackClosesIt() {
        startPastHelp();
        tap(R.id.buttonStartGame);
        int[][] levels = {
                {R.id.buttonFourVariants, R.string.one_question_four_variants, R.string.level_one_description},
                {R.id.buttonGuessByPhoto, R.string.guess_by_photo, R.string.level_two_description},
                {R.id.buttonHowToKill, R.string.how_to_kill, R.string.level_three_description},
                {R.id.buttonActors, R.string.guess_actor, R.string.level_four_description}};
        for (int[] level : levels) {
            LevelInfoDialog info = openInfo(level[0]);
            assertEquals(activity.getString(level[1]), ((TextView) info.getView().findViewById(R.id.textLevelName)).getText().toString());
            // On fresh data every level's best is 0%, shown on a new line after the description.
            assertEquals(activity.getString(level[2]) + "\n" + activity.getString(R.string.best_result) + " 0%", infoText(info));
            // A tap on another level while the info dialog is up must not open a second dialog.
            tap(R.id.buttonActors);
            assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LevelInfoDialog).count());
            tap(info.getView(), R.id.buttonBack);
            assertNull(find(LevelInfoDialog.class));
        }
    }

    @Test
    public void fourAnswersLevelPlaysTwentyQuestionsAndKeepsItsBest() throws Exception {
        startPastHelp();
        tap(R.id.buttonStartGame);
        // Reads the same raw question bank as the app, so that each answer can be looked up by its
        // question text.
        final List<FourVariantsQuestion> all = new Gson().fromJson(
                new InputStreamReader(activity.getResources().openRawResource(R.raw.four_variants_questions), "UTF-8"),
                new TypeToken<List<FourVariantsQuestion>>(){}.getType());
        play(R.id.buttonFourVariants, 20, 4, true, () -> {
            for (FourVariantsQuestion q : all) {
                if (text(R.id.questionText).endsWith(": " + q.getQuestionText())) {
                    return q.getVariant(q.getCorrectAnswer()).getText();
                }
            }
            throw new AssertionError("unknown question " + text(R.id.questionText));
        });
        assertBestResult(R.id.buttonFourVariants, 95);
    }

    @Test
    public void guessByPhotoLevelShowsTwelveCreaturesAndKeepsItsBest() {
        startPastHelp();
        tap(R.id.buttonStartGame);
        play(R.id.buttonGuessByPhoto, 12, 4, true, byPicture(R.array.questions_block2));
        assertBestResult(R.id.buttonGuessByPhoto, 92);
    }

    @Test
    public void actorsLevelShowsTwelveActorsAndKeepsItsBest() {
        startPastHelp();
        tap(R.id.buttonStartGame);
        play(R.id.buttonActors, 12, 4, true, byPicture(R.array.questions_block4));
        assertBestResult(R.id.buttonActors, 92);
    }

    private final Key howToKill = () -> {
        String[] creatures = activity.getResources().getStringArray(R.array.creatures_block3);
        String[] weapons = activity.getResources().getStringArray(R.array.weapons_block3);
        String statement = text(R.id.questionText);
        // The creature and weapon arrays run in parallel with the answers; the first index whose
        // creature is followed by a space and whose weapon is preceded by one gives the answer.
        for (int i = 0; i < creatures.length; i++) {
            if (statement.contains(creatures[i] + " ") && statement.contains(" " + weapons[i])) {
                return activity.getResources().getStringArray(R.array.answers_block3)[i];
            }
        }
        throw new AssertionError("unknown statement " + statement);
    };

    @Test
    public void howToKillLevelPlaysTenStatementsAndKeepsItsBest() {
        startPastHelp();
        tap(R.id.buttonStartGame);
        play(R.id.buttonHowToKill, 10, 2, false, howToKill);
        assertBestResult(R.id.buttonHowToKill, 90);
    }

    /** A configuration change recreates the activity; the level goes on with its answer dialog. */
    @Test
    public void aConfigurationChangeDuringALevelKeepsItsQuestionAndScore() {
        startPastHelp();
        tap(R.id.buttonStartGame);
        tap(openInfo(R.id.buttonGuessByPhoto).getView(), R.id.buttonStart);
        Key key = byPicture(R.array.questions_block2);
        // The first question is answered right before the activity is recreated with its answer
        // dialog up.
        tap(button(key.rightAnswer(), true));
        recreate();
        // The retained correct-answer dialog must still be there, and its Next button must lead to
        // question 2.
        tap(find(CorrectAnswerDialog.class).getView(), R.id.buttonNext);
        String second = text(R.id.questionText);
        assertTrue(second.startsWith(activity.getString(R.string.question) + " 2:"));
        recreate();
        // A second recreate on a bare question must keep the same question on screen.
        assertEquals(second, text(R.id.questionText));
        for (int n = 2; n <= 12; n++) {
            // Only question 2 is answered right here; the rest go wrong through the first button
            // that does not show the answer. With question 1 that makes the score 2/12, and
            // round(16.67) = 17.
            tap(button(key.rightAnswer(), n == 2));
            tap((n == 2 ? find(CorrectAnswerDialog.class) : find(WrongAnswerDialog.class)).getView(), R.id.buttonNext);
        }
        assertEquals(activity.getString(R.string.correct_answers) + " - 2/12 (17)%",
                ((TextView) find(LevelFinishedDialog.class).getView().findViewById(R.id.textResults)).getText().toString());
    }

    /** An answer button that shows the label, or one that does not. */
    private int button(String label, boolean showsIt) {
        for (int id : VARIANTS) {
            // Returns the first button whose match with the label equals showsIt: true picks the
            // button showing the label, false picks the first that does not.
            if (text(id).equals(label) == showsIt) {
                return id;
            }
        }
        throw new AssertionError("no such button for " + label);
    }

    private void recreate() {
        controller.recreate();
        // recreate builds a new activity instance; the field is swapped so that text, tap and find
        // read the new window.
        activity = controller.get();
        idle();
    }

    @Test
    public void howToKillStatementsReadAsSentencesInAllSixForms() {
        Set<String> forms = new HashSet<>();
        // The same inputs are built 300 times so that each of the six sentence forms turns up.
        for (int i = 0; i < 300; i++) {
            forms.add(new HowToKillQuestion(RuntimeEnvironment.getApplication(), "Vampire", "a wooden stake", "True").getQuestionText());
        }
        assertEquals(6, forms.size());
        for (String statement : forms) {
            // Each form must start with a capital letter, use single spaces between words and end
            // in one period after a character that is not a period. The creature followed by a
            // space and the weapon preceded by one are what the howToKill key searches for.
            assertTrue(statement, statement.matches("[A-Z]\\S*( \\S+)*[^.]\\.")
                    && statement.contains("Vampire ") && statement.contains(" a wooden stake"));
        }
    }

    @Test
    public void aLowerScoreLeavesTheBestResult() {
        startPastHelp();
        // Seeds a stored best of 100 under the key that the final check shows this level reads;
        // playing the level then scores only 90.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putInt("LEVEL_INFO_2", 100).commit();
        tap(R.id.buttonStartGame);
        play(R.id.buttonHowToKill, 10, 2, false, howToKill);
        assertBestResult(R.id.buttonHowToKill, 100);
    }
}
