/*
 * Callback that receives a role's new level.
 */
package com.s.plugin.platform.request;

public interface LevelChangeListener {
    void updateRoleLevel(int level);
}
