package com.cyderel.boyphotoeditor;

import android.app.Application;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The tests' application: each test has a storage folder of its own, while FileProvider keeps the roots it has
 * seen in a static cache, so the roots of an earlier test are dropped here.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // This reads a private field by name. If FileProvider renames it, every test fails at
            // start instead of reusing roots from another test's folder.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
