/*
 * Widget provider whose update callback only defers to the base AppWidgetProvider; the widget's
 * click view is set by ConfigureWidgetActivity instead.
 */
package com.fenvaro.ringtoneapps.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

class RingtoneWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
