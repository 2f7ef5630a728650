/*
 * Shows the About screen, with navigation back or to a privacy screen and a version-details panel
 * that can be toggled. Clicks route through onClick. The back arrow and the privacy row replace
 * the fragment in R.id.frame. The version row calls showVersionDetails, which animates the row's
 * height with the static expand and collapse helpers and shows or hides the details.
 * collapsedHeight carries the row's height from opening to closing, so a close relies on an
 * earlier open having set it.
 */
package com.rendania.globalintranet.fragments;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendania.globalintranet.R;

public class AboutFragment extends Fragment implements View.OnClickListener {
    View view;
    ImageView ivBackArrow;
    LinearLayout llpp, llVersionHistory,llVersionDetails;
    /**
     * Set on each open and read on close; it stays 0 until the first open.
     */
    int collapsedHeight;

    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about, container, false);
        // Views are looked up only after inflation, since init reads them from view.
        init();
        return view;
    }

    private void init() {
        ivBackArrow = view.findViewById(R.id.ivBackArrow);
        llpp = view.findViewById(R.id.llpp);
        llpp.setOnClickListener(this);
        llVersionHistory = view.findViewById(R.id.llVersionHistory);
        llVersionDetails = view.findViewById(R.id.llVersionDetails);
        ivBackArrow.setOnClickListener(this);
        llVersionHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackArrow:
                replaceFragment(new MoreFragment());
            break;
            case R.id.llpp:
                replaceFragment(new PrivacyPolicyFragment());
            break;
            case R.id.llVersionHistory:
                showVersionDetails();
            break;
        }
    }

    /**
     * The open or closed state is read from the details view's visibility. Opening animates the
     * history row to 100 px over 1000 ms; closing animates it back to its height before opening.
     */
    private void showVersionDetails() {
        if(llVersionDetails.getVisibility()==View.GONE){
            collapsedHeight = llVersionHistory.getHeight();
            AboutFragment.expand(llVersionHistory, 1000 /*duration*/, 100);
            llVersionDetails.setVisibility(View.VISIBLE);
        }else {
            AboutFragment.collapse(llVersionHistory, 1000 /*duration*/, collapsedHeight);
            llVersionDetails.setVisibility(View.GONE);
        }
    }

    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            // The back-stack entry is named after the new fragment's class, so Back restores the
            // screen being left.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().addToBackStack(fragment.getClass().toString());
            fragmentTransaction.replace(R.id.frame, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Animates the view's layout height from its current value to targetHeight with easing, for
     * example 40 to 100 px over 1000 ms.
     */
    public static void expand(final View v, int duration, int targetHeight) {

        int prevHeight = v.getHeight();

        // Made visible first so the height changes can be seen as they happen.
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing the layout params alone does not resize the view; requestLayout applies
                // each animated value.
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Runs the same animation as expand but leaves visibility untouched; the caller hides related
     * views itself.
     */
    public static void collapse(final View v, int duration, int targetHeight) {
        int prevHeight = v.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
