package okhttp3;

import java.io.IOException;

/** Shrunk name of OkHttp's Callback as ApiClient implements it: a() on a response, b() on a failure. */
public interface f {
    void a(e call, y response);

    void b(e call, IOException ex);
}
