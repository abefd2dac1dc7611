/*
 * Holds fixed int constants in three nested holder classes, one for attribute-style names, one for
 * identifier names and one for layout names, with no methods and no instances. Code elsewhere
 * reads the numbers by qualified name, such as ResourceIds.LayoutIds.layoutA. Each field is a
 * static final int set from a literal, so the Java compiler copies the number into every class
 * that uses it, and a changed value reaches those callers only when they are recompiled. The
 * attribute numbers form one unbroken run laid out by name, while the identifier and layout groups
 * are short lists in their own, much higher ranges.
 */
package app.resources;

/**
 * Final with a private constructor, so it works only as a namespace for the three nested holders:
 * it cannot be subclassed, and no instance can be made from outside the class.
 */
public final class ResourceIds {
    /**
     * Empty and private, which blocks construction from other classes; nothing in this file calls
     * it.
     */
    private ResourceIds() {
    }

    /**
     * Its 660 constants fill 2131099648 through 2131100307 with no gaps. The value is 2131099648
     * plus 52 times a suffix group plus a letter position. The letter after attr gives the
     * position: a to z are 0 to 25 and A to Z are 26 to 51. The trailing suffix gives the group:
     * none is 0, digits 0 to 9 are 1 to 10, a is 11 and b is 12. Since these are compile-time
     * constants they can serve as switch case labels, and two equal values in one switch would
     * fail to compile.
     */
    public static final class AttributeIds {
        /**
         * Source order is alphabetical with capitals first, not numeric, so the lowest value,
         * attra at 2131099648, appears much further down. attrA has position 26 and no suffix,
         * giving 2131099648 + 26 = 2131099674.
         */
        public static final int attrA = 2131099674;

        /**
         * A trailing 0 is suffix group 1, which adds 52 to attrA's 2131099674 to give 2131099726.
         * Each step to the next line within one letter adds another 52.
         */
        public static final int attrA0 = 2131099726;

        public static final int attrA1 = 2131099778;

        public static final int attrA2 = 2131099830;

        public static final int attrA3 = 2131099882;

        public static final int attrA4 = 2131099934;

        public static final int attrA5 = 2131099986;

        public static final int attrA6 = 2131100038;

        public static final int attrA7 = 2131100090;

        public static final int attrA8 = 2131100142;

        public static final int attrA9 = 2131100194;

        public static final int attrAa = 2131100246;

        /**
         * The b suffix is group 12, which starts at 2131099648 + 624 = 2131100272 (attrab). Adding
         * position 26 for A gives 2131100298.
         */
        public static final int attrAb = 2131100298;

        /**
         * One above attrA, because B's position is 27. Moving to the next letter with the same
         * suffix adds 1, and moving to the next suffix with the same letter adds 52.
         */
        public static final int attrB = 2131099675;

        public static final int attrB0 = 2131099727;

        public static final int attrB1 = 2131099779;

        public static final int attrB2 = 2131099831;

        public static final int attrB3 = 2131099883;

        public static final int attrB4 = 2131099935;

        public static final int attrB5 = 2131099987;

        public static final int attrB6 = 2131100039;

        public static final int attrB7 = 2131100091;

        public static final int attrB8 = 2131100143;

        public static final int attrB9 = 2131100195;

        public static final int attrBa = 2131100247;

        public static final int attrBb = 2131100299;

        public static final int attrC = 2131099676;

        public static final int attrC0 = 2131099728;

        public static final int attrC1 = 2131099780;

        public static final int attrC2 = 2131099832;

        public static final int attrC3 = 2131099884;

        public static final int attrC4 = 2131099936;

        public static final int attrC5 = 2131099988;

        public static final int attrC6 = 2131100040;

        public static final int attrC7 = 2131100092;

        public static final int attrC8 = 2131100144;

        public static final int attrC9 = 2131100196;

        public static final int attrCa = 2131100248;

        public static final int attrCb = 2131100300;

        /**
         * D has position 29, so 2131099648 + 29 = 2131099677. The digit-suffixed fields below it
         * climb by 52 each, from 2131099729 up to attrD9 at 2131100197.
         */
        public static final int attrD = 2131099677;

        public static final int attrD0 = 2131099729;

        public static final int attrD1 = 2131099781;

        public static final int attrD2 = 2131099833;

        public static final int attrD3 = 2131099885;

        public static final int attrD4 = 2131099937;

        public static final int attrD5 = 2131099989;

        public static final int attrD6 = 2131100041;

        public static final int attrD7 = 2131100093;

