/*
 * Transforms each OkHttp exchange in both directions. A request that has a body gets an extra
 * domain header, and its body is AES-encrypted through CryptUtils, gzip-compressed and re-sent as
 * POST with the original content type. The response body is gunzipped when non-empty, then
 * decrypted, and returned with its original media type. Requests without a body go out unchanged,
 * but their responses still pass through decryption. Checked exceptions from I/O or the crypto
 * helpers pass through sneakyThrow, because intercept declares none.
 */
package app.intercept;

import com.crypt.CryptUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public final class CryptGzipInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            RequestBody body = request.body();
            if (body != null) {
                builder.addHeader("domain", "api.service.example");
                Buffer buffer = new Buffer();
                // The body is written into an in-memory buffer so its exact bytes can be
                // encrypted; the original body object is never sent.
                body.writeTo(buffer);
                byte[] plain = buffer.readByteArray();
                byte[] encrypted = CryptUtils.encryptAESData(plain);
                MediaType contentType = body.contentType();
                byte[] compressed = null;
                if (!(encrypted == null || encrypted.length == 0)) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    gZIPOutputStream.write(encrypted);
                    // Closing the gzip stream before toByteArray writes the gzip trailer, so the
                    // array holds a complete archive.
                    gZIPOutputStream.close();
                    compressed = byteArrayOutputStream.toByteArray();
                }
                int length = compressed.length;
                RequestBody newBody = RequestBody.create(compressed, contentType, 0, length);
                // Setting the method replaces the body and also makes any request that had a body
                // go out as POST.
                builder.method("POST", newBody);
            }
            Response response = chain.proceed(builder.build());
            // bytes() reads the whole response body into memory and consumes it, so afterwards
            // only the body's content type is taken from it.
            byte[] bytes = response.body().bytes();
            // An empty body skips decompression, since GZIPInputStream fails when no gzip header
            // is present; the zero-length array still goes on to decryptAESData.
            if (!(bytes.length == 0)) {
                ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
                GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(bytes));
                // Inflates in 20480-byte chunks until read returns a negative value at end of
                // stream.
                byte[] readBuffer = new byte[20480];
                while (true) {
                    int read = gZIPInputStream.read(readBuffer);
                    if (read < 0) {
                        break;
                    }
                    unzipped.write(readBuffer, 0, read);
                }
                gZIPInputStream.close();
                bytes = unzipped.toByteArray();
            }
            byte[] decrypted = CryptUtils.decryptAESData(bytes);
            ResponseBody originalBody = response.body();
            MediaType mediaType = originalBody.contentType();
            Buffer dataBuffer = new Buffer();
            dataBuffer.write(decrypted);
            long dataLength = decrypted.length;
            ResponseBody decryptedBody = ResponseBody.create(dataBuffer, mediaType, dataLength);
            // Only the body of the response changes.
            return response.newBuilder().body(decryptedBody).build();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions that the interface method does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type variable is unchecked at runtime, so the original throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
