package com.dalralin.android.lib;

import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Helping class with HTTP methods, to use in Thread worker classes. It just helps to avoid copypasta.
 */
public class NetHelper {

    /**
     * Read server output, assuming string output
     * (only uses {@link HttpURLConnection#getInputStream() getInputStream}).
     * @param connection - already done http connection.
     * @return server output
     * @throws IOException - mostly in case input stream is <b>not available</b>
     */
    public static String readServerOutput(HttpURLConnection connection) throws IOException {
        // HttpURLConnection throws IOException here for error status codes (400 and above), so
        // error bodies are never read.
        InputStream inputStream = connection.getInputStream();
        if (inputStream == null) {
            throw new IOException();
        }

        // No charset is given, so the platform default is used. readLine strips line breaks, so
        // the lines are joined without newlines.
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        String line;
        try {
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
        } finally {
            // Closing the reader also closes the connection's input stream.
            bufReader.close();
        }
        return result.toString();
    }

    /**
     * Take care while using this function, since it might conflicts with http settings like:
     * {@link HttpURLConnection#setDoOutput(boolean) setDoOutput(true)}, so it need to be used:
     * <ul>
     *     <li>Before using {@link HttpURLConnection#getInputStream() getInputStream}
     *     <li><b>Or</b> don't set method like:
     * {@link HttpURLConnection#setRequestMethod(String) connection.setMethod(String)}
     * (at least not passing <b>doOutput</b> method directly)
     * </ul>
     *
     * @param connection - created <b>HTTP</b> connection
     * @param content - body data to send
     * @throws IOException - output stream, socket related
     */
    public static void setBody(HttpURLConnection connection, String content) throws IOException {
        // Null sends no body and never opens the output stream; an empty string still opens it.
        if (content == null) { return; }

        // Writing a body needs doOutput, or getOutputStream throws.
        connection.setDoOutput(true);
        OutputStream os = connection.getOutputStream();
        OutputStreamWriter osw;
        // StandardCharsets needs API 19; older versions fall back to the platform default charset.
        if (Build.VERSION.SDK_INT >= 19) {
            osw = new OutputStreamWriter(os, StandardCharsets.UTF_8);
        } else {
            osw = new OutputStreamWriter(os);
        }

        BufferedWriter bodyWriter = new BufferedWriter(osw);
        try {
            bodyWriter.write(content);
            bodyWriter.flush();
        } finally {
            try {
                bodyWriter.close();
            } finally {
                os.close();
            }
        }
    }

}
