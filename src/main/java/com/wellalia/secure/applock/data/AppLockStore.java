package com.wellalia.secure.applock.data;

import app.lock.util.PatternChecker;

/**
 * The pattern store of the lock screen and the pattern screen: app.lock.util.PatternChecker (its
 * checking half, checkPattern, and its setting half, checkSetting) under the name they import.
 */
public class AppLockStore extends PatternChecker {
}
