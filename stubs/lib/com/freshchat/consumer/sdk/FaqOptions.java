// Stand-in for the Freshchat support-chat SDK (not served by any registry): the FAQ options this
// app sets.
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stores the FAQ settings; setters return void here, whereas the real SDK's return the options for
 * chaining.
 */
public class FaqOptions {
    boolean mShowContactUsOnAppBar = true;
    boolean mShowContactUsOnFaqNotHelpful = true;
    boolean mShowContactUsOnFaqScreens = true;
    final List<String> mTags = new ArrayList<>();
    String mFilteredViewTitle;
    FilterType mFilterType;

    public enum FilterType {
        ARTICLE
    }

    public void showContactUsOnAppBar(boolean show) {
        mShowContactUsOnAppBar = show;
    }

    public void showContactUsOnFaqNotHelpful(boolean show) {
        mShowContactUsOnFaqNotHelpful = show;
    }

    public void showContactUsOnFaqScreens(boolean show) {
        mShowContactUsOnFaqScreens = show;
    }

    public void filterByTags(Collection<String> tags, String filteredViewTitle, FilterType filterType) {
        mTags.clear();
        mTags.addAll(tags);
        mFilteredViewTitle = filteredViewTitle;
        mFilterType = filterType;
    }
}
