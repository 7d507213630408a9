/*
 * Carries a title, a description and a hint for each between the edit fragment and its two fields.
 * The no-argument constructor leaves all four as empty strings; the four-argument one stores
 * whatever it is given.
 */
package com.beltezo.android.risk.pros;

public class ProDynamicEditInfo {
	String title = "",desc = "",titleHint = "",descHint = "";

	
	public String getTitle() {
		return title;
	}

	public ProDynamicEditInfo() {
		super();
	}

	public ProDynamicEditInfo(String title, String desc, String titleHint,
			String descHint) {
		super();
		this.title = title;
		this.desc = desc;
		this.titleHint = titleHint;
		this.descHint = descHint;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitleHint() {
		return titleHint;
	}

	public void setTitleHint(String titleHint) {
		this.titleHint = titleHint;
	}

	public String getDescHint() {
		return descHint;
	}

	public void setDescHint(String descHint) {
		this.descHint = descHint;
	}

	@Override
	public String toString() {
		// Leaves out both hints, so two infos that differ only in their hints print the same.
		return "ProDynamicEditInfo [title=" + title + ", desc=" + desc + "]";
	}
	
	
	
}
