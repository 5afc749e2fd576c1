/*
 * Inflates the guide layout, wires its next-step button to a click listener held in a field, and
 * forwards each click to the host captured in onAttach. The host reference lives only between
 * onAttach and onDetach, so a click outside that window is dropped.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.aldevia.trailcamgo.R;

/**
 * Last setup guide page for the second cellular device type (it follows page 1): shows how to
 * reset the camera and hands the next-step click to the host, which then requests a bind token.
 */
public class CellularDevSetupGuide4Fragment extends Fragment {

    private View mRootView;

    private Button mBtnNextStep;

    private OnFragmentInteractionListener mListener;

    public CellularDevSetupGuide4Fragment() {
    }

    public static CellularDevSetupGuide4Fragment newInstance() {
        CellularDevSetupGuide4Fragment fragment = new CellularDevSetupGuide4Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_cellular_dev_setup_guide4, container, false);

        mBtnNextStep = mRootView.findViewById(R.id.btn_fragment_cellular_dev_setup_guide4_next_step);
        // mOnClickListener is declared further down, but it is an instance field initializer, so
        // it is already set when onCreateView runs.
        mBtnNextStep.setOnClickListener(mOnClickListener);

        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the interface throws here and fails the attach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onNextStep();

    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are compared by identity, so only this button triggers the step.
            if (v == mBtnNextStep) {
                // mListener is null after onDetach, so a late click does nothing.
                if (mListener != null) {
                    mListener.onNextStep();
                }
            }
        }
    };
}
