/*
 * Empty class with no fields or methods.
 */
package com.raldevex.module.home.entity;

public class RecordVaccineResult {
}
