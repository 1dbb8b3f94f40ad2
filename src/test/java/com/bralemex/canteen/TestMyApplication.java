package com.bralemex.canteen;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric starts this in place of MyApplication for each test (it looks for the Test-named
 * class), so that each test starts the app as a device starts a fresh process. Glide's static
 * "tag already used" flag outlives a test in the same JVM, and a view of the previous test may
 * still raise it after that test has ended; MyApplication's setTagId would then refuse to run.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        super.onCreate();
    }
}
