package com.here.android.mpa.common;

import com.nokia.maps.Preconditions;

/**
 * Represents the network proxy to be used for the internet connectivity.
 *
 */
public class NetworkProxy {

    /**
     * Credentials to be used for the network proxy.
     */
    public static class Credentials {

        private final String username;
        private final String password;

        /**
         * Constructs credentials for the network proxy.
         *
         * Neither of the parameters can be null.
         *
         * @param username The username to be used when communicating with the network proxy.
         * @param password The password to be used when communicating with the network proxy.
         *
         */
        public Credentials(String username, String password) {
            // Both values are checked before assignment, so a Credentials object never holds a
            // null username or password.
            Preconditions.checkNotNull(username);
            Preconditions.checkNotNull(password);
            this.username = username;
            this.password = password;
        }

        /**
         * Gets the password.
         *
         * @return The password for the network proxy.
         */
        public String getPassword() {
            return password;
        }

        /**
         * Gets the username.
         *
         * @return The username for the network proxy.
         */
        public String getUsername() {
            return username;
        }

    }

    /**
     * All fields are final, so a proxy cannot change after it is constructed.
     */
    private final int port;
    private final String hostname;
    private final Credentials credentials;

    /**
     * Constructs the network proxy without the network proxy credentials.
     * <p>
     * The hostname parameter must not be null.
     * The port parameter must be between [0, 65535].
     *
     * @param hostname The hostname for the network proxy.
     * @param port The port of the network proxy. Value must be greater or equal zero lower than 65536.
     *
     */
    public NetworkProxy(String hostname, int port) {
        // Null credentials mean the proxy is used without authentication, and getCredentials()
        // then returns null.
        this(hostname, port, null);
    }

    /**
     * Constructs the network proxy with the network proxy credentials.
     * <p>
     * The hostname must not be null.
     * The port must be between [0, 65535].
     *
     * @param hostname The hostname for the network proxy.
     * @param port The port of the network proxy. Value must be greater or equal zero lower than 65536.
     * @param credentials The credentials object containing username and password for the network proxy.
     */
    public NetworkProxy(String hostname, int port, Credentials credentials) {
        // Only null is rejected. An empty hostname is accepted.
        Preconditions.checkArgument(hostname != null,"hostname can't be null");
        // The range is inclusive at both ends, 0 to 0xFFFF (65535). For example, 65536 fails with
        // "port is out of range:65536".
        Preconditions.checkArgument(port >= 0 && port <= 0xFFFF,"port is out of range:" + port);
        this.hostname = hostname;
        this.port = port;
        // May be null. No check is applied here.
        this.credentials = credentials;
    }

    /**
     * Gets the network proxy credentials.
     *
     * @return Network proxy credentials if they was set via the
     * constructor, otherwise null.
     */
    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Gets the hostname.
     *
     * @return The hostname for the network proxy.
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Gets the port.
     *
     * @return The port for the network proxy.
     */
    public int getPort() {
        return port;
    }
}
