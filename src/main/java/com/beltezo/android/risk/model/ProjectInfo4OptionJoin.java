/*
 * Pairs a project id with an approve or refuse choice, plus RiskInfo's token. option stays _null,
 * whose string is empty, until it is set or passed to the three-argument constructor.
 */
package com.beltezo.android.risk.model;

public class ProjectInfo4OptionJoin extends RiskInfo {

	public enum OptionJoin {
		_null(""),
		approve("approve"), 
		refuse("refuse");
		/**
		 * The lowercase string each choice carries; _null carries an empty one.
		 */
		public String option;
		OptionJoin(String option) {
			this.option = option;
		}
	}
	
	private String id = "";
	private OptionJoin option = OptionJoin._null;

	public ProjectInfo4OptionJoin() {
	}
	
	public ProjectInfo4OptionJoin(UserInfo userInfo) {
		super(userInfo);
	}
	
	public ProjectInfo4OptionJoin(UserInfo userInfo, String id, OptionJoin option) {
		super(userInfo);
		this.id = id;
		this.option = option;
	}
	
	public ProjectInfo4OptionJoin(String accessToken) {
		super(accessToken);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public OptionJoin getOption() {
		return option;
	}

	public void setOption(OptionJoin option) {
		this.option = option;
	}

}
