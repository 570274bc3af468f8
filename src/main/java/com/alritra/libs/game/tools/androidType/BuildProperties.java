/*
 * Loads /system/build.prop into a Properties table when an instance is made, then answers lookups
 * from that copy.
 */
package com.alritra.libs.game.tools.androidType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system build properties, read from /system/build.prop.
 */
public class BuildProperties {
    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        // The file is read only once, here, so later changes to it are not seen by this instance.
        try (InputStream in = new FileInputStream(new File("/system/build.prop"))) {
            properties.load(in);
        }
    }

    /**
     * Throws when the file cannot be read.
     */
    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        // A key absent from the file gives defaultValue.
        return properties.getProperty(name, defaultValue);
    }
}
