/*
 * Row view that inflates its layout, labels itself in bold, and on setProfile shows one icon for
 * each image resource of the profile's user level.
 */
package com.beltezo.android.risk.main;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.model.ProfileInfo;
import com.beltezo.android.risk.model.UserLevelType;

public class ItemLevelsRow extends RelativeLayout {

	private TextView you_level;
	private LinearLayout you_level_ex;

	public ItemLevelsRow(Context context) {
		this(context, null);
	}

	public ItemLevelsRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.main_index_item_level, this);
		init();
	}
	
	private void init(){
		you_level = (TextView)findViewById(R.id.you_level);
		you_level_ex = (LinearLayout)findViewById(R.id.you_level_ex);
		// Html.fromHtml turns the bold tag into styled text instead of showing the tag literally.
		you_level.setText(Html.fromHtml("<b>用户等级：</b>"));
	}
	
	public void setProfile(ProfileInfo profileInfo){
		// A null profile changes nothing and leaves whatever icons were shown before.
		if(null!=profileInfo){
			// Clearing first keeps repeated calls from stacking icons left over from an earlier
			// level.
			you_level_ex.removeAllViews();
			UserLevelType userLevelType = UserLevelType.valueBy(profileInfo.getLevel());
			Integer[] res = userLevelType.res;
			for(Integer resid:res){
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Margins are raw pixels on both sides, so two adjacent icons sit 20 px apart (10
				// + 10).
				layoutParams.setMargins(10, 0, 10, 0);
				imageView.setLayoutParams(layoutParams);
				imageView.setImageResource(resid);
				you_level_ex.addView(imageView);
			}
			
		}
	}

}
