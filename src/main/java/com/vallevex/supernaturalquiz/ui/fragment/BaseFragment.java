/*
 * Common base for the app's screens: each subclass is retained across configuration changes, can
 * swap another screen into the activity's container view, and can read the display size in pixels.
 */
package com.vallevex.supernaturalquiz.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.vallevex.supernaturalquiz.R;

public class BaseFragment extends Fragment {

    public BaseFragment(){
        // Kept across a configuration change, so questions and progress survive it.
        setRetainInstance(true);
    }

    /**
     * Replaces whatever fills R.id.container with fragment; with addToBackStack true, the back
     * button returns to the current screen.
     */
    public void replaceFragment(BaseFragment fragment, boolean addToBackStack){
        FragmentTransaction fTrans = getFragmentManager()
                .beginTransaction();
        fTrans.replace(R.id.container, fragment);
        if (addToBackStack) {
            fTrans.addToBackStack(null);
        }
        fTrans.commit();

    }

    public DisplayMetrics getWindowMetrics(){
        return getActivity().getResources().getDisplayMetrics();
    }

    public int getWindowWidth(){
        return getWindowMetrics().widthPixels;
    }

    public int getWindowHeight(){
        return getWindowMetrics().heightPixels;
    }

}
