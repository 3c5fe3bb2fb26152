// Stand-in: the channel SDK's role bean.
package com.game.sdk.bean;

public class RoleInfoBean {
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String serverId;
    public String serverName;
    public String balance;
    public String vip;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRolectime(long rolectime) {
    }

    public void setRoleuptime(long roleuptime) {
    }
}
