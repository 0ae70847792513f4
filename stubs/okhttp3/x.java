package okhttp3;

/** Shrunk name of OkHttp's RequestBody as ApiClient calls it; hands on to OkHttp 3.14.9. */
public final class x {
    final RequestBody body;

    private x(RequestBody body) {
        this.body = body;
    }

    public static x c(t type, byte[] content) {
        return new x(RequestBody.create(type.mediaType, content));
    }
}
