/*
 * Fetches one news item through Retrofit's asynchronous enqueue and forwards the outcome to
 * NewsDetailsView. The callback posts every result through a Handler on the main looper. That
 * keeps the view touched only from the main thread, whichever thread Retrofit calls back on.
 */
package presenters;

import android.os.Handler;
import android.os.Looper;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;

import views.NewsDetailsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one news item for its screen: the view shows loading, then the item or the error. Answers
 * are handed to the view on the main thread.
 */
public class NewsDetailsPresenter {

    private final NewsDetailsView view;
    private final String newsId;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public NewsDetailsPresenter(NewsDetailsView view, String newsId) {
        this.view = view;
        this.newsId = newsId;
    }

    public void loadNews() {
        view.showLoading();
        CertificateUtils.create(NewsApi.class).getNewsDetails(newsId).enqueue(new Callback<PosBaseResponse<NewsDetailsDto>>() {
            @Override
            public void onResponse(Call<PosBaseResponse<NewsDetailsDto>> call, Response<PosBaseResponse<NewsDetailsDto>> response) {
                PosBaseResponse<NewsDetailsDto> body = response.body();
                // A reply counts only if the HTTP call succeeded and both the body and its result
                // are non-null; a 200 with a null result is shown as an error.
                if (response.isSuccessful() && body != null && body.result != null) {
                    mainThread.post(() -> view.showNews(body.result));
                } else {
                    // The error message is the HTTP code followed by the reason phrase, for
                    // example "404 Not Found".
                    Exception error = new Exception(response.code() + " " + response.message());
                    mainThread.post(() -> view.showError(error));
                }
            }

            @Override
            public void onFailure(Call<PosBaseResponse<NewsDetailsDto>> call, Throwable t) {
                // Network or conversion failures reach the view as the throwable itself.
                mainThread.post(() -> view.showError(t));
            }
        });
    }
}
