/*
 * Gathers eight profile and account values into one object through a single constructor that sets
 * every field.
 */
package com.ms.flowerlive.module.bean;

public class SubmitBean {

    public String birthday;
    public String city;
    public String mobile;
    public String nationality;
    public String nickName;
    public String password;
    public String photo;
    public int sex;

    /**
     * Parameters follow the field order, and sex alone is an int, so passing it as text does not
     * compile.
     */
    public SubmitBean(String birthday, String city, String mobile, String nationality, String nickName, String password, String photo, int sex) {
        this.birthday = birthday;
        this.city = city;
        this.mobile = mobile;
        this.nationality = nationality;
        this.nickName = nickName;
        this.password = password;
        this.photo = photo;
        this.sex = sex;
    }
}
