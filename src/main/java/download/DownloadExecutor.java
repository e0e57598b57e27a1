/*
 * Runs an HTTP request through an Apache client for a download and wraps the outcome in a
 * DownloadResponse. execute loops: any failure is turned into an IOException and passed to the
 * client's retry handler, which decides whether to try again or raise an HttpException.
 * handleResponse turns status codes below 300 into a response tied to the target path, URL and
 * start time, and follows 301 and 302 by calling execute again with a redirect request. The retry
 * and redirect counts are instance fields, so they add up across the whole redirect chain and
 * across later calls on the same executor.
 */
package download;

import com.lidroid.xutils.exception.HttpException;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import redirect.DefaultRedirectHandler;
import redirect.RedirectHandler;

public class DownloadExecutor {
    private final AbstractHttpClient client;
    private final HttpContext context;
    private int retryCount = 0;
    private int redirectCount = 0;
    /**
     * Set when the executor is created unless setStartTime replaces it, and passed unchanged into
     * every DownloadResponse built here.
     */
    private long startTime = Clock.defaultTime();
    private RedirectHandler redirectHandler;
    private String url;
    private String method;
    private String targetPath;

    public void setRedirectHandler(RedirectHandler redirectHandler) {
        this.redirectHandler = redirectHandler;
    }

    public DownloadExecutor(AbstractHttpClient client, HttpContext context, String targetPath) {
        this.client = client;
        this.context = context;
        this.targetPath = targetPath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Executes the request, retrying as long as the client's retry handler allows.
     */
    public DownloadResponse execute(HttpRequestBase request) throws HttpException {
        HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
        while (true) {
            try {
                this.url = request.getURI().toString();
                this.method = request.getMethod();
                // When the check on the method passes and the lookup by URL gives a non-null
                // string, that string becomes the response and no network call is made.
                if (com.lidroid.xutils.b_2.a.b(method)) {
                    String result = com.lidroid.xutils.b_2.a.a(url);
                    if (result != null) {
                        return new DownloadResponse(result);
                    }
                }
                HttpResponse response = client.execute(request, context);
                return handleResponse(response);

            } catch (UnknownHostException e) {
                IOException fail = e;
                boolean retry = retryHandler.retryRequest(fail, ++retryCount, context);
                if (!retry) {
                    throw new HttpException(fail);
                }
            } catch (IOException e) {
                IOException fail = e;
                boolean retry = retryHandler.retryRequest(fail, ++retryCount, context);
                if (!retry) {
                    throw new HttpException(fail);
                }
            } catch (NullPointerException e) {
                // The original exception is kept as the cause, so the retry handler and callers
                // can still inspect it.
                IOException fail = new IOException(e.getMessage());
                fail.initCause(e);
                boolean retry = retryHandler.retryRequest(fail, ++retryCount, context);
                if (!retry) {
                    throw new HttpException(fail);
                }
            } catch (HttpException e) {
                // HttpExceptions, including those for bad statuses and too many redirects, are
                // rethrown at once and never retried.
                throw e;
            } catch (Throwable e) {
                IOException fail = new IOException(e.getMessage());
                fail.initCause(e);
                boolean retry = retryHandler.retryRequest(fail, ++retryCount, context);
                if (!retry) {
                    throw new HttpException(fail);
                }
            }
        }
    }


    private DownloadResponse handleResponse(HttpResponse response) throws HttpException, IOException {
        if (response == null) {
            throw new HttpException("response is null");
        }
        DownloadResponse result = null;

        StatusLine status = response.getStatusLine();
        int statusCode = status.getStatusCode();
        // Below 300 covers informational and success codes, whose body is kept for the download.
        if (statusCode < 300) {
            result = new DownloadResponse(response, targetPath, url, startTime);
            result.setRequestMethod(method);
        } else if (statusCode == 301 || statusCode == 302) {
            if (redirectHandler == null) {
                redirectHandler = new DefaultRedirectHandler();
            }
            HttpRequestBase request = redirectHandler.getRedirectRequest(response);
            // The redirect body is consumed so the connection is released before the next request.
            EntityUtils.consume(response.getEntity());
            if (request != null) {
                // The limit comes from the client's MAX_REDIRECTS parameter, 100 if unset; with a
                // limit of 5, the sixth redirect throws. A null redirect request leaves the result
                // null.
                if (++redirectCount > client.getParams().getIntParameter(ClientPNames.MAX_REDIRECTS, 100)) {
                    throw new HttpException(statusCode, "too many redirects");
                }
                result = execute(request);
            }
        } else if (statusCode == 416) {
            EntityUtils.consume(response.getEntity());
            // 416 means the requested range can't be served, which here is reported as a file that
            // may already be complete.
            throw new HttpException(statusCode, "maybe the file has downloaded completely");
        } else {
            EntityUtils.consume(response.getEntity());
            throw new HttpException(statusCode, status.getReasonPhrase());
        }

        return result;
    }
}
