package com.taltelin.mobile.moreinfo.domain;

import android.util.SparseIntArray;

import com.taltelin.mobile.R;

/**
 * This class builds the full set of FAQ topics.
 * 
 * Mapping: Map<Button Id, String value to display> 
 * 
 *
 */

public class FaqTopicList {

    /**
     * A SparseIntArray is a compact structure meant for mapping int keys to int values. This
     * collection maps the button id that identifies each FAQ topic within the resource xml to
     * the string resource describing that topic.
     * 
     * @return
     *      a SparseIntArray containing the topic button IDs and description string resource IDs
     */
    public static SparseIntArray buildFaqList() {
        // Keys are button view ids and values are string resource ids, both ints. Putting an
        // existing key again replaces its value, so each button maps to exactly one topic.
        SparseIntArray faqArray = new SparseIntArray();
        faqArray.put(R.id.faq_general, R.string.faq_topic_general);
        faqArray.put(R.id.faq_registration, R.string.faq_topic_registration);
        faqArray.put(R.id.faq_weeklyad, R.string.faq_topic_weekly_ad);
        faqArray.put(R.id.faq_coupons, R.string.faq_topic_coupons);
        faqArray.put(R.id.faq_rewards, R.string.faq_topic_rewards);
        faqArray.put(R.id.faq_lists, R.string.faq_topic_lists);
        faqArray.put(R.id.faq_pharmacy, R.string.faq_topic_pharmacy);
        faqArray.put(R.id.faq_stores, R.string.faq_topic_stores);
        faqArray.put(R.id.faq_qrcodes, R.string.faq_topic_qr_code);
        
        return faqArray;
    }
    
}
