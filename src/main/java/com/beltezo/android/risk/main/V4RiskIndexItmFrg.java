package com.beltezo.android.risk.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class V4RiskIndexItmFrg extends RiskFragment implements V4RiskIndexItmFrgMaster {

  private V4RiskIndexItmFrgTp tp;

  /**
   * 设置tp 节流开源
   */
  public void setTp(V4RiskIndexItmFrgTp tp) {
    // Must be called before the fragment is added. tp goes in the arguments, so a fragment the
    // system re-creates keeps it; onCreateView reads it back.
    Bundle args = new Bundle();
    args.putSerializable("tp", tp);
    setArguments(args);
  }

  private V4RiskIndexItmFrgLogic debtIndexLogic;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.main_index_itm_v4, container, false);
    tp = (V4RiskIndexItmFrgTp) getArguments().getSerializable("tp");
    // A new logic is built each time the view is created.
    debtIndexLogic = new V4RiskIndexItmFrgLogic(this, view, tp);
    debtIndexLogic.initUI(savedInstanceState);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Guards against a resume that comes before any view, and so any logic, exists.
    if (debtIndexLogic != null) {
      debtIndexLogic.onResume();
    }
  }

}
