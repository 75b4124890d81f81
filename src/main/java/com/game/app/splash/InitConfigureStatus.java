/*
 * Lists the stages of the set-up; only Success lets tryEnterMain move on.
 */
package com.game.app.splash;

/**
 * Where the game package's set-up is at.
 */
public enum InitConfigureStatus {
    Idle, Requesting, Success
}
