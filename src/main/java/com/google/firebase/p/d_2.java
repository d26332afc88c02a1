package com.google.firebase.p;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Library versions registered at runtime, one registrar for the whole process. */
public class d_2 {
    private static volatile d_2 instance;
    private final Set<f_2> versions = new HashSet<>();

    static d_2 a() {
        if (instance == null) {
            synchronized (d_2.class) {
                if (instance == null) {
                    instance = new d_2();
                }
            }
        }
        return instance;
    }

    public void registerVersion(String name, String version) {
        synchronized (versions) {
            versions.add(f_2.a(name, version));
        }
    }

    Set<f_2> b() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
