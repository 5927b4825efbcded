// Stand-in for the okhttputils library (com.zhy.http.okhttp): a small working replacement on OkHttp 3.
// get(), post() (form fields) and postString() (a raw body) build a RequestCall; replies and errors
// reach the StringCallback on the main looper.
package com.zhy.http.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtils {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** What the three builders share: the URL and the parameters, in the order they were added. */
    public abstract static class Builder<T extends Builder<T>> {
        protected String url;
        protected Map<String, String> params = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        public T url(String url) {
            this.url = url;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addParams(String key, String value) {
            params.put(key, value);
            return (T) this;
        }

        public abstract RequestCall build();
    }

    /** Sends the parameters as the query string of a GET. */
    public static class GetBuilder extends Builder<GetBuilder> {
        @Override
        public RequestCall build() {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            return new RequestCall(new Request.Builder().url(builder.build()).get().build());
        }
    }

    /** Sends the parameters as an application/x-www-form-urlencoded POST body. */
    public static class PostFormBuilder extends Builder<PostFormBuilder> {
        @Override
        public RequestCall build() {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
            return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
        }
    }

    /** Posts one string as the whole body, with the given media type. */
    public static class PostStringBuilder extends Builder<PostStringBuilder> {
        private String content;
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        @Override
        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url)
                    .post(RequestBody.create(mediaType, content)).build());
        }
    }
}
