// Stand-in for the publisher SDK's role bean: the properties the project sets, as a bean that
// fastjson writes and reads.
package com.xingma.sdk.bean;

public class RoleInfo
{
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String zoneId;
    private String zoneName;
    private int balance;
    private int vip;
    private String partyName;
    private long createTime;
    private long levelTime;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public int getBalance() { return balance; }
    public void setBalance(int balance) { this.balance = balance; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public String getPartyName() { return partyName; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getLevelTime() { return levelTime; }
    public void setLevelTime(long levelTime) { this.levelTime = levelTime; }

    @Override
    public String toString()
    {
        return "RoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", zoneId=" + zoneId + ", zoneName=" + zoneName + ", balance=" + balance + ", vip=" + vip
                + ", partyName=" + partyName + ", createTime=" + createTime + ", levelTime=" + levelTime + "}";
    }
}
