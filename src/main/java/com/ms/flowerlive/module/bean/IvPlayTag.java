/*
 * Wraps a single playing flag, set by the constructor and public afterward.
 */
package com.ms.flowerlive.module.bean;

public class IvPlayTag {
    public boolean isPlaying;

    public IvPlayTag(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
