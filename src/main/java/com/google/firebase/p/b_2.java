package com.google.firebase.p;

import com.google.firebase.components.ComponentFactory;

/** Factory of the user agent publisher component. */
final class b_2 {
    static ComponentFactory<i> b() {
        return container -> c_2.access$000(container);
    }
}
