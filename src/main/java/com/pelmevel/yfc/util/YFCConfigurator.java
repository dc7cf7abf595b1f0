package com.pelmevel.yfc.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Settings: a system property of the same name wins, else the value in the settings file
 * yfs.properties at the root of the class path.
 */
public class YFCConfigurator {

	private static final String SETTINGS_FILE = "yfs.properties";

	private static final YFCConfigurator _instance = new YFCConfigurator();

	private final Properties properties = new Properties();

	private YFCConfigurator() {

		try (InputStream in = YFCConfigurator.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {

			if (in != null) {

				properties.load(in);

			}
		} catch (IOException ex) {

			throw new UncheckedIOException(ex);

		}

	}

	public static YFCConfigurator getInstance() { return _instance; }

	public String getProperty(String name) {

		String value = System.getProperty(name);

		return value != null ? value : properties.getProperty(name);

	}

}
