/*
 * Singleton that signs in to Google Play Games silently and exposes achievements: loading their
 * details, unlocking, incrementing and showing the achievements screen. Each achievement operation
 * checks mAchievementsClient. When the client is missing, the operation queues a copy of itself in
 * mConnectCompleteListenerQueue and calls SignIn. A successful sign-in reaches onConnected, which
 * builds the client and runs every queued operation on the UI thread, and those operations now
 * find the client. A failed silent sign-in clears the account and schedules another SignIn with
 * growing delays. initDelegate must run before any other method because it creates the sign-in
 * client and the queue.
 */
package org.cocos2dx.cpp.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.utils.Tools;

public class GoogleServiceDelegate {
    private static String TAG = "GoogleServiceDelegate";
    private Activity mActivity;
    /**
     * Created lazily on first getInstance with no synchronization, so it is expected to be reached
     * from one thread.
     */
    private static GoogleServiceDelegate instance = null;
    /**
     * Set true when SignIn starts and back to false once the asynchronous sign-in result has been
     * handled.
     */
    private Boolean mWaitConnect = false;
    private GoogleSignInAccount mGoogleSignInAccount;
    private GoogleSignInClient mGoogleSignInClient;
    private AchievementsClient mAchievementsClient;
    /**
     * Operations waiting for a signed-in client; each entry re-invokes the public method that
     * queued it.
     */
    LinkedList<ConnectCompleteListener> mConnectCompleteListenerQueue;
    AchievementInfosListener mAchievementInfosListener;

    public static GoogleServiceDelegate getInstance() {
        if (instance == null)
            instance = new GoogleServiceDelegate();
        return instance;
    }

    public void initDelegate(Activity activity) {
        mActivity = activity;

        // Create the client used to sign in to Google services.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .build();

        mGoogleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(mActivity, gso);

        // Reuses a previously signed-in account, so achievement calls can work straight away
        // without a new sign-in.
        mGoogleSignInAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(mActivity);
        if (mGoogleSignInAccount != null) {
            mAchievementsClient = Games.getAchievementsClient(mActivity, mGoogleSignInAccount);
        }

        // Created here, so initDelegate must run before any achievement method offers an entry to
        // this queue.
        mConnectCompleteListenerQueue = new LinkedList<ConnectCompleteListener>();
    }

    private boolean isSignedIn() {
        return com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(mActivity) != null;
    }

