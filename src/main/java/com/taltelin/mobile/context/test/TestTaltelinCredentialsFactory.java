package com.taltelin.mobile.context.test;

/**
 * Holds no members and creates nothing.
 */
public class TestTaltelinCredentialsFactory {
}
