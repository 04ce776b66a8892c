package com.ms.flowerlive.module.event;

/**
 * The region the home list now queries (countryQueryType 1 located city, 2 and 3 fixed regions)
 * and whether the city must be used (mustCityQueryStatus 1).
 */
public class MainCityEvent {

    public int countryQueryType;
    public int mustCityQueryStatus;
}
