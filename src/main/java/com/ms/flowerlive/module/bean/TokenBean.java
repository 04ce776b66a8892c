/*
 * Pairs a token string with a text string, both null by default.
 */
package com.ms.flowerlive.module.bean;

public class TokenBean {

    public String token;
    public String text;
}
