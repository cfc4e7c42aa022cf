/*
 * Stand-in for Google Play services' com.google.android.gms.games.achievement.Achievement (Play
 * services is not served here): one of the game's achievements with its state for the signed-in
 * player (see Achievements). Only its id is configured here, so the id also serves as its name and
 * description; it is a standard (not incremental) achievement, unlocked or else revealed (locked).
 */
package com.google.android.gms.games.achievement;

public final class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;
    public static final int STATE_UNLOCKED = 0;
    static final int STATE_REVEALED = 1;

    private final String id;
    private final boolean unlocked;

    Achievement(String id, boolean unlocked) {
        this.id = id;
        this.unlocked = unlocked;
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
        return unlocked ? STATE_UNLOCKED : STATE_REVEALED;
    }

    public int getCurrentSteps() {
        return 0;
    }

    public int getTotalSteps() {
        return 0;
    }
}
