// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// a positioned, rotated object in the scene tree; positions and rotations really compute
// (scale is not modelled), its renderable is drawn by nobody.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * World values are recomputed from the parent chain on every call, with nothing cached: world
 * position is the parent's world position plus the local offset turned by the parent's world
 * rotation, and the world setters solve that relation backwards. Under a Scene or with no parent,
 * local and world values are the same.
 */
public class Node extends NodeParent {
    private NodeParent parent;
    private Vector3 localPosition = Vector3.zero();
    private Quaternion localRotation = Quaternion.identity();

    public void setParent(NodeParent newParent) {
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
    }

    public Scene getScene() {
        NodeParent p = parent;
        while (p instanceof Node) {
            p = ((Node) p).parent;
        }
        return p instanceof Scene ? (Scene) p : null;
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = new Vector3(position.x, position.y, position.z);
    }

    public Vector3 getLocalPosition() {
        return new Vector3(localPosition.x, localPosition.y, localPosition.z);
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = new Quaternion(rotation.x, rotation.y, rotation.z, rotation.w);
    }

    public Quaternion getLocalRotation() {
        return new Quaternion(localRotation.x, localRotation.y, localRotation.z, localRotation.w);
    }

    public Vector3 getWorldPosition() {
        if (!(parent instanceof Node)) {
            return getLocalPosition();
        }
        Node p = (Node) parent;
        return Vector3.add(p.getWorldPosition(), p.getWorldRotation().rotateVector(localPosition));
    }

    public void setWorldPosition(Vector3 position) {
        if (!(parent instanceof Node)) {
            setLocalPosition(position);
            return;
        }
        Node p = (Node) parent;
        localPosition = p.getWorldRotation().inverted().rotateVector(Vector3.subtract(position, p.getWorldPosition()));
    }

    public Quaternion getWorldRotation() {
        if (!(parent instanceof Node)) {
            return getLocalRotation();
        }
        return Quaternion.multiply(((Node) parent).getWorldRotation(), localRotation);
    }

    public void setWorldRotation(Quaternion rotation) {
        if (!(parent instanceof Node)) {
            setLocalRotation(rotation);
            return;
        }
        localRotation = Quaternion.multiply(((Node) parent).getWorldRotation().inverted(), rotation);
    }

    /** Nothing is drawn. */
    public void setRenderable(Renderable renderable) {
    }

    /** Called for every frame the scene renders. */
    public void onUpdate(FrameTime frameTime) {
    }
}
