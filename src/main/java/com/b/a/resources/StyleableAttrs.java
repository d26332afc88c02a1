/*
 * Holds two kinds of public constant and no methods: single int fields whose values lie between 0
 * and 62, and int arrays whose entries are eight- or ten-digit values. Every array lists its
 * entries in strictly ascending order, so any eight-digit entries always come before the ten-digit
 * ones. The single fields are compile-time constants that javac copies into each class reading
 * them, while the arrays are built once when this class initializes and every reader then shares
 * the same array object. Names pair a letter, optionally marked Lc, with an optional digit suffix,
 * and many letter and suffix pairs are absent.
 */
package com.b.a.resources;

/**
 * Nothing here ties one field to another, so different names may share a value: attrE3, attrF5,
 * attrG0, attrG2 and attrI all hold 0.
 */
public final class StyleableAttrs {
    /**
     * Bare uppercase letters run from attrA=5 to attrG=11, one per letter, then restart at attrI=0
     * and climb to attrZ=17, so attrA and attrN both hold 5; no bare attrH is declared.
     */
    public static final int attrA = 5;

    /**
     * Suffix-0 values restart at 0 at attrG0, attrJ0, attrN0, attrT0 and attrW0, and attrF0,
     * attrI0, attrM0, attrS0 and attrV0 are not declared, so not every letter has every suffix.
     */
    public static final int attrA0 = 2;

    /**
     * Suffix-1 values rise one per letter from attrA1=3 to attrN1=16, then skip 17 and 18 to reach
     * attrO1=19 and attrP1=20; attrQ1 and attrU1 do not exist.
     */
    public static final int attrA1 = 3;

    public static final int attrA2 = 2;

    /**
     * attrA3, attrB3 and attrC3 hold 5, 6 and 7, the same as attrA4, attrB4 and attrC4; there is
     * no attrD3, and the suffix-3 run restarts at attrE3=0 and climbs one per letter to attrZ3=21.
     */
    public static final int attrA3 = 5;

    /**
     * The suffix-4 fields form the one unbroken run: every letter from attrA4=5 to attrZ4=30 is
     * declared, each one above the last, 26 values in all. Because they are compile-time
     * constants, a class reading attrX4 has 28 compiled into it and keeps 28 until that class is
     * itself recompiled.
     */
    public static final int attrA4 = 5;

    /**
     * attrA5 to attrD5 hold 59 to 62, the largest of the single fields, and follow directly after
     * the Lc suffix-5 run, which ends at attrLcZ5=58.
     */
    public static final int attrA5 = 59;

    public static final int attrB = 6;

    public static final int attrB0 = 3;

    public static final int attrB1 = 4;

    public static final int attrB3 = 6;

    public static final int attrB4 = 6;

    public static final int attrB5 = 60;

    public static final int attrC = 7;

    public static final int attrC0 = 4;

    public static final int attrC1 = 5;

    /**
     * The suffix-2 run restarts at 0 at attrC2, attrG2 and attrI2; from attrI2 it rises one per
     * letter to attrZ2=17, matching the bare attrI to attrZ value for value.
     */
    public static final int attrC2 = 0;

    public static final int attrC3 = 7;

    public static final int attrC4 = 7;

    public static final int attrC5 = 61;

    public static final int attrD = 8;

    public static final int attrD0 = 5;

    public static final int attrD1 = 6;

    public static final int attrD2 = 1;

    public static final int attrD4 = 8;

    public static final int attrD5 = 62;

    public static final int attrE = 9;

    public static final int attrE0 = 6;

    public static final int attrE1 = 7;

    public static final int attrE2 = 2;

    public static final int attrE3 = 0;

    public static final int attrE4 = 9;

    public static final int attrF = 10;

    public static final int attrF1 = 8;

    public static final int attrF3 = 1;

    public static final int attrF4 = 10;

    public static final int attrF5 = 0;

    public static final int attrG = 11;

    public static final int attrG0 = 0;

    public static final int attrG1 = 9;

