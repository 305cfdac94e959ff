/*
 * Holds the config path segment: the platform file separator followed by config.
 */
package com.jalnevan.laborunion.home;

import java.io.File;

public interface PathConstants {

	String configPath = File.separator + "config";
}