        public static final int attrD8 = 2131100145;

        public static final int attrD9 = 2131100197;

        public static final int attrDa = 2131100249;

        public static final int attrDb = 2131100301;

        public static final int attrE = 2131099678;

        public static final int attrE0 = 2131099730;

        public static final int attrE1 = 2131099782;

        public static final int attrE2 = 2131099834;

        public static final int attrE3 = 2131099886;

        public static final int attrE4 = 2131099938;

        public static final int attrE5 = 2131099990;

        public static final int attrE6 = 2131100042;

        public static final int attrE7 = 2131100094;

        public static final int attrE8 = 2131100146;

        public static final int attrE9 = 2131100198;

        public static final int attrEa = 2131100250;

        public static final int attrEb = 2131100302;

        public static final int attrF = 2131099679;

        public static final int attrF0 = 2131099731;

        public static final int attrF1 = 2131099783;

        public static final int attrF2 = 2131099835;

        public static final int attrF3 = 2131099887;

        public static final int attrF4 = 2131099939;

        public static final int attrF5 = 2131099991;

        public static final int attrF6 = 2131100043;

        public static final int attrF7 = 2131100095;

        public static final int attrF8 = 2131100147;

        public static final int attrF9 = 2131100199;

        public static final int attrFa = 2131100251;

        public static final int attrFb = 2131100303;

        public static final int attrG = 2131099680;

        public static final int attrG0 = 2131099732;

        public static final int attrG1 = 2131099784;

        public static final int attrG2 = 2131099836;

        public static final int attrG3 = 2131099888;

        public static final int attrG4 = 2131099940;

        public static final int attrG5 = 2131099992;

        public static final int attrG6 = 2131100044;

        public static final int attrG7 = 2131100096;

        public static final int attrG8 = 2131100148;

        public static final int attrG9 = 2131100200;

        public static final int attrGa = 2131100252;

        /**
         * G at position 32 with suffix group 12 gives 2131099648 + 624 + 32 = 2131100304. This is
         * one of only ten capital letters that carry a b-suffixed field.
         */
        public static final int attrGb = 2131100304;

        public static final int attrH = 2131099681;

        public static final int attrH0 = 2131099733;

        public static final int attrH1 = 2131099785;

        public static final int attrH2 = 2131099837;

        public static final int attrH3 = 2131099889;

        public static final int attrH4 = 2131099941;

        public static final int attrH5 = 2131099993;

        public static final int attrH6 = 2131100045;

        public static final int attrH7 = 2131100097;

        public static final int attrH8 = 2131100149;

        public static final int attrH9 = 2131100201;

        public static final int attrHa = 2131100253;

        public static final int attrHb = 2131100305;

        public static final int attrI = 2131099682;

        public static final int attrI0 = 2131099734;

        public static final int attrI1 = 2131099786;

        public static final int attrI2 = 2131099838;

        public static final int attrI3 = 2131099890;

        public static final int attrI4 = 2131099942;

        public static final int attrI5 = 2131099994;

        public static final int attrI6 = 2131100046;

        public static final int attrI7 = 2131100098;

        public static final int attrI8 = 2131100150;

        public static final int attrI9 = 2131100202;

        public static final int attrIa = 2131100254;

        public static final int attrIb = 2131100306;

        public static final int attrJ = 2131099683;

        public static final int attrJ0 = 2131099735;

        public static final int attrJ1 = 2131099787;

        public static final int attrJ2 = 2131099839;

        public static final int attrJ3 = 2131099891;

        public static final int attrJ4 = 2131099943;

        public static final int attrJ5 = 2131099995;

        public static final int attrJ6 = 2131100047;

        public static final int attrJ7 = 2131100099;

        public static final int attrJ8 = 2131100151;

        public static final int attrJ9 = 2131100203;

        public static final int attrJa = 2131100255;

        /**
         * 2131100307 is the largest value in this class: position 35 for J plus group 12. The b
         * group holds only 36 names, a to z and A to J. Any number above 2131100307 is therefore
         * free within this class, and any number inside the run is already taken.
         */
        public static final int attrJb = 2131100307;

        /**
         * From K through Z each letter has 12 fields, with no b suffix. That is why the b group is
         * shorter and the run stops at attrJb. K has position 36, so 2131099648 + 36 = 2131099684.
         */
        public static final int attrK = 2131099684;

        public static final int attrK0 = 2131099736;

        public static final int attrK1 = 2131099788;

        public static final int attrK2 = 2131099840;

