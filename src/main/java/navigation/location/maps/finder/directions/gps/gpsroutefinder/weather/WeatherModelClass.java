/*
 * Holds the values of one forecast entry as plain fields with setters. Only the time, temperature,
 * main and description texts and the image have getters. WeatherActivity fills an instance per
 * entry, and a list of them travels to the hourly screen by Java serialization, so every field
 * must stay Serializable.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.weather;

import java.io.Serializable;

/**
 * One three-hour forecast entry of a searched city, as WeatherActivity reads it from the forecast JSON (temperatures
 * in Kelvin, whole degrees). Serializable, as the list goes to the hourly screen in the intent.
 */
public class WeatherModelClass implements Serializable {
    /**
     * This field and the country, coordinates, wind, minimum, maximum, pressure and humidity
     * fields have setters only, so no method of this class reads them.
     */
    private String placeName;
    private String countryName;
    private double latitude;
    private double longitude;
    /**
     * Kept as the text it is given; no parsing happens here.
     */
    private String weatherTime;
    private int windSpeed;
    /**
     * Whole degrees, so any fraction is dropped before the setter is called.
     */
    private int temperature;
    private int temperatureMin;
    private int temperatureMax;
    /**
     * Pressure and humidity are stored as doubles, unlike the temperatures.
     */
    private double pressure;
    private double humidity;
    private String weatherMain;
    private String weatherDescription;
    /**
     * A text naming the picture for the entry, stored as given.
     */
    private String weatherImage;

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getWeatherTime() {
        return weatherTime;
    }

    public void setWeatherTime(String weatherTime) {
        this.weatherTime = weatherTime;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureMin(int temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public void setTemperatureMax(int temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public String getWeatherMain() {
        return weatherMain;
    }

    public void setWeatherMain(String weatherMain) {
        this.weatherMain = weatherMain;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public void setWeatherDescription(String weatherDescription) {
        this.weatherDescription = weatherDescription;
    }

    public String getWeatherImage() {
        return weatherImage;
    }

    public void setWeatherImage(String weatherImage) {
        this.weatherImage = weatherImage;
    }
}
