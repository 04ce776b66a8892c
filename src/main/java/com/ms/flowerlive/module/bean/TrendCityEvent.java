/*
 * Carries one int status fixed by its constructor.
 */
package com.ms.flowerlive.module.bean;

public class TrendCityEvent {

   public int mustCityQueryStatus;

    public TrendCityEvent(int mustCityQueryStatus) {
        this.mustCityQueryStatus = mustCityQueryStatus;
    }
}
