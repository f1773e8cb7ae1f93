/*
 * Reuses the photo-guessing level unchanged except for its level info key, LEVEL_INFO_3.
 */
package com.vallevex.supernaturalquiz.ui.fragment;

public class ActorPhotoLevelFragment extends GuessByPhotoLevelFragment {

    @Override
    protected String getLevelInfoString() {
        return "LEVEL_INFO_3";
    }
}
