/*
 * Static bridge between the Cocos2d-x native side and Google Play Games. Native code calls these
 * static methods, which on first use build one GameAPIConnect and one GoogleServiceDelegate, then
 * either call the Games leaderboard API directly or hand achievement work to the delegate on the
 * UI thread. Results reach native code through the native methods, always posted to the GL thread,
 * or through two caches that the leaderboard getters fill asynchronously. init must receive the
 * activity before any other call, because initDelegate passes that activity to both helpers. When
 * a leaderboard action finds no connection, it installs a one-shot listener on GameAPIConnect and
 * forces a connect.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.service.GoogleServiceDelegate;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 
 * class GameServiceLibrary
 *
 */
public class GameServiceLibrary {
	
	/**
	 * Request codes for the UIs that we show with startActivityForResult:
	 */
	public final static int REQUEST_LEADERBOARD = 2001;
	/**
	 * Both codes differ from GameAPIConnect's sign-in code (1000). When a result with either code
	 * is forwarded through onActivityResult, GameAPIConnect clears its forced-connect flag instead
	 * of reconnecting.
	 */
	public final static int REQUEST_ACHIEVEMENTS = 2002;

	/**
	 * Set only by init. It is used as the context for both helpers and for the UI-thread and
	 * GL-thread hops.
	 */
	private static Cocos2dxActivity mActivity = null;
	private static GoogleServiceDelegate mGoogleServiceDelegate;
	private static GameAPIConnect mGameAPIConnect;
	/**
	 * Guards initDelegate so the helpers are built once per process.
	 */
	private static boolean isInitialized = false;
	/**
	 * Caches keyed by leaderboard id that hold decimal strings. An entry appears only after an
	 * async load succeeds and is overwritten by later loads, so a getter returns null until then.
	 */
	private static Map<String, String> mTopScoresMap = new HashMap<String, String>();
	private static Map<String, String> mLeaderboardRankMap = new HashMap<String, String>();
	/**
	 * Number of top entries getTopScore requests; only the first returned entry is read.
	 */
	private static int mTopN = 1;

	/**
	 * 
	 * connectForcely
	 *
	 * 強制connect
	 * param 	void
	 * return	void
	 */
	public static void connectForcely() {
		// initDelegate already starts a plain connect. The forced connect that follows lets a
		// failure that has a resolution launch the sign-in flow.
		initDelegate();
		if(null!=mGameAPIConnect)
			mGameAPIConnect.connectForcely();
	}

