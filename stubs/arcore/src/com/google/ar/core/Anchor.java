// Stand-in for ARCore (com.google.ar.core), written from the app's callers:
// a fixed point in the world; the stand-in's anchors never move.
package com.google.ar.core;

public class Anchor {
    private final Pose pose;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    /** Stops tracking the anchor; the stand-in tracks none, so there is nothing to release. */
    public void detach() {
    }
}
