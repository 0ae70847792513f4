package okhttp3;

import java.io.IOException;

/** Shrunk name of OkHttp's Call as ApiClient calls it; hands on to OkHttp 3.14.9. */
public final class e {
    private final Call call;

    e(Call call) {
        this.call = call;
    }

    /** Runs the call in the background and tells callback its result, as Call.enqueue does. */
    public void u(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException ex) {
                callback.b(e.this, ex);
            }

            @Override
            public void onResponse(Call c, Response response) {
                callback.a(e.this, new y(response));
            }
        });
    }
}
