package com.beltezo.android.risk.model;

/**
 * A gift of /gifts.
 */
public class SwapInfo extends RiskInfo {

	private String id = "";
	private String title = "";
	private String image = "";
	private String originPrice = "";
	private String price = "";

	/**
	 * A new SwapInfo with the user's token; this one is left as it is.
	 */
	@Override
	public SwapInfo copy(UserInfo info) {
		SwapInfo s = new SwapInfo();
		s.id = id;
		s.title = title;
		s.image = image;
		s.originPrice = originPrice;
		s.price = price;
		s.accessToken = info.getAccessToken();
		return s;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public String getPrice() {
		return price;
	}
}
