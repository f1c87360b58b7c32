/*
 * Distinguishes running a server call synchronously from running it asynchronously.
 */
package com.lanbedex.dm.framework.networking;

public enum HTTPExecutionMode {
    SYNCHRONOUS, ASYNCHRONOUS
}
