/*
 * Holds birthday, chat theme, city and job as strings set together; all four are strings, so the
 * compiler cannot catch arguments given in the wrong order.
 */
package com.ms.flowerlive.module.bean;

public class CustomerBaseInfoDtoEntity {

    public String birthday;
    public String chatTheme;
    public String city;
    public String job;

    public CustomerBaseInfoDtoEntity(String birthday, String chatTheme, String city, String job) {
        this.birthday = birthday;
        this.chatTheme = chatTheme;
        this.city = city;
        this.job = job;
    }

    @Override
    public String toString() {
        return "CustomerBaseInfoDtoEntity{" +
                "birthday='" + birthday + '\'' +
                ", chatTheme='" + chatTheme + '\'' +
                ", city='" + city + '\'' +
                ", job='" + job + '\'' +
                '}';
    }
}
