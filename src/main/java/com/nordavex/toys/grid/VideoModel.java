package com.nordavex.toys.grid;

/**
 * 网格中的一个视频。
 */
public class VideoModel {
}
