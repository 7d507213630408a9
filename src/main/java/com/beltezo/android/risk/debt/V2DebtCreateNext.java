/*
 * Inflates its layout into itself and makes itself blink as a hint. The alpha pulse begins at
 * construction; start restarts it and makes the view visible, and stop removes it and hides the
 * view while keeping its space.
 */
package com.beltezo.android.risk.debt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.beltezo.android.risk.R;

public class V2DebtCreateNext extends LinearLayout{

	public V2DebtCreateNext(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public V2DebtCreateNext(Context context) {
		this(context,null);
	}
	
	void init(Context cxt){
		LayoutInflater.from(cxt).inflate(R.layout.v2_debt_create_next, this);
		start();
	}
	
	public void start(){
		// Drops any running animation before a new one is attached, so repeated start calls leave
		// only one pulse.
		clearAnimation();
		AlphaAnimation alphaAnim = new AlphaAnimation(0.4f, 1f);
		alphaAnim.setDuration(1000);
		// With INFINITE and REVERSE the alpha goes from 0.4 to 1 in 1000 ms and back, a 2 s cycle
		// that runs until stop.
		alphaAnim.setRepeatCount(Animation.INFINITE);
		alphaAnim.setRepeatMode(Animation.REVERSE);
		setAnimation(alphaAnim);
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		alphaAnim.start();
		setVisibility(View.VISIBLE);
	}
	
	public void stop(){
		clearAnimation();
		// INVISIBLE keeps the view's place in the layout, unlike GONE, so surrounding views do not
		// shift.
		setVisibility(View.INVISIBLE);
	}

}
