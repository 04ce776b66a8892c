/*
 * Carries two int indexes set once by the constructor, which takes fatherIndex first.
 */
package com.ms.flowerlive.module.bean;

public class RankRefreshEvent {
    public int fatherIndex;
    public int index;

    public RankRefreshEvent(int fatherIndex, int index) {
        this.fatherIndex = fatherIndex;
        this.index = index;
    }
}
