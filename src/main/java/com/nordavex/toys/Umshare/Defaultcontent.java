/*
 * Holds the default share title in a public static string that any code can reassign.
 */
package com.nordavex.toys.Umshare;

/**
 * 分享用的默认文案
 */
public class Defaultcontent {
    public static String title = "淘气";
}
