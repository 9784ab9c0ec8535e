/*
 * Builds a Volley POST whose body is put together in memory as multipart/form-data. getBody writes
 * the file part, then one text part per params entry, then the closing boundary. The content type
 * names the same boundary, so the two must stay in step. Reply bytes are decoded with the charset
 * named in the headers, UTF-8 by default, and passed to the listener on delivery.
 */
package com.dorvivex.customer.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley POST of a multipart/form-data body: the file as the part named partName, then each
 * entry of params as a text part. The listener gets the reply text.
 */
public class MultipartRequest extends Request<String> {
    /**
     * Built once when the class loads, so every request in the process shares this boundary.
     */
    private static final String BOUNDARY = "----CustomerFormBoundary" + System.currentTimeMillis();
    /**
     * Multipart header lines must end in CRLF.
     */
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> listener;
    private final String partName;
    private final File file;
    private final Map<String, String> params;

    public MultipartRequest(String url, String partName, File file, Map<String, String> params,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.partName = partName;
        this.file = file;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Each part opens with two dashes and the boundary.
            write(body, "--" + BOUNDARY + LINE_END);
            write(body, "Content-Disposition: form-data; name=\"" + partName + "\"; filename=\""
                    + file.getName() + "\"" + LINE_END);
            write(body, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                // The whole file is held in memory along with the rest of the body.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // Ends the file's bytes before the next boundary line.
            write(body, LINE_END);
            // params must not be null; an empty map sends only the file part.
            for (Map.Entry<String, String> param : params.entrySet()) {
                write(body, "--" + BOUNDARY + LINE_END);
                write(body, "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END + LINE_END);
                // String concatenation writes a null value as the text "null".
                write(body, param.getValue() + LINE_END);
            }
            // The closing boundary has two trailing dashes, which end the body.
            write(body, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so an error while reading the file is
            // rewrapped as one.
            throw new AuthFailureError("无法读取上传文件 " + file, e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform charset when the named charset is unknown.
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
