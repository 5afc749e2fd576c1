/*
 * Shows the third page of the cellular setup guide. It displays two bind-app guide images
 * localized by device language, and a next-step button that forwards taps to the host through
 * OnFragmentInteractionListener.onNextStep(). onAttach requires the host to implement that
 * interface and onDetach clears it. The click handler checks for null, so a tap after detach is
 * ignored.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.aldevia.trailcamgo.R;

public class CellularDevSetupGuide3Fragment extends Fragment {

  private View mRootView;

  private ImageView mIvBindApp1;
  private ImageView mIvBindApp2;
  private Button mBtnNextStep;

  private OnFragmentInteractionListener mListener;


  public CellularDevSetupGuide3Fragment() {
  }

  /**
   * Returns a fragment with an empty arguments Bundle.
   */
  public static CellularDevSetupGuide3Fragment newInstance() {
    CellularDevSetupGuide3Fragment fragment = new CellularDevSetupGuide3Fragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mRootView =
        inflater.inflate(R.layout.fragment_cellular_dev_setup_guide3, container, false);

    mIvBindApp1 = mRootView.findViewById(
        R.id.iv_fragment_cellular_dev_setup_guide_3_bind_app_1);
    mIvBindApp2 = mRootView.findViewById(
        R.id.iv_fragment_cellular_dev_setup_guide_3_bind_app_2);
    // Button taps go through the shared click listener field, which exists from construction.
    mBtnNextStep = mRootView.findViewById(R.id.btn_fragment_cellular_dev_setup_guide3_next_step);
    mBtnNextStep.setOnClickListener(mOnClickListener);

    // The language code chooses the images; for any language other than the six below the layout's
    // default drawables stay.
    String lang = getResources().getConfiguration().locale.getLanguage();

    // Calling equals on the literal avoids a null pointer if lang were ever null.
    if ("zh".equals(lang)) {
      mIvBindApp1.setImageResource(R.drawable.cellular_bind_app_1_cn);
      mIvBindApp2.setImageResource(R.drawable.cellular_dev_setup_qr_code_scan_cn);
    } else if ("de".equals(lang)) {
      mIvBindApp1.setImageResource(R.drawable.cellular_bind_app_1_de);
      mIvBindApp2.setImageResource(R.drawable.cellular_bind_app_qr_code_scan_de);
    } else if ("fr".equals(lang)) {
      mIvBindApp1.setImageResource(R.drawable.cellular_bind_app_1_fr);
      mIvBindApp2.setImageResource(R.drawable.cellular_bind_app_qr_code_scan_fr);
    } else if ("ja".equals(lang)) {
      mIvBindApp1.setImageResource(R.drawable.cellular_bind_app_1_ja);
      mIvBindApp2.setImageResource(R.drawable.cellular_bind_app_qr_code_scan_ja);
    } else if ("es".equals(lang)) {
      mIvBindApp1.setImageResource(R.drawable.cellular_bind_app_1_es);
      mIvBindApp2.setImageResource(R.drawable.cellular_bind_app_qr_code_scan_es);
    } else if ("it".equals(lang)) {
      mIvBindApp1.setImageResource(R.drawable.cellular_bind_app_1_it);
      mIvBindApp2.setImageResource(R.drawable.cellular_bind_app_qr_code_scan_it);
    }

    return mRootView;
  }


  /**
   * Throws a RuntimeException when the host does not implement the listener, so mListener is set
   * for as long as the fragment is attached.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * The host gets onNextStep when the next-step button is tapped and decides what happens next.
   */
  public interface OnFragmentInteractionListener {

    void onNextStep();

  }

  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (v == mBtnNextStep) {
        // The null check covers a tap that arrives after onDetach has cleared the host reference.
        if (mListener != null)
          mListener.onNextStep();
      }
    }
  };
}
