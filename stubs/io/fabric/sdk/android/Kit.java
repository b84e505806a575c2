/*
 * Stand-in for Fabric's Kit, part of a crash-reporting service that is not served here.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