    public static final int attrG2 = 0;

    public static final int attrG3 = 2;

    public static final int attrG4 = 11;

    public static final int attrG5 = 1;

    public static final int attrH0 = 1;

    public static final int attrH1 = 10;

    public static final int attrH3 = 3;

    public static final int attrH4 = 12;

    public static final int attrH5 = 2;

    public static final int attrI = 0;

    public static final int attrI1 = 11;

    public static final int attrI2 = 0;

    public static final int attrI3 = 4;

    public static final int attrI4 = 13;

    public static final int attrJ = 1;

    public static final int attrJ0 = 0;

    public static final int attrJ1 = 12;

    public static final int attrJ2 = 1;

    public static final int attrJ3 = 5;

    public static final int attrJ4 = 14;

    public static final int attrK = 2;

    public static final int attrK0 = 1;

    public static final int attrK1 = 13;

    public static final int attrK2 = 2;

    public static final int attrK3 = 6;

    public static final int attrK4 = 15;

    public static final int attrL = 3;

    public static final int attrL0 = 2;

    public static final int attrL1 = 14;

    public static final int attrL2 = 3;

    public static final int attrL3 = 7;

    public static final int attrL4 = 16;

    public static final int attrM = 4;

    public static final int attrM1 = 15;

    public static final int attrM2 = 4;

    public static final int attrM3 = 8;

    public static final int attrM4 = 17;

    public static final int attrN = 5;

    public static final int attrN0 = 0;

    public static final int attrN1 = 16;

    public static final int attrN2 = 5;

    public static final int attrN3 = 9;

    public static final int attrN4 = 18;

    public static final int attrO = 6;

    public static final int attrO0 = 2;

    /**
     * attrO1 and attrP1 equal attrO4 and attrP4, at 19 and 20, and no suffix-1 field anywhere
     * holds 17 or 18.
     */
    public static final int attrO1 = 19;

    public static final int attrO2 = 6;

    public static final int attrO3 = 10;

    public static final int attrO4 = 19;

    public static final int attrP = 7;

    public static final int attrP0 = 3;

    public static final int attrP1 = 20;

    public static final int attrP2 = 7;

    public static final int attrP3 = 11;

    public static final int attrP4 = 20;

    public static final int attrQ = 8;

    public static final int attrQ0 = 4;

    public static final int attrQ2 = 8;

    public static final int attrQ3 = 12;

    public static final int attrQ4 = 21;

    public static final int attrR = 9;

    public static final int attrR0 = 5;

    /**
     * attrR1 restarts the suffix-1 run at 0; attrV1 to attrY1 then go 1 to 4, and attrZ1 jumps to
     * 6.
     */
    public static final int attrR1 = 0;

    public static final int attrR2 = 9;

    public static final int attrR3 = 13;

    public static final int attrR4 = 22;

    public static final int attrS = 10;

    public static final int attrS1 = 1;

    public static final int attrS2 = 10;

    public static final int attrS3 = 14;

    public static final int attrS4 = 23;

    public static final int attrT = 11;

    public static final int attrT0 = 0;

    public static final int attrT1 = 2;

    public static final int attrT2 = 11;

    public static final int attrT3 = 15;

    public static final int attrT4 = 24;

    public static final int attrU = 12;

    public static final int attrU0 = 1;

    public static final int attrU2 = 12;

    public static final int attrU3 = 16;

    public static final int attrU4 = 25;

    public static final int attrV = 13;

    public static final int attrV1 = 1;

    public static final int attrV2 = 13;

    public static final int attrV3 = 17;

    public static final int attrV4 = 26;

    public static final int attrW = 14;

    public static final int attrW0 = 0;

    public static final int attrW1 = 2;

    public static final int attrW2 = 14;

    public static final int attrW3 = 18;

    public static final int attrW4 = 27;

    public static final int attrX = 15;

    public static final int attrX0 = 1;

    public static final int attrX1 = 3;

    public static final int attrX2 = 15;

    public static final int attrX3 = 19;

