/*
 * Displays a single news article as the view half of a presenter pair. The news id arrives in the
 * fragment arguments and is given to an injection module in onCreate. Once the view exists, the
 * injected presenter is asked to load the article. The presenter then calls back showLoading,
 * showError or showNews, which switch between the loading, error and content panels. The article
 * body is rendered from HTML with extra auto-detected links, and tapping any link asks the user to
 * confirm before it opens.
 */
package com.mirotra.customer.core.news.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.UrlLinkMovementMethod;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.news.injection.components.DaggerNewsComponent;
import com.mirotra.customer.core.news.injection.components.NewsComponent;
import com.mirotra.customer.core.news.injection.modules.NewsModule;
import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import presenters.NewsDetailsPresenter;
import views.NewsDetailsView;
import analytics.Analytics;

import javax.inject.Inject;

public class NewsDetailsFragment extends BaseFragment implements NewsDetailsView {

    private static final String TAG = "NewsFragment";

    @Inject
    NewsDetailsPresenter presenter;

    private TextView titleView;
    private TextView dateView;
    private ImageView imageView;
    private TextView bodyView;
    private TextView errorLabelView;
    private NewsComponent component;
    private ViewStateSwitcher stateManager;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public static Fragment newInstance(String newsId) {
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.news_f);
        arguments.putString("news_id", newsId);
        NewsDetailsFragment fragment = new NewsDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave newsId null, and that null is still passed to the module.
        String newsId = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            newsId = arguments.getString("news_id");
        }

        // The component is built once per fragment instance and reused if onCreate runs again;
        // inject has to finish before onViewCreated calls the presenter.
        if (component == null) {
            component = DaggerNewsComponent.builder()
                    .newsModule(new NewsModule(this, newsId))
                    .build();
        }
        component.inject(this);
    }

    /**
     * Caches the article views; showNews and showError write to these fields, so they stay null
     * until this runs.
     */
    @Override
    protected void onViewReady(View view) {
        imageView = (ImageView) findViewById(R.id.news_image);
        bodyView = (TextView) findViewById(R.id.news_body);
        titleView = (TextView) findViewById(R.id.news_title);
        dateView = (TextView) findViewById(R.id.news_date);
        errorLabelView = (TextView) findViewById(R.id.error_label);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the host activity's navigation icon to a back arrow for this screen.
        BaseNavDrawerActivity activity = getBaseActivity();
        activity.setNavigationIcon(R.drawable.ic_arrow_back);

        // The state switcher must exist before any presenter callback uses it, which is why
        // loadNews is called only after it is built.
        this.stateManager = new ViewStateSwitcher.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        Analytics.trackScreen("mirotra.customer.news.details");

        presenter.loadNews();
    }

    @Override
    public void showLoading() {
        stateManager.showLoading();
    }

    @Override
    public void showError(Throwable e) {
        stateManager.showError();
        String errorMessage = ApiHelper.buildErrorMessageForFragment(e, this).getMessage();
        errorLabelView.setText(errorMessage);
    }

    @Override
    public void showNews(NewsDetailsDto e) {
        // Drops a result that arrives after the view is gone or the fragment is detached, when the
        // cached views or the activity would be stale.
        if (!isViewCreated() || getActivity() == null) return;

        // Without an image URL only the placeholder drawable is shown.
        if (e.image != null) {
            ImageUrls.getCroppedImageFit(e.image, 300, true)
                    .j(R.drawable.news_title_placeholder)
                    .c(R.drawable.news_title_placeholder)
                    .f(imageView);
        } else {
            ImageUrls.getImageLoader()
                    .i(R.drawable.news_title_placeholder)
                    .f(imageView);
        }

        titleView.setText(e.title);
        if (e.body != null) {
            // Compact HTML mode keeps paragraph spacing tight; Linkify then adds links for bare
            // URLs, emails and phone numbers left as plain text.
            // Anchor links from the HTML are put back after Linkify, which removes existing URL spans.
            Spanned html = Html.fromHtml(e.body, Html.FROM_HTML_MODE_COMPACT);
            SpannableString text = new SpannableString(html);
            Linkify.addLinks(text, Linkify.ALL);
            // Each anchor span is copied with its original start, end and flags from html, whose
            // offsets match text because both hold the same characters.
            for (URLSpan span : html.getSpans(0, html.length(), URLSpan.class)) {
                text.setSpan(span, html.getSpanStart(span), html.getSpanEnd(span), html.getSpanFlags(span));
            }
            bodyView.setText(text);
            // Link taps go to confirmOpenUrl instead of opening directly.
            bodyView.setMovementMethod(new UrlLinkMovementMethod(this::confirmOpenUrl));
        } else {
            bodyView.setVisibility(View.GONE);
        }

        if (e.publishDate != null) {
            String newsDate = DateFormatter.formatDate(e.publishDate, false);
            // Unlike the list row, the date is shown on its own, without the news_date wording.
            dateView.setText(newsDate);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
        // The content panel is revealed only after every field has been filled.
        stateManager.showContent();
    }

    /**
     * Always returns true after showing the dialog; the URL opens only from the dialog's confirm
     * callback.
     */
    private boolean confirmOpenUrl(String url) {
        DialogHelper.showConfirmDialog(requireContext(), getString(R.string.confirm_go_to_url, url), () -> openUrl(url), null);
        return true;
    }

    private void openUrl(String url) {
        Navigator.openUrl(getActivity(), url);
    }

}
