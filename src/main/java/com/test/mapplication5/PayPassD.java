/*
 * Holds the payment fields that fastjson parses from the JSON passed to pay.
 */
package com.test.mapplication5;

class PayPassD
{
    public int Amount;

    public String ProductName;

    public int Count;

    public String ProductDesc;

    public String ExtraInfo;

    public RolePassD r_d;
}
