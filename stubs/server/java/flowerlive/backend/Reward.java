/*
 * Part of the stand-in for the app's server (see BackendServer): an anchor's published reward, the
 * share of her video income paid to whoever brings her a customer. A changed share waits a day
 * before it takes effect.
 */
package flowerlive.backend;

public class Reward {
    static final long DELAY = 24 * 3600 * 1000L;
    private static int lastId;

    public final int id = ++lastId;
    public final String customerId;
    public final long createTime = System.currentTimeMillis();
    public double rewardMoney;
    /** The share that takes effect at effectiveAt; 0 when no change waits. */
    public double pendingMoney;
    public long effectiveAt;
    public int updatesLeft = 3;

    public Reward(String customerId, double rewardMoney) {
        this.customerId = customerId;
        this.rewardMoney = rewardMoney;
    }

    /** Applies a waiting change whose time has come. */
    Reward current() {
        if (pendingMoney > 0 && System.currentTimeMillis() >= effectiveAt) {
            rewardMoney = pendingMoney;
            pendingMoney = 0;
        }
        return this;
    }
}
