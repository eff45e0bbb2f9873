/*
 * Sends one POST request on an AsyncTask background thread and reports the outcome through three
 * overridable callbacks. A subclass calls configure to set the URL, body, timeout and JSON
 * headers, then executing the task runs doInBackground. That method opens the connection, writes
 * the body, reads the reply and always releases the connection and streams. A 200 reply goes to
 * onSuccess as text, any other status goes to onBadStatus, and exceptions go to onFailure with a
 * matching ErrorKind.
 */
package app.http;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

import app.error.ErrorKind;

public class HttpPostTask extends AsyncTask<Void, Void, Void> {

    private String url;
    private PayloadFormat format;
    private byte[] bodyBytes;
    private String body;
    private int readTimeout;
    private int connectTimeout;
    /**
     * Only Content-Type, Accept and an optional charset entry are copied from this map onto the
     * connection.
     */
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * These are fields rather than locals so the finally block can disconnect and close whichever
     * of them was opened.
     */
    private HttpURLConnection connection;
    private DataOutputStream outputStream;
    private OutputStreamWriter writer;

    @Override
    protected Void doInBackground(Void... params) {

        BufferedReader reader = null;

        try {
            URL url = new URL(this.url);
            this.connection = (HttpURLConnection) url.openConnection();

            // Setup the connection.
            this.connection.setRequestMethod("POST");
            this.connection.setRequestProperty("Content-Type", this.headers.get("Content-Type"));
            this.connection.setRequestProperty("Accept", this.headers.get("Accept"));
            this.connection.setReadTimeout(this.readTimeout);
            this.connection.setConnectTimeout(this.connectTimeout);

            // Setup the charset, if necessary.
            if (this.headers.containsKey("charset")) {
                this.connection.setRequestProperty("charset", this.headers.get("charset"));
            }

            // Get a stream for output.
            if (this.format == PayloadFormat.JOSE) {
                // The JOSE format writes bodyBytes unchanged as raw bytes.
                this.outputStream = new DataOutputStream(this.connection.getOutputStream());
                this.outputStream.write(this.bodyBytes);
                this.outputStream.flush();
            }
            else {
                // Other formats write the body string through a writer that uses the platform
                // default charset.
                this.writer = new OutputStreamWriter(this.connection.getOutputStream());
                this.writer.write(this.body);
                this.writer.flush();
            }

            // Get a stream for input.
            if (this.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Only an exact 200 counts as success. Each line is re-terminated with "\n", so a
                // reply of "a\r\nb" reaches onSuccess as "a\nb\n".
                reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
                String line;
                StringBuilder output = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    output.append(line);
                    output.append("\n");
                }
                onSuccess(output.toString());
            } else {
                // Any other status, including other 2xx codes, is reported with a fixed message
                // and the code.
                onBadStatus("ACS not reachable", this.connection.getResponseCode());
            }
        } catch (ProtocolException e) {
            // These three exceptions extend IOException, so they must be caught before it; the
            // last catch handles every other I/O error.
            onFailure(e, ErrorKind.PROTOCOL_EXCEPTION);
        } catch (MalformedURLException e) {
            onFailure(e, ErrorKind.MALFORMED_URL_EXCEPTION);
        } catch (SocketTimeoutException e) {
            onFailure(e, ErrorKind.SOCKET_TIMEOUT_EXCEPTION);
        } catch (IOException e) {
            onFailure(e, ErrorKind.IO_EXCEPTION);
        } finally {
            // Cleanup runs on every path. A failure while closing is also reported through
            // onFailure, so that call can follow an earlier onSuccess or onFailure.
            if (this.connection != null) {
                this.connection.disconnect();
            }
            // Close input stream, if necessary.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    onFailure(e, ErrorKind.IO_EXCEPTION);
                }
            }
            // Close output stream, if necessary.
            if (this.writer != null) {
                try {
                    this.writer.close();
                } catch (IOException e) {
                    onFailure(e, ErrorKind.IO_EXCEPTION);
                }
            }
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (IOException e) {
                    onFailure(e, ErrorKind.IO_EXCEPTION);
                }
            }
        }
        return null;
    }

    /**
     * Must run before the task executes. It selects JSON, uses the one timeout for both connect
     * and read, and sets JSON Content-Type and Accept headers.
     */
    protected void configure(String url, String body, int timeout) {
        this.url = url;
        this.format = PayloadFormat.JSON;
        this.readTimeout = timeout;
        this.connectTimeout = timeout;
        this.body = body;
        this.headers.put("Content-Type", "application/json");
        this.headers.put("Accept", "application/json");
    }

    public void onSuccess(String response) {
        throw new NullPointerException();
    }

    /**
     * Empty default hooks that subclasses override to react to errors and non-200 statuses.
     */
    public void onFailure(Exception e, ErrorKind kind) {
    }

    public void onBadStatus(String status, int code) {
    }
}
