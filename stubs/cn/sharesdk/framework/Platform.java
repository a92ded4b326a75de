/*
 * Stand-in for ShareSDK's share platform (cn.sharesdk.framework.Platform). ShareSDK/MobSDK is a
 * share service that no registry serves; only the members the app calls. See README.
 */
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }
}
