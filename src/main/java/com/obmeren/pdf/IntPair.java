/*
 * Holds two ints, first and second, set by the constructor.
 */
package com.obmeren.pdf;

public class IntPair {
    int first;
    int second;

    IntPair(int f, int s) {
        first = f;
        second = s;
    }
}
