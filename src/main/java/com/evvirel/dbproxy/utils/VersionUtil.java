/*
 * Empty class with no fields, methods or behavior.
 */
package com.evvirel.dbproxy.utils;

public class VersionUtil {
}
