package com.liu.JavaBean;

/**
 * A toll answer, split from "rates,dist": the toll in fen and the distance in metres with its unit.
 */
public class ChargeResult {

	private String dist;
	/**
	 * rates "1500" is 1500 fen, which is 15.00 yuan.
	 */
	private String rates;

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getRates() {
		return rates;
	}

	public void setRates(String rates) {
		this.rates = rates;
	}
}
