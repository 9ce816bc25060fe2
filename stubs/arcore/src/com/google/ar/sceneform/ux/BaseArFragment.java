// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// the fragment that shows the AR view and reports taps on planes. The stand-in AR engine finds a
// plane only where the code that drives the run taps one with tapPlane(x, y, z).
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.ArSceneView;

public abstract class BaseArFragment extends Fragment {

    public interface OnTapArPlaneListener {
        void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent);
    }

    private ArSceneView arSceneView;
    private OnTapArPlaneListener onTapArPlaneListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(inflater.getContext());
        return arSceneView;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public void setOnTapArPlaneListener(OnTapArPlaneListener listener) {
        onTapArPlaneListener = listener;
    }

    /** The user taps a plane at world position (x, y, z) metres; false when nobody listens. */
    public boolean tapPlane(float x, float y, float z) {
        if (onTapArPlaneListener == null || arSceneView == null) {
            return false;
        }
        Pose pose = Pose.makeTranslation(x, y, z);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                arSceneView.getWidth() / 2f, arSceneView.getHeight() / 2f, 0);
        onTapArPlaneListener.onTapPlane(new HitResult(pose), new Plane(), event);
        event.recycle();
        return true;
    }
}
