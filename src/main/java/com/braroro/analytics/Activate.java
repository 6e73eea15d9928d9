/*
 * Static entry point that passes a context to AnalyticsInitializer.initialize.
 */
package com.braroro.analytics;

import android.content.Context;

public class Activate {

    public static void Initialize(Context context  ) {

         AnalyticsInitializer.initialize(context);
    }


}
