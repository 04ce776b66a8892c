/*
 * Holds two int visit counts, new and all, both zero by default.
 */
package com.ms.flowerlive.module.bean;

public class VisitCountBean {

    public int newVisitCount;
    public int allVisitCount;
}
