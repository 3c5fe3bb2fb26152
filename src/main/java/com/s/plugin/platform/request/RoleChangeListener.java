/*
 * Callback that receives a role's new name.
 */
package com.s.plugin.platform.request;

public interface RoleChangeListener {
    void updateRoleName(String roleName);
}
