package com.google.firebase.p;

import com.google.firebase.components.ComponentFactory;

/** Factory of a library version read from the Context. */
final class g {
    static ComponentFactory<f_2> b(String name, h.a_2 extractor) {
        return container -> h.access$000(name, extractor, container);
    }
}
