// Stand-in for the Play services GoogleApiClient: connecting always succeeds, reported on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    private static final String TAG = "GoogleApiClient";

    private final List<b> mCallbacks;
    private boolean mConnected;
    private boolean mConnecting;

    private f_2(List<b> callbacks) {
        mCallbacks = callbacks;
    }

    /** connect: does nothing while connected or connecting. */
    public synchronized void d() {
        if (mConnected || mConnecting) return;
        mConnecting = true;
        Log.d(TAG, "connecting");
        new Handler(Looper.getMainLooper()).post(this::onConnected);
    }

    private void onConnected() {
        synchronized (this) {
            // A disconnect since d() cancels this connect.
            if (!mConnecting) return;
            mConnecting = false;
            mConnected = true;
        }
        Log.d(TAG, "connected");
        for (b callback : mCallbacks) callback.K0(null);
    }

    /** disconnect */
    public synchronized void e() {
        mConnected = false;
        mConnecting = false;
        Log.d(TAG, "disconnected");
    }

    /** isConnected */
    public synchronized boolean n() {
        return mConnected;
    }

    /** isConnecting */
    public synchronized boolean o() {
        return mConnecting;
    }

    /** Builder */
    public static class a {
        private final List<b> mCallbacks = new ArrayList<>();

        public a(Context context) {
        }

        /** addConnectionCallbacks */
        public a b(b callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        /** addOnConnectionFailedListener: a stand-in connection never fails, so it is never called. */
        public a c(c_2 listener) {
            return this;
        }

        /** addApi */
        public a a(Api api) {
            return this;
        }

        /** addScope */
        public a d(Scope scope) {
            return this;
        }

        /** build */
        public f_2 e() {
            return new f_2(new ArrayList<>(mCallbacks));
        }
    }

    /** ConnectionCallbacks */
    public interface b {
        /** onConnected */
        void K0(Bundle connectionHint);

        /** onConnectionSuspended */
        void B0(int cause);
    }

    /** OnConnectionFailedListener */
    public interface c_2 {
        void D0(ConnectionResult result);
    }
}
