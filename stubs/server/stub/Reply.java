package stub;

/** Stub server: one HTTP answer. */
public final class Reply {
    public final int status;
    public final String contentType;
    public final String body;

    public Reply(int status, String contentType, String body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, String body) {
        return new Reply(status, "application/json; charset=utf-8", body);
    }

    public static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", body);
    }
}
