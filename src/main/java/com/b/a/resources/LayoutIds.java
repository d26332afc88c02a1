/*
 * Holds two public int constants, with secondId exactly 13 above firstId.
 */
package com.b.a.resources;

public final class LayoutIds {
    public static final int firstId = 2131361794;

    public static final int secondId = 2131361807;
}
