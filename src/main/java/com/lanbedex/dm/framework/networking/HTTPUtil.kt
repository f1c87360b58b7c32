package com.lanbedex.dm.framework.networking

/**
 * Name of the directory used for decrypted files.
 */
private const val DECRYPT_DIRECTORY = "decrypt"
