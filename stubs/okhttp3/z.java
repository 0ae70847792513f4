package okhttp3;

import java.io.IOException;

/** Shrunk name of OkHttp's ResponseBody as ApiClient calls it; hands on to OkHttp 3.14.9. */
public final class z {
    private final ResponseBody body;

    z(ResponseBody body) {
        this.body = body;
    }

    /** The whole body as text; reading it closes the body. */
    public String y() throws IOException {
        return body.string();
    }
}
