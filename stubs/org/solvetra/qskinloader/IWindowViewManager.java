package org.solvetra.qskinloader;

/**
 * STAND-IN for the outside skin (night-mode) library's IWindowViewManager, which is not part of this build.
 * Nothing in the app calls a member of it: {@link SkinManager} only hands it out.
 */
public interface IWindowViewManager {
}
