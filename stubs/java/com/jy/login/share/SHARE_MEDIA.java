// Stands in for the sign-in and share library's platform list.
package com.jy.login.share;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