        public static final int attrK3 = 2131099892;

        public static final int attrK4 = 2131099944;

        public static final int attrK5 = 2131099996;

        public static final int attrK6 = 2131100048;

        public static final int attrK7 = 2131100100;

        public static final int attrK8 = 2131100152;

        public static final int attrK9 = 2131100204;

        /**
         * Suffix a is group 11, worth 572, so 2131099648 + 572 + 36 = 2131100256. This is the last
         * field for K, since there is no attrKb.
         */
        public static final int attrKa = 2131100256;

        public static final int attrL = 2131099685;

        public static final int attrL0 = 2131099737;

        public static final int attrL1 = 2131099789;

        public static final int attrL2 = 2131099841;

        public static final int attrL3 = 2131099893;

        public static final int attrL4 = 2131099945;

        public static final int attrL5 = 2131099997;

        public static final int attrL6 = 2131100049;

        public static final int attrL7 = 2131100101;

        public static final int attrL8 = 2131100153;

        public static final int attrL9 = 2131100205;

        public static final int attrLa = 2131100257;

        public static final int attrM = 2131099686;

        public static final int attrM0 = 2131099738;

        public static final int attrM1 = 2131099790;

        public static final int attrM2 = 2131099842;

        public static final int attrM3 = 2131099894;

        public static final int attrM4 = 2131099946;

        public static final int attrM5 = 2131099998;

        public static final int attrM6 = 2131100050;

        public static final int attrM7 = 2131100102;

        public static final int attrM8 = 2131100154;

        public static final int attrM9 = 2131100206;

        public static final int attrMa = 2131100258;

        public static final int attrN = 2131099687;

        public static final int attrN0 = 2131099739;

        public static final int attrN1 = 2131099791;

        public static final int attrN2 = 2131099843;

        public static final int attrN3 = 2131099895;

        public static final int attrN4 = 2131099947;

        public static final int attrN5 = 2131099999;

        public static final int attrN6 = 2131100051;

        public static final int attrN7 = 2131100103;

        public static final int attrN8 = 2131100155;

        public static final int attrN9 = 2131100207;

        public static final int attrNa = 2131100259;

        public static final int attrO = 2131099688;

        public static final int attrO0 = 2131099740;

        public static final int attrO1 = 2131099792;

        public static final int attrO2 = 2131099844;

        public static final int attrO3 = 2131099896;

        public static final int attrO4 = 2131099948;

        public static final int attrO5 = 2131100000;

        public static final int attrO6 = 2131100052;

        public static final int attrO7 = 2131100104;

        public static final int attrO8 = 2131100156;

        public static final int attrO9 = 2131100208;

        public static final int attrOa = 2131100260;

        public static final int attrP = 2131099689;

        public static final int attrP0 = 2131099741;

        public static final int attrP1 = 2131099793;

        public static final int attrP2 = 2131099845;

        public static final int attrP3 = 2131099897;

        public static final int attrP4 = 2131099949;

        public static final int attrP5 = 2131100001;

        public static final int attrP6 = 2131100053;

        public static final int attrP7 = 2131100105;

        public static final int attrP8 = 2131100157;

        public static final int attrP9 = 2131100209;

        public static final int attrPa = 2131100261;

        /**
         * Q has position 42, so 2131099648 + 42 = 2131099690.
         */
        public static final int attrQ = 2131099690;

        public static final int attrQ0 = 2131099742;

        public static final int attrQ1 = 2131099794;

        public static final int attrQ2 = 2131099846;

        public static final int attrQ3 = 2131099898;

        public static final int attrQ4 = 2131099950;

        public static final int attrQ5 = 2131100002;

        public static final int attrQ6 = 2131100054;

        /**
         * Worked example: the digit 7 is group 8, worth 416, and Q adds 42, so 2131099648 + 458 =
         * 2131100106.
         */
        public static final int attrQ7 = 2131100106;

        public static final int attrQ8 = 2131100158;

        public static final int attrQ9 = 2131100210;

        public static final int attrQa = 2131100262;

        public static final int attrR = 2131099691;

        public static final int attrR0 = 2131099743;

        public static final int attrR1 = 2131099795;

        public static final int attrR2 = 2131099847;

        public static final int attrR3 = 2131099899;

        public static final int attrR4 = 2131099951;

        public static final int attrR5 = 2131100003;

        public static final int attrR6 = 2131100055;

        public static final int attrR7 = 2131100107;

        public static final int attrR8 = 2131100159;

        public static final int attrR9 = 2131100211;

