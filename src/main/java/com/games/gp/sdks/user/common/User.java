package com.games.gp.sdks.user.common;

/**
 * Orders users by most recent login first, and by nickname when the login times are equal.
 */
public class User implements Comparable<User>{

    public static final String UPDATE_PARAM_USERNAME = "username";

    /**
     * 用户名
     */
    public String username;

    /**
     * 用户是否有改名的能力
     */
    public boolean isUpdateUsername = false;

    /**
     * 昵称 用于显示
     */
    public String nickname;

    /**
     * 用户id 唯一标示用户
     */
    public String uid;

    /**
     * 上次登录时间
     */
    public long lastLoginTime;

    /**
     * 注册时间
     */
    public long regTime;

    /**
     * 比较两个user上次登录时间 比较昵称
     */
    @Override
    public int compareTo(User another) {
        if (lastLoginTime > another.lastLoginTime) {
            return -1;
        } else if (lastLoginTime == another.lastLoginTime) {
            // Users without a nickname are ordered after those that have one.
            if (nickname == null) {
                return another.nickname == null ? 0 : 1;
            }
            if (another.nickname == null) {
                return -1;
            }
            return nickname.compareTo(another.nickname);
        } else {
            return 1;
        }
    }
}
