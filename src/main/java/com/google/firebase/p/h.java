package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.r;

/** Creators of library version components. */
public class h {
    public static com.google.firebase.components.d_2<?> a(String name, String version) {
        // The version is known when this is called, so the component is built right away from
        // these two strings.
        return com.google.firebase.components.d_2.g(f_2.a(name, version), f_2.class);
    }

    // The version is read from the Context when the component is created.
    public static com.google.firebase.components.d_2<?> b(String name, a_2<Context> extractor) {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.h(f_2.class);
        builder.b(r.i(Context.class));
        builder.e(g.b(name, extractor));
        return builder.c();
    }

    static f_2 access$000(String name, a_2 extractor, com.google.firebase.components.e_2 container) {
        // The extractor runs each time the component is created, using the Context taken from the
        // container at that moment.
        return f_2.a(name, extractor.a((Context) container.a(Context.class)));
    }

    /** Extracts a version string from a dependency. */
    public interface a_2<T> {
        String a(T dependency);
    }
}
