// Stand-in for the Play Games AchievementsClient: keeps the local player's achievements in memory.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AchievementsClient {
    private static final String TAG = "AchievementsClient";
    /** The stand-in has no catalogue, so every incremental achievement has this many steps. */
    private static final int TOTAL_STEPS = 100;

    /** Every achievement touched so far, in touch order. */
    private static final Map<String, Entry> sAchievements = new LinkedHashMap<>();

    private static class Entry {
        final int type;
        int steps;
        boolean unlocked;

        Entry(int type) {
            this.type = type;
        }
    }

    AchievementsClient() {
    }

    /** The achievement's entry; its type is set by the first call that touches it. */
    private static Entry touch(String id, int type) {
        Entry entry = sAchievements.get(id);
        if (entry == null) {
            entry = new Entry(type);
            sAchievements.put(id, entry);
        }
        return entry;
    }

    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        List<Achievement> achievements = new ArrayList<>();
        synchronized (sAchievements) {
            for (Map.Entry<String, Entry> item : sAchievements.entrySet()) {
                Entry entry = item.getValue();
                achievements.add(new Achievement(item.getKey(), entry.type,
                        entry.steps, TOTAL_STEPS, entry.unlocked ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED));
            }
        }
        Log.d(TAG, "load: " + achievements.size() + " achievements");
        return Task.forResult(new AnnotatedData<>(new AchievementBuffer(achievements)));
    }

    public Task<Void> unlockImmediate(String id) {
        synchronized (sAchievements) {
            Entry entry = touch(id, Achievement.TYPE_STANDARD);
            entry.unlocked = true;
            if (entry.type == Achievement.TYPE_INCREMENTAL) entry.steps = TOTAL_STEPS;
        }
        Log.d(TAG, "unlock " + id);
        return Task.forResult(null);
    }

    /** Answers whether the achievement is now unlocked. */
    public Task<Boolean> incrementImmediate(String id, int steps) {
        boolean unlocked;
        synchronized (sAchievements) {
            Entry entry = touch(id, Achievement.TYPE_INCREMENTAL);
            // A standard achievement has no steps: incrementing it changes nothing.
            if (entry.type == Achievement.TYPE_INCREMENTAL) {
                entry.steps = Math.min(TOTAL_STEPS, entry.steps + Math.max(0, steps));
                if (entry.steps == TOTAL_STEPS) entry.unlocked = true;
            }
            unlocked = entry.unlocked;
            Log.d(TAG, "increment " + id + " by " + steps + ": " + entry.steps + "/" + TOTAL_STEPS
                    + (unlocked ? ", unlocked" : ""));
        }
        return Task.forResult(unlocked);
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
