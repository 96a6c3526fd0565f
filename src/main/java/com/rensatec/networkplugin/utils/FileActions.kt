package com.rensatec.networkplugin.utils

import android.content.Context
import android.util.Base64
import com.rensatec.androidtoolkit.plugin.filesystem.WebFile
import com.rensatec.network.model.NetworkRequest
import com.rensatec.network.model.multipart.Part
import com.rensatec.network.model.multipart.PartBody
import com.rensatec.network.model.request.NetworkRequestBody
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Performs file actions.
 */
class FileActions {

    /**
     * Saves the given URL as a file, storing it in the device
     *
     * @param context The context.
     * @param content The content, a URL or a Base64 char sequence
     * @return The newly created File.
     */
    fun save(context: Context, content: String): File {
        val file: File
        // Only the https scheme is fetched; any other string, including an http URL, goes to the
        // Base64 branch and is decoded.
        if (content.startsWith("https://")) {
            val webFile = WebFile.from(
                context,
                content
            )?.file
            val tempFile = File.createTempFile(
                UUID.randomUUID().toString(),
                ".tmp"
            )
            // Overwrite is true because createTempFile has already created the empty target file,
            // so a plain copy would fail on an existing file.
            file = webFile?.copyTo(
                tempFile,
                true
            )
                ?: throw Exception("Cannot create a file from a url")
        } else {
            file = File.createTempFile(UUID.randomUUID().toString(), ".tmp")
            // Base64.decode throws IllegalArgumentException on bad input, after the temp file
            // already exists.
            val data = Base64.decode(content, Base64.DEFAULT)
            // The use block closes the stream even if the write throws.
            FileOutputStream(file).use {
                it.write(data)
            }
        }
        return file
    }


    /**
     * Performs a delete action on a NetworkRequest.
     *
     * @param request The NetworkRequest.
     */
    internal fun delete(request: NetworkRequest) {
        (request.body as? NetworkRequestBody.MultipartBody)?.parts?.iterator()
            ?.forEach { part ->
                deleteFile(part)
            }
    }

    /**
     * Deletes the File from a Part.
     *
     * @param part The Part.
     */
    private fun deleteFile(part: Part) {
        (part.body as? PartBody.FileBody)?.file?.delete()
    }

}
