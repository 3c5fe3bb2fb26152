/*
 * Empty type passed with the event name to PlatformPlugin.handleGameEvent.
 */
package com.s.plugin.platform.entity;

public class GameEvent {
}
