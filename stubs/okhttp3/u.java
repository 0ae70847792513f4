package okhttp3;

import java.util.concurrent.TimeUnit;

/** Shrunk name of OkHttp's OkHttpClient and its Builder as ApiClient calls them; hands on to OkHttp 3.14.9. */
public final class u {
    private final OkHttpClient client;

    private u(OkHttpClient client) {
        this.client = client;
    }

    public e r(w request) {
        return new e(client.newCall(request.request));
    }

    public static final class b_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public b_2 b(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public u a() {
            return new u(builder.build());
        }
    }
}
