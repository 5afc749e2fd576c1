package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aldevia.trailcamgo.R;

/**
 * First setup guide page. It only shows the instructions its layout carries; the host pages on
 * with its own Previous/Next controls.
 */
public class CellularDevSetupGuide1Fragment extends Fragment {

    private View mRootView;

    private OnFragmentInteractionListener mListener;

    public CellularDevSetupGuide1Fragment() {
    }

    /**
     * Attaches an empty arguments bundle so getArguments() is non-null after recreation.
     */
    public static CellularDevSetupGuide1Fragment newInstance() {
        CellularDevSetupGuide1Fragment fragment = new CellularDevSetupGuide1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_cellular_dev_setup_guide1, container, false);
        return mRootView;
    }

    /**
     * The host must implement the listener interface, as for the other guide pages; attaching to
     * any other context throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    }
}
