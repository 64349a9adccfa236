package com.games.gp.sdks.shell;

public class ShellItem {
    private String pgName;
    private String icon;
    private boolean bigImg;
    private int ignoreTime;

    public String getPgName() {
        return pgName;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isBigImg() {
        return bigImg;
    }

    public void setBigImg(boolean bigImg) {
        this.bigImg = bigImg;
    }

    public int getIgnoreTime() {
        return ignoreTime;
    }

    public void addIgnoreTime() {
        ignoreTime++;
    }
}
