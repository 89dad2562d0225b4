/*
 * The three display states the news details presenter switches between: loading, error and
 * content.
 */
package views;

import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;

/** The news details screen as its presenter drives it. */
public interface NewsDetailsView {
    void showLoading();

    void showError(Throwable e);

    void showNews(NewsDetailsDto e);
}
