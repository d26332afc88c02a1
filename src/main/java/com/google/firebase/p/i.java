package com.google.firebase.p;

/** Publishes the user agent string built from the library versions. */
public interface i {
    String a();
}
