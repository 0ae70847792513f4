package okhttp3;

/** Shrunk name of OkHttp's Response as ApiClient calls it; hands on to OkHttp 3.14.9. */
public final class y {
    private final Response response;

    y(Response response) {
        this.response = response;
    }

    /** Whether the status code is in [200, 300). */
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    /** The body, or null when the response has none. */
    public z g() {
        ResponseBody body = response.body();
        return body == null ? null : new z(body);
    }
}