        public static final int attrRa = 2131100263;

        public static final int attrS = 2131099692;

        public static final int attrS0 = 2131099744;

        public static final int attrS1 = 2131099796;

        public static final int attrS2 = 2131099848;

        public static final int attrS3 = 2131099900;

        public static final int attrS4 = 2131099952;

        public static final int attrS5 = 2131100004;

        public static final int attrS6 = 2131100056;

        public static final int attrS7 = 2131100108;

        public static final int attrS8 = 2131100160;

        public static final int attrS9 = 2131100212;

        public static final int attrSa = 2131100264;

        public static final int attrT = 2131099693;

        public static final int attrT0 = 2131099745;

        public static final int attrT1 = 2131099797;

        public static final int attrT2 = 2131099849;

        public static final int attrT3 = 2131099901;

        public static final int attrT4 = 2131099953;

        public static final int attrT5 = 2131100005;

        public static final int attrT6 = 2131100057;

        public static final int attrT7 = 2131100109;

        public static final int attrT8 = 2131100161;

        public static final int attrT9 = 2131100213;

        public static final int attrTa = 2131100265;

        public static final int attrU = 2131099694;

        public static final int attrU0 = 2131099746;

        public static final int attrU1 = 2131099798;

        public static final int attrU2 = 2131099850;

        public static final int attrU3 = 2131099902;

        public static final int attrU4 = 2131099954;

        public static final int attrU5 = 2131100006;

        public static final int attrU6 = 2131100058;

        public static final int attrU7 = 2131100110;

        public static final int attrU8 = 2131100162;

        public static final int attrU9 = 2131100214;

        public static final int attrUa = 2131100266;

        public static final int attrV = 2131099695;

        public static final int attrV0 = 2131099747;

        public static final int attrV1 = 2131099799;

        public static final int attrV2 = 2131099851;

        public static final int attrV3 = 2131099903;

        public static final int attrV4 = 2131099955;

        public static final int attrV5 = 2131100007;

        public static final int attrV6 = 2131100059;

        public static final int attrV7 = 2131100111;

        public static final int attrV8 = 2131100163;

        public static final int attrV9 = 2131100215;

        public static final int attrVa = 2131100267;

        /**
         * W has position 48, giving 2131099696. Three places later the no-suffix group ends at
         * attrZ.
         */
        public static final int attrW = 2131099696;

        public static final int attrW0 = 2131099748;

        public static final int attrW1 = 2131099800;

        public static final int attrW2 = 2131099852;

        public static final int attrW3 = 2131099904;

        public static final int attrW4 = 2131099956;

        public static final int attrW5 = 2131100008;

        public static final int attrW6 = 2131100060;

        public static final int attrW7 = 2131100112;

        public static final int attrW8 = 2131100164;

        public static final int attrW9 = 2131100216;

        public static final int attrWa = 2131100268;

        public static final int attrX = 2131099697;

        public static final int attrX0 = 2131099749;

        public static final int attrX1 = 2131099801;

        public static final int attrX2 = 2131099853;

        public static final int attrX3 = 2131099905;

        public static final int attrX4 = 2131099957;

        public static final int attrX5 = 2131100009;

        public static final int attrX6 = 2131100061;

        public static final int attrX7 = 2131100113;

        public static final int attrX8 = 2131100165;

        public static final int attrX9 = 2131100217;

        public static final int attrXa = 2131100269;

        public static final int attrY = 2131099698;

        public static final int attrY0 = 2131099750;

        public static final int attrY1 = 2131099802;

        public static final int attrY2 = 2131099854;

        public static final int attrY3 = 2131099906;

        public static final int attrY4 = 2131099958;

        public static final int attrY5 = 2131100010;

        public static final int attrY6 = 2131100062;

        public static final int attrY7 = 2131100114;

        public static final int attrY8 = 2131100166;

        public static final int attrY9 = 2131100218;

        public static final int attrYa = 2131100270;

        /**
         * 2131099699 is the highest value without a suffix, position 51. The next number,
         * 2131099700, belongs to attra0, where the run starts the digit-0 group again at position
         * 0.
         */
        public static final int attrZ = 2131099699;

        public static final int attrZ0 = 2131099751;

        public static final int attrZ1 = 2131099803;

        public static final int attrZ2 = 2131099855;

        public static final int attrZ3 = 2131099907;

        public static final int attrZ4 = 2131099959;

        public static final int attrZ5 = 2131100011;

        public static final int attrZ6 = 2131100063;

        public static final int attrZ7 = 2131100115;