	public static void getAchievementInfos() {
		initDelegate();
		// Achievement work goes through the delegate on the UI thread, not through the Games API
		// calls used for leaderboards here.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mGoogleServiceDelegate.getAchievementInfos();
			}
		});
	}

	/**
	 * 
	 * getIsInitialized
	 *
	 *
	 * param	void
	 * return	boolean
	 */
	public static boolean getIsInitialized() {
		return isInitialized;
	}

	/**
	 * Returns whatever rank an earlier load cached, because the load started here finishes later
	 * in its callback. The first call for an id returns null and a later call sees the rank, e.g.
	 * rank 5 stored as "5". When not connected, no load starts and only the cached value, if any,
	 * is returned.
	 */
	public static String getLeaderboardRank(final String leaderboardId) {
		initDelegate();
		if (null != mGameAPIConnect && mGameAPIConnect.isConnected()) {
			try {
				// time span 2: all time, collection 0: public
				Games.Leaderboards
						.loadCurrentPlayerLeaderboardScore(
								mGameAPIConnect.getGoogleApiClient(),
								leaderboardId, 2,
								0)
						.setResultCallback(
								new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {

									@Override
									public void onResult(
											Leaderboards.LoadPlayerScoreResult scoreResult) {
										try {
											if (null != scoreResult
													&& null != scoreResult
															.getScore()) {
												String displayName = scoreResult.getScore().getScoreHolderDisplayName();
												long score = scoreResult.getScore().getRank();
												// The rank is stored only when the score has a
												// holder display name.
												if (null != displayName){
													mLeaderboardRankMap.put(leaderboardId,String.valueOf(score));
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mLeaderboardRankMap.get(leaderboardId);
	}

	/**
	 * Uses the same cache-then-refresh pattern as getLeaderboardRank. It returns the raw score
	 * stored by an earlier load, e.g. 12000 as "12000", and the request started here refreshes the
	 * cache later.
	 */
	public static String getTopScore(final String leaderboardId) {
		initDelegate();
		if (null != mGameAPIConnect
				&& mGameAPIConnect.isConnected()) {
			try {
				// time span 2: all time, collection 0: public
				Games.Leaderboards
						.loadTopScores(
								mGameAPIConnect.getGoogleApiClient(),
								leaderboardId, 2,
								0, mTopN)
						.setResultCallback(
								new ResultCallback<Leaderboards.LoadScoresResult>() {

									@Override
									public void onResult(
											Leaderboards.LoadScoresResult scoresResult) {
										try {
											// An empty leaderboard leaves any previously cached
											// value in place.
											if (scoresResult.getScores().getCount() > 0) {
												LeaderboardScore topScore = scoresResult.getScores().get(0);
												topScore.getDisplayRank();
												topScore.getScoreHolder().getDisplayName();
												long score = topScore.getRawScore();
												mTopScoresMap.put(leaderboardId,String.valueOf(score));
											}
										} catch (Exception e) {
											e.printStackTrace();
										} finally {
											// The score buffer is released even when reading it
											// throws.
											scoresResult.release();
										}
									}

								});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mTopScoresMap.get(leaderboardId);
	}

	/**
	 * 
	 * isConnected
	 *
	 * game api connected or disconnected
	 * param 	void
	 * return	boolean	connected if return true
	 */
	public static boolean isConnected() {
		// Also false before init or before the first initDelegate, since both references start
		// null.
		return null != mGameAPIConnect && null != mActivity
				&& mGameAPIConnect.isConnected();
	}

	/**
	 * 
	 * isGooglePlayServicesAvailable
	 *
	 * Google Play Services が利用可能かどうかを検査する
	 * param 	void
	 *  err code 成功如果return 0 other 失敗
	 * return	boolean	利用可能の場合は true
	 */
	public static boolean isGooglePlayServicesAvailable() {
		if (null == mActivity)
			return false;
		
		int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
		
		return errorCode == ConnectionResult.SUCCESS;
	}

	/**
	 * 
	 * onActivityResult
	 *
	 * mGameAPIConnect に result を渡す
	 * param 	int requestCode
	 *          int resultCode
	 *          Intent data
	 * return	void
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Before initDelegate has run there is no connection helper, and the result is dropped.
		if ( null != mGameAPIConnect) {
			mGameAPIConnect.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 
	 * onStart
	 *
	 * main activity on start時に呼ばれる
	 * connectする
	 * param 	void
	 * return	void
	 */
	public static void onStart() {
		// onStart and onStop do not call initDelegate, so they act only after some other entry
		// point has built the helper.
		if(null==mGameAPIConnect)
			return;
		mGameAPIConnect.onStart();
	}
	
	/**
	 * 
	 * onStop
	 *
	 * main activity on stop時に呼ばれる
	 * disconnectする。
	 * param 	void
	 * return	void
	 */
	public static void onStop() {
		if(null==mGameAPIConnect)
			return;
		mGameAPIConnect.onStop();
	}
	
	/**
	 * 
	 * showAchievement
	 *
	 *
	 * param	void
	 * return	void
	 */
	public static void showAchievement() {
		initDelegate();
		Log.d("GameServiceLibrary", "showAchievement");
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mGoogleServiceDelegate.showAchievement();
			}
		});
	}

	/**
	 * 
	 * showLeaderboard
	 *
	 *
	 * param	String leaderboardId (all leaderboards if empty)
	 * return	void
	 */
	public static void showLeaderboard(final String leaderboardId) {
		initDelegate();
		if (null == mActivity || null == mGameAPIConnect)
			return ;

		// With no connection, the listener below waits for a forced connect and then calls
		// showLeaderboard again, which now takes this connected branch.
		if (mGameAPIConnect.isConnected()) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// "" selects the list of all leaderboards. Any other id opens that board
						// with the same time span and collection as the loads above.
						if ("".equals(leaderboardId)) {
							mActivity.startActivityForResult(
									Games.Leaderboards.getAllLeaderboardsIntent(mGameAPIConnect.getGoogleApiClient()),
									REQUEST_LEADERBOARD);
						} else mActivity.startActivityForResult(
									Games.Leaderboards.getLeaderboardIntent(mGameAPIConnect.getGoogleApiClient(), 
																leaderboardId,
																2,
																0), 
									REQUEST_LEADERBOARD);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
		} else {
			// at this moment google api didn't connect
			// connect it and then show leaderboard
			mGameAPIConnect
					.setOnGameServiceConnectedListener(new GameAPIConnect.OnGameAPIConnectedListener() {

						@Override
						public void onConnected(boolean isSuccessful) {
							// Only success is handled; on failure the listener stays installed and
							// no board is shown. On success it also tells native code that the
							// service connected, then removes itself so later connects do not
							// reopen the board.
							if (isSuccessful) {
								GameServiceLibrary.showLeaderboard(leaderboardId);
								mActivity.runOnGLThread(new Runnable() {

									@Override
									public void run() {
										onGameServiceConnected();
									}
								});
								mGameAPIConnect
										.setOnGameServiceConnectedListener(null);

							}
						}
					});
			// GameAPIConnect holds a single listener. A pending wait set by showLeaderboard or
			// submitScore is replaced by whichever of them runs later.
			mGameAPIConnect.connectForcely();

		}
	}

	/**
	 * 
	 * unlockAchievement
	 *
	 *
	 * param		String achivementId
	 * return	void
	 */
	public static void unlockAchievement(final String achievementId) {
		initDelegate();
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mGoogleServiceDelegate.unlockAchievement(achievementId);
			}
		});
	}

	/**
	 * 
	 * isNetworkConnected
	 *
	 * check network via mGameAPIConnect
	 * param 	void
	 * return	boolean
	 */
	public boolean isNetworkConnected() {
		return mGameAPIConnect.isNetworkConnected();
	}

	/**
	 * 
	 * submitScore
	 *
	 * google service api delegate save the score info
	 * param String leaderboardId : leaderboard id
	 * param int score :score point
	 * return	void
	 */
	public static void submitScore(final String leaderboardId, final int score) {
		initDelegate();
		// 如果已连接，直接提交hiscore
		if (isConnected()) {
			try {
				// When connected, the score is submitted straight away on the caller's thread.
				Games.Leaderboards.submitScore(mGameAPIConnect.getGoogleApiClient(), leaderboardId, score);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {// 如果没有连接，等待重新连接后再提交hiscore
			// On success the score is submitted and the listener removes itself. On failure it
			// stays installed until replaced.
			mGameAPIConnect.setOnGameServiceConnectedListener(new GameAPIConnect.OnGameAPIConnectedListener() {

				@Override
				public void onConnected(boolean isSuccessful) {
					if (isSuccessful) {
						Games.Leaderboards.submitScore(mGameAPIConnect.getGoogleApiClient(),
								leaderboardId, score);
						mGameAPIConnect.setOnGameServiceConnectedListener(null);
					}
				}
			});
			mGameAPIConnect.connectForcely();

		}
	}
	
	/**
	 * 
	 * incrementAchievement
	 *
	 * increment achievement(google game service api)
	 * param 	String achievementId
	 * param 	int steps
	 * return	void
	 */
	public static void incrementAchievement(final String achievementId, final int steps) {
		initDelegate();
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Steps are passed unchanged to the delegate on the UI thread.
				mGoogleServiceDelegate.incrementAchievement(achievementId, steps);
			}
		});
	}
	
	///////////////////////////////////////////////////////////
	/////////// native callbacks into Cocos2dx, run on the GL thread
	public static native void onGameServiceConnected();
	/**
	 * Posts the connected notification to the GL thread, where all native callbacks here run.
	 */
	public static void gl_onGameServiceConnected() {
		mActivity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				onGameServiceConnected();
			}
		});
	}
	
	public static native void onAchievementInfosCallback(String achievementInfos);
	/**
	 * Registered with the delegate in initDelegate as its achievement-info listener. It forwards
	 * the string to native code on the GL thread.
	 */
	public static void gl_onAchievementInfosCallback(final String achievementInfos) {
		mActivity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				onAchievementInfosCallback(achievementInfos);
			}
		});
		
	}

	////////// common functions
	/**
	 * 
	 * init
	 * @param cocos2dxActivity
	 */
	public static void init(Cocos2dxActivity cocos2dxActivity) {
		// Must run before any other method here. It only stores the activity and connects nothing.
		mActivity = cocos2dxActivity;
	}
	
	public static void initDelegate() {
		if (isInitialized)
			return;
		// The flag is set first, so every later call returns at once, even if building the helpers
		// below throws.
		isInitialized = true;
		mGameAPIConnect = new GameAPIConnect(mActivity);
		// Starts a normal connect right away. It is not forced, so a failure is only reported as
		// false to a listener, if one is set, and shows no sign-in screen.
		mGameAPIConnect.onStart();
		mGoogleServiceDelegate = GoogleServiceDelegate.getInstance();
		mGoogleServiceDelegate.initDelegate(mActivity);
		mGoogleServiceDelegate.setAchievementInfosListener(GameServiceLibrary::gl_onAchievementInfosCallback);
	}

}
