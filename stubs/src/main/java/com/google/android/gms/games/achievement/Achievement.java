/*
 * Stand-in for Google Play services' com.google.android.gms.games.achievement.Achievement (Play
 * services is not served here): an achievement the player unlocked (see Achievements). Only its id
 * is known here, so the id also serves as its name and description; it is a standard (not
 * incremental) achievement.
 */
package com.google.android.gms.games.achievement;

public final class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;
    public static final int STATE_UNLOCKED = 0;

    private final String id;

    Achievement(String id) {
        this.id = id;
    }

    public String getAchievementId() {
        return id;
    }

    public String getName() {
        return id;
    }

    public String getDescription() {
        return id;
    }

    public int getType() {
        return TYPE_STANDARD;
    }

    public int getState() {
        return STATE_UNLOCKED;
    }

    public int getCurrentSteps() {
        return 0;
    }

    public int getTotalSteps() {
        return 0;
    }
}
