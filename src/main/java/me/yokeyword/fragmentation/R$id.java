/*
 * Holds two fixed int constants that are read statically.
 */
package me.yokeyword.fragmentation;

public final class R$id {
    public static final int hierarchy = 2131296429;
    public static final int isexpand = 2131296441;

    /**
     * Private, so no instance of the class can be created.
     */
    private R$id() {
    }
}
