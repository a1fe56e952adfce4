/*
 * Puts a GL surface whose renderer draws nothing on screen and starts ComponentManager with the
 * activity and that surface. Resume and pause run in mirrored order: coming back, the superclass,
 * then the GL view, then the components wake; going away, the components pause first and the
 * superclass goes last. The components are destroyed before the activity is.
 */
package com.talveto.example;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.talveto.component.ComponentManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's main activity, as far as the components see it: a GL view for the engine, and every
 * lifecycle call handed to ComponentManager.
 */
public class ExampleActivity extends Activity {
    private GLSurfaceView glView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        // All three renderer callbacks are empty, so the GL thread runs but draws nothing.
        glView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        setContentView(glView);
        // Runs after setContentView, so the components get a view already attached to the
        // activity.
        ComponentManager.init(this, glView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
        ComponentManager.onResume();
    }

    @Override
    protected void onPause() {
        ComponentManager.onPause();
        glView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When onExit answers false, the press is dropped and the activity keeps running.
        if (ComponentManager.onExit()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ComponentManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ComponentManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ComponentManager.onNewIntent(intent);
    }
}
