/*
 * Part of the stand-in for the app's server (see BackendServer): one video call, from the caller's
 * request to its end. The caller pays the callee's fee for every minute begun once both are in.
 */
package flowerlive.backend;

public class VideoSession {
    private static int lastId;

    public final String sessionNo = "V" + (++lastId) + "-" + Store.randomHex().substring(0, 8);
    public final String sessionToken = Store.randomHex();
    public final String channel = "ch" + sessionNo;
    public final String channelKey = Store.randomHex();
    public final String askId;
    public final String answerId;
    /** The callee's fee per minute. */
    public final double fee;
    /** When billing began (the first startSession), 0 before. */
    public long startTime;
    public long overTime;
    public int paidMinutes;
    /** "start" while ringing, "talk" while billed, then "cancel", "reject" or "over". */
    public String status = "start";
    public String score;
    public String evaluate;

    VideoSession(String askId, String answerId, double fee) {
        this.askId = askId;
        this.answerId = answerId;
        this.fee = fee;
    }

    boolean live() {
        return "start".equals(status) || "talk".equals(status);
    }

    public int duration() {
        return startTime == 0 ? 0 : (int) (((overTime != 0 ? overTime : System.currentTimeMillis()) - startTime) / 1000);
    }
}
