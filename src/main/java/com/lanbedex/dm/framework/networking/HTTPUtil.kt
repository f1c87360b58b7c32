package com.lanbedex.dm.framework.networking

import android.content.Context
import android.os.AsyncTask
import android.os.SystemClock
import android.util.Base64InputStream
import android.util.JsonReader
import android.widget.ProgressBar
import com.lanbedex.dm.core.networking.progress.DownloadProgressCallback
import com.lanbedex.dm.core.networking.progress.ProgressEvent
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.db.MediaFile
import com.lanbedex.dm.framework.json.DocumentsLoader
import com.lanbedex.dm.framework.json.JSONCoordinates
import com.lanbedex.dm.framework.json.JSONReadAttachmentContentsRequest
import com.lanbedex.dm.framework.models.CasePhoto
import com.lanbedex.dm.framework.models.ClientPhoto
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.BootstrapProperties
import com.lanbedex.dm.framework.utils.CipherUtil
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.StringUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import org.json.JSONException
import org.json.JSONObject
import org.raltalor.collect.android.utilities.MediaUtils
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import javax.inject.Inject

/**
 * Name of the directory used for decrypted files.
 */
private const val DECRYPT_DIRECTORY = "decrypt"

/**
 * A utility class to perform HTTP actions.
 */
class HTTPUtil
/***
 * A constructor for an HTTPUtil.
 * @param functionName The name of the function this HTTPUtil will perform.
 * @param params The parameters this HTTPUtil will assign to the request it creates.
 * @param context The activity context this HTTPUtil will use.
 * @param serverResponse The server response this HTTPUtil will use.
 * @param progressBar The progress bar this HTTPUtil will show while loading and updated with progress as its done loading.
 * @param reportProgress If true the response is read with progress updates.
 */
