/*
 * Part of the stand-in for the app's server (see BackendServer): the channel list behind the video
 * engine stand-in, which joins, leaves and watches a channel's users here (the engine's own cloud
 * is not rebuilt). Another customer's device (a test) joins through join().
 */
package flowerlive.backend;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RtcRelay {
    private RtcRelay() {
    }

    static void register(BackendServer server) {
        server.route("rtc/join", c -> join(c.store, c.required("channel"), c.intParam("uid", 0)));
        server.route("rtc/leave", c -> leave(c.store, c.required("channel"), c.intParam("uid", 0)));
        server.route("rtc/members", c -> members(c.store, c.required("channel")));
    }

    /** The users in the channel, after this one joined. */
    public static Set<Integer> join(Store store, String channel, int uid) {
        members(store, channel).add(uid);
        return members(store, channel);
    }

    public static Set<Integer> leave(Store store, String channel, int uid) {
        members(store, channel).remove(uid);
        return members(store, channel);
    }

    private static Set<Integer> members(Store store, String channel) {
        return store.rtcChannels.computeIfAbsent(channel, k -> new LinkedHashSet<>());
    }
}
