// Part of the replacement for the RongCloud IM SDK (io.rong.*): a step of the voice recorder's state
// machine: what happened and its data.
package io.rong.imkit.manager;

public class AudioStateMessage {
    public int what;
    public Object obj;

    public static AudioStateMessage obtain() {
        return new AudioStateMessage();
    }
}
