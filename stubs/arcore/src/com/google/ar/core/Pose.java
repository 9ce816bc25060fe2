// Stand-in for ARCore (com.google.ar.core), written from the app's callers:
// a position and rotation in world space, in metres.
package com.google.ar.core;

public class Pose {
    private final float[] translation;
    private final float[] rotation;

    /** translation {x, y, z}; rotation quaternion {x, y, z, w}. */
    public Pose(float[] translation, float[] rotation) {
        this.translation = translation.clone();
        this.rotation = rotation.clone();
    }

    public static Pose makeTranslation(float x, float y, float z) {
        return new Pose(new float[] {x, y, z}, new float[] {0, 0, 0, 1});
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }

    public float qx() {
        return rotation[0];
    }

    public float qy() {
        return rotation[1];
    }

    public float qz() {
        return rotation[2];
    }

    public float qw() {
        return rotation[3];
    }
}
