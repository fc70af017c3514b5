/*
 * Posts form data: the name-value pairs become a URL-encoded body that is written to the
 * connection, and then the whole answer is read back as UTF-8 text.
 */
package app.helpers;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

// Sends form parameters to a URL and returns the body of the answer.
public class HttpRequester {

    public String performPostCall(String requestUrl, String method, List<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            // The ampersand goes before each pair but the first, so an empty list sends an empty
            // body.
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        connection.setRequestMethod(method);
        // Connecting and reading each give up with an exception after 15 seconds.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            try (OutputStream output = connection.getOutputStream()) {
                output.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws on an error status such as 404, so a missing page reaches the
            // caller as an exception, not as a body.
            try (InputStream input = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
            }
            return body.toString("UTF-8");
        } finally {
            // Runs whether the read returned or threw.
            connection.disconnect();
        }
    }
}