        public static final int attrZ8 = 2131100167;

        public static final int attrZ9 = 2131100219;

        /**
         * 2131100271, the end of the a-suffix group, which spans 2131100220 to 2131100271, or 52
         * values. The very next number, 2131100272, is attrab.
         */
        public static final int attrZa = 2131100271;

        /**
         * The lowest value in the class and the base of the layout, at position 0 and group 0.
         * Every other attribute number is this plus a non-negative offset of at most 659.
         */
        public static final int attra = 2131099648;

        /**
         * The first value of the digit groups: base plus 52 for suffix 0, so 2131099700. It
         * follows straight after attrZ's 2131099699.
         */
        public static final int attra0 = 2131099700;

        public static final int attra1 = 2131099752;

        public static final int attra2 = 2131099804;

        public static final int attra3 = 2131099856;

        public static final int attra4 = 2131099908;

        public static final int attra5 = 2131099960;

        public static final int attra6 = 2131100012;

        public static final int attra7 = 2131100064;

        public static final int attra8 = 2131100116;

        public static final int attra9 = 2131100168;

        /**
         * Group 11 starts here at 2131099648 + 572 = 2131100220. This is where the letter suffixes
         * begin after the ten digit groups.
         */
        public static final int attraa = 2131100220;

        /**
         * Opens the last and shorter group at 2131100272. This group holds 26 lowercase and 10
         * uppercase names, so 36 values, up to 2131100307.
         */
        public static final int attrab = 2131100272;

        public static final int attrb = 2131099649;

        public static final int attrb0 = 2131099701;

        public static final int attrb1 = 2131099753;

        public static final int attrb2 = 2131099805;

        public static final int attrb3 = 2131099857;

        public static final int attrb4 = 2131099909;

        public static final int attrb5 = 2131099961;

        public static final int attrb6 = 2131100013;

        public static final int attrb7 = 2131100065;

        public static final int attrb8 = 2131100117;

        public static final int attrb9 = 2131100169;

        public static final int attrba = 2131100221;

        public static final int attrbb = 2131100273;

        public static final int attrc = 2131099650;

        public static final int attrc0 = 2131099702;

        public static final int attrc1 = 2131099754;

        public static final int attrc2 = 2131099806;

        public static final int attrc3 = 2131099858;

        public static final int attrc4 = 2131099910;

        public static final int attrc5 = 2131099962;

        public static final int attrc6 = 2131100014;

        public static final int attrc7 = 2131100066;

        public static final int attrc8 = 2131100118;

        public static final int attrc9 = 2131100170;

        public static final int attrca = 2131100222;

        public static final int attrcb = 2131100274;

        public static final int attrd = 2131099651;

        public static final int attrd0 = 2131099703;

        public static final int attrd1 = 2131099755;

        public static final int attrd2 = 2131099807;

        public static final int attrd3 = 2131099859;

        public static final int attrd4 = 2131099911;

        public static final int attrd5 = 2131099963;

        public static final int attrd6 = 2131100015;

        public static final int attrd7 = 2131100067;

        public static final int attrd8 = 2131100119;

        public static final int attrd9 = 2131100171;

        public static final int attrda = 2131100223;

        public static final int attrdb = 2131100275;

        public static final int attre = 2131099652;

        public static final int attre0 = 2131099704;

        public static final int attre1 = 2131099756;

        public static final int attre2 = 2131099808;

        public static final int attre3 = 2131099860;

        public static final int attre4 = 2131099912;

        public static final int attre5 = 2131099964;

        public static final int attre6 = 2131100016;

        public static final int attre7 = 2131100068;

        public static final int attre8 = 2131100120;

        public static final int attre9 = 2131100172;

        public static final int attrea = 2131100224;

        public static final int attreb = 2131100276;

        public static final int attrf = 2131099653;

        public static final int attrf0 = 2131099705;

        public static final int attrf1 = 2131099757;

        public static final int attrf2 = 2131099809;

        public static final int attrf3 = 2131099861;

        public static final int attrf4 = 2131099913;

        public static final int attrf5 = 2131099965;

        public static final int attrf6 = 2131100017;

        public static final int attrf7 = 2131100069;

        public static final int attrf8 = 2131100121;

        public static final int attrf9 = 2131100173;

        public static final int attrfa = 2131100225;

        public static final int attrfb = 2131100277;

        /**
         * g has position 6, so 2131099654. The same letter with suffix 9 (group 10) is attrg9, 520
         * higher at 2131100174.
         */
        public static final int attrg = 2131099654;

