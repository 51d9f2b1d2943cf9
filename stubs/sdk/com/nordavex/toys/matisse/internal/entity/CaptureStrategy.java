/* Stand-in for the picker's capture settings (see Matisse: the system's picker offers no camera tile). */
package com.nordavex.toys.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
