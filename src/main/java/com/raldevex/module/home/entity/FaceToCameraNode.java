package com.raldevex.module.home.entity;

import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

/**
 * Node that turns its world rotation toward the scene camera on every frame, keeping Vector3.up()
 * as the up axis.
 */
public class FaceToCameraNode extends Node {
    /**
     * Implements the face-toward-camera behavior by updating the Node's rotation every frame.
     *
     * @param frameTime information about the frame that is about to be rendered
     */
    @Override
    public void onUpdate(FrameTime frameTime) {
        Scene scene = getScene();
        // A node that is not attached to a scene has no camera to face, so the update is skipped.
        if (scene == null) {
            return;
        }

        Vector3 cameraPosition = scene.getCamera().getWorldPosition();
        Vector3 nodePosition = this.getWorldPosition();
        // The direction runs from the node to the camera; swapping the operands would turn the
        // node away from it.
        Vector3 direction = Vector3.subtract(cameraPosition, nodePosition);
        Quaternion lookRotation = Quaternion.lookRotation(direction, Vector3.up());
        this.setWorldRotation(lookRotation);
    }
}
