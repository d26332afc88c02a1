package com.google.firebase.p;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a user agent string from the library versions it was created with and the versions
 * registered at runtime.
 */
public class c_2 implements i {
    /**
     * The part built from the versions given at construction, joined once and kept for every call
     * to a().
     */
    private final String a;
    private final d_2 b;

    /**
     * The versions set is joined here only once; the registrar is kept and read again on each call
     * to a().
     */
    c_2(Set<f_2> versions, d_2 registrar) {
        a = d(versions);
        this.b = registrar;
    }

    public static Component<i> b() {
        Component.Builder builder = Component.builder(i.class);
        builder.add(Dependency.setOf(f_2.class));
        builder.factory(b_2.b());
        return builder.build();
    }

    static i access$000(ComponentContainer container) {
        return new c_2(container.setOf(f_2.class), d_2.a());
    }

    // Joins the versions as "name/version" entries separated by spaces.
    private static String d(Set<f_2> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<f_2> iterator = versions.iterator();
        while (iterator.hasNext()) {
            f_2 version = iterator.next();
            builder.append(version.b());
            builder.append('/');
            builder.append(version.c());
            // A separator goes only between entries, so there is no trailing space, and an empty
            // set gives "".
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String a() {
        // Versions registered after construction still show up. With none registered, the fixed
        // part is returned unchanged and no extra space is added.
        if (b.b().isEmpty()) {
            return a;
        }
        // Example: fixed part "a/1 b/2" plus registered "c/3" gives "a/1 b/2 c/3".
        return a + " " + d(b.b());
    }
}