@JvmOverloads constructor(
    @JvmField val functionName: String,
    //Params can be a Map<String, String>, JSONObject or an object that will be passed through GSON.
    private val params: Any,
    //The android activity context.
    private val context: Context,
    //The server return value callback.
    private val serverResponse: ServerResponse?,
    private val progressBar: ProgressBar?,
    private val reportProgress: Boolean = false
) {
    //If true the response will be saved to a file and the return value to the Activity will be {"filePath" : "/data/data/filename"}
    var saveResponseToFile = false
    var canCancelWhenReadingResponse = false
    private var mediaFiles: List<MediaFile> = emptyList()
    private var uploadableFiles: List<UploadableFile> = emptyList()
    private var formFiles: List<File> = emptyList()
    private var casePhoto: CasePhoto? = null
    private var clientPhoto: ClientPhoto? = null

    //Thread safe - The current HTTPAsyncTask for this HTTPUtil, can be null.
    @Volatile
    var httpAsyncTask: HTTPAsyncTask? = null
        private set

    //Is true while the HTTPUtil is performing a request that can be cancelled.
    private var canCancel = true

    private var isCancelled = false

    //Indicates whether to send no of files when posting multi part data
    private var sendNoOfFiles = true

    //Used for converting the params to JSON.
    private val gson: Gson by lazy { GsonBuilder().create() }

    private var paramsString = ""

    //Callback notified of download progress events.
    @Volatile
    private var downloadProgressCallback: DownloadProgressCallback? = null

    //Injects the dependencies of this HTTPUtil.
    init {
        // Injection runs in the constructor, so the lateinit fields are available before any
        // method is called.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    fun setMediaFiles(mediaFiles: List<MediaFile>) {
        this.mediaFiles = mediaFiles
    }

    fun setUploadableFiles(uploadableFiles: List<UploadableFile>) {
        this.uploadableFiles = uploadableFiles
    }

    fun setSendNoOfFiles(sendNoOfFiles: Boolean) {
        this.sendNoOfFiles = sendNoOfFiles
    }

    fun setCasePhoto(casePhoto: CasePhoto?) {
        this.casePhoto = casePhoto
    }

    fun setCaseMemberPhoto(clientPhoto: ClientPhoto?) {
        this.clientPhoto = clientPhoto
    }

    /**
     * Returns the full URL for the function this HTTPUtil will call
     * @return The full URL for the function this HTTPUtil will call
     */
    private val functionURL: String
        get() = BootstrapProperties.getInstance().serverUrl + functionName

    /**
     * Adds a header to the given request builder if it's valid.
     * @param name The name of the header.
     * @param value The value of the header.
     * @param request The request builder to add the header to.
     */
    private fun addHeader(name: String, value: String?, request: Request.Builder) {
        if (StringUtil.isNotNullOrEmpty(name) && StringUtil.isNotNullOrEmpty(value)) {
            request.addHeader(name, value!!)
        }
    }

    /***
     * Creates a 'vanilla' JSON request body.
     * @return A JSON request body.
     */
    private fun createStandardResponseBody(): RequestBody {
        val json: String
        try {
            //If the request is a key-value set.
            if (params is Map<*, *>) {
                // Map entries are cast without checking, so non-String values are still placed
                // into the JSON unchanged.
                val params = params as Map<String, String>
                val jsonObject = JSONObject()
                for ((key, value) in params) {
                    jsonObject.put(key, value)
                }
                json = jsonObject.toString()
            } else if (params is JSONObject) { //If the request is a JSONObject.
                json = params.toString()
            } else {    //If the request specifies an object that will be parsed into a JSONObject with GSON.
                json = gson.toJson(params)
            }
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }

        paramsString = json
        //Make off a request body.
        val JSON = "application/json; charset=utf-8".toMediaType()
        return json.toRequestBody(JSON)
    }

    /**
     * Adds the params in the HTTPUtil's field 'params' to a multi part form data.
     * @param builder The request body builder in which to add the params.
     */
    private fun addParamsToMultipart(builder: MultipartBody.Builder) {
        if (params is Map<*, *>) {     //If the request is a key-value set.
            val params = params as Map<String, String>
            for ((key, value) in params) {
                builder.addFormDataPart(key, value)
            }
        } else if (params is JSONObject) {     //If the request is a JSONObject.
            val json = params
            //Iterate through each key-value pair in the JSON object and add it to the request.
            val iter: Iterator<String?> = json.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                try {
                    val value = json[key!!]
                    builder.addFormDataPart(key, value.toString())
                } catch (e: JSONException) {
                    LogUtil.error("HTTPUtil", "Error parsing JSON params", e)
                }
            }
        } else {        //If the request specifies an object that will be parsed into a JSONObject with GSON.
            //Get a JSONObject from the GSON translation.
            val json = gson.toJsonTree(params).asJsonObject

            //Iterate through each key-value pair in the JSON object and add it to the request.
            for ((id, jsonElement) in json.entrySet()) {
                val name = id
                val element = jsonElement
                val value: String
                value = if (element.isJsonArray) {
                    element.asJsonArray.toString()
                } else if (element.isJsonObject) {
                    element.asJsonObject.toString()
                } else {
                    // Primitive elements are sent as their string form. Nested arrays and objects
                    // are sent as JSON text.
                    element.asString
                }
                builder.addFormDataPart(name, value)
            }
        }
    }

    /***
     * Deletes all the decrypted files for this HTTPUtil request.
     */
    private fun deleteDecryptedFiles() {
        for (filename in decryptedFiles) {
            FileUtils.deleteQuietly(filename)
        }
    }

    /**
     * Reads a server responce and parses it to a string.
     * @param okHttpCall The prepared call for the request.
     * @return The string that is returned in the body of the server response.
     * @throws Exception
     */
    @Throws(Exception::class)
    private fun readResponse(okHttpCall: Call): String? {
        var result: String? = null
        var exception: Exception? = null
        //Execute the call and get the response.
        val response: Response = try {
            okHttpCall.execute()
        } catch (e: Exception) {
            deleteDecryptedFiles()
            throw e
        }

        //Remove network element
        val networkRequestManager = NetworkRequestManager.getInstance()
        // The request is dropped from the manager as soon as execute returns, whatever the status
        // code, so from then on it is no longer tracked as in flight.
        networkRequestManager.removeNetworkRequest(this)

        //Delete the decrypted files of this request as it has successfully been sent.
        deleteDecryptedFiles()

        //Get response code.
        val responseCode = response.code
        //Try get response.
        try {
            //Determine if an error occurred.
            var inputStream: InputStream? = null
            val responseBody = response.body
            //If no error check result.
            if (responseCode < ERROR_RESPONSE_CODE_START && responseBody != null) {
                //Get the size of the response
                val downloadSizeString = response.header("Transfer-Size")
                // Zero means the size is unknown. A missing or non-numeric Transfer-Size header
                // gives zero, so progress events then carry no total.
                var downloadSize: Long = 0
                if (downloadSizeString != null) {
                    try {
                        downloadSize = downloadSizeString.toLong()
                    } catch (ex: NumberFormatException) {
                        downloadSize = 0
                    }
                }
                result = parseResponse(response, downloadSize)
            } else {    //Otherwise print all the error details to console.
                // A cancelled request that ends in an error status is reported as a cancellation
                // rather than a server error. The error body is then left unread.
                if (isCancelled) {
                    LogUtil.debug(
                        "HTTPUtil", "$functionName cancelled."
                    )
                    throw RuntimeException("Cancelling $functionName")
                }
                LogUtil.error(
                    "HTTPUtil", "An error occurred calling server function "
                            + functionName + ", response code: " + responseCode
                )
                LogUtil.error(
                    "HTTPUtil", "Error response message: '"
                            + response.message + "'."
                )
                inputStream = responseBody!!.byteStream()
                var errorStreamString: String? = null
                if (inputStream != null) {
                    var readException: Exception? = null
                    try {
                        if (isGzipResponse(response)) {
                            inputStream = GZIPInputStream(inputStream)
                        }
                        // The error body is decoded as UTF-8 and logged in full. When it is
                        // non-empty it also becomes the cause of the ServerException.
                        errorStreamString = IOUtils.toString(inputStream, StandardCharsets.UTF_8)
                        LogUtil.error(
                            "HTTPUtil", "Error stream: \n"
                                    + errorStreamString
                        )
                    } catch (ex: IOException) {
                        readException = ex
                    } finally {
                        IOUtils.closeQuietly(inputStream)
                    }
                    if (readException != null) {
                        LogUtil.error(
                            "HTTPUtil", "Exception reading error stream.", readException
                        )
                    }
                }
                exception = ServerException(
                    "Error occurred calling server function "
                            + functionName + ".", responseCode
                )
                if (!StringUtil.isNullOrEmpty(errorStreamString)) {
                    exception.initCause(Throwable(errorStreamString))
                }
            }
        } catch (e: IOException) {
            val msg = "Error reading response for server request " + functionName +
                    " with params\n" + paramsString
            val cause: Exception = IOException(msg, e)
            val serverException = ServerException(msg, responseCode)
            serverException.initCause(cause)
            exception = serverException
        } finally {
            IOUtils.closeQuietly(null as InputStream?)
            response.close()
        }
        // The exception is thrown only after the response is closed, so the stream is released on
        // every path.
        if (exception != null) {
            throw exception
        }
        //Update session cookie if the response contains 'Set-cookie' header
        val cookieHeader = response.header(SET_COOKIE_HEADER)
        // The routeID cookie is updated only when the request succeeded, because an error status
        // throws earlier.
        if (!StringUtil.isNullOrEmpty(cookieHeader)) {
            if (cookieHeader!!.contains(ROUTE_ID_COOKIE_NAME)) {
                LogUtil.debug(
                    "HTTPUtil", "Set-cookie response '" + cookieHeader
                            + "' for request " + functionName
                )
                // Only the routeID=value part is kept, up to the next semicolon or the end of the
                // header. For example "a=1; routeID=x.2; Path=/" stores "routeID=x.2".
                val startIndex = cookieHeader.indexOf(ROUTE_ID_COOKIE_NAME, 0)
                val cookieStr = cookieHeader.substring(startIndex, if (cookieHeader.indexOf(";", startIndex) != -1) cookieHeader.indexOf(";", startIndex) else cookieHeader.length)
                LogUtil.debug(
                    "HTTPUtil",
                    "Storing routeID cookie: '$cookieStr'"
                )
                sharedPreferences.routeIDCookie = cookieStr
            }
        }
        return result
    }

    /**
     * Executes the HTTPUtil in the given execution mode.
     * @return The HTTPUtil, to enable method chaining.
     */
    fun execute(httpExecutionMode: HTTPExecutionMode): HTTPUtil {
        when (httpExecutionMode) {
            HTTPExecutionMode.ASYNCHRONOUS -> {
                run {
                    httpAsyncTask = HTTPAsyncTask(this, serverResponse, progressBar, context)
                    httpAsyncTask!!.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR) }
            }
            HTTPExecutionMode.SYNCHRONOUS -> {
                executeSynchronous()
            }
        }
        return this
    }

    val isSyncRequest: Boolean
        /**
         * Is true if this HTTPUtil is a synchronous request.
         * @return true if this HTTPUtil is a synchronous request.
         */
        get() = httpAsyncTask == null

    /**
     * Execute the request synchronously.
     * @return The result of the request.
     */
    private fun executeSynchronous(): HTTPResult? {
        var httpResult = makeSynchronousHttpCall()
        // A null result is replaced with an empty, unsuccessful HTTPResult, so the callback never
        // receives null.
        if (httpResult == null) {
            httpResult = HTTPResult(null, false, "", null)
        }
        // The callback is skipped after a cancel. An exception it throws is wrapped and propagates
        // to the caller of execute.
        if (serverResponse != null && !isCancelled) {
            try {
                serverResponse.onServerResponse(httpResult)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
        return httpResult
    }

    private fun makeSynchronousHttpCall(): HTTPResult? {
        LogUtil.debug("HTTPUtil", "Synchronously calling server function: $functionName")
        try {
            return callServer()
        } catch (e: Exception) {
            throw RuntimeException(
                "An exception occurred calling server function " + functionName +
                        " with params \n" + paramsString,
                e)
        }
    }

    @Throws(Exception::class)
    fun callServer(): HTTPResult? {
        val delay = BootstrapProperties.getInstance().serverDelayInSeconds
        if (delay > 0) {
            SystemClock.sleep(TimeUnit.SECONDS.toMillis(delay.toLong()))
        }
        // While the body is being built, the request can be cancelled only if it is multipart or
        // was marked cancellable while reading. Right after the call is created this narrows to
        // canCancelWhenReadingResponse alone.
        canCancel = isMultiPart() || canCancelWhenReadingResponse
        val networkRequestManager = NetworkRequestManager.getInstance()
        networkRequestManager.addNetworkRequest(this)
        val begin = System.currentTimeMillis()
        val body = createRequestBody()
        // This must run before the call is created, so a cancel that lands while files are being
        // decrypted or read throws here and nothing is sent.
        onDataUploadReady()
        val request = createRequest(body)
        val call = okHttpClient.newCall(request)
        // From this point cancel() succeeds only when canCancelWhenReadingResponse is set.
        // Otherwise the request runs through to completion.
        canCancel = canCancelWhenReadingResponse
        val resp: String? = readResponse(call)
        val end = System.currentTimeMillis()
        LogUtil.debug("HTTPUtil", "Response received in " + (end - begin) + "ms." )
        val result: HTTPResult
        // A body holding the literal text null is treated like an empty body. Both give a result
        // with no JSON and a false flag.
        if (resp.isNullOrEmpty()||resp == "null") {
            result = HTTPResult(null, false, "", null)
        } else {
            result = HTTPResult(JSONObject(resp!!), true, "", null)
        }
        return result
    }

    @kotlin.jvm.Throws(IOException::class)
     private fun readInputStreamWithProgressUpdates(inputStream: InputStream, downloadSize: Long): String? {
        try {
            val byteStream = ByteArrayOutputStream()
            val buffer = ByteArray(BUFFER_SIZE)
            var bytesRead = inputStream.read(buffer)
            var totalBytesReadSoFar: Long = 0
            while (bytesRead != -1) {
                // httpAsyncTask is null for synchronous execution, in which case the read is not
                // checked for cancellation here.
                if (httpAsyncTask?.isCancelled == true) {
                    break;
                }
                // The bytes are collected and decoded as UTF-8 once the read finishes, so a
                // multi-byte character split across two reads stays whole.
                byteStream.write(buffer, 0, bytesRead)
                totalBytesReadSoFar += bytesRead.toLong()
                invokeProgressEvent(totalBytesReadSoFar, downloadSize)
                bytesRead = inputStream.read(buffer)
            }
            // A cancelled read returns null instead of the partial text, which callServer turns
            // into an unsuccessful result.
            return if(httpAsyncTask?.isCancelled == true) null else String(byteStream.toByteArray(), Charsets.UTF_8)
        } catch (e: IOException) {
            LogUtil.error("HTTPUtil", e)
            throw e
        }
    }

    //Allows for a function to specify an object to track the progress of the request download.
    fun setOnProgressListener(downloadProgressCallback: DownloadProgressCallback?) {
        this.downloadProgressCallback = downloadProgressCallback
    }

    /**
     * Calls the progress event for this HTTPUtil..
     * @param totalBytesDownloaded The total number of bytes downloaded for this request.
     * @param downloadSize The total size of the request's response in bytes, or 0 if it isn't known.
     */
    private fun invokeProgressEvent(totalBytesDownloaded: Long, downloadSize: Long) {
        downloadProgressCallback?.onProgressEvent(
            ProgressEvent(
                downloadSize,
                totalBytesDownloaded
            )
        )
    }



    /**
     * Determines if the response to a request is gzipped.
     * @param okHttpResponse The server response to a request.
     * @return true if the request is gzipped.
     */
    private fun isGzipResponse(okHttpResponse: Response): Boolean {
        // This checks the header sent with the request, not the response's Content-Encoding. Gzip
        // is assumed whenever it was asked for and enabled.
        val acceptEncoding: String? = okHttpResponse.request.header("Accept-Encoding")
        return (
                GZIP_ENABLED && acceptEncoding != null && "gzip" == acceptEncoding)
    }

    /***
     * Determine if this command has user files.
     * @return true if this command has user files.
     */
    private fun hasMediaFiles(): Boolean {
        return !mediaFiles.isEmpty()
    }

    /***
     * Determine if this command has user files.
     * @return true if this command has user files.
     */
    private fun hasUploadableFiles(): Boolean {
        return !uploadableFiles.isEmpty()
    }

    private fun isMultiPart(): Boolean {
        return ((hasUploadableFiles()) || (hasMediaFiles()) || (hasFormFiles())
                || casePhoto != null || clientPhoto != null)
    }

    /**
     * Create the request with the specified request body.
     * @param requestBody The body of the request.
     * @return A new request.
     */
    private fun createRequest(requestBody: RequestBody): Request {
        val request = Request.Builder()

        if (null != downloadProgressCallback) {
            request.tag(downloadProgressCallback)
        }

        // The route cookie is stored by readResponse as "routeID=value", so it can be sent here
        // unchanged as the Cookie header.
        addHeader(COOKIE_HEADER, sharedPreferences.routeIDCookie,request)
        addHeader("sid", sharedPreferences.sessionID,request)
        if (GZIP_ENABLED) {
            addHeader("Accept-Encoding", "gzip",request)
        }
        // Empty or null values are skipped by addHeader, so a missing session ID or cookie simply
        // leaves that header out.
        addHeader("Connection", "close",request)

        return request.post(requestBody).url(functionURL).build()
    }

    @Throws(IOException::class)
    private fun createRequestBody(): RequestBody {
        val requestBody: RequestBody
        val hasMediaFiles = hasMediaFiles()
        val hasFormFiles = hasFormFiles()
        //If this request carries encrypted user files, build the request in the manner special for building such a request.
        if (hasMediaFiles) {
            requestBody = createMediaFileRequestBody()
        } else if (hasFormFiles) {
            requestBody = createFormFileRequestBody()
        } else if (casePhoto != null) {
            val photo = casePhoto!!.photo
            val thumb = casePhoto!!.thumbnail
            val coordinates = casePhoto!!.coordinates

            requestBody = addPhotoDataToMultipartBuilder(photo, thumb, coordinates, casePhoto!!.dateTime)
        } else if (clientPhoto != null) {
            val photo: ByteArray = clientPhoto!!.getPhoto()
            val thumb: ByteArray = clientPhoto!!.getThumbnail()
            val coordinates: JSONCoordinates? = clientPhoto!!.getCoordinates()

            requestBody = addPhotoDataToMultipartBuilder(photo, thumb, coordinates, clientPhoto!!.getDateTime())
        } else if (hasUploadableFiles()) {
            requestBody = createUploadableFilesRequestBody()
        } else {
            requestBody = createStandardResponseBody()
        }
        return requestBody
    }

    @Throws(IOException::class)
    private fun createFormFileRequestBody(): MultipartBody {
        val multipartBodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        val size = formFiles.size

        for (index in 0 until size) {
            val uri = formFiles[index]
            if (BaseFileCacheUtil.isNoMediaFile(uri) || uri.isDirectory) {
                continue
            }
            val fileName = uri.name
            val data = FileUtils.readFileToByteArray(uri)
            val fileBody =
                data.toRequestBody("application/octet-stream".toMediaTypeOrNull(), 0, data.size)

            // Keys use the list index even when entries are skipped, so a skipped directory leaves
            // a gap. noOfFiles still counts every entry, including skipped ones.
            val key = "file$index"
            multipartBodyBuilder.addFormDataPart(key, fileName, fileBody)
        }

        if (sendNoOfFiles) {
            multipartBodyBuilder.addFormDataPart("noOfFiles", size.toString())
        }

        addParamsToMultipart(multipartBodyBuilder)

        return multipartBodyBuilder.build()
    }

    /**
     * Creates a request builder for a request carrying encrypted binary user data files.
     * @return A request builder for a request carrying encrypted binary user data files.
     */
    @kotlin.jvm.Throws(UnsupportedEncodingException::class)
    private fun createMediaFileRequestBody(): MultipartBody {
        val multipartBodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        val cipherUtil = CipherUtil.getInstance()

        //Add each file to the request.
        val addFilePostfix = mediaFiles.size > 1

        for (index in mediaFiles.indices) {
            val file = mediaFiles[index]

            var contentType: String
            val attachmentType = file.type

            //Get the content type of the file to be added based on the file data form.
            contentType = when (attachmentType) {
                MediaFile.AttachmentType.AUDIO -> "audio/mp4"
                MediaFile.AttachmentType.VIDEO -> "video/mp4"
                else -> "image/jpeg"
            }

            val keyForFileData = if(addFilePostfix) "file$index" else "file"
            val keyForFileThumbnail = if(addFilePostfix) "thumbnail$index" else "thumbnail"

            // The display name is URL-encoded. An empty name falls back to the field key.
            val keyForFileNameInMultipart = if(file.name!!.isNotEmpty()) URLEncoder.encode(file.name, "UTF8") else keyForFileData

            //Add the file to the request.
            val data = File(file.fileURI)
            val internalFile = fileCacheUtil.saveInternalFile(
                "decrypt",
                fileCacheUtil.generateFileName(), null, true
            )
            // The encrypted file is decrypted to a new internal file and tracked, so it is deleted
            // after the response arrives.
            CipherUtil.getInstance().decryptFile(data.absolutePath, internalFile.absolutePath, null)
            decryptedFiles.add(internalFile)
            multipartBodyBuilder.addFormDataPart(
                keyForFileData, keyForFileNameInMultipart,
                internalFile.asRequestBody(contentType.toMediaTypeOrNull())
            )

            //Add the file thumbnail to the request if it exists.
            if (file.thumbnailURI != null) {
                //Get the encrypted thumbnail file.
                val decryptedFile = fileCacheUtil.getInternalFile(
                    file.thumbnailURI,
                    true
                )

                //Decrypt the file to a byte array.
                val thumbData = cipherUtil.decryptFile(decryptedFile!!.absolutePath, context)

                if (thumbData != null) {
                    multipartBodyBuilder.addFormDataPart(
                        keyForFileThumbnail, keyForFileNameInMultipart, thumbData
                            .toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, thumbData.size)
                    )
                }
            }
        }

        if (sendNoOfFiles) {
            multipartBodyBuilder.addFormDataPart("noOfFiles",mediaFiles.size.toString())
        }

        addParamsToMultipart(multipartBodyBuilder)

        return multipartBodyBuilder.build()
    }

    /**
     * Verifies that this HTTPUtil's request was not cancelled while it was preping the request body for the request that was just created.
     * After this method is invoked the current HTTPUtil's request is no longer cancelable.
     */
    private fun onDataUploadReady() {
        canCancel = false
        verifyActive()
    }

    /**
     * Verifies this HTTP request is still active. If it was cancelled contents are not transferred and the network
     * call will not be made.
     */
    private fun verifyActive() {
        if (isCancelled) {
            LogUtil.error(
                "HTTPUtil", "Error. Cancelling $functionName"
            )
            throw RuntimeException("Network request $functionName cancelled.")
        }
    }

    /**
     * Creates a multipart form data request body carrying a photo and its thumbnail.
     * @param photo The photo to include in the request.
     * @param thumbnail The photo's thumbnail to include in the request.
     * @return A multipart form data request body carrying a photo and its thumbnail.
     */
    private fun addPhotoDataToMultipartBuilder(
        photo: ByteArray?,
        thumbnail: ByteArray?,
        coordinates: JSONCoordinates?,
        dateTime: Date?
    ): RequestBody {
        val multipartBodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        // Any failure here is logged and rethrown, so no partial body is sent. That
        // includes a cancellation thrown by onDataUploadReady.
        try {
            addImageRequest(multipartBodyBuilder, photo!!, "photo", "photo")
            addImageRequest(multipartBodyBuilder, thumbnail!!, "thumbnail", "thumbnail")


            if (dateTime != null) {
                val dateString = DateUtil.getUTCDateTimeString(dateTime)
                multipartBodyBuilder.addFormDataPart("dateTime", dateString)
            }

            if (coordinates != null) {
                val strCoordinates = coordinates.toJSONString()
                multipartBodyBuilder.addFormDataPart("coordinates", strCoordinates)
            }

            addParamsToMultipart(multipartBodyBuilder)

            onDataUploadReady()
        } catch (e: Exception) {
            LogUtil.error("HTTPUtil", e)
            throw e
        }
        return multipartBodyBuilder.build()
    }

    /**
     * Adds data form for the given image data.
     * @param multipartBodyBuilder The MultipartBuilder to add the data form to.
     * @param imageData The byte array of the image.
     * @param name The name of the field of the data form for the image.
     * @param fileName The file name of the image in the data form.
     */
    private fun addImageRequest(
        multipartBodyBuilder: MultipartBody.Builder,
        imageData: ByteArray,
        name: String,
        fileName: String
    ) {
        val imageBody = imageData.toRequestBody(
            "image/jpeg".toMediaTypeOrNull(), 0,
            imageData.size
        )
        multipartBodyBuilder.addFormDataPart(name, fileName, imageBody)
    }

    /**
     * Creates a multi part form data request builder for a request carrying general files.
     * Note that this function does potentially create temporary files that need to be deleted.
     * @return A multi part form data request builder for a request carrying general files.
     */
    private fun createUploadableFilesRequestBody(): RequestBody {
        val multipartBodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        // Failures, including a cancel detected in onDataUploadReady, are logged and rethrown
        // after the temporary files are deleted.
        try {
            //Add each file to the request.
            for (uploadableFile in uploadableFiles) {
                val data = File(uploadableFile.uri.path ?: "")

                val internalFile = fileCacheUtil.saveInternalFile(
                    "decrypt",
                    fileCacheUtil.generateFileName(), null, true
                )

                // Unencrypted sources are copied too, so every part is read from a tracked
                // temporary file that is deleted after the response.
                if (uploadableFile.isEncrypted) {
                    CipherUtil.getInstance().decryptFile(
                        data.absolutePath,
                        internalFile.absolutePath, null
                    )
                } else {
                    FileUtils.copyFile(data, internalFile)
                }
                decryptedFiles.add(internalFile)
                val contentType = uploadableFile.mimeType

                val fileBody = internalFile.asRequestBody(contentType!!.toMediaTypeOrNull())
                multipartBodyBuilder.addFormDataPart(
                    uploadableFile.name, uploadableFile.fileName,
                    fileBody
                )
            }

            if (sendNoOfFiles) {
                multipartBodyBuilder.addFormDataPart("noOfFiles",uploadableFiles.size.toString())
            }

            addParamsToMultipart(multipartBodyBuilder)
            onDataUploadReady()
        } catch (e: Exception) {
            LogUtil.error("HTTPUtil", e)
            deleteDecryptedFiles()
            throw e
        }
        return multipartBodyBuilder.build()
    }

    /**
     * Parses the body of the response for a non error server call.
     * @param okHttpResponse The okHttpResponse to the OkHttp call.
     * @param downloadSize The total size of the request's response in bytes, or 0 if it isn't known.
     * @return Returns the string of the response or null if an error occured.
     * @throws JSONException If an error occurs reading the JSON returned by the server.
     * @throws IOException If an error occurs reading the returned JSON text form the stream.
     */
    @kotlin.jvm.Throws(IOException::class, JSONException::class)
    private fun parseResponse(okHttpResponse: Response, downloadSize: Long): String? {
        var resultString: String? = null
        //Parse request result.
        val body = okHttpResponse.body ?: return null
        var inputStream = body.byteStream()
        if (isGzipResponse(okHttpResponse)) {
            inputStream = GZIPInputStream(inputStream)
        }
        // Progress reading takes priority over every special function name and over
        // saveResponseToFile.
        if ((("readDocumentContents_p" == functionName) || reportProgress)) {
            resultString = readInputStreamWithProgressUpdates(inputStream, downloadSize)
        } else if ("readAttachmentContents_p" == functionName) {
            val allObjects = JSONObject()
            val reader: Reader = InputStreamReader(inputStream)
            val jsonReader = JsonReader(reader)
            jsonReader.beginObject()
            var dataFile: File? = null
            var coordinatesFile: File? = null

            // Base64 fields are decoded and then re-encrypted straight to disk. The "data" and
            // "annotation" entries hold file paths, not content.
            while (jsonReader.hasNext()) {
                val name = jsonReader.nextName()
                //When the response is enveloped
                when (name) {
                    "binaryData" -> {
                        val contents = jsonReader.nextString()
                        dataFile = fileCacheUtil.saveInternalFile(
                            null,
                            fileCacheUtil.generateFileName(), null, true
                        )
                        val stream = IOUtils.toInputStream(contents)
                        val base64InputStream =
                            Base64InputStream(stream, android.util.Base64.DEFAULT)
                        CipherUtil.getInstance()
                            .encryptInputStream(base64InputStream, dataFile.absolutePath, context)
                        allObjects.put("data", dataFile.absolutePath)
                    }
                    "annotationsData" -> {
                        val contents = jsonReader.nextString()
                        coordinatesFile = fileCacheUtil.saveInternalFile(
                            null,
                            fileCacheUtil.generateFileName(), null, true
                        )
                        val stream = IOUtils.toInputStream(contents)
                        val bis = Base64InputStream(stream, android.util.Base64.DEFAULT)
                        CipherUtil.getInstance()
                            .encryptInputStream(bis, coordinatesFile.absolutePath, context)
                        allObjects.put("annotation", coordinatesFile.absolutePath)
                    }
                    else -> {
                        jsonReader.skipValue()
                    }
                }
            }

            // A combined bitmap is written only when both parts were present and decrypted. It is
            // sized to the annotation image.
            if ((dataFile != null) && (coordinatesFile != null)) {
                val dataBytes =
                    CipherUtil.getInstance().decryptFile(dataFile.path, context)
                val coordinatesBytes =
                    CipherUtil.getInstance().decryptFile(coordinatesFile.path, context)
                if (coordinatesBytes != null && dataBytes != null) {
                    val coordinatesImage =
                        BaseImageUtil.getBitmapFromBytes(coordinatesBytes)
                    val byteArrayFromBitmap = BaseImageUtil.getByteArrayFromBitmap(
                        MediaUtils.getCombinedBitmaps(
                            BaseImageUtil.getBitmapFromBytes(
                                dataBytes
                            ), coordinatesImage,
                            coordinatesImage.width, coordinatesImage.height
                        )
                    )

                    allObjects.put(
                        "combined",
                        fileCacheUtil.saveInternalFile(
                            CipherUtil.getInstance()
                                .encryptBytes(byteArrayFromBitmap, context)
                        ).absolutePath
                    )
                }
            }

            if (params is JSONReadAttachmentContentsRequest) {
                allObjects.put("sorID", (params as JSONReadAttachmentContentsRequest).attachmentHeaderID)
            }

            resultString = allObjects.toString()

        } else if ("getDocuments_p" == functionName) {
            resultString = DocumentsLoader.parseDocumentStream(context, fileCacheUtil, inputStream)
        } else if (saveResponseToFile) {
            resultString = saveResponseToFile(inputStream)
        } else { //Convert the JSON to a JSON object.
            val reader: Reader = InputStreamReader(inputStream, Charsets.UTF_8)
            val bufferedReader = BufferedReader(reader)
            val stringBuilder = StringBuilder()
            // Line breaks are dropped when joining lines. This is harmless for JSON but changes
            // any other text.
            bufferedReader.use {
                var line = bufferedReader.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bufferedReader.readLine()
                }
            }
            resultString = stringBuilder.toString()
        }

        return resultString
    }

    /**
     * Saves the server response to a file and returns the result as the file path.
     * @return A JSONObject with  file path to the server response.
     * @throws JSONException If an error occurs reading the JSON returned by the server.
     * @throws IOException If an error occurs reading the returned JSON text form the stream.
     */
    @Throws(IOException::class, JSONException::class)
    private fun saveResponseToFile(inputStream: InputStream): String {
        //Create a temporary file to save the response to.
        val resultFile = fileCacheUtil.saveInternalFile(
            null,
            null, null, false
        )
        // The stream is copied in 4 KB chunks.
        val out: OutputStream = FileOutputStream(resultFile)

        try {
            //Save the stream to a file.
            val buf = ByteArray(4096)
            var read = inputStream.read(buf)
            while (read != -1) {
                out.write(buf, 0, read)
                read = inputStream.read(buf)
            }
            out.flush()
        } finally {
            out.close()
        }

        //Create a JSON result for the command with the saved file path.
        val jsonObject = JSONObject()
        jsonObject.put(RESPONSE_FILE_PATH, resultFile.absolutePath)
        return jsonObject.toString()
    }

    fun setFormFiles(formFiles: List<File>) {
        this.formFiles = formFiles
    }

    /**
     * Determine if this command has form files.
     * @return true if this command has file.
     */
    private fun hasFormFiles(): Boolean {
        return !formFiles.isEmpty()
    }

    /**
     * Cancels this command's request is possible.
     * @return True if the request was able to be cancelled. False if not.
     */
    fun cancel(): Boolean {
        // isCancelled is set only while cancellation is allowed. The return value tells the caller
        // whether the request will stop.
        if (canCancel) {
            isCancelled = true
            if (httpAsyncTask != null) {
                httpAsyncTask!!.cancel(true)
            }
        }
        return canCancel
    }

    companion object {
        private const val TAG = "HTTPUtil"
        private val bootstrapProperties = BootstrapProperties.getInstance()

        /**
         * Whether gzip compressed responses are requested.
         */
        private val GZIP_ENABLED = bootstrapProperties.isGzipEnabled

        /**
         * Request header containing the request cookies
         */
        private const val COOKIE_HEADER = "Cookie"

        /**
         * Response header containing cookies
         */
        private const val SET_COOKIE_HEADER = "Set-cookie"

        /**
         * Name of RouteID Cookie
         */
        private const val ROUTE_ID_COOKIE_NAME = "routeID"

        /**
         * Error response start code
         */
        private const val ERROR_RESPONSE_CODE_START = 400

        /**
         * Key of the saved file path in the result of a response that was saved to a file.
         */
        const val RESPONSE_FILE_PATH = "filePath"
        private const val BUFFER_SIZE = 8192
    }

    // Declared after the init block but still set up before injection runs, since its initializer
    // needs nothing injected. Files are added while building a media or uploadable body and
    // removed once the call returns a response.
    private val decryptedFiles: MutableList<File> = ArrayList()

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    @Inject
    lateinit var imageUtil: BaseImageUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences
}
