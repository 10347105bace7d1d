/*
 * Stand-in for the Pili player's PlayerState (com.pili.pldroid.player, not served by any registry).
 */
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
}
