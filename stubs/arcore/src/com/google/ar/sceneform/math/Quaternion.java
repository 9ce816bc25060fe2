// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// a rotation; the maths really computes.
package com.google.ar.sceneform.math;

/**
 * Stores its components exactly as given, with no normalizing. multiply(a, b) turns a vector by b
 * first and then by a. inverted divides by the squared norm, so it also inverts a non-unit
 * quaternion. lookRotation builds an orthonormal right/up/forward frame and reads the quaternion
 * from it through whichever diagonal term is largest.
 */
public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public static Quaternion identity() {
        return new Quaternion();
    }

    /** Rotation of angleDegrees about axis. */
    public static Quaternion axisAngle(Vector3 axis, float angleDegrees) {
        Vector3 n = axis.normalized();
        double half = Math.toRadians(angleDegrees) / 2;
        float s = (float) Math.sin(half);
        return new Quaternion(n.x * s, n.y * s, n.z * s, (float) Math.cos(half));
    }

    /** Rotation that turns local +Z to forwardInWorld and keeps local +Y as close to upInWorld as it can. */
    public static Quaternion lookRotation(Vector3 forwardInWorld, Vector3 upInWorld) {
        Vector3 f = forwardInWorld.normalized();
        if (f.length() == 0) {
            return identity();
        }
        Vector3 r = Vector3.cross(upInWorld, f);
        if (r.length() < 1e-6f) {
            r = Vector3.cross(Math.abs(f.x) < 0.9f ? new Vector3(1, 0, 0) : new Vector3(0, 1, 0), f);
        }
        r = r.normalized();
        Vector3 u = Vector3.cross(f, r);
        // Rotation matrix with columns r, u, f, turned into a quaternion.
        float trace = r.x + u.y + f.z;
        float s;
        if (trace > 0) {
            s = (float) Math.sqrt(trace + 1) * 2;
            return new Quaternion((u.z - f.y) / s, (f.x - r.z) / s, (r.y - u.x) / s, s / 4);
        } else if (r.x > u.y && r.x > f.z) {
            s = (float) Math.sqrt(1 + r.x - u.y - f.z) * 2;
            return new Quaternion(s / 4, (u.x + r.y) / s, (f.x + r.z) / s, (u.z - f.y) / s);
        } else if (u.y > f.z) {
            s = (float) Math.sqrt(1 + u.y - r.x - f.z) * 2;
            return new Quaternion((u.x + r.y) / s, s / 4, (f.y + u.z) / s, (f.x - r.z) / s);
        } else {
            s = (float) Math.sqrt(1 + f.z - r.x - u.y) * 2;
            return new Quaternion((f.x + r.z) / s, (f.y + u.z) / s, s / 4, (r.y - u.x) / s);
        }
    }

    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    public Quaternion inverted() {
        float norm = x * x + y * y + z * z + w * w;
        return new Quaternion(-x / norm, -y / norm, -z / norm, w / norm);
    }

    public Vector3 rotateVector(Vector3 v) {
        Vector3 q = new Vector3(x, y, z);
        Vector3 t = Vector3.cross(q, v).scaled(2);
        return Vector3.add(Vector3.add(v, t.scaled(w)), Vector3.cross(q, t));
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
