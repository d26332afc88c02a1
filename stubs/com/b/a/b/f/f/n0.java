package com.b.a.b.f.f;

/**
 * Stand-in for an obfuscated member of ML Kit's common library that can't be had: ML Kit's
 * common component calls it with its library name when it is made. Nothing here needs the name.
 */
public final class n0 {
    public static void a(String name) {
    }
}