        public static final int attrg0 = 2131099706;

        public static final int attrg1 = 2131099758;

        public static final int attrg2 = 2131099810;

        public static final int attrg3 = 2131099862;

        public static final int attrg4 = 2131099914;

        public static final int attrg5 = 2131099966;

        public static final int attrg6 = 2131100018;

        public static final int attrg7 = 2131100070;

        public static final int attrg8 = 2131100122;

        public static final int attrg9 = 2131100174;

        public static final int attrga = 2131100226;

        public static final int attrgb = 2131100278;

        public static final int attrh = 2131099655;

        public static final int attrh0 = 2131099707;

        public static final int attrh1 = 2131099759;

        public static final int attrh2 = 2131099811;

        public static final int attrh3 = 2131099863;

        public static final int attrh4 = 2131099915;

        public static final int attrh5 = 2131099967;

        public static final int attrh6 = 2131100019;

        public static final int attrh7 = 2131100071;

        public static final int attrh8 = 2131100123;

        public static final int attrh9 = 2131100175;

        public static final int attrha = 2131100227;

        public static final int attrhb = 2131100279;

        public static final int attri = 2131099656;

        public static final int attri0 = 2131099708;

        public static final int attri1 = 2131099760;

        public static final int attri2 = 2131099812;

        public static final int attri3 = 2131099864;

        public static final int attri4 = 2131099916;

        public static final int attri5 = 2131099968;

        public static final int attri6 = 2131100020;

        public static final int attri7 = 2131100072;

        public static final int attri8 = 2131100124;

        public static final int attri9 = 2131100176;

        public static final int attria = 2131100228;

        public static final int attrib = 2131100280;

        public static final int attrj = 2131099657;

        public static final int attrj0 = 2131099709;

        public static final int attrj1 = 2131099761;

        public static final int attrj2 = 2131099813;

        public static final int attrj3 = 2131099865;

        public static final int attrj4 = 2131099917;

        public static final int attrj5 = 2131099969;

        public static final int attrj6 = 2131100021;

        public static final int attrj7 = 2131100073;

        public static final int attrj8 = 2131100125;

        public static final int attrj9 = 2131100177;

        public static final int attrja = 2131100229;

        public static final int attrjb = 2131100281;

        public static final int attrk = 2131099658;

        public static final int attrk0 = 2131099710;

        public static final int attrk1 = 2131099762;

        public static final int attrk2 = 2131099814;

        public static final int attrk3 = 2131099866;

        public static final int attrk4 = 2131099918;

        public static final int attrk5 = 2131099970;

        public static final int attrk6 = 2131100022;

        public static final int attrk7 = 2131100074;

        public static final int attrk8 = 2131100126;

        public static final int attrk9 = 2131100178;

        public static final int attrka = 2131100230;

        public static final int attrkb = 2131100282;

        public static final int attrl = 2131099659;

        public static final int attrl0 = 2131099711;

        public static final int attrl1 = 2131099763;

        public static final int attrl2 = 2131099815;

        public static final int attrl3 = 2131099867;

        public static final int attrl4 = 2131099919;

        public static final int attrl5 = 2131099971;

        public static final int attrl6 = 2131100023;

        public static final int attrl7 = 2131100075;

        public static final int attrl8 = 2131100127;

        public static final int attrl9 = 2131100179;

        public static final int attrla = 2131100231;

        public static final int attrlb = 2131100283;

        public static final int attrm = 2131099660;

        public static final int attrm0 = 2131099712;

        public static final int attrm1 = 2131099764;

        public static final int attrm2 = 2131099816;

        public static final int attrm3 = 2131099868;

        public static final int attrm4 = 2131099920;

        public static final int attrm5 = 2131099972;

        public static final int attrm6 = 2131100024;

        public static final int attrm7 = 2131100076;

        public static final int attrm8 = 2131100128;

        public static final int attrm9 = 2131100180;

        public static final int attrma = 2131100232;

        public static final int attrmb = 2131100284;

        public static final int attrn = 2131099661;

        public static final int attrn0 = 2131099713;

        public static final int attrn1 = 2131099765;

        public static final int attrn2 = 2131099817;

        public static final int attrn3 = 2131099869;

        public static final int attrn4 = 2131099921;

        /**
         * Worked example: n has position 13 and the digit 5 is group 6 (312), so 2131099648 + 325
         * = 2131099973.
         */
        public static final int attrn5 = 2131099973;

        public static final int attrn6 = 2131100025;

