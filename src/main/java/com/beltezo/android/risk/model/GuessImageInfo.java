/*
 * One image of the guess-the-price game: id, image, a price set by the guesser, and a prize flag.
 */
package com.beltezo.android.risk.model;

/**
 * An image of the guess-the-price game.
 */
public class GuessImageInfo extends RiskInfo {

	private String id = "";
	private String image = "";
	private double price = 0;
	private boolean prize = false;	//可领奖

	public GuessImageInfo() {
	}

	/**
	 * Returns the prize field unchanged; nothing in this class sets it.
	 */
	public boolean canPrize() {
		return prize;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
