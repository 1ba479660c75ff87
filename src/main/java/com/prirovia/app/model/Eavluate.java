package com.prirovia.app.model;

/**
 * Referenced by Data (its list of evaluations); no member of it is used.
 */
public class Eavluate {
}
