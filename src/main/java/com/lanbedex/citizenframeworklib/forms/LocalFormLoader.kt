/*
 * Copies form files bundled in the app's assets into a caller's stream. Files are looked up first
 * in the folder named by the form_locale string resource, then at the assets root. Both exists and
 * copyForm rely on searchAssets to turn a bare file name into an openable asset path.
 */
package com.lanbedex.citizenframeworklib.forms

import android.app.Application
import android.content.res.AssetManager
import com.lanbedex.citizenframeworklib.R
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject

class LocalFormLoader @Inject constructor(application: Application) {

    private val assetManager = application.assets
    private val formLocale = application.getString(R.string.form_locale)

    fun exists(fileName: String?): Boolean {
        if (fileName == null) {
            return false
        }

        return searchAssets(fileName) != null
    }

    @Throws(IOException::class)
    fun copyForm(fileName: String?, outputStream: OutputStream) {
        // A null fileName never matches a listed name, so it ends in the IOException below.
        val file = searchAssets(fileName)
        if (file == null) {
            throw IOException("Form file does not exist.")
        }

        val inputStream = assetManager.open(file)

        copyFile(inputStream, outputStream)
    }

    @Throws(IOException::class)
    private fun copyFile(inputStream: InputStream, outputStream: OutputStream) {
        inputStream.copyTo(outputStream)

        // The caller's outputStream is closed here too, so it cannot be reused after copyForm
        // returns.
        inputStream.close()
        outputStream.close()
    }

    private fun searchAssets(fileName: String?): String? {
        assetManager.list(formLocale)?.forEach {
            if (it == fileName) {
                // With formLocale "fi", a match on "form.xml" returns "fi/form.xml", the path
                // AssetManager.open expects.
                return if (formLocale.isNotEmpty()) {
                    formLocale + File.separator + it
                } else {
                    it
                }
            }
        }

        // If form not found from formLocale, then just try the top level of assets folder.
        if (formLocale != "") {
            // This pass runs only for a non-empty locale, since an empty one already listed the
            // root.
            assetManager.list("")?.forEach {
                if (it == fileName) {
                    return it
                }
            }
        }

        return null
    }
}
