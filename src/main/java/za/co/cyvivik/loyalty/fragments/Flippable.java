/*
 * Declares one query for whether an implementer is currently flipped.
 */
package za.co.cyvivik.loyalty.fragments;

public interface Flippable {
    boolean isFlipped();
}