        public static final int attrn7 = 2131100077;

        public static final int attrn8 = 2131100129;

        public static final int attrn9 = 2131100181;

        public static final int attrna = 2131100233;

        public static final int attrnb = 2131100285;

        public static final int attro = 2131099662;

        public static final int attro0 = 2131099714;

        public static final int attro1 = 2131099766;

        public static final int attro2 = 2131099818;

        public static final int attro3 = 2131099870;

        public static final int attro4 = 2131099922;

        public static final int attro5 = 2131099974;

        public static final int attro6 = 2131100026;

        public static final int attro7 = 2131100078;

        public static final int attro8 = 2131100130;

        public static final int attro9 = 2131100182;

        public static final int attroa = 2131100234;

        public static final int attrob = 2131100286;

        public static final int attrp = 2131099663;

        public static final int attrp0 = 2131099715;

        public static final int attrp1 = 2131099767;

        public static final int attrp2 = 2131099819;

        public static final int attrp3 = 2131099871;

        public static final int attrp4 = 2131099923;

        public static final int attrp5 = 2131099975;

        public static final int attrp6 = 2131100027;

        public static final int attrp7 = 2131100079;

        public static final int attrp8 = 2131100131;

        public static final int attrp9 = 2131100183;

        public static final int attrpa = 2131100235;

        public static final int attrpb = 2131100287;

        public static final int attrq = 2131099664;

        public static final int attrq0 = 2131099716;

        public static final int attrq1 = 2131099768;

        public static final int attrq2 = 2131099820;

        public static final int attrq3 = 2131099872;

        public static final int attrq4 = 2131099924;

        public static final int attrq5 = 2131099976;

        public static final int attrq6 = 2131100028;

        public static final int attrq7 = 2131100080;

        public static final int attrq8 = 2131100132;

        public static final int attrq9 = 2131100184;

        public static final int attrqa = 2131100236;

        public static final int attrqb = 2131100288;

        public static final int attrr = 2131099665;

        public static final int attrr0 = 2131099717;

        public static final int attrr1 = 2131099769;

        public static final int attrr2 = 2131099821;

        public static final int attrr3 = 2131099873;

        public static final int attrr4 = 2131099925;

        public static final int attrr5 = 2131099977;

        public static final int attrr6 = 2131100029;

        public static final int attrr7 = 2131100081;

        public static final int attrr8 = 2131100133;

        public static final int attrr9 = 2131100185;

        public static final int attrra = 2131100237;

        public static final int attrrb = 2131100289;

        public static final int attrs = 2131099666;

        public static final int attrs0 = 2131099718;

        public static final int attrs1 = 2131099770;

        public static final int attrs2 = 2131099822;

        public static final int attrs3 = 2131099874;

        public static final int attrs4 = 2131099926;

        public static final int attrs5 = 2131099978;

        public static final int attrs6 = 2131100030;

        public static final int attrs7 = 2131100082;

        public static final int attrs8 = 2131100134;

        public static final int attrs9 = 2131100186;

        public static final int attrsa = 2131100238;

        public static final int attrsb = 2131100290;

        /**
         * t has position 19, giving 2131099667. Its digit fields run from 2131099719 to 2131100187
         * in steps of 52.
         */
        public static final int attrt = 2131099667;

        public static final int attrt0 = 2131099719;

        public static final int attrt1 = 2131099771;

        public static final int attrt2 = 2131099823;

        public static final int attrt3 = 2131099875;

        public static final int attrt4 = 2131099927;

        public static final int attrt5 = 2131099979;

        public static final int attrt6 = 2131100031;

        public static final int attrt7 = 2131100083;

        public static final int attrt8 = 2131100135;

        public static final int attrt9 = 2131100187;

        public static final int attrta = 2131100239;

        public static final int attrtb = 2131100291;

        public static final int attru = 2131099668;

        public static final int attru0 = 2131099720;

        public static final int attru1 = 2131099772;

        public static final int attru2 = 2131099824;

        public static final int attru3 = 2131099876;

        public static final int attru4 = 2131099928;

        public static final int attru5 = 2131099980;

        public static final int attru6 = 2131100032;

        public static final int attru7 = 2131100084;

        public static final int attru8 = 2131100136;

        public static final int attru9 = 2131100188;

        public static final int attrua = 2131100240;

        public static final int attrub = 2131100292;

        public static final int attrv = 2131099669;

        public static final int attrv0 = 2131099721;

        public static final int attrv1 = 2131099773;

        public static final int attrv2 = 2131099825;

