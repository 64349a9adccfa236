package com.games.gp.sdks.net;

/**
 * @FileName:com.games.gp.sdks.net.HostHelper.java
 */
public class HostHelper {
}
