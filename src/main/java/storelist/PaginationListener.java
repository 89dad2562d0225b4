/*
 * Tracks the paging state of a card grid and calls loadNextPage while the user scrolls down. The
 * owner drives the state. It calls setLoading(true) when a request starts and setLoading(false)
 * when it ends. It calls onPageFailed on an error and setLastPage once nothing more will come. The
 * page counter advances only on the step of loading from true to false without a failure.
 */
package storelist;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Action0;

/**
 * Asks for the next page when the list is scrolled near its end, unless a page is loading, the
 * last page has arrived or a page failed (then retryPage() asks again). Pages count from 0; the
 * first page is loaded by the list itself, so the listener starts at page 1.
 */
public class PaginationListener extends RecyclerView.OnScrollListener {
    /** Rows of cards per page. */
    private static final int ROWS_PER_PAGE = 10;

    private final GridLayoutManager layoutManager;
    private final Action0 loadNextPage;
    public final int pageSize;
    private int page;
    private boolean loading;
    private boolean lastPage;
    private boolean pageFailed;

    public PaginationListener(GridLayoutManager layoutManager, Action0 loadNextPage, int columnCount) {
        this(layoutManager, loadNextPage, columnCount, 1, false, false);
    }

    /** A listener for a new column count that keeps the paging state of the one before. */
    public PaginationListener(GridLayoutManager layoutManager, Action0 loadNextPage, int columnCount,
            int page, boolean loading, boolean lastPage) {
        this.layoutManager = layoutManager;
        this.loadNextPage = loadNextPage;
        // Page size grows with the columns: 3 columns give 30 cards. A column count of 0 or less
        // counts as 1, which gives 10.
        this.pageSize = Math.max(1, columnCount) * ROWS_PER_PAGE;
        this.page = page;
        this.loading = loading;
        this.lastPage = lastPage;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count. Nothing fires while a request runs, after the last page, or
        // after a failure until retryPage is called.
        if (dy <= 0 || loading || lastPage || pageFailed) {
            return;
        }
        int visible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        // Fires when the visible end comes within half a page of the total. With pageSize 30 and
        // 100 items the threshold is 85; first 75 plus 12 visible gives 87, so it loads. The first
        // position is -1 while nothing is laid out, which skips the check.
        if (first >= 0 && visible + first >= total - pageSize / 2) {
            loadNextPage.call();
        }
    }

    public int getPage() {
        return page;
    }

    public boolean isLoading() {
        return loading;
    }

    /** A page arrived when loading goes from true to false without a failure. */
    public void setLoading(boolean loading) {
        if (this.loading && !loading && !pageFailed) {
            page++;
        }
        this.loading = loading;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void onPageFailed() {
        pageFailed = true;
        loading = false;
    }

    public void retryPage() {
        pageFailed = false;
        loadNextPage.call();
    }

    /** Back to the state after the first page is asked for. */
    public void reset() {
        page = 0;
        loading = false;
        lastPage = false;
        pageFailed = false;
    }
}
