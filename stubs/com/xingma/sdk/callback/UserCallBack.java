// Stand-in for the publisher SDK's callback: only the members the project calls.
package com.xingma.sdk.callback;

import com.xingma.sdk.bean.User;

public interface UserCallBack
{
    void onLoginSuccess(User user);

    void onLogout();

    void onLoginFailed(String msg);
}
