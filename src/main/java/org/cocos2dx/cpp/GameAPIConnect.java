package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * 
 * class GameAPIConnect
 * 
 * GoogleAPIClient 由onStart 時connect onStop 時disconnect，
 * 以此class 在各個activity lifecycle method 對應
 * 
 */
public class GameAPIConnect {
	// interface
	public interface OnGameAPIConnectedListener {
		public void onConnected(boolean isSuccessful);
	}

	// field
	private GoogleApiClient mGoogleApiClient = null;
	private Activity mActivity = null;
	/**
	 * Only while this is true does a connection failure with a resolution launch the resolution
	 * UI. connectForcely sets it; a cancel or any other request code clears it.
	 */
	private boolean mIsGameResolutionApplyed = false;
	private OnGameAPIConnectedListener mGameAPIConnectListener = null;
	/**
	 * Request code used to start the resolution. onActivityResult retries the connect only for
	 * this code, so the host activity must forward its results here.
	 */
	private final static int RC_SIGN_IN = 1000;

	/**
	 * 
	 * constructor
	 * 
	 * @param activity
	 */
	public GameAPIConnect(Activity activity) {
		mActivity = activity;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
		builder.addConnectionCallbacks(mCallbacks);
		builder.addOnConnectionFailedListener(mFailListener);
		// Games API と games scope を追加
		builder.addApi(com.google.android.gms.games.Games.API);
		builder.addScope(com.google.android.gms.games.Games.SCOPE_GAMES);
		mGoogleApiClient = builder.build();

	}

	/**
	 * 
	 * connectForecly
	 * 
	 * 強制connect param void return void
	 */
	public void connectForcely() {
		// The flag is set before connecting so the failure callback for this same attempt may
		// start the resolution.
		mIsGameResolutionApplyed = true;
		onStart();
	}

	/**
	 * 
	 * getGoogleApiClient
	 * 
	 * param void return GoogleApiClient
	 */
	public GoogleApiClient getGoogleApiClient() {
		return mGoogleApiClient;
	}

	/**
	 * 
	 * getIsConnectForecely
	 * 
	 * 強制connect (connect エラー時に resolution を適用する) かどうか param void return boolean
	 */
	public boolean getIsConnectForcely() {
		return mIsGameResolutionApplyed;
	}

	/**
	 * 
	 * isConnected
	 * 
	 * 取得connect 中か Game API client がnull 時は false param void return boolean
	 */
	public boolean isConnected() {
		if (null != mGoogleApiClient)
			return mGoogleApiClient.isConnected();
		return false;
	}

	/**
	 * 
	 * isGooglePlayServicesAvailable
	 * 
	 * 取得Google Play Services 利用可or不可 param void return boolean
	 */
	public boolean isGooglePlayServicesAvailable() {
		if (null == mActivity)
			return false;
		int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
		// 0: success
		return errorCode == ConnectionResult.SUCCESS;
	}

	/**
	 * 
	 * isNetworkConnected
	 * 
	 * 取得networkconnect可否 param void return boolean
	 */
	public boolean isNetworkConnected() {
		if (null != mActivity) {
			try {
				ConnectivityManager connMgr = (ConnectivityManager) (mActivity
						.getSystemService(Activity.CONNECTIVITY_SERVICE));
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (null != networkInfo)
					return networkInfo.isAvailable();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 
	 * onActivityResult
	 * 
	 * 處理resolution 的result，其他 request 時 resolution flag 重設 param int requestCode int resultCode Intent
	 * data return void
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == RC_SIGN_IN) {
				if (resultCode == Activity.RESULT_OK) {
					// After the user has resolved the error, connect again unless isConnecting() reports
					// true.
					if (!mGoogleApiClient.isConnecting()) {
						mGoogleApiClient.connect();
					}
				} else if (resultCode == Activity.RESULT_CANCELED) {
					// request取り消した、resolution再度チェックしない
					mIsGameResolutionApplyed = false;
					// resolution canceled and don't retry resolution and
					// return connection failed.
					if (null != mGameAPIConnectListener)
						mGameAPIConnectListener.onConnected(false);
				}
			} else {
				// Any other request code clears the forced flag, so later failures are reported
				// instead of resolved.
				mIsGameResolutionApplyed = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * onStart
	 * 
	 * main activity on start時に呼ばれる connectする param void return void
	 */
	public void onStart() {
		if (mGoogleApiClient != null)
			mGoogleApiClient.connect();
	}

	/**
	 * 
	 * onStop
	 * 
	 * main activity on stop時に呼ばれる disconnectする。 param void return void
	 */
	public void onStop() {
		// Disconnect only when isConnected() would return true.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
			mGoogleApiClient.disconnect();
	}

	/**
	 * 
	 * setOnGameServiceConnectedListener
	 * 
	 * connect resultのcallback param OnGameAPIConnectedListener listener return
	 * void
	 */
	public void setOnGameServiceConnectedListener(
			OnGameAPIConnectedListener listener) {
		mGameAPIConnectListener = listener;
	}

	// google api がconnectの時、成功、もしくはsuspended(一時的中止)の時のcallback
	private GoogleApiClient.ConnectionCallbacks mCallbacks = new GoogleApiClient.ConnectionCallbacks() {

		@Override
		public void onConnected(Bundle arg0) {
			if (null != mGameAPIConnectListener)
				mGameAPIConnectListener.onConnected(true);
		}

		@Override
		public void onConnectionSuspended(int errCode) {
			// A suspension starts a new connect at once. The listener is not told.
			mGoogleApiClient.connect();
		}
	};

	// google api がconnect失敗の時のcallback
	private GoogleApiClient.OnConnectionFailedListener mFailListener = new GoogleApiClient.OnConnectionFailedListener() {

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			// Check if there is a resolution for connection error
			// if has, start it, else report failure
			if (mIsGameResolutionApplyed && result.hasResolution()) {
				try {
					// The user's answer arrives in onActivityResult with RC_SIGN_IN.
					result.startResolutionForResult(mActivity, RC_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {
					// resolution could not be started
					if (null != mGameAPIConnectListener)
						mGameAPIConnectListener.onConnected(false);
				}
			}

			else {
				// not forced or no resolution: connection failed
				if (null != mGameAPIConnectListener)
					mGameAPIConnectListener.onConnected(false);
			}

		}
	};

}
