package share

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * 通过应用的 FileProvider（authority 为 包名.fileprovider）把文件交给其他应用。
 */
object FileProviderUtil {

    @JvmStatic
    fun uri(context: Context, mimeType: String, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
