/*
 * Maps an OkHttp ResponseBody to its byteStream for downloadFile.
 */
package file

import okhttp3.ResponseBody
import java.io.InputStream

object BodyStreamExtractor : (ResponseBody) -> InputStream {
  override fun invoke(body: ResponseBody) = body.byteStream()
}
