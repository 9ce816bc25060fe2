// Replacement of SwipeBackLayout (SwipeBackActivity), written from the app's callers: an
// AppCompatActivity whose content is wrapped in a SwipeBackLayout after onPostCreate, so the user
// can drag the screen away from its edge to close it.
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }
}
