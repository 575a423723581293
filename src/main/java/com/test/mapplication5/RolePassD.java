/*
 * Holds role fields parsed from JSON as part of a payment request and converts them into the SDK's
 * RoleInfo.
 */
package com.test.mapplication5;

import com.xingma.sdk.bean.RoleInfo;

class RolePassD
{
    public String  roleId;
    public String  roleName;
    public int    roleLevel;
    public String zoneId;
    public String zoneName;
    public int   balance;
    public int    vip;
    public long    createTime;


    public RoleInfo getRoleInfo()
    {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setZoneId(zoneId);
        roleInfo.setZoneName(zoneName);
        roleInfo.setBalance(balance);
        roleInfo.setVip(vip);
        // Party name is always empty and level time is always 0, whatever the JSON contains.
        // MainActivity's getRoleInfo, by contrast, sets level time to the current seconds.
        roleInfo.setPartyName("");
        roleInfo.setCreateTime(createTime);
        roleInfo.setLevelTime(0);
        return roleInfo;
    }
}
