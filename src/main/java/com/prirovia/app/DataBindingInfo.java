/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.prirovia.app;

public class DataBindingInfo {
}
