package org.cocos2dx.cpp.service;

/**
 * A call queued until the Google sign-in completes.
 */
public interface ConnectCompleteListener {
    void OnConnectCompleteListener();
}
