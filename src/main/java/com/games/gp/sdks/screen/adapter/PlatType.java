/*
 * Lists the channel platforms as constants, each holding a lowercase name; parse turns text in any
 * case into a constant, falling back to NONE.
 */
package com.games.gp.sdks.screen.adapter;

public enum PlatType {
    // 渠道名称
    NONE(""),
    XIAOMI("xiaomi"),
    OPPO("oppo"),
    VIVO("vivo"),
    HUAWEI("huawei");

    private String mPlatName = "";

    PlatType(String name) {
        mPlatName = name;
    }

    /**
     * 解析平台类型
     */
    public static PlatType parse(String platName) {
        // For example "Oppo" gives OPPO, while null or unknown text throws inside the try and
        // leaves NONE.
        PlatType platType = NONE;
        try {
            platType = PlatType.valueOf(platName.toUpperCase());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return platType;
    }
}
