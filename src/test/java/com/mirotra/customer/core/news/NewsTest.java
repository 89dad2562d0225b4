/*
 * Tests the news list view model, the news details presenter and the legal info repository
 * directly, without screens, against the server that BackendRule runs. The await helper keeps a
 * LiveData active and polls it while draining the main looper; awaitShown does the same for a
 * recording NewsDetailsView. One test stops the backend first, to see the first page fail.
 */
package com.mirotra.customer.core.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.news.models.NewsListViewModel;
import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;
import com.mirotra.customer.core.news.network.dto.NewsDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import legalinfo.LegalInfoRepository;
import legalinfo.LegalInfoResult;
import presenters.NewsDetailsPresenter;
import views.NewsDetailsView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round so posted
     * work runs, and returns the first non-null value the predicate accepts; otherwise it fails.
     * An inactive LiveData may never start loading, so an empty observer is attached first and
     * never removed.
     */
    private static <T> T await(LiveData<T> data, java.util.function.Predicate<T> done) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = data.getValue();
            if (value != null && done.test(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no value in time");
    }

    @Test
    public void newsListShowsTheServersNewsNewestFirst() throws Exception {
        NewsListViewModel viewModel = new NewsListViewModel();
        // Waits until both news items are loaded; index 0 must be the newer one, with image
        // img-n2, and index 1 must have id n1.
        PagedList<NewsDto> news = await(viewModel.pagedNews, list -> list.size() == 2);
        assertEquals("Oat milk at no extra cost on Mondays", news.get(0).title);
        assertEquals("img-n2", news.get(0).image);
        assertEquals("n1", news.get(1).getId());
    }

    @Test
    public void unreachableServerFailsTheFirstPage() throws Exception {
        // With the backend stopped, nothing answers, so the first page request has to fail.
        backend.backend().stop();
        NewsListViewModel viewModel = new NewsListViewModel();
        // The list loads while someone watches it, as the news screen does.
        viewModel.pagedNews.observeForever(list -> { });
        // Waits until the initial load has left RUNNING, then requires the failed state rather
        // than success.
        NetworkState state = await(viewModel.initialLoadState, s -> s != NetworkState.RUNNING);
        assertTrue(state.isFailed());
    }

    @Test
    public void legalTextComesFromTheServerAndAnUnknownDocumentGetsTheTerms() {
        // fetchLegalInfo runs on the test thread and returns its result directly; the casts fail
        // the test when the result is not Success.
        LegalInfoResult privacy = new LegalInfoRepository("PRIVACY_POLICY").fetchLegalInfo();
        assertTrue(((LegalInfoResult.Success) privacy).getHtml().contains("Privacy policy"));
        LegalInfoResult other = new LegalInfoRepository("NO_SUCH").fetchLegalInfo();
        assertTrue(((LegalInfoResult.Success) other).getHtml().contains("Terms of use"));
    }

    /** Records what the presenter shows, in order. */
    static final class ShownNews implements NewsDetailsView {
        /**
         * Holds "loading" markers, Throwables and NewsDetailsDto objects in call order, so tests
         * can check both what was shown and its order.
         */
        final List<Object> shown = new ArrayList<>();

        @Override
        public void showLoading() {
            shown.add("loading");
        }

        @Override
        public void showError(Throwable e) {
            shown.add(e);
        }

        @Override
        public void showNews(NewsDetailsDto e) {
            shown.add(e);
        }
    }

    private static void awaitShown(ShownNews view, int count) throws InterruptedException {
        // Idles the main looper and sleeps 25 ms per round, for up to 200 rounds, until count
        // entries are recorded; on timeout it returns quietly and the assertions after it fail on
        // the short list.
        for (int i = 0; i < 200 && view.shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void newsDetailsShowLoadingThenTheItemsBody() throws Exception {
        ShownNews view = new ShownNews();
        // loadNews reports loading first and then the item or an error, so two entries are
        // awaited.
        new NewsDetailsPresenter(view, "n1").loadNews();
        awaitShown(view, 2);
        assertEquals("loading", view.shown.get(0));
        assertEquals("Our second place opened by the pier.", ((NewsDetailsDto) view.shown.get(1)).body);
    }

    @Test
    public void unknownNewsShowsAnError() throws Exception {
        ShownNews view = new ShownNews();
        new NewsDetailsPresenter(view, "nope").loadNews();
        awaitShown(view, 2);
        // An unknown id must end in showError; only the second entry is checked.
        assertTrue(view.shown.get(1) instanceof Throwable);
    }
}
