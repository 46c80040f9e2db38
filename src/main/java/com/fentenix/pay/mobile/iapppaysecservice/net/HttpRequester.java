/*
 * Posts a request body to the gateway and returns the reply wrapped in a SignedResponse together
 * with its Body-Sign header. request builds the full URL and then takes one of two transports.
 * When useProxy finds a non-Wi-Fi network with a system proxy host, postJson sends JSON through
 * Apache HttpClient routed via that proxy. Otherwise postBytes sends the UTF-8 bytes over
 * HttpURLConnection, and checkResponse and readAll read the reply. The connection and httpResponse
 * fields carry each transport from the post to the later read of the sign header. Every failure
 * ends as a null result rather than an exception.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ServerUrl;

//发送HTTP请求并返回读取的字符串
public final class HttpRequester {
    private Context context;
    private HttpURLConnection connection = null;
    private InputStream inputStream = null;
    private SignedResponse result = null;

    private HttpClient httpClient = null;
    private HttpPost httpPost = null;
    private HttpResponse httpResponse = null;

    public HttpRequester(final Context context) {
        this.connection = null;
        this.inputStream = null;
        this.result = null;
        this.httpClient = null;
        this.httpPost = null;
        this.httpResponse = null;
        this.context = context;
    }

    /**
     * Accepts only 200 and 302; any other code throws IOException. On failure, a stream already
     * held in the field is closed and cleared before the exception is rethrown; on success the
     * stream is also kept in the field.
     */
    private InputStream checkResponse(final HttpURLConnection connection) throws IOException {
        try {
            final int responseCode = connection.getResponseCode();
            if(200 != responseCode && 302 != responseCode){
                throw new IOException("connecting to the server error occurs,response code = "
                        + responseCode);
            }
            inputStream = connection.getInputStream();
        }catch(final IOException e){
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                inputStream = null;
            }catch(Exception e2) {
            }

            throw e;
        }

        return inputStream;
    }

    /**
     * Reads line by line and joins the lines with no separator, so line breaks are dropped. A null
     * stream or any read error returns null.
     */
    private static String readAll(final InputStream inputStream) {
        String result = null;
        try{
            if(inputStream != null){

                final BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                final StringBuffer sb = new StringBuffer();
                String inputLine = new String("");
                do{

                    inputLine = in.readLine();

                    if(null != inputLine){
                        sb.append(inputLine);
                    }else{
                        break;
                    }

                    inputLine = null;
                }while(true);

                result = sb.toString();
            }

        }catch(final Exception e){
        }

        return result;
    }

    /**
     * Both timeouts are 20000 ms, and the route always goes through the system's default proxy
     * host and port, which is why request calls this only when useProxy is true. The body is
     * returned only for status 200, otherwise null; any exception is rethrown as a
     * RuntimeException, which request catches.
     */
    private String postJson(final String relativeUrl, final String data, final Hashtable signTable) {
        String body = null;
        httpPost = new HttpPost(relativeUrl);
        final HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter("charset", "UTF-8");
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
        httpClient = new DefaultHttpClient(httpParams);
        try {
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("charset", "UTF-8");
            final HttpEntity entity = new StringEntity(data.toString(), "UTF-8");
            httpPost.setEntity(entity);
            // Each entry overwrites the same Body-Sign header, so only the value of the last key
            // enumerated is sent and the keys themselves never are.
            if (signTable != null) {
                final Enumeration keys = signTable.keys();
                String sign = "";
                while (keys.hasMoreElements()) {
                    final String key = (String)keys.nextElement();
                    sign = (String)signTable.get(key);
                    httpPost.setHeader("Body-Sign", sign);
                }
            }
            httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                body = EntityUtils.toString(httpResponse.getEntity());
            }
        }catch (final Exception e2) {
            throw new RuntimeException(e2);
        }
        return body;
    }

    /**
     * An optional urlParam replaces the built gateway URL. Errors are swallowed, so the returned
     * connection may be null or only partly set up. The output stream is closed in finally whether
     * or not the write succeeded.
     */
    private HttpURLConnection postBytes(final String relativeUrl, final Hashtable signTable, final byte[] body, final String... urlParam) {
        String url = null;
        if(urlParam != null && urlParam.length > 0) {
            url = urlParam[0];
        }else {
            url = ServerUrl.of("http://gateway.example:8888/" + relativeUrl);
        }


        HttpURLConnection connection = null;
        OutputStream os=null;

        try {
            if(useProxy()){
                final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
                connection = (HttpURLConnection)new URL(url).openConnection(proxy);
            }else{
                connection = (HttpURLConnection)new URL(url).openConnection();
            }
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type","application/octet-stream");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if(signTable != null){
                final Enumeration keys = signTable.keys();
                String sign = "";
                while(keys.hasMoreElements()){
                    final String key = (String)keys.nextElement();
                    sign = (String)signTable.get(key);
                    connection.setRequestProperty("Body-Sign", sign);
                }
            }

            if(null != body){
                // Content-Length is set before getOutputStream, because request properties cannot
                // be changed once the stream is open.
                connection.setRequestProperty("Content-Length", Integer.toString(body.length));
                os = connection.getOutputStream();
                os.write(body, 0, body.length);
            }else{
                os = null;
            }
        }catch(final Exception e2) {
        }finally{

            if(null != os){
                try {
                    os.close();
                } catch (final IOException e) {
                }
                os = null;
            }
        }

        return connection;
    }

    //是否需要使用代理
    private boolean useProxy(){
        boolean needed=false;
        final ConnectivityManager connectivity=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeInfo=connectivity.getActiveNetworkInfo();
        if(activeInfo!=null && activeInfo.getType()==ConnectivityManager.TYPE_WIFI){
            needed=false;
        }else{
            //获取系统的代理
            final String host=android.net.Proxy.getDefaultHost();
            if(host!=null){
                needed=true;
            }
        }
        return needed;
    }
    public final SignedResponse request(final String relativeUrl, final String body,final Hashtable headers, final int commandId)
            throws IOException {
        // Both checks run on the mapped URL. A URL without "://" or not starting with "http" is
        // rejected with IllegalArgumentException before any network work.
        String url = ServerUrl.of("http://gateway.example:8888/" + relativeUrl);
        if (url.indexOf("://") == -1) {
            throw new IllegalArgumentException(url + " is not an right http url,no '://'");
        }else if(!url.startsWith("http")){
            throw new IllegalArgumentException(url + " is not an right http url,no \"http\"");
        }else{

            boolean useProxy = false;
            String resp = null;
            try{
                useProxy = useProxy();
                if(useProxy){
                    resp = this.postJson(url, body, headers);
                }else{
                    // relativeUrl rather than url is passed, because postBytes builds the gateway
                    // URL itself.
                    connection = postBytes(relativeUrl, headers, body.getBytes("UTF-8"));
                    if(null == connection){
                        return null;
                    }
                    final InputStream input = checkResponse(connection);

                    resp = readAll(input);
                }

                // Commands 1025 and 1026 get a SignedResponse with no sign, so checkSign returns
                // true for them.
                if (1025 == commandId || 1026 == commandId) {
                    result = new SignedResponse(resp);
                }else {
                    final BaseResponse baseResponse = new BaseResponse();
                    baseResponse.parse(resp);
                    // A reply whose parsed mode is 32768 is returned unsigned with that mode,
                    // skipping the header read and leaving the result field unchanged.
                    if (baseResponse.mode == 32768){
                        final SignedResponse unsigned = new SignedResponse(resp);
                        unsigned.setSignMode(32768);
                        return unsigned;
                    }

                    String sign = null;
                    if(useProxy){
                        // The transport that ran decides where the Body-Sign header is read from.
                        // A missing header on the HttpURLConnection path gives null, which
                        // SignedResponse turns into an empty sign.
                        sign = httpResponse.getHeaders("Body-Sign")[0].getValue();
                    }else{
                        sign = connection.getHeaderField("Body-Sign");
                    }

                    result = new SignedResponse(sign, resp);
                }
            }catch(final Exception e){
                result = null;
                try {
                    if(null != connection){
                        connection.disconnect();
                    }

                }catch(final Exception e2) {
                }finally{
                    if(null != connection){
                        connection.disconnect();
                    }

                    connection = null;
                }
            }

            return result;
        }
    }

}
