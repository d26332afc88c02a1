package com.google.firebase.platforminfo;

/** Publishes the user agent string built from the library versions. */
public interface UserAgentPublisher {
    String getUserAgent();
}
