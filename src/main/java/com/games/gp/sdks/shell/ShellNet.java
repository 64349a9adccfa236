/*
 * Returns an empty shell configuration string from LoadShellConfig.
 */
package com.games.gp.sdks.shell;

public class ShellNet {

    public String LoadShellConfig() {
        return "";
    }
}
