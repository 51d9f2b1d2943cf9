/* Stand-in for the picker's Glide image engine (see Matisse: the system's picker draws its own thumbnails). */
package com.nordavex.toys.matisse.engine.impl;

public class GlideEngine {
}
