// Stand-in for the publisher SDK's callback: only the members the project calls.
package com.xingma.sdk.callback;

public interface InitCallback
{
    void onSuccess();

    void onError(String msg);
}
