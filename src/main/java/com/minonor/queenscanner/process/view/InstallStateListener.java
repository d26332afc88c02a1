package com.minonor.queenscanner.process.view;

import com.google.android.play.core.install.InstallState;

/**
 * Hears the progress of an in-app update install.
 */
public interface InstallStateListener {
    void onInstallStateUpdated(InstallState state);
}
