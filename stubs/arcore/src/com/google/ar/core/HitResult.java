// Stand-in for ARCore (com.google.ar.core), written from the app's callers:
// where a tap met a plane.
package com.google.ar.core;

public class HitResult {
    private final Pose hitPose;

    public HitResult(Pose hitPose) {
        this.hitPose = hitPose;
    }

    public Anchor createAnchor() {
        return new Anchor(hitPose);
    }
}
