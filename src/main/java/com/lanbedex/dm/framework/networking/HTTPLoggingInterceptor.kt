package com.lanbedex.dm.framework.networking

private const val TAG = "HttpLoggingInterceptor"
private const val MB_IN_BYTES = 1024 * 1024L
/**
 * Equals 1,048,576 bytes (1 × 1024 × 1024).
 */
private const val MAX_REQUEST_BODY_LENGTH = 1 * MB_IN_BYTES
