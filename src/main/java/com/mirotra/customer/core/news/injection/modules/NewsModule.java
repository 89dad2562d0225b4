/*
 * Carries the view and the news id into the presenter. Because it needs constructor arguments,
 * Dagger cannot create it, so the caller must pass it in.
 */
package com.mirotra.customer.core.news.injection.modules;

import dagger.Module;
import dagger.Provides;
import presenters.NewsDetailsPresenter;
import views.NewsDetailsView;

/** Provides the news details screen's presenter for the news item the screen shows. */
@Module
public class NewsModule {

    private final NewsDetailsView view;
    private final String newsId;

    public NewsModule(NewsDetailsView view, String newsId) {
        this.view = view;
        this.newsId = newsId;
    }

    @Provides
    public NewsDetailsPresenter providePresenter() {
        // Not scoped, so each call makes a new presenter.
        return new NewsDetailsPresenter(view, newsId);
    }
}
