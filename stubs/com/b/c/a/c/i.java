package com.b.c.a.c;

/**
 * Stand-in for the obfuscated ML Kit component container that can't be had: ML Kit's common
 * component is given one when it is made.
 */
public class i {
}
