/*
 * Builds the about screen: two icons open external profile pages in the browser through
 * ACTION_VIEW intents, and a vertical list shows the names from the thanks_to string array through
 * ThanksAdapter.
 */
package com.vallevex.supernaturalquiz.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevex.supernaturalquiz.R;
import com.vallevex.supernaturalquiz.instrument.Player;
import com.vallevex.supernaturalquiz.ui.ThanksAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class AboutFragment extends BaseFragment{

    public AboutFragment(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about,container,false);

        // Plays the shared button click sound before leaving; startActivity hands the parsed
        // address to whichever app handles ACTION_VIEW.
        view.findViewById(R.id.vkIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Player.getInstance().playSound(R.raw.button_click, Player.PLAYER_BUTTON);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vk.com/example_author"));
                startActivity(browserIntent);
            }
        });

        view.findViewById(R.id.facebookIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example_author"));
                startActivity(browserIntent);
            }
        });

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        // The resource array is copied into a new ArrayList, so the adapter gets a growable list
        // rather than the fixed-size list that Arrays.asList returns.
        ThanksAdapter adapter = new ThanksAdapter(new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.thanks_to))));
        // A LinearLayoutManager lays the names out one per row, top to bottom; a RecyclerView with
        // no layout manager shows nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

}
