package com.calmeno.livepush.api;

/**
 * SharedPreferences keys for the remembered login; both values are stored Base64-encoded.
 */
public class BundleKey {

    /**
     * Values under these keys are encoded; decode after reading and encode before storing.
     */
    public static final String LOGIN_ACCOUNT_B64 = "LOGIN_ACCOUNT_B64";
    public static final String LOGIN_PASSWORD_B64 = "LOGIN_PASSWORD_B64";
}
