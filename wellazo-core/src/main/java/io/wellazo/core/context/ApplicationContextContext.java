/*
 * Keeps one application context in a static field shared by all threads. get returns null until
 * set is called, and a later set replaces the earlier context.
 */
package io.wellazo.core.context;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * 持有当前应用上下文
 */
public class ApplicationContextContext {

    private static ConfigurableApplicationContext applicationContext;

    public static ConfigurableApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(ConfigurableApplicationContext applicationContext) {
        ApplicationContextContext.applicationContext = applicationContext;
    }
}