    public static final int attrX4 = 28;

    public static final int attrY = 16;

    public static final int attrY0 = 2;

    public static final int attrY1 = 4;

    public static final int attrY2 = 16;

    public static final int attrY3 = 20;

    public static final int attrY4 = 29;

    public static final int attrZ = 17;

    public static final int attrZ0 = 3;

    public static final int attrZ1 = 6;

    public static final int attrZ2 = 17;

    public static final int attrZ3 = 21;

    public static final int attrZ4 = 30;

    public static final int attrLcA0 = 18;

    public static final int attrLcA1 = 4;

    public static final int attrLcA2 = 7;

    /**
     * attrLcA3 to attrLcC3 repeat the 18, 19 and 20 of attrLcA0 to attrLcC0; later Lc suffix-3
     * fields restart at 0 at attrLcE3, attrLcG3, attrLcI3, attrLcK3 and attrLcV3.
     */
    public static final int attrLcA3 = 18;

    public static final int attrLcA4 = 22;

    /**
     * The Lc suffix-5 run starts at 31 here and rises one per letter to attrLcV5=52, then skips 53
     * and 54 to reach attrLcW5=55, and ends at attrLcZ5=58, just below attrA5=59.
     */
    public static final int attrLcA5 = 31;

    /**
     * Bare Lc letters restart at 0 four times: attrLcB to attrLcI hold 0 to 7, attrLcK and attrLcL
     * hold 0 and 1, attrLcN to attrLcT hold 0 to 6, and attrLcV to attrLcZ hold 0 to 4.
     */
    public static final int attrLcB = 0;

    public static final int attrLcB0 = 19;

    public static final int attrLcB1 = 5;

    public static final int attrLcB2 = 8;

    public static final int attrLcB3 = 19;

    public static final int attrLcB4 = 23;

    public static final int attrLcB5 = 32;

    public static final int attrLcC = 1;

    public static final int attrLcC0 = 20;

    public static final int attrLcC1 = 6;

    public static final int attrLcC2 = 9;

    public static final int attrLcC3 = 20;

    public static final int attrLcC4 = 24;

    public static final int attrLcC5 = 33;

    public static final int attrLcD = 2;

    public static final int attrLcD0 = 21;

    public static final int attrLcD1 = 7;

    public static final int attrLcD4 = 25;

    public static final int attrLcD5 = 34;

    public static final int attrLcE = 3;

    public static final int attrLcE0 = 22;

    /**
     * attrLcE1 jumps from the 7 of attrLcD1 to 28; the run goes on to attrLcI1=32, then skips 33
     * and 34 to reach attrLcJ1=35.
     */
    public static final int attrLcE1 = 28;

    /**
     * attrLcE2 restarts the Lc suffix-2 run at 0, and it climbs to attrLcN2=9, so attrLcL2 to
     * attrLcN2 repeat the 7, 8 and 9 of attrLcA2 to attrLcC2.
     */
    public static final int attrLcE2 = 0;

    public static final int attrLcE3 = 0;

    public static final int attrLcE5 = 35;

    public static final int attrLcF = 4;

    public static final int attrLcF0 = 23;

    public static final int attrLcF1 = 29;

    public static final int attrLcF2 = 1;

    /**
     * attrLcF4 restarts at 0 after attrLcD4=25 and rises one per letter to attrLcP4=10;
     * attrLcQ4=12 and attrLcR4=14 each skip one value.
     */
    public static final int attrLcF4 = 0;

    public static final int attrLcF5 = 36;

    public static final int attrLcG = 5;

    public static final int attrLcG0 = 24;

    public static final int attrLcG1 = 30;

    public static final int attrLcG2 = 2;

    public static final int attrLcG3 = 0;

    public static final int attrLcG4 = 1;

    public static final int attrLcG5 = 37;

    public static final int attrLcH = 6;

    public static final int attrLcH0 = 25;

    public static final int attrLcH1 = 31;

    public static final int attrLcH2 = 3;

    public static final int attrLcH4 = 2;

