package com.brabelor.assamtribune.helper;

/**
 * One row of the weather table: a city with its maximum and minimum temperature.
 */
public class EntWeather {
	/**
	 * Temperatures are kept as text, so the table shows them exactly as given.
	 */
	String strCity;
	String strMax;
	String strMin;

	public String getStrCity() {
		return strCity;
	}

	public void setStrCity(String strCity) {
		this.strCity = strCity;
	}

	public String getStrMax() {
		return strMax;
	}

	public void setStrMax(String strMax) {
		this.strMax = strMax;
	}

	public String getStrMin() {
		return strMin;
	}

	public void setStrMin(String strMin) {
		this.strMin = strMin;
	}
}
