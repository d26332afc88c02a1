/*
 * Holds one public int constant, resourceId, which javac inlines wherever it is read.
 */
package com.b.a.resources;

public final class StyleIds {
    public static final int resourceId = 2131689472;
}
