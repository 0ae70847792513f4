package okhttp3;

/** Shrunk name of OkHttp's Request and its Builder as ApiClient calls them; hands on to OkHttp 3.14.9. */
public final class w {
    final Request request;

    private w(Request request) {
        this.request = request;
    }

    public static final class a {
        private final Request.Builder builder = new Request.Builder();

        public a h(String url) {
            builder.url(url);
            return this;
        }

        public a f(x body) {
            builder.post(body.body);
            return this;
        }

        public a b() {
            builder.get();
            return this;
        }

        public w a() {
            return new w(builder.build());
        }
    }
}
