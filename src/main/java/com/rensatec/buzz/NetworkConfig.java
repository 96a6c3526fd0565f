/*
 * Static network settings: the server address, read once from a system property when the class
 * loads, and the response-code lists that replies are compared with.
 */
package com.rensatec.buzz;

/**
 * Where the bank's server is, and how its answers are read. The system property buzz.server sets the
 * server's address.
 */
final class NetworkConfig {

    static String HOST = System.getProperty("buzz.server", "http://localhost:8765/");

    /**
     * The response codes that a mock would answer: none in this build.
     */
    static int[] MOCK_CODES = {};

    /**
     * The response codes that refuse a request, as a wrong password does.
     */
    static int[] EXPECTED_FAILURE_CODES = {401, 403};

    private NetworkConfig() {
    }
}
