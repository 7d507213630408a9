/*
 * Shows a full-screen error panel with a tip text and one button. An optional RiskErrorFrgListener
 * supplies both texts and the button action when the view is created, and resetMsg can replace the
 * texts later. Without a listener, the layout's own texts stay and the button does nothing.
 */
package com.beltezo.android.risk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beltezo.android.risk.app.RiskFragment;

/**
 * 请检查网络连接
 */
public class RiskErrorFrg extends RiskFragment {

	/**
	 * Callers subclass this and override only what they need; the defaults give a network-failure
	 * tip, a close label and a no-op click.
	 */
	public static class RiskErrorFrgListener {

		public String getTipTxt() {
			return "抱歉：\n由于网络原因，暂时无法使用，请稍后尝试（或与管理员联系）。谢谢！";
		}

		public String getBtnTxt() {
			return "关闭";
		}

		/**
		 * Empty by default, so the button does nothing unless a subclass overrides this.
		 */
		public void onBtnClick() {

		}

	}

	/**
	 * Every caller gets a new fragment, so none outlives the screen that shows it and each keeps
	 * its own listener.
	 */
	public static RiskErrorFrg getInstanse() {
		return new RiskErrorFrg();
	}

	private RiskErrorFrgListener riskErrorFrgListener;

	public void setRiskErrorFrgListener(
			RiskErrorFrgListener riskErrorFrgListener) {
		this.riskErrorFrgListener = riskErrorFrgListener;
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		softInputAdjustResize();
		rootView = inflater.inflate(R.layout.risk_error, container, false);
		TextView _tip = rootView.findViewById(R.id._tip);
		Button _exit = rootView.findViewById(R.id._exit);

		// The listener is read only here and on click, so it must be set before the view is
		// created for its texts to appear.
		if (riskErrorFrgListener != null) {
			_tip.setText(riskErrorFrgListener.getTipTxt());
			_exit.setText(riskErrorFrgListener.getBtnTxt());
		}

		_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (riskErrorFrgListener != null) {
					riskErrorFrgListener.onBtnClick();
				}
			}
		});

		return rootView;
	}

	/**
	 * Has no effect before onCreateView, because rootView is still null then; afterwards it
	 * overrides whatever texts the listener supplied.
	 */
	public void resetMsg(String tip, String btnTxt) {
		if (rootView != null) {
			TextView _tip = rootView.findViewById(R.id._tip);
			Button _exit = rootView.findViewById(R.id._exit);
			_tip.setText(tip);
			_exit.setText(btnTxt);
		}
	}
}
