/*
 * Holds the weather reply as public fields. It is a list of results, each a city with its list of
 * daily entries. error, not status, tells success.
 */
package com.pelnoren.lib.model.bean;

import java.util.List;

/** The map service's weather reply; error 0 is success. */
public class WeatherBean {
    public int error;
    public String status;
    public List<Result> results;

    public static class Result {
        public String currentCity;
        public List<WeatherData> weather_data;
    }

    public static class WeatherData {
        public String date;
        public String weather;
        public String temperature;
    }
}
