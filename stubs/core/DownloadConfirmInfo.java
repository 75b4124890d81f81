/*
 * STAND-IN for the TopOn ad SDK: a download confirmation (the stand-in's ads download nothing).
 */
package core;

public class DownloadConfirmInfo {
}
