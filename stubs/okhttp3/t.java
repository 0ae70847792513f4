package okhttp3;

/** Shrunk name of OkHttp's MediaType as ApiClient calls it; hands on to OkHttp 3.14.9. */
public final class t {
    final MediaType mediaType;

    private t(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static t b(String value) {
        return new t(MediaType.get(value));
    }
}
