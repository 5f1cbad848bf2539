package app.intercept;

import com.crypt.CryptUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import l.a0;
import l.b0;
import l.e0;
import l.f0;
import l.h0;
import l.i0;
import l.j0;
import l.k0;
import l.l0;
import l.o0.c;
import l.o0.h.g_2;
import l.x;
import l.y;

import m.e_2;

/**
 * Outgoing bodies are encrypted and then gzipped. Every response is gunzipped and then decrypted,
 * including responses to bodyless requests.
 */
public final class CryptGzipInterceptor implements a0 {
    @Override
    public j0 a(a0.a chain) {
        try {
            g_2 realChain = (g_2) chain;
            f0 request = realChain.f;
            f0.a builder = new f0.a(request);
            i0 body = request.e;
            // Requests without a body go out unchanged, but their responses are still decoded
            // below.
            if (body != null) {
                builder.c_3.a("domain", "api.service.example");
                e_2 buffer = new e_2();
                i0 requestBody = request.e;
                // Copies the body into a buffer so its bytes can be encrypted.
                requestBody.c(buffer);
                byte[] plain = buffer.u();
                byte[] encryptAESData = CryptUtils.encryptAESData(plain);
                i0 currentBody = request.e;
                b0 contentType = currentBody.b();
                byte[] compressed = null;
                // Compression runs only when encryption produced at least one byte.
                if (!(encryptAESData == null || encryptAESData.length == 0)) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    gZIPOutputStream.write(encryptAESData);
                    gZIPOutputStream.close();
                    compressed = byteArrayOutputStream.toByteArray();
                }
                int length = compressed.length;
                c.c(compressed.length, 0, length);
                h0 newBody = new h0(compressed, contentType, length, 0);
                // The method is set to POST whatever it was originally.
                builder.c("POST", newBody);
            }
            j0 response = realChain.c(builder.a());
            k0 responseBody = response.t;
            long contentLength = responseBody.a();
            // A body longer than Integer.MAX_VALUE bytes cannot fit in one byte array, so it is
            // rejected before reading.
            if (contentLength <= 2147483647L) {
                m.h_2 source = responseBody.e();
                byte[] bytes;
                try {
                    bytes = source.u();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        b.j.b.d.h_2.t(source, th);
                    }
                }
                b.j.b.d.h_2.t(source, null);
                int streamLength = bytes.length;
                // A length of -1 means unknown. Any known length must equal the number of bytes
                // actually read.
                if (contentLength == -1 || contentLength == streamLength) {
                    // An empty body skips gunzip, since GZIPInputStream throws on input with no
                    // header.
                    if (!(bytes.length == 0)) {
                        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                        GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(bytes));
                        // Decompresses in 20480-byte chunks. read returns -1 at end of stream.
                        byte[] readBuffer = new byte[20480];
                        while (true) {
                            int read = gZIPInputStream.read(readBuffer);
                            if (read < 0) {
                                break;
                            }
                            byteArrayOutputStream2.write(readBuffer, 0, read);
                        }
                        gZIPInputStream.close();
                        bytes = byteArrayOutputStream2.toByteArray();
                    }
                    // Decryption runs even when the body was empty.
                    byte[] decryptAESData = CryptUtils.decryptAESData(bytes);
                    k0 originalBody = response.t;
                    b0 mediaType = originalBody.d();
                    e_2 dataBuffer = new e_2();
                    dataBuffer.g0(decryptAESData);
                    long dataLength = decryptAESData.length;
                    // The new body keeps the original media type, and its length is the decrypted
                    // size.
                    l0 decryptedBody = new l0(dataBuffer, mediaType, dataLength);
                    // Every field of the original response is copied, so only the body changes.
                    f0 originalRequest = response.n;
                    e0 protocol = response.o;
                    int code = response.q;
                    String message = response.p;
                    x handshake = response.r;
                    y.a headers = response.s.g();
                    j0 networkResponse = response.u;
                    j0 cacheResponse = response.v;
                    j0 priorResponse = response.w;
                    long sentRequestAtMillis = response.x;
                    long receivedResponseAtMillis = response.y;
                    l.o0.g.c exchange = response.z;
                    // These checks reject a negative code and a null request, protocol or message
                    // before the response is rebuilt.
                    if (code >= 0) {
                        if (originalRequest != null) {
                            if (protocol == null) {
                                throw new IllegalStateException("protocol == null".toString());
                            } else if (message != null) {
                                return new j0(originalRequest, protocol, message, code, handshake, headers.c(), decryptedBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
                            } else {
                                throw new IllegalStateException("message == null".toString());
                            }
                        } else {
                            throw new IllegalStateException("request == null".toString());
                        }
                    } else {
                        throw new IllegalStateException(("code < 0: " + code).toString());
                    }
                } else {
                    throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
                }
            } else {
                throw new IOException("Cannot buffer entire body for content length: " + contentLength);
            }
        } catch (Throwable undeclared) {
            // Rethrows checked exceptions such as IOException unchanged instead of wrapping them.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions that the interface method does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
