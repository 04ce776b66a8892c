/*
 * Two long counts fixed by the constructor and read through getters, with no setters.
 */
package com.ms.flowerlive.module.bean;

public class ProgressEvent {

    long total;
    long bytesLoaded;

    public long getBytesLoaded() {
        return bytesLoaded;
    }

    public long getTotal() {
        return total;
    }

    /**
     * Takes the total first and then the loaded count.
     */
    public ProgressEvent(long total, long bytesLoaded) {
        this.total = total;
        this.bytesLoaded = bytesLoaded;
    }
}
