/*
 * Four lifecycle states, declared in order from startup to shutdown.
 */
package com.velnenix.bean;

public enum Status { STARTING, STARTED, SHUTTING_DOWN, SHUTDOWN }
