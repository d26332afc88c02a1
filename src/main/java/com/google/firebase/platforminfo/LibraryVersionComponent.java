package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/** Creators of library version components. */
public class LibraryVersionComponent {
    public static Component<?> create(String name, String version) {
        // The version is known when this is called, so the component is built right away from
        // these two strings.
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    // The version is read from the Context when the component is created.
    public static Component<?> fromContext(String name, VersionExtractor<Context> extractor) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> fromContainer(name, extractor, container));
        return builder.build();
    }

    static LibraryVersion fromContainer(String name, VersionExtractor<Context> extractor, ComponentContainer container) {
        // The extractor runs each time the component is created, using the Context taken from the
        // container at that moment.
        return LibraryVersion.create(name, extractor.extract(container.get(Context.class)));
    }

    /** Extracts a version string from a dependency. */
    public interface VersionExtractor<T> {
        String extract(T dependency);
    }
}
