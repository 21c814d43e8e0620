package com.taltelin.mobile.util.ws;

import com.taltelin.mobile.http.Response;
import com.taltelin.mobile.oauth.domain.OAuthErrorResponse;

/**
 * Reads why a service refused a user's request, from the status, headers and error body.
 */
public final class ExceptionHandlerUtil {

    private static final int HTTP_BAD_REQUEST = 400;

    private static final int HTTP_UNAUTHORIZED = 401;

    /**
     * The header of an unauthorized (401) response that gives the reason.
     */
    private static final String HEADER_UNAUTHORIZED_REASON = "X-UnauthorizedReason";

    /**
     * The reason of an account whose id is valid but not confirmed.
     */
    private static final String UNAUTHORIZED_UNCONFIRMED = "NotConfirmed";

    /**
     * The error code of a locked account.
     */
    private static final String ERROR_CODE_ACCOUNT_LOCKED = "UserIdLocked";

    /**
     * The message the services' callers give when a service could not answer at all.
     */
    private static final String TECHNICAL_DIFFICULTIES_MESSAGE =
            "We are experiencing technical difficulties. Please try to view this feature again in a few moments.";

    private ExceptionHandlerUtil() {
    }

    /**
     * @return true when the message is the generic technical difficulties message
     */
    public static boolean responseIsTechnicalDifficultiesMessage(String message) {
        return TECHNICAL_DIFFICULTIES_MESSAGE.equals(message);
    }

    /**
     * @return true when the service refused the request (401) because the account is not
     * confirmed yet
     */
    public static boolean responseIsUnconfirmedAccount(Response<?, ?> response) {
        return response.code() == HTTP_UNAUTHORIZED
                && UNAUTHORIZED_UNCONFIRMED.equals(response.headers().get(HEADER_UNAUTHORIZED_REASON));
    }

    /**
     * @return true when the service refused the request (401) because the account is not
     * confirmed yet
     */
    public static boolean responseIsUnconfirmedAccount(HttpResponse response) {
        return response.statusCode == HTTP_UNAUTHORIZED
                && UNAUTHORIZED_UNCONFIRMED.equals(
                        response.getHeaderValueByHeaderKey(HEADER_UNAUTHORIZED_REASON));
    }

    /**
     * @return true when the sign in service refused the user (401) because the account is locked
     */
    public static boolean responseIsAccountLocked(int code, OAuthErrorResponse errorResponse) {
        return code == HTTP_UNAUTHORIZED && errorResponse != null
                && errorResponse.getErrorCode() != null
                && errorResponse.getErrorCode().contains(ERROR_CODE_ACCOUNT_LOCKED);
    }

    /**
     * @return true when the sign in service refused the user's name and password (400 or 401, the
     * account not locked)
     */
    public static boolean responseIsInvalidCredentials(int code, OAuthErrorResponse errorResponse) {
        return (code == HTTP_BAD_REQUEST || code == HTTP_UNAUTHORIZED)
                && !responseIsAccountLocked(code, errorResponse);
    }
}