    public static final int attrLcH5 = 38;

    public static final int attrLcI = 7;

    public static final int attrLcI0 = 26;

    public static final int attrLcI1 = 32;

    public static final int attrLcI2 = 4;

    public static final int attrLcI3 = 0;

    public static final int attrLcI4 = 3;

    public static final int attrLcI5 = 39;

    public static final int attrLcJ0 = 27;

    public static final int attrLcJ1 = 35;

    public static final int attrLcJ2 = 5;

    public static final int attrLcJ4 = 4;

    public static final int attrLcJ5 = 40;

    public static final int attrLcK = 0;

    public static final int attrLcK0 = 28;

    public static final int attrLcK1 = 36;

    public static final int attrLcK2 = 6;

    public static final int attrLcK3 = 0;

    public static final int attrLcK4 = 5;

    public static final int attrLcK5 = 41;

    public static final int attrLcL = 1;

    public static final int attrLcL0 = 29;

    public static final int attrLcL2 = 7;

    public static final int attrLcL3 = 1;

    public static final int attrLcL4 = 6;

    public static final int attrLcL5 = 42;

    public static final int attrLcM0 = 30;

    public static final int attrLcM1 = 0;

    public static final int attrLcM2 = 8;

    public static final int attrLcM3 = 2;

    public static final int attrLcM4 = 7;

    public static final int attrLcM5 = 43;

    public static final int attrLcN = 0;

    public static final int attrLcN0 = 31;

    public static final int attrLcN2 = 9;

    public static final int attrLcN3 = 3;

    public static final int attrLcN4 = 8;

    public static final int attrLcN5 = 44;

    public static final int attrLcO = 1;

    public static final int attrLcO0 = 32;

    public static final int attrLcO1 = 0;

    public static final int attrLcO3 = 4;

    public static final int attrLcO4 = 9;

    public static final int attrLcO5 = 45;

    public static final int attrLcP = 2;

    public static final int attrLcP0 = 33;

    public static final int attrLcP1 = 1;

    public static final int attrLcP2 = 0;

    public static final int attrLcP3 = 5;

    public static final int attrLcP4 = 10;

    public static final int attrLcP5 = 46;

    public static final int attrLcQ = 3;

    public static final int attrLcQ0 = 34;

    public static final int attrLcQ2 = 1;

    public static final int attrLcQ3 = 6;

    public static final int attrLcQ4 = 12;

    public static final int attrLcQ5 = 47;

    public static final int attrLcR = 4;

    public static final int attrLcR0 = 35;

    public static final int attrLcR1 = 0;

    public static final int attrLcR3 = 7;

    public static final int attrLcR4 = 14;

    public static final int attrLcR5 = 48;

    public static final int attrLcS = 5;

    public static final int attrLcS0 = 36;

    public static final int attrLcS1 = 1;

    public static final int attrLcS2 = 0;

    public static final int attrLcS3 = 8;

    public static final int attrLcS5 = 49;

    public static final int attrLcT = 6;

    public static final int attrLcT0 = 37;

    public static final int attrLcT1 = 2;

    public static final int attrLcT2 = 1;

    public static final int attrLcT3 = 9;

    public static final int attrLcT4 = 0;

    public static final int attrLcT5 = 50;

    /**
     * attrLcU0 is 39 while attrLcT0 is 37, so no Lc suffix-0 field holds 38.
     */
    public static final int attrLcU0 = 39;

    public static final int attrLcU5 = 51;

    /**
     * attrLcV and attrLcV1 to attrLcV4 are all 0, and the pattern repeats one step higher for each
     * following letter: attrLcW, attrLcW2, attrLcW3 and attrLcW4 are 1, then attrLcX, attrLcX3 and
     * attrLcX4 are 2, up to attrLcZ, attrLcZ3 and attrLcZ4 at 4.
     */
    public static final int attrLcV = 0;

    public static final int attrLcV0 = 40;

    public static final int attrLcV1 = 0;

    public static final int attrLcV2 = 0;

