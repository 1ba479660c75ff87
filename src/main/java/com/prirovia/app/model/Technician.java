package com.prirovia.app.model;

/**
 * Referenced by Data; no member of it is used.
 */
public class Technician {
}
