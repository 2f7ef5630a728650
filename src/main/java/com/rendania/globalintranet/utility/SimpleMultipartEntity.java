/*
 * Each part is written into one in-memory byte buffer as it is added, so getContentLength,
 * getContent and writeTo all read the same bytes and can run more than once. The boundary is
 * chosen once, at construction. It is reused for every part, for the closing marker and for the
 * Content-Type header.
 */
package com.rendania.globalintranet.utility;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * A multipart/form-data body built in memory. Add the parts, then call writeLastBoundaryIfNeeds
 * once before the entity is sent.
 */
public class SimpleMultipartEntity implements HttpEntity {

    private static final char[] MULTIPART_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String boundary;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private boolean isSetLast = false;

    public SimpleMultipartEntity() {
        StringBuilder buf = new StringBuilder();
        Random rand = new Random();
        // 30 characters drawn from the 64 symbols above make the boundary unlikely to appear
        // inside file data.
        for (int i = 0; i < 30; i++) {
            buf.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        this.boundary = buf.toString();
    }

    public String getBoundary() {
        return boundary;
    }

    /**
     * Header text is written as UTF-8, while addPart copies file bytes unchanged.
     */
    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Adds the file's bytes as a part named key, with the file's own name as filename.
     */
    public void addPart(String key, File value) throws IOException {
        write("--" + boundary + "\r\n");
        write("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + value.getName() + "\"\r\n");
        // Every file part is typed as octet-stream, whatever it holds, and the blank line ends the
        // part headers.
        write("Content-Type: application/octet-stream\r\n\r\n");
        InputStream fin = new FileInputStream(value);
        try {
            byte[] tmp = new byte[4096];
            int l;
            // Copies the file in 4096-byte chunks until read returns -1, and the finally block
            // closes the stream even if a read throws.
            while ((l = fin.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
        } finally {
            fin.close();
        }
        // This CRLF ends the part body before the next boundary line.
        write("\r\n");
    }

    public void writeLastBoundaryIfNeeds() {
        // The flag makes repeated calls harmless, so the closing "--boundary--" is written at most
        // once.
        if (isSetLast) {
            return;
        }
        write("--" + boundary + "--\r\n");
        isSetLast = true;
    }

    @Override
    public long getContentLength() {
        // The size of everything written so far, which equals the full body only after the closing
        // boundary is added.
        return out.size();
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        // True because writeTo and getContent copy the buffer each time instead of draining it.
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        outstream.write(out.toByteArray());
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public void consumeContent() {
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(out.toByteArray());
    }
}
