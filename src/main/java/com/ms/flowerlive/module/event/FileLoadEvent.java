package com.ms.flowerlive.module.event;

/**
 * Download progress: bytesLoaded of total bytes.
 */
public class FileLoadEvent {

    private final long total;
    private final long bytesLoaded;

    public FileLoadEvent(long total, long bytesLoaded) {
        this.total = total;
        this.bytesLoaded = bytesLoaded;
    }

    public long getTotal() {
        return total;
    }

    public long getBytesLoaded() {
        return bytesLoaded;
    }
}
