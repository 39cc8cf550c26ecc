/*
 * Records a button press as a Firebase Analytics select-content event, using the given name as
 * both the item id and the item name.
 */
package com.cydavo.johannes.main;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper
{
    protected static void buttonClicked(Context context, String name, String content_type)
    {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        // The caller's content_type goes under the custom "content" key, because the standard
        // content-type slot always holds "button".
        bundle.putString("content", content_type);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
