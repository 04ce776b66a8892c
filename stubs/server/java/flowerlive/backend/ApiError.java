/*
 * Part of the stand-in for the app's server (see BackendServer): a refusal that goes out as the
 * envelope's code and message, with optional data (e.g. the LoginBean of a banned account).
 */
package flowerlive.backend;

public class ApiError extends RuntimeException {
    // Codes the app handles (see the app's callers).
    public static final int LOW_BALANCE = 5001;
    public static final int WRONG_PASSWORD = 10015;
    public static final int NO_ACCOUNT = 10020;
    public static final int BANNED = 10030;
    public static final int CERTIFICATION_EXPIRED = 10040;
    // Codes of this server only; the app shows their message.
    public static final int BAD_REQUEST = 400;
    public static final int NOT_LOGGED_IN = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int BAD_CODE = 10013;
    public static final int MOBILE_TAKEN = 10011;

    final int code;
    final Object data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int code() {
        return code;
    }
}
