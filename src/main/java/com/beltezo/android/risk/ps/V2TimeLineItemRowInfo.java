/*
 * Per-row value object that the adapter builds on each getView, carrying the position, the entry
 * and the entry before it. builder leaves the remaining fields at their defaults.
 */
package com.beltezo.android.risk.ps;

import org.bu.android.file.upload.FileMultiPartHandler;

public class V2TimeLineItemRowInfo {

	public int position;
	
	/**
	 * Null for the first row, which tells the row to always show its time.
	 */
	public TimeLineInfo aheadInfo;
	
	public TimeLineInfo timeLineInfo;
	
	public FileMultiPartHandler fileUploadHandler;
	
	public String session;
	
	boolean isMutil;

	public static V2TimeLineItemRowInfo builder(int position, TimeLineInfo timeLineInfo, TimeLineInfo aheadInfo) {
		V2TimeLineItemRowInfo info = new V2TimeLineItemRowInfo();
		
		info.position = position;
		info.timeLineInfo = timeLineInfo;
		info.aheadInfo = aheadInfo;

		return info;
	}
}
