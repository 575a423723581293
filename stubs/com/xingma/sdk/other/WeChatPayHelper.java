// Stand-in for the publisher SDK's WeChat pay helper: the game's WeChat app id, a placeholder.
package com.xingma.sdk.other;

public class WeChatPayHelper
{
    public static final String APP_ID = "wx_app_id_placeholder";
}
