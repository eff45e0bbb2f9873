package com.galtadex.owner.activity;

import com.j256.ormlite.dao.DaoManager;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import db.AppDatabaseHelper;

/**
 * The app keeps its device database helper in a static field, which outlives a test's files when
 * several tests share a JVM: each test starts (and leaves the next one) without it, as a new install would.
 */
public class DeviceDatabaseReset extends ExternalResource {

    @Override
    protected void before() throws Exception {
        reset();
    }

    @Override
    protected void after() {
        try {
            reset();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void reset() throws Exception {
        Field instance = AppDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabaseHelper helper = (AppDatabaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
        DaoManager.clearCache();
    }
}
