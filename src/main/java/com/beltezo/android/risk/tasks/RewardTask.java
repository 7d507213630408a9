/*
 * Activity for the reward task screen: it sets the layout through initBuBar, builds and
 * initialises a RewardTaskLogic, and forwards activity results to it.
 */
package com.beltezo.android.risk.tasks;

import android.content.Intent;
import android.os.Bundle;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskActivity;

public class RewardTask extends RiskActivity implements RewardTaskMaster {

	RewardTaskLogic rewardTaskLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initBuBar(R.layout.reward_task);

		rewardTaskLogic = new RewardTaskLogic(this);
		rewardTaskLogic.initUI(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results reach the logic only after the parent activity has handled them.
		rewardTaskLogic.onActivityResult(requestCode, resultCode, data);
	}
}
