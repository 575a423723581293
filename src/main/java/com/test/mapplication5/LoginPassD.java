/*
 * Holds the four login fields that fastjson fills from the JSON string passed to loginWithParam.
 */
package com.test.mapplication5;

class LoginPassD
{
    public int sdk_time;

    public String sdk_uid;

    public String sdk_sign;

    public String sdk_flag;
}
