/*
 * Owns the game's drawing surface and the single game thread that brings the engine up. The holder
 * callbacks run on the UI thread and flip a volatile ready flag that other threads read. The
 * thread is created once, on the first surfaceCreated, and can later be joined through
 * waitOnGameThreadExit.
 */
package com.ralroren.zufflin;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game surface. The first surfaceCreated starts the game thread, which starts the engine
 * through the activity. The surface is ready from surfaceCreated until surfaceDestroyed.
 */
public class ZufflinSurface extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Volatile because the holder callbacks write it on the UI thread while isGameSurfaceReady may
	 * be read from other threads.
	 */
	private volatile boolean surfaceReady = false;
	/**
	 * Stays null until the first surfaceCreated and is never cleared, so at most one game thread
	 * is ever made.
	 */
	private Thread gameThread;

	public ZufflinSurface(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public boolean isGameSurfaceReady() {
		return surfaceReady;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		// surfaceCreated fires again each time the surface is recreated; this check keeps the
		// engine from being initialised a second time.
		if (gameThread == null) {
			gameThread = new Thread(new Runnable() {
				public void run() {
					// Engine start-up runs on this thread, off the UI thread, so surfaceCreated
					// returns at once.
					ZufflinActivity.getActivity().initialiseNativeEngine();
				}
			}, "ZufflinGameThread");
			gameThread.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag changes: the game thread is left running, and a later surfaceCreated sets
		// the flag again without starting another thread.
		surfaceReady = false;
	}

	public void waitOnGameThreadExit() {
		// If the surface was never created there is no thread to wait for, so this returns at
		// once.
		if (gameThread == null) {
			return;
		}
		try {
			// Blocks until initialiseNativeEngine returns on the game thread.
			gameThread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that join cleared, so the caller can still see that it
			// was interrupted.
			Thread.currentThread().interrupt();
		}
	}
}
