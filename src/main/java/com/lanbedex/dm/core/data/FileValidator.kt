/*
 * Accepts a file only if it sits somewhere beneath the app's internal files directory or its
 * external files directory, and returns null otherwise.
 */
package com.lanbedex.dm.core.data

import android.content.Context
import com.lanbedex.dm.core.text.TextValidator
import java.io.File

object FileValidator {
    fun validateInternalFilePath(path: String?, context: Context): File? {
        if (TextValidator.isNullOrEmpty(path)) {
            return null
        }
        return validateInternalFile(File(path!!), context)
    }

    fun validateInternalFile(parent: File, name: String, context: Context): File? {
        return validateInternalFile(File(parent, name), context)
    }

    private fun validateInternalFile(filePath: File?, context: Context): File? {
        if (filePath == null) {
            return null
        }
        val internalFilesDir = context.filesDir
        val externalFilesDir = context.getExternalFilesDir(null)
        val validDirectories = mutableListOf<String>().apply {
            add(internalFilesDir.path)
            if (externalFilesDir != null) {
                add(externalFilesDir.path)
            }
        }
        // Resolve ".." segments so the ancestor check cannot be bypassed
        var directory = filePath.normalize().parentFile
        // Walks up the ancestors and compares exact path strings. With a files directory of
        // /data/app/files, the path /data/app/files/a/b.txt matches at its grandparent, while
        // /data/app/files itself fails because only its parents are checked.
        while (directory != null) {
            if (validDirectories.contains(directory.path)) {
                // The path is returned as given, not in its normalized form.
                return filePath
            }
            directory = directory.parentFile
        }
        return null
    }
}
