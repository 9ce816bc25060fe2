// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// something that holds child nodes (a Scene or a Node).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeParent {
    final List<Node> children = new ArrayList<>();

    public List<Node> getChildren() {
        return new ArrayList<>(children);
    }

    public void removeChild(Node child) {
        if (children.contains(child)) {
            child.setParent(null);
        }
    }

    void dispatchUpdate(FrameTime frameTime) {
        for (Node child : getChildren()) {
            child.onUpdate(frameTime);
            child.dispatchUpdate(frameTime);
        }
    }
}
