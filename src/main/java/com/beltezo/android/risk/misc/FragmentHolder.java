/*
 * Replaces the fragment in a container with slide animations and commits at once, optionally
 * adding the change to the back stack so Back can undo it.
 */
package com.beltezo.android.risk.misc;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.beltezo.android.risk.R;

public class FragmentHolder {

	public static FragmentTransaction replaceItm(int container, FragmentManager mFragmentManager, Fragment _fragment) {
		// No back stack entry is added, so Back will not restore the previous fragment.
		return replaceItm(container, false, mFragmentManager, _fragment);
	}

	public static FragmentTransaction go(FragmentManager mFragmentManager, Fragment _fragment) {

		/* 跳转的时候，记录到back stack栈 */
		return replaceItm(R.id.container, true, mFragmentManager, _fragment);
	}

	public static FragmentTransaction replaceItm(int container, boolean addToBackStack, FragmentManager mFragmentManager, Fragment _fragment) {
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

		// The four animations are, in order, enter, exit, pop enter and pop exit; the pop pair
		// runs when Back undoes a back-stack entry.
		fragmentTransaction.setCustomAnimations(R.anim.lib_slide_left_in, R.anim.lib_slide_left_out, R.anim.lib_slide_right_in, R.anim.lib_slide_right_out);

		fragmentTransaction.replace(container, _fragment);
		if (addToBackStack) {
			fragmentTransaction.addToBackStack(null);
		}
		// The returned transaction is already committed, so callers cannot add operations to it;
		// committing after the activity has saved its state throws IllegalStateException.
		fragmentTransaction.commit();

		return fragmentTransaction;
	}
}
