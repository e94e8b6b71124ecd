/*
 * Stand-in for the SPAS sign-in SDK (com.taobao.spas.sdk.client), a sign-in service that is not
 * rebuilt here. The keys are what the system properties spas.accessKey and spas.secretKey hold;
 * unset, they are null, as for a client that has not signed in.
 */
package com.taobao.spas.sdk.client;

public class SpasSdkClientFacade {

    public static String getAccessKey() {
        return System.getProperty("spas.accessKey");
    }

    public static String getSecretKey() {
        return System.getProperty("spas.secretKey");
    }

    /** The version of this stand-in. */
    public static String getVersion() {
        return "stand-in";
    }
}
