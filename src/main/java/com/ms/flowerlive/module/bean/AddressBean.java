/*
 * Holds province, city and country strings; the constructor takes province first, unlike the field
 * order.
 */
package com.ms.flowerlive.module.bean;

public class AddressBean {
    public String city;
    public String province;
    public String country;

    public AddressBean(String province, String city, String country) {
        this.city = city;
        this.province = province;
        this.country = country;
    }

}