    public static final int attrLcV3 = 0;

    public static final int attrLcV4 = 0;

    public static final int attrLcV5 = 52;

    public static final int attrLcW = 1;

    public static final int attrLcW0 = 41;

    public static final int attrLcW2 = 1;

    public static final int attrLcW3 = 1;

    public static final int attrLcW4 = 1;

    public static final int attrLcW5 = 55;

    public static final int attrLcX = 2;

    public static final int attrLcX1 = 0;

    public static final int attrLcX3 = 2;

    public static final int attrLcX4 = 2;

    public static final int attrLcX5 = 56;

    public static final int attrLcY = 3;

    public static final int attrLcY0 = 0;

    public static final int attrLcY1 = 1;

    public static final int attrLcY2 = 0;

    public static final int attrLcY3 = 3;

    public static final int attrLcY4 = 3;

    public static final int attrLcY5 = 57;

    public static final int attrLcZ = 4;

    public static final int attrLcZ0 = 1;

    public static final int attrLcZ1 = 2;

    public static final int attrLcZ2 = 1;

    public static final int attrLcZ3 = 4;

    public static final int attrLcZ4 = 4;

    public static final int attrLcZ5 = 58;

    /**
     * attrsGroupA holds 8 values, three eight-digit ones before five ten-digit ones. Since every
     * array here is strictly ascending, Arrays.binarySearch can locate a value in any of them, and
     * an entry inserted out of order would end that.
     */
    public static final int[] attrsGroupA = new int[]{16842964, 16843919, 16844096, 2130968875, 2130968896, 2130969118, 2130969119, 2130969430};

    public static final int[] attrsGroupJ = new int[]{2130969115, 2130969116};

    public static final int[] attrsGroupM = new int[]{2130968636, 2130968646, 2130968648, 2130968995, 2130969172, 2130969303, 2130969573};

    /**
     * attrsGroupU ends with 2130969387 and 2130969390, which are exactly the contents of
     * attrsGroupU2; the same pair also appears in attrsGroupH, attrsGroupV0, attrsGroupW1,
     * attrsGroupH2 and attrsGroupU4.
     */
    public static final int[] attrsGroupU = new int[]{16843840, 2130968644, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130968661, 2130968662, 2130968663, 2130968975, 2130969387, 2130969390};

