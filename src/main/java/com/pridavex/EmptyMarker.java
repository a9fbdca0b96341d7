/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.pridavex;

public class EmptyMarker {

    public EmptyMarker() {
        super();
    }
}
