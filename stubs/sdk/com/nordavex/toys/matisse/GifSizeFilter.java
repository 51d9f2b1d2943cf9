/* Stand-in for the picker's GIF size filter (see Matisse: the system's picker applies no filter). */
package com.nordavex.toys.matisse;

public class GifSizeFilter {
    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
    }
}
