/*
 * Shows an edit form with a title field and a description field, and hands the inflated view to a
 * logic object that fills and reads those fields. Until onCreateView has run the logic is null. In
 * that state setDynamicEditInfo only stores the data, setError does nothing and getDynamicEditInfo
 * returns null. After the view is built, all three calls pass through the logic to the view
 * holder.
 */
package com.beltezo.android.risk.pros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.android.risk.R;
import com.beltezo.android.risk.app.RiskFragment;

public class ProDynamicEditFrg extends RiskFragment implements ProDynamicEditFrgMaster{

	private ProDynamicEditFrgLogic dynamicEditFrgLogic;
	/**
	 * Starts as an empty info, so onCreateView has data to apply even if setDynamicEditInfo was
	 * never called.
	 */
	private ProDynamicEditInfo dynamicEditInfo = new ProDynamicEditInfo();
	/**
	 * The view holder's setError compares its code against these two values to pick the field that
	 * shows the error.
	 */
	public static int ERROR_TITLE = 1;
	public static int ERROR_DESC = 2;
	private ProDynamicEditFrgListner editFrgListner;
	
	public static ProDynamicEditFrg newProDynamicEditFrg(ProDynamicEditFrgListner frgListner){
		ProDynamicEditFrg frg = new ProDynamicEditFrg();
		frg.editFrgListner = frgListner;
		return frg;
	}
	
	/**
	 * The info is kept here as well as forwarded, so that a call made before onCreateView still
	 * takes effect once the logic is built.
	 */
	public void setDynamicEditInfo(ProDynamicEditInfo dynamicEditInfo){
		this.dynamicEditInfo = dynamicEditInfo;
		if(this.dynamicEditFrgLogic != null){
			this.dynamicEditFrgLogic.setDynamicEditInfo(dynamicEditInfo);
		}
	}
	
	public void setError(int error,String cnt){
		if(this.dynamicEditFrgLogic != null){
			this.dynamicEditFrgLogic.setError(error, cnt);
		}
	}
	
	public ProDynamicEditInfo getDynamicEditInfo(){
		if(this.dynamicEditFrgLogic != null){
			return this.dynamicEditFrgLogic.getDynamicEditInfo();
		}else {
			return null;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pros_dynamic_edit, container, false);
		initBuBar(savedInstanceState, view);
		this.dynamicEditFrgLogic = new ProDynamicEditFrgLogic(this, view, this.dynamicEditInfo,this.editFrgListner);
		this.dynamicEditFrgLogic.initUI(savedInstanceState);
		return view;
	}
}
