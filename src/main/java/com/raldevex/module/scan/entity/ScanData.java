/*
 * Declares an empty class with no fields or methods.
 */
package com.raldevex.module.scan.entity;

public class ScanData {
}
