/*
 * Holds an immutable name and version pair. It has no equals or hashCode, so instances compare by
 * identity.
 */
package com.google.firebase.platforminfo;

/** One library's name and version. */
public final class LibraryVersion {
    private final String name;
    private final String version;

    private LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * This factory is package-private, so only code in this package creates instances.
     */
    static LibraryVersion create(String name, String version) {
        return new LibraryVersion(name, version);
    }

    public String getLibraryName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
