/*
 * Building an instance makes one static call passing "common".
 */
package com.google.mlkit.common.internal.a;

import com.b.a.b.f.f.n0;
import com.b.c.a.c.i;

public final class a_2 {
    public a_2(i container) {
        n0.a("common");
    }
}
