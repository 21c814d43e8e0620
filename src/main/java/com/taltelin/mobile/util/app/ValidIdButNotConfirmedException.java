package com.taltelin.mobile.util.app;

/**
 * Thrown when the user's id is valid but the account is not confirmed yet: a refused sign-in, so
 * an {@link UnauthorizedException} (OAuthIntentService catches it after ApplicationException and
 * beside InvalidCredentialsException).
 */
public class ValidIdButNotConfirmedException extends UnauthorizedException {

    private static final long serialVersionUID = 1L;

    public ValidIdButNotConfirmedException() {
        super();
    }

    /**
     * @param message the exception's message
     */
    public ValidIdButNotConfirmedException(String message) {
        super(message);
    }
}
