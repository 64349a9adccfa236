// Stand-in for Play Games services v2 (not the vendor's code): prints and keeps the achievements unlocked.
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AchievementsClient {
    // Test control: ids unlocked.
    public static final List<String> unlocked = Collections.synchronizedList(new ArrayList<>());

    AchievementsClient() {}

    public void unlock(String id) {
        System.out.println("Play Games unlock " + id);
        unlocked.add(id);
    }
}
