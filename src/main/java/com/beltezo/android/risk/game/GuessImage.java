/*
 * Runs the screen of an image price-guessing game. onCreate sets the layout through initBuBar,
 * then builds a GuessImageLogic and calls its initUI, which fetches the first image. The action
 * bar gets a title and a text option that opens the rules dialog through that same logic object.
 */
package com.beltezo.android.risk.game;

import android.app.Activity;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.widget.BuActionBar;

public class GuessImage extends RiskActivity implements GuessImageMaster {

	private GuessImageLogic guessImageLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.v2_game_guess_img);
		// The logic must exist before initUI runs, because initUI wires the view holder and starts
		// the first fetch.
		guessImageLogic = new GuessImageLogic(this);
		guessImageLogic.initUI(savedInstanceState);
	}

	@Override
	public void initBuBar(BuActionBar actionBar) {
		super.initBuBar(actionBar);
		actionBar.setTitle("看图猜价");
		setActionBarOptionAction(actionBar, new BuActivityHolder.OnOptionListener() {

			@Override
			public int getResId() {
				// No icon is given; getTxtId supplies the option's label text instead.
				return -1;
			}

			@Override
			public void callback(Activity mActivity) {
				guessImageLogic.showRules();
			}

			@Override
			public int getTxtId() {
				return R.string.game_guess_image_rules;
			}
		});
	}
}
