/*
 * Holds a city, a country and coordinates, all as strings, set together by the constructor;
 * toString quotes every field.
 */
package com.ms.flowerlive.module.bean;

public class CurrentLocation {
    public String currentCity;
    public String latitude;
    public String longitude;
    public String currentCountry;

    /**
     * Order is city, latitude, longitude, country; all four are strings, so a swapped order still
     * compiles.
     */
    public CurrentLocation(String currentCity, String latitude, String longitude, String currentCountry) {
        this.currentCity = currentCity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.currentCountry = currentCountry;
    }

    @Override
    public String toString() {
        return "CurrentLocation{" +
                "currentCity='" + currentCity + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", currentCountry='" + currentCountry + '\'' +
                '}';
    }
}
