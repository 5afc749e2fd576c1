/*
 * Shows the second page of the cellular camera setup guide. It inflates a layout, swaps three
 * guide images for a localized set when the device language is one of six, and shows an underlined
 * tip that opens the SIM card diagnosis screen when tapped. The host activity must implement the
 * nested listener interface; onAttach checks this and onDetach drops the reference. One shared
 * click listener field handles taps by comparing the clicked view with the stored tip view.
 */
package com.aldevia.trailcamgo.activity.dev_setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldevia.trailcamgo.R;

import java.util.Locale;

public class CellularDevSetupGuide2Fragment extends Fragment {

  private View mRootView;

  private ImageView mIvBindAPP;
  private ImageView mIvCellularOn1;
  private ImageView mIvCellularOn2;
  private TextView mTvSimCardDiagnose;

  private OnFragmentInteractionListener mListener;


  public CellularDevSetupGuide2Fragment() {
    // Required empty public constructor
  }

  /**
   * Builds the fragment with an empty arguments Bundle; param1 and param2 are not put into it.
   */
  public static CellularDevSetupGuide2Fragment newInstance(String param1, String param2) {
    CellularDevSetupGuide2Fragment fragment = new CellularDevSetupGuide2Fragment();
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
        inflater.inflate(R.layout.fragment_cellular_dev_setup_guide2, container, false);

    mIvBindAPP = mRootView.findViewById(
        R.id.iv_fragment_cellular_dev_setup_guide_1_bind_app);
    mIvCellularOn1 = mRootView.findViewById(R.id.iv_fragment_cellular_dev_setup_guide_2_cellular_on_1);
    mIvCellularOn2 = mRootView.findViewById(R.id.iv_fragment_cellular_dev_setup_guide_2_cellular_on_2);
    mTvSimCardDiagnose = mRootView.findViewById(R.id.tv_cellular_dev_setup_guide_2_sim_card_diagnose);

    // The language code of the current resource configuration picks the image set; any language
    // other than the six below keeps the drawables set in the layout.
    Locale locale = getResources().getConfiguration().locale;
    String lang = locale.getLanguage();

    // Because only the language part is compared, a configuration locale such as zh_CN, whose
    // language is zh, takes this branch.
    if (lang.equals(new Locale("zh").getLanguage())) {
      mIvBindAPP.setImageResource(R.drawable.cellular_setup_guide_live_view_cn);
      mIvCellularOn1.setImageResource(R.drawable.cellular_on_1_cn);
      mIvCellularOn2.setImageResource(R.drawable.cellular_on_2_cn);
    } else if (lang.equals(new Locale("de").getLanguage())) {
      mIvBindAPP.setImageResource(R.drawable.cellular_setup_guide_live_view_de);
      mIvCellularOn1.setImageResource(R.drawable.cellular_on_1_de);
      mIvCellularOn2.setImageResource(R.drawable.cellular_on_2_de);
    } else if (lang.equals(new Locale("fr").getLanguage())) {
      mIvBindAPP.setImageResource(R.drawable.cellular_setup_guide_live_view_fr);
      mIvCellularOn1.setImageResource(R.drawable.cellular_on_1_fr);
      mIvCellularOn2.setImageResource(R.drawable.cellular_on_2_fr);
    } else if (lang.equals(new Locale("ja").getLanguage())) {
      mIvBindAPP.setImageResource(R.drawable.cellular_setup_guide_live_view_ja);
      mIvCellularOn1.setImageResource(R.drawable.cellular_on_1_ja);
      mIvCellularOn2.setImageResource(R.drawable.cellular_on_2_ja);
    } else if (lang.equals(new Locale("es").getLanguage())) {
      mIvBindAPP.setImageResource(R.drawable.cellular_setup_guide_live_view_es);
      mIvCellularOn1.setImageResource(R.drawable.cellular_on_1_es);
      mIvCellularOn2.setImageResource(R.drawable.cellular_on_2_es);
    } else if (lang.equals(new Locale("it").getLanguage())) {
      mIvBindAPP.setImageResource(R.drawable.cellular_setup_guide_live_view_it);
      mIvCellularOn1.setImageResource(R.drawable.cellular_on_1_it);
      mIvCellularOn2.setImageResource(R.drawable.cellular_on_2_it);
    }

    // The tip string is wrapped in u tags and parsed by Html.fromHtml so it shows underlined as a
    // link; any HTML already in the string resource is parsed as well.
    mTvSimCardDiagnose.setText(Html.fromHtml("<u>" + getString(R.string.cellular_dev_setup_guide_step6_sim_card_diagnosis_tips) + "</u>"));
    // The listener field is set when the fragment is constructed, so it is already non-null when
    // registered here.
    mTvSimCardDiagnose.setOnClickListener(mOnClickListener);

    return mRootView;
  }


  /**
   * Throws a RuntimeException when the host context does not implement the listener, so the
   * fragment only attaches to hosts that do.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }
  }

  /**
   * Clearing the reference keeps the fragment from holding on to the activity after it detaches.
   */
  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * Declares no methods; a host only has to implement it to pass the onAttach check.
   */
  public interface OnFragmentInteractionListener {

  }

  /**
   * Clicks are routed by identity comparison with the stored views; a click on any other view does
   * nothing.
   */
  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      if (v == mTvSimCardDiagnose) {
        // Opens the SIM diagnosis activity with a plain intent that carries no extras.
        Intent intent = new Intent(getContext(), AddCellularDevSimCardDiagnosisActivity.class);

        startActivity(intent);
      }
    }
  };
}
