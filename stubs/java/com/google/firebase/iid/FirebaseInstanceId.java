/*
 * Stand-in for Firebase's FirebaseInstanceId (the code calls the obfuscated getters): the token
 * is a random UUID made once per install, kept in memory.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    /** getInstance. */
    public static synchronized FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** getToken. */
    public String c() {
        return token;
    }
}
