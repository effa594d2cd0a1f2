/*
 * Stand-in for react-native-android-widget's configuration activity, whose screen is JavaScript: it
 * shows the configuration screen for the widget id it was started with, and answers the launcher
 * RESULT_CANCELED with that id until the screen confirms, so backing out places no widget.
 */
package com.reactnativeandroidwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class RNWidgetConfigurationActivity extends ReactActivity {
  @Override
  protected String getMainComponentName() {
    return "WidgetConfigurationScreen";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
  }
}
