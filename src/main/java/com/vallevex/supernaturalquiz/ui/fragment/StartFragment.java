/*
 * Shows the main menu and routes each button: start game, the about screen, exit, a rate prompt
 * that opens the store page, an ad-removal purchase and a help dialog. A blockButtons flag makes
 * the first tap win. It is set on each accepted click and cleared when the fragment resumes, when
 * the rate dialog is dismissed, or when the help dialog reports its dismissal. Each accepted click
 * also plays a button sound. The NextQuestionInterface question callback does nothing here; only
 * its blocking methods are used.
 */
package com.vallevex.supernaturalquiz.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.BillingUtils;
import com.vallevex.supernaturalquiz.instrument.FragmentUtils;
import com.vallevex.supernaturalquiz.instrument.Player;
import com.vallevex.supernaturalquiz.interfaces.NextQuestionInterface;
import com.vallevex.supernaturalquiz.ui.activity.MainActivity;
import com.vallevex.supernaturalquiz.ui.dialog.HelpDialog;

/**
 * A simple {@link Fragment} subclass.
 */
public class StartFragment extends BaseFragment implements View.OnClickListener, NextQuestionInterface, HelpDialog.OnDismissListener {

    /**
     * True while a tap is being handled, so a quick second tap cannot open two screens or dialogs.
     */
    private boolean blockButtons = false;
    public StartFragment() {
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

        View view = inflater.inflate(R.layout.fragment_start, container, false);

        view.findViewById(R.id.buttonStartGame).setOnClickListener(this);
        view.findViewById(R.id.buttonAbout).setOnClickListener(this);
        view.findViewById(R.id.buttonExit).setOnClickListener(this);
        view.findViewById(R.id.buttonRate).setOnClickListener(this);
        view.findViewById(R.id.buttonRemoveAds).setOnClickListener(this);
        view.findViewById(R.id.buttonHelp).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the block whenever the fragment returns to the foreground, for example after
        // coming back from a screen opened from this menu.
        unblockButtons();
    }

    @Override
    public void onClick(View v) {
        if(!blockButtons) {
            // Set before the switch, so any tap that arrives while the action runs is ignored.
            blockButtons();
            switch (v.getId()) {
                case R.id.buttonStartGame:
                    BaseFragment chooseLevelFragment = new ChooseLevelFragment();
                    // The flag stays set here; onResume clears it when this menu is shown again.
                    FragmentUtils.replaceFragment(getFragmentManager(), chooseLevelFragment, true);
                    break;
                case R.id.buttonAbout:
                    BaseFragment aboutFragment = new AboutFragment();
                    FragmentUtils.replaceFragment(getFragmentManager(), aboutFragment, true);
                    break;
                case R.id.buttonExit:
                    getActivity().finish();
                    break;
                case R.id.buttonRate:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.rate));
                    builder.setMessage(R.string.please_rate_us);
                    builder.setCancelable(true);
                    // Any dismissal re-enables the menu, whether by the OK button, by back, or by
                    // touching outside, since the dialog is cancelable.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            unblockButtons();
                        }
                    });

                    builder.setNeutralButton(
                            android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Builds a store link from this app's own package name.
                                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    // NO_HISTORY keeps the store screen out of the back stack, and
                                    // NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        // When no app handles the market scheme, the same page is
                                        // opened as a web address instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                                    }
                                }
                            });


                    AlertDialog alert = builder.create();
                    alert.show();
                    break;
                case R.id.buttonRemoveAds:
                    // Purchasing needs the host activity to be a MainActivity; the cast fails for
                    // any other host.
                    if(BillingUtils.getInstance().isAdsDisabled()) {
                        Toast.makeText(getActivity(), R.string.you_have_already_removed_ads, Toast.LENGTH_SHORT).show();
                    }else {
                        BillingUtils.getInstance().purchase((MainActivity)getActivity());
                    }
                    break;
                case R.id.buttonHelp:
                    HelpDialog dialog = new HelpDialog();
                    dialog.setOnDismissListener(this);
                    // The help dialog calls back onDismiss on this fragment, which unblocks the
                    // buttons.
                    dialog.show(getFragmentManager(), "dialog_help");
                    break;
            }

            // Runs for every accepted tap, including exit, after that tap's action has started.
            Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
        }
    }

    /**
     * Empty, since the menu has no questions to advance.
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

    @Override
    public void onDismiss() {
        unblockButtons();
    }
}
