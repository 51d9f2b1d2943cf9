/*
 * Declares an empty bean class with no fields or methods.
 */
package com.nordavex.toys.bean;

public class InforBean1 {
}