    /**
     * attrsGroupH has 42 entries, second only to the 63 of attrsGroupU4, and its first value,
     * 16842804, is also the first value of attrsGroupB2 and attrsGroupE5.
     */
    public static final int[] attrsGroupH = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968710, 2130968711, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968732, 2130968733, 2130968734, 2130968736, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968887, 2130968986, 2130968998, 2130969002, 2130969365, 2130969387, 2130969390, 2130969396, 2130969506, 2130969510};

    public static final int[] attrsGroupX0 = new int[]{2130968709, 2130968728, 2130968729, 2130968730, 2130969385, 2130969403, 2130969404};

    public static final int[] attrsGroupF0 = new int[]{2130968741, 2130968744};

    public static final int[] attrsGroupI0 = new int[]{2130968742, 2130969164, 2130969386};

    /**
     * 2130968875 appears in six arrays: attrsGroupM0, attrsGroupA, attrsGroupV0, attrsGroupW1,
     * attrsGroupH2 and attrsGroupU3.
     */
    public static final int[] attrsGroupM0 = new int[]{2130968755, 2130968875, 2130968905, 2130968986, 2130969396, 2130969401};

    public static final int[] attrsGroupS0 = new int[]{2130968653, 2130968654};

    /**
     * attrsGroupV0 has 37 entries, and 22 of them are consecutive, running from 2130968912 to
     * 2130968933 with none skipped.
     */
    public static final int[] attrsGroupV0 = new int[]{16842766, 2130968644, 2130968645, 2130968664, 2130968875, 2130968887, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968986, 2130968996, 2130969174, 2130969349, 2130969365, 2130969387, 2130969390, 2130969396, 2130969570};

    public static final int[] attrsGroupL1 = new int[]{2130968653};

    public static final int[] attrsGroupN1 = new int[]{2130969038, 2130969122};

    public static final int[] attrsGroupQ1 = new int[]{16843017, 16843264, 2130968972};

    public static final int[] attrsGroupU1 = new int[]{16843296};

    public static final int[] attrsGroupW1 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968644, 2130968645, 2130968813, 2130968875, 2130968997, 2130968999, 2130969000, 2130969001, 2130969003, 2130969004, 2130969365, 2130969387, 2130969390, 2130969432, 2130969433};

    public static final int[] attrsGroupQ1b = new int[]{2130968708, 2130969385, 2130969404};

    public static final int[] attrsGroupU1b = new int[]{16843277, 2130968837, 2130968838, 2130968839, 2130968840, 2130969302, 2130969355, 2130969593, 2130969594, 2130969595};

    public static final int[] attrsGroupD2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969022, 2130969031, 2130969032, 2130969039, 2130969040, 2130969044};

    public static final int[] attrsGroupO2 = new int[]{2130968694, 2130969571};

    /**
     * attrsGroupR2 holds the same two values as attrsGroupO2 but is a separate array, so O2 == R2
     * is false while Arrays.equals(O2, R2) is true.
     */
    public static final int[] attrsGroupR2 = new int[]{2130968694, 2130969571};

    public static final int[] attrsGroupU2 = new int[]{2130969387, 2130969390};

    public static final int[] attrsGroupX2 = new int[]{16843958, 16844159, 2130969121};

    /**
     * attrsGroupB2 differs from attrsGroupX2 only in its first value, 16842804 instead of
     * 16843958.
     */
    public static final int[] attrsGroupB2 = new int[]{16842804, 16844159, 2130969121};

    public static final int[] attrsGroupF2 = new int[]{2130969298};

    public static final int[] attrsGroupH2 = new int[]{16842964, 16842973, 16843039, 2130968875, 2130968979, 2130969021, 2130969023, 2130969025, 2130969026, 2130969027, 2130969028, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969041, 2130969044, 2130969208, 2130969387, 2130969390};

    public static final int[] attrsGroupD3 = new int[]{2130969164};

    public static final int[] attrsGroupF3 = new int[]{2130969018};

    public static final int[] attrsGroupH3 = new int[]{2130968660};

    /**
     * attrsGroupJ3 covers 2130968808 to 2130968818 except 2130968813, giving 10 values; 2130968813
     * appears in attrsGroupW1 instead.
     */
    public static final int[] attrsGroupJ3 = new int[]{2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818};

    public static final int[] attrsGroupU3 = new int[]{16843039, 2130968608, 2130968620, 2130968641, 2130968644, 2130968645, 2130968875, 2130969170};

    /**
     * attrsGroupD3b spans 2130969450 to 2130969476 but leaves out 2130969473, so it has 26 entries
     * rather than 27.
     */
    public static final int[] attrsGroupD3b = new int[]{2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969474, 2130969475, 2130969476};

    public static final int[] attrsGroupE4 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968962, 2130968970, 2130969481, 2130969509};

    public static final int[] attrsGroupS4 = new int[]{2130969507};

    /**
     * attrsGroupU4 is the largest array, with 63 entries: three eight-digit values followed by
     * runs of consecutive ten-digit ones, such as the eleven from 2130968670 to 2130968680.
     */
    public static final int[] attrsGroupU4 = new int[]{16842766, 16842906, 16843088, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968897, 2130968981, 2130968982, 2130968983, 2130968984, 2130968989, 2130968990, 2130968991, 2130968992, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969337, 2130969338, 2130969339, 2130969345, 2130969346, 2130969347, 2130969387, 2130969390, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969442, 2130969443, 2130969444};

    /**
     * attrsGroupE5 holds 16842804 followed by the adjacent pair 2130968885 and 2130968886.
     */
    public static final int[] attrsGroupE5 = new int[]{16842804, 2130968885, 2130968886};
}
