package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/** Creators of library version components. */
public class h {
    public static Component<?> a(String name, String version) {
        // The version is known when this is called, so the component is built right away from
        // these two strings.
        return Component.intoSet(f_2.a(name, version), f_2.class);
    }

    // The version is read from the Context when the component is created.
    public static Component<?> b(String name, a_2<Context> extractor) {
        Component.Builder builder = Component.intoSetBuilder(f_2.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(g.b(name, extractor));
        return builder.build();
    }

    static f_2 access$000(String name, a_2 extractor, ComponentContainer container) {
        // The extractor runs each time the component is created, using the Context taken from the
        // container at that moment.
        return f_2.a(name, extractor.a((Context) container.get(Context.class)));
    }

    /** Extracts a version string from a dependency. */
    public interface a_2<T> {
        String a(T dependency);
    }
}
