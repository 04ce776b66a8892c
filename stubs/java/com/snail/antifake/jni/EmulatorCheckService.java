package com.snail.antifake.jni;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.emulator.check.aidl.EmulatorCheckAidl;

/**
 * Stand-in for the emulator-check library's bound service. Its native device probes are not
 * rebuilt, so the binder always answers "not an emulator"; the app's own checks on the answer stay
 * as they are.
 */
public class EmulatorCheckService extends Service {

    private final EmulatorCheckAidl.Stub binder = new EmulatorCheckAidl.Stub() {
        @Override
        public boolean isEmulator() {
            return false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
