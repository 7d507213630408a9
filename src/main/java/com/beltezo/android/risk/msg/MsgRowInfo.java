/*
 * Wraps one row of a message list: a row type naming the kind of row and the push payload it
 * shows. data starts as a fresh AVOSPushInfo, so only the two-argument constructor or setData can
 * make it null.
 */
package com.beltezo.android.risk.msg;

import com.beltezo.android.risk.model.AVOSPushInfo;
import com.beltezo.android.risk.model.RiskInfo;

public class MsgRowInfo extends RiskInfo{
	private MsgRowType rowType = MsgRowType.NULL;
	private AVOSPushInfo data = new AVOSPushInfo();

	public MsgRowInfo(){
		
	}
	
	public MsgRowInfo(MsgRowType rowType){
		this.rowType = rowType;
	}
	
	public MsgRowInfo(MsgRowType rowType, AVOSPushInfo data){
		this.rowType = rowType;
		this.data = data;
	}
	public MsgRowType getRowType() {
		return rowType;
	}
	public void setRowType(MsgRowType rowType) {
		this.rowType = rowType;
	}
	public AVOSPushInfo getData() {
		return data;
	}
	public void setData(AVOSPushInfo data) {
		this.data = data;
	}

	/**
	 * NULL uses index -1; the two checks compare indexes, which are all distinct, so they match
	 * exactly one constant each.
	 */
	public enum MsgRowType{
		NULL(-1),
		ADROW(0),
		USR_LEVL(1),
		PROFILE(2),
		PUSH_MSG(3);
		public int index;
		MsgRowType(int index){
			this.index = index;
		}
		
		public boolean isPushMsg(){
			return this.index == MsgRowType.PUSH_MSG.index; 
		}
		
		public boolean isUserLeveMsg(){
			return this.index == MsgRowType.USR_LEVL.index; 
		}
	}

}