    void SignIn()
    {
        Tools.logDebug(TAG, "SignIn");
        mWaitConnect = true;

        Task<GoogleSignInAccount> googleSignInTask = mGoogleSignInClient.silentSignIn();
        // If isSuccessful() passes at once, connect directly without waiting for a listener.
        if (googleSignInTask.isSuccessful()) {
            Tools.logDebug(TAG, "signInSilently() googleSignInTask: success");
            onConnected(googleSignInTask.getResult());
            retryAttempt=0;
        } else {
            // Registered with the activity, so the Tasks API runs this listener on the main thread
            // and drops it when the activity stops.
            googleSignInTask.addOnCompleteListener(mActivity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    try {
                        if (task.isSuccessful()) {
                            Tools.logDebug(TAG, "signInSilently(): success");
                            // getResult with ApiException.class throws that exception instead of
                            // returning when the task failed; the catch below logs it.
                            onConnected(task.getResult(com.google.android.gms.common.api.ApiException.class));
                            retryAttempt = 0;
                        } else {
                            Tools.logDebug(TAG, "signInSilently(): failure", task.getException());
                            onDisconnected();
                            // Each failure raises the attempt count. The first failure waits 2^1 =
                            // 2 s, the sixth waits 2^6 = 64 s, and the seventh also waits 64 s
                            // because min(6, 7) = 6.
                            retryAttempt++;
                            // Exponential backoff, capped at 64 seconds
                            final long sleepDuration = TimeUnit.SECONDS.toMillis(
                                    (long) Math.pow(2, Math.min(6, retryAttempt)));
                            // A Handler made with no arguments posts to the current thread's
                            // looper, so the retry SignIn runs on the main thread after the delay.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SignIn();
                                }
                            }, sleepDuration);
                        }
                    } catch (com.google.android.gms.common.api.ApiException apiException) {
                        Tools.logDebug(TAG, apiException.toString());
                    }
                    // Cleared after both success and failure, even when a retry is already
                    // scheduled.
                    mWaitConnect=false;
                }
            });
        }
    }

    void SignOut()
    {

    }

    /**
     * Reset to 0 on each successful sign-in, so a later failure starts again at a 2-second delay.
     */
    private int retryAttempt = 0;
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Tools.logDebug(TAG, "onConnected");
        mGoogleSignInAccount = googleSignInAccount;
        mAchievementsClient = Games.getAchievementsClient(mActivity, mGoogleSignInAccount);
        // Drains the queue one entry per pass. On an empty queue, poll returns null, which is
        // skipped, so the loop runs once and stops. Each listener is posted to the UI thread
        // rather than run inline, so queued operations re-enter after this method returns.
        do{
            final ConnectCompleteListener listener = mConnectCompleteListenerQueue.poll();
            if(listener != null){
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnConnectCompleteListener();
                    }
                });
            }
        } while(mConnectCompleteListenerQueue.size()>0);
    }

    private void onDisconnected() {
        Tools.logDebug(TAG, "onDisconnected");
        // With the client cleared, the next achievement call queues itself and starts a sign-in
        // again.
        mGoogleSignInAccount = null;
        mAchievementsClient = null;
    }

    public void getAchievementInfos() {
        Tools.logDebug(TAG, "getAchievementInfos");
        // Fast path: a client exists, so the load is issued now; the argument true asks for fresh
        // data.
        if(mAchievementsClient != null) {
            Tools.logDebug(TAG, "getAchievementInfos 111");

            mAchievementsClient
                    .load(true)
                    .addOnCompleteListener(new OnCompleteListener<com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.achievement.AchievementBuffer>>() {
                        @Override
                        public void onComplete(Task<com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.achievement.AchievementBuffer>> task) {
                            try {
                                // The AnnotatedData wrapper is unwrapped with get() to reach the
                                // buffer; getResult throws ApiException when the load failed.
                                com.google.android.gms.games.achievement.AchievementBuffer data = task.getResult(com.google.android.gms.common.api.ApiException.class).get();
                                // Fields are joined by "┃" and records by "╏", with no trailing
                                // separator. Two achievements give "f┃f┃f┃n┃n┃n╏f┃f┃f┃n┃n┃n", and
                                // none gives "". The fourth and fifth fields are 0 unless getType()
                                // returns 1.
                                String result = "";
                                // Records are joined in buffer order, and the separator is added
                                // only between records, as checked by i < count - 1.
                                for(int i=0;i<data.getCount();i++)
                                {
                                    com.google.android.gms.games.achievement.Achievement info = data.get(i);
                                    result = result.concat(
                                            String.format("%s┃%s┃%s┃%d┃%d┃%d",
                                                    info.getAchievementId(),
                                                    info.getName(),
                                                    info.getDescription(),
                                                    info.getType() == Achievement.TYPE_INCREMENTAL ? info.getCurrentSteps() : 0,
                                                    info.getType() == Achievement.TYPE_INCREMENTAL ? info.getTotalSteps() : 0,
                                                    info.getState()
                                            ));
                                    if (i < data.getCount() - 1)
                                        result = result.concat("╏");
                                }
                                Tools.logDebug(TAG, "getAchievementInfos:" + result);
                                // The listener is optional; when none is set, the string is only
                                // logged.
                                if(mAchievementInfosListener != null) {
                                    mAchievementInfosListener.onGetAchievementInfos(result);
                                }
                            } catch (com.google.android.gms.common.api.ApiException apiException) {
                                Tools.logDebug(TAG, apiException.toString());
                                // Every ApiException from the load shows this same toast text,
                                // whatever the cause.
                                Toast.makeText(mActivity, "get achievements error: canceled by the user", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }else {
            // Each call made while signed out adds its own entry and starts its own SignIn. All
            // the entries queued so far then run on the first onConnected.
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    getAchievementInfos();
                }
            });
            SignIn();
        }
    }

    public void setAchievementInfosListener(AchievementInfosListener listener) {
        mAchievementInfosListener = listener;
    }

    public void unlockAchievement(final String achievementId) {
        Tools.logDebug(TAG, "unlockAchievement");
        if(mAchievementsClient != null) {
            // Only success is logged; a failed unlock produces no output and is not queued again.
            mAchievementsClient.unlockImmediate(achievementId)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                Tools.logDebug(TAG, "unlockAchievement success to achievementId:" + achievementId);
                            }
                        }
                    });
        }else {
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    unlockAchievement(achievementId);
                }
            });
            SignIn();
        }
    }

    public void incrementAchievement(final String achievementId, final int addStep) {
        Tools.logDebug(TAG, "incrementAchievement");
        if(mAchievementsClient != null) {
            mAchievementsClient.incrementImmediate(achievementId, addStep)
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            // Logged only when the task succeeded and its Boolean result is true;
                            // other outcomes pass silently.
                            if (task.isSuccessful() && task.getResult()) {
                                Tools.logDebug(TAG, "incrementAchievement success to achievementId:" + achievementId + ", addStep:" + addStep);
                            }
                        }
                    });
        }else {
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    incrementAchievement(achievementId, addStep);
                }
            });
            SignIn();
        }
    }
    /**
     * Show achievement UI, signing in first if needed.
     */
    public void showAchievement() {
        Tools.logDebug(TAG, "showAchievement");
        if(mAchievementsClient != null) {
            Task<Intent> task = mAchievementsClient.getAchievementsIntent();
            // If the intent task has already completed successfully, the screen is started at once
            // with a plain startActivity.
            if(task.isSuccessful()){
                Tools.logDebug(TAG, "showAchievement isSuccessful");
                mActivity.startActivity(task.getResult());
                //task.getResult() = intent
            }else{
                task.addOnCompleteListener(new OnCompleteListener<Intent>() {
                    @Override
                    public void onComplete(Task<Intent> i) {
                        Tools.logDebug(TAG, "showAchievement onComplete");
                    }
                });
                // Otherwise the screen is started from the success listener. The complete and
                // failure listeners only log.
                task.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(final Intent intent) {
                        Tools.logDebug(TAG, Thread.currentThread().getName() + ":showAchievement addOnSuccessListener");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Tools.logDebug(TAG, Thread.currentThread().getName() + ":showAchievement startActivityForResult");
                                // The launch is posted with runOnUiThread, so it happens on the UI
                                // thread whatever thread the listener runs on.
                                mActivity.startActivityForResult(intent, 10002);
                            }
                        });
                    }
                });
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Tools.logDebug(TAG, "showAchievement onFailure:"+e.toString());
                    }
                });
            }
        }else{
            // As in the other operations, showing waits for sign-in and then calls showAchievement
            // again from the queue.
            mConnectCompleteListenerQueue.offer(new ConnectCompleteListener() {
                @Override
                public void OnConnectCompleteListener() {
                    showAchievement();
                }
            });
            SignIn();
        }
    }
}
