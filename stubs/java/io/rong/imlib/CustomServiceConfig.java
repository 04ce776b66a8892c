// Part of the replacement for the RongCloud IM SDK (io.rong.*): a customer-service session's settings.
// The replacement runs no customer service.
package io.rong.imlib;

public class CustomServiceConfig {
    public boolean isBlack;
    public boolean robotSessionNoEva;
    public boolean isReportResolveStatus;
    public CSQuitSuspendType quitSuspendType = CSQuitSuspendType.NONE;
    public CSEvaType evaluateType = CSEvaType.EVA_SEPARATELY;
    /**
     * Minutes.
     */
    public int userTipTime;
    public String userTipWord;
    public int adminTipTime;
    public String adminTipWord;

    public enum CSQuitSuspendType {
        NONE, SUSPEND
    }

    public enum CSEvaType {
        EVA_SEPARATELY, EVA_UNIFIED
    }
}
