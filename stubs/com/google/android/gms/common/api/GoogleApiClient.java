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

public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";

    private final List<ConnectionCallbacks> mCallbacks;
    private boolean mConnected;
    private boolean mConnecting;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        mCallbacks = callbacks;
    }

    /** Does nothing while connected or connecting. */
    public synchronized void connect() {
        if (mConnected || mConnecting) return;
        mConnecting = true;
        Log.d(TAG, "connecting");
        new Handler(Looper.getMainLooper()).post(this::onConnected);
    }

    private void onConnected() {
        synchronized (this) {
            // A disconnect since connect() cancels this connect.
            if (!mConnecting) return;
            mConnecting = false;
            mConnected = true;
        }
        Log.d(TAG, "connected");
        // onConnectionSuspended is never called here, unlike the SDK.
        for (ConnectionCallbacks callback : mCallbacks) callback.onConnected(null);
    }

    public synchronized void disconnect() {
        mConnected = false;
        mConnecting = false;
        Log.d(TAG, "disconnected");
    }

    public synchronized boolean isConnected() {
        return mConnected;
    }

    public synchronized boolean isConnecting() {
        return mConnecting;
    }

    public static class Builder {
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        /** A stand-in connection never fails, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * APIs and scopes are not recorded here; the SDK connects to each added API with its
         * scopes.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new ArrayList<>(mCallbacks));
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
