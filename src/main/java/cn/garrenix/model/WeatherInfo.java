/*
 * Weather result built by VehicleQueryTask from the icon, location, weather and temperature fields
 * of the reply. The weather code comes through getIntValue, so a missing value arrives as 0.
 */
package cn.garrenix.model;

/** 天气：图标代码（如 d00）、地点、天气代码、温度 */
public class WeatherInfo {
	private String iconCode, location, temperature;
	private int weatherCode;

	public WeatherInfo(String iconCode, String location, int weatherCode, String temperature) {
		this.iconCode = iconCode;
		this.location = location;
		this.weatherCode = weatherCode;
		this.temperature = temperature;
	}

	public String getIconCode() { return iconCode; }
	public String getLocation() { return location; }
	public int getWeatherCode() { return weatherCode; }
	public String getTemperature() { return temperature; }
}
