/*
 * Dialog shown before a level starts: it displays the level name, its description and the best
 * score stored for it. setLevelInfo and setStartLevelInterface must be called before it is shown.
 * Both buttons play a click and dismiss the dialog, and only Start then calls startLevel with the
 * stored level number. onDismiss calls cancelLevel on every dismissal, including the one made by
 * Start.
 */
package com.vallevex.supernaturalquiz.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.Player;
import com.vallevex.supernaturalquiz.interfaces.StartLevelInterface;
import com.vallevex.supernaturalquiz.view.SupernaturalTextView;

public class LevelInfoDialog extends BaseDialog implements View.OnClickListener {

    private int level;
    private String levelInfoString;
    private StartLevelInterface startLevelInterface;
    private String levelName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_level_info, null);

        v.findViewById(R.id.buttonStart).setOnClickListener(this);
        v.findViewById(R.id.buttonBack).setOnClickListener(this);

        SupernaturalTextView levelInfoText = (SupernaturalTextView) v.findViewById(R.id.textLevelInfo);
        // The description and best-result line are joined by a newline into one text view.
        levelInfoText.setText(levelInfoString + "\n" + getBestResultString());

        SupernaturalTextView levelNameText = (SupernaturalTextView) v.findViewById(R.id.textLevelName);
        levelNameText.setText(levelName);

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        startLevelInterface.cancelLevel();
    }

    private String getBestResultString() {

        // Uses the host activity's own preferences; the key is built from the level number, e.g.
        // level 3 reads "LEVEL_INFO_3", and a missing key gives 0, shown as the best-result label
        // followed by " 0%".
        SharedPreferences sPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        int bestResult = sPref.getInt("LEVEL_INFO_" + level, 0);
        return getActivity().getString(R.string.best_result) + " " + (bestResult) + "%";
    }


    public void setLevelInfo(int level, String levelName, String levelInfoString) {
        this.level = level;
        this.levelInfoString = levelInfoString;
        this.levelName = levelName;
    }

    @Override
    public void onClick(View v) {

        Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);

        // Dismissing before the switch makes every button close the dialog; the switch only adds
        // the start call for buttonStart.
        dismiss();

        switch (v.getId()) {

            case R.id.buttonStart:

                startLevelInterface.startLevel(level);

                break;
            default:
                break;
        }
    }

    public void setStartLevelInterface(StartLevelInterface startLevelInterface) {
        this.startLevelInterface = startLevelInterface;
    }
}