        public static final int attrv3 = 2131099877;

        public static final int attrv4 = 2131099929;

        public static final int attrv5 = 2131099981;

        public static final int attrv6 = 2131100033;

        public static final int attrv7 = 2131100085;

        public static final int attrv8 = 2131100137;

        public static final int attrv9 = 2131100189;

        public static final int attrva = 2131100241;

        public static final int attrvb = 2131100293;

        public static final int attrw = 2131099670;

        public static final int attrw0 = 2131099722;

        public static final int attrw1 = 2131099774;

        public static final int attrw2 = 2131099826;

        public static final int attrw3 = 2131099878;

        public static final int attrw4 = 2131099930;

        public static final int attrw5 = 2131099982;

        public static final int attrw6 = 2131100034;

        public static final int attrw7 = 2131100086;

        public static final int attrw8 = 2131100138;

        public static final int attrw9 = 2131100190;

        public static final int attrwa = 2131100242;

        public static final int attrwb = 2131100294;

        public static final int attrx = 2131099671;

        public static final int attrx0 = 2131099723;

        public static final int attrx1 = 2131099775;

        public static final int attrx2 = 2131099827;

        public static final int attrx3 = 2131099879;

        public static final int attrx4 = 2131099931;

        public static final int attrx5 = 2131099983;

        public static final int attrx6 = 2131100035;

        public static final int attrx7 = 2131100087;

        public static final int attrx8 = 2131100139;

        public static final int attrx9 = 2131100191;

        public static final int attrxa = 2131100243;

        public static final int attrxb = 2131100295;

        public static final int attry = 2131099672;

        public static final int attry0 = 2131099724;

        public static final int attry1 = 2131099776;

        public static final int attry2 = 2131099828;

        public static final int attry3 = 2131099880;

        public static final int attry4 = 2131099932;

        public static final int attry5 = 2131099984;

        public static final int attry6 = 2131100036;

        public static final int attry7 = 2131100088;

        public static final int attry8 = 2131100140;

        public static final int attry9 = 2131100192;

        public static final int attrya = 2131100244;

        public static final int attryb = 2131100296;

        /**
         * z has position 25, giving 2131099673, exactly one below attrA's 2131099674. For every
         * suffix the lowercase and uppercase blocks sit back to back.
         */
        public static final int attrz = 2131099673;

        public static final int attrz0 = 2131099725;

        public static final int attrz1 = 2131099777;

        public static final int attrz2 = 2131099829;

        public static final int attrz3 = 2131099881;

        public static final int attrz4 = 2131099933;

        public static final int attrz5 = 2131099985;

        public static final int attrz6 = 2131100037;

        public static final int attrz7 = 2131100089;

        public static final int attrz8 = 2131100141;

        public static final int attrz9 = 2131100193;

        public static final int attrza = 2131100245;

        /**
         * 2131100297, the last lowercase b value; attrAb continues at 2131100298. As with the
         * other fields, source order puts this last although it is not the largest number.
         */
        public static final int attrzb = 2131100297;

        /**
         * Private and empty so the holder cannot be instantiated from outside; its constants are
         * read statically and need no object.
         */
        private AttributeIds() {
        }
    }

    /**
     * Four consecutive numbers, 2131296493 to 2131296496, assigned in name order. The whole range
     * is above every attribute value, so no identifier number equals an attribute number.
     */
    public static final class IdentifierIds {
        /**
         * The lowest identifier value; identifierB, identifierC and identifierD add 1, 2 and 3 to
         * it.
         */
        public static final int identifierA = 2131296493;

        public static final int identifierB = 2131296494;

        public static final int identifierC = 2131296495;

        /**
         * The highest value in this group, 2131296496, three above identifierA's 2131296493.
         */
        public static final int identifierD = 2131296496;

        /**
         * Private for the same reason as the other holders: only the static constants are meant to
         * be used.
         */
        private IdentifierIds() {
        }
    }

    /**
     * Two constants above every identifier and attribute value. Unlike the other groups they are
     * not consecutive, so no simple step rule links them.
     */
    public static final class LayoutIds {
        /**
         * 2131492940, 82 below layoutB. Callers should use the name, not assume an offset between
         * the two.
         */
        public static final int layoutA = 2131492940;

        /**
         * 2131493022, the largest value in the whole file.
         */
        public static final int layoutB = 2131493022;

        /**
         * Private and empty, which keeps the layout holder, like its siblings, usable only through
         * its static fields.
         */
        private LayoutIds() {
        }
    }
}
