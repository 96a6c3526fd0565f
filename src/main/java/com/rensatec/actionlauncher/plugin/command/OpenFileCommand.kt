/*
 * Command that checks the path, resolves it under config.filesPath, then launches an ACTION_VIEW
 * intent from the current activity. It replies once through the callback: an event on success,
 * otherwise one error.
 */
package com.rensatec.actionlauncher.plugin.command

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.rensatec.actionlauncher.plugin.params.FileSystemConfig
import com.rensatec.actionlauncher.plugin.params.OpenFileParams
import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import java.io.File

/**
 * Opens a file of the configured folder with the app the user chooses for its type, handing it
 * over as a content URI of the FileProvider with read permission.
 */
class OpenFileCommand(private val config: FileSystemConfig) :
    AbstractCommand<OpenFileParams>(OpenFileParams::class.java) {

    override fun execute(params: OpenFileParams?, callback: CommandCallback) {
        val path = params?.path
        // A missing params object, a null path or an empty path is rejected as malformed before
        // the file system is touched.
        if (path.isNullOrEmpty()) {
            callback.sendError(Errors.ErrorMalformedParam)
            return
        }
        val file = File(config.filesPath, path)
        // isFile is false both for a missing path and for a directory, so both answer
        // ErrorNotAvailable.
        if (!file.isFile) {
            callback.sendError(Errors.ErrorNotAvailable)
            return
        }
        // With no current activity there is nothing to start the viewer from, so the reply is
        // ErrorNotAvailable.
        mActivityContainer.get().ifPresentOrElse({ activity ->
            try {
                // Throws IllegalArgumentException for a file outside the provider's folders.
                val uri = FileProvider.getUriForFile(activity, config.authorities, file)
                val type = params.mimeType
                    ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
                    ?: "*/*"
                // Without the read grant, the receiving app could not open the content URI.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
                callback.sendEvent()
            } catch (e: IllegalArgumentException) {
                callback.sendError(Errors.ErrorMalformedParam)
            } catch (e: ActivityNotFoundException) {
                callback.sendError(Errors.ErrorNotSupported)
            }
        }, { callback.sendError(Errors.ErrorNotAvailable) })
    }

    companion object {
        const val ID = "openfile"
    }
}
