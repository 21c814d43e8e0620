package com.taltelin.mobile.oauth.exceptions;

/**
 * Thrown when the OAuth tokens cannot be refreshed because no refresh token is stored.
 */
public class OAuthRefreshTokenException extends Exception {

    public OAuthRefreshTokenException() {
        super("No OAuth refresh token is stored");
    }
}
