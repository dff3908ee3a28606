/*
 * Holds a single constant, _all, whose value is zero.
 */
package za.co.cyvivik.loyalty;

public class BR {
    public static final int _all = 0;
}
