/*
 * Stand-in for ShareSDK's WeChat platform name (cn.sharesdk.wechat.friends.Wechat), a share service
 * that no registry serves. See README.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
