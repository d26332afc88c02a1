/*
 * Keeps one lazily created registrar whose version set is guarded by its own lock. Readers receive
 * a copy rather than the live set.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Library versions registered at runtime, one registrar for the whole process. */
public class GlobalLibraryVersionRegistrar {
    /**
     * The field is volatile so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile GlobalLibraryVersionRegistrar instance;
    private final Set<LibraryVersion> versions = new HashSet<>();

    static GlobalLibraryVersionRegistrar getInstance() {
        if (instance == null) {
            synchronized (GlobalLibraryVersionRegistrar.class) {
                // This second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new GlobalLibraryVersionRegistrar();
                }
            }
        }
        return instance;
    }

    public void registerVersion(String name, String version) {
        synchronized (versions) {
            // LibraryVersion does not override equals, so registering the same name and version
            // twice stores two entries.
            versions.add(LibraryVersion.create(name, version));
        }
    }

    Set<LibraryVersion> getRegisteredVersions() {
        synchronized (versions) {
            // The set is copied while the lock is held, so callers can iterate the copy without
            // locking.
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
