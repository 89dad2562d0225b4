/*
 * Shows one news item's details inside the navigation-drawer shell: the intent's news id selects
 * the detail fragment shown first, and its optional news name replaces the screen title.
 */
package com.mirotra.customer.core.news.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.news.fragments.NewsDetailsFragment;

public class NewsActivity extends BaseNavDrawerActivity {

    private static final String TAG = "NewsActivity";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("ex_news_name");
        // An absent or empty name keeps whatever title the activity already has.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    protected Fragment createInitialFragment() {
        String newsId = getIntent().getStringExtra("ex_news_id");
        return NewsDetailsFragment.newInstance(newsId);
    }

}
