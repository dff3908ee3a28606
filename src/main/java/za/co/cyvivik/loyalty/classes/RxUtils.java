package za.co.cyvivik.loyalty.classes;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func0;

/**
 * Plain OkHttp requests as Observables.
 */
public class RxUtils {

    /**
     * Emits the response body once the call runs (on subscribe). A non-2xx answer fails with an
     * HttpException that carries its code, so CommonFunction.shouldForceLogout can read a 401.
     */
    public static Observable<String> request(final OkHttpClient client, final Request request) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                try (Response response = client.newCall(request).execute()) {
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        return Observable.error(new HttpException(retrofit2.Response.error(
                                response.code(), okhttp3.ResponseBody.create(null, body))));
                    }
                    return Observable.just(body);
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }
        });
    }
}
