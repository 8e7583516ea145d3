/*
 * Immutable value holding one drink entry exactly as given to the constructor. It only stores and
 * returns the fields and does no calculation.
 */
package cn.garrenix.c;

import java.util.Date;

/** 一次饮酒记录：时间、体重(kg)、酒类、酒精度(%)、饮酒量（啤酒按瓶、白酒按50克、红酒按毫升） */
public class DrinkRecord {
	/**
	 * Drink type codes. DrinkTypeButtons maps radio buttons to these and returns 0 when no button
	 * matches.
	 */
	public static final int TYPE_BEER = 1;
	public static final int TYPE_WHITE = 2;
	public static final int TYPE_GRAPE = 3;

	private Date drinkTime;
	private Double bodyWeight;
	private int drinkType;
	private double alcoholConcentration;
	/**
	 * Amount drunk, in the unit that the drink type implies.
	 */
	private Double wineWeight;

	public DrinkRecord(Date drinkTime, Double bodyWeight, int drinkType, double alcoholConcentration,
			Double wineWeight) {
		this.drinkTime = drinkTime;
		this.bodyWeight = bodyWeight;
		this.drinkType = drinkType;
		this.alcoholConcentration = alcoholConcentration;
		this.wineWeight = wineWeight;
	}

	public Date getDrinkTime() { return drinkTime; }
	public Double getBodyWeight() { return bodyWeight; }
	public int getDrinkType() { return drinkType; }
	public double getAlcoholConcentration() { return alcoholConcentration; }
	public Double getWineWeight() { return wineWeight; }
}
