package org.cynoro.http;

/**
 * Per-target settings.
 */
public class TargetProperties {
}
