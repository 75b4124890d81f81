/*
 * Lists the kinds of download; Apk is the only kind.
 */
package com.game.app.update;

/**
 * What a download is.
 */
public enum DownloadType {
    Apk
}
