// Stand-in for ARCore (com.google.ar.core), written from the app's callers:
// a detected surface.
package com.google.ar.core;

public class Plane {
}
