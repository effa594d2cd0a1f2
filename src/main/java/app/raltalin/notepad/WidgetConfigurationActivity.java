/*
 * Adds no members, so every behavior is inherited unchanged from RNWidgetConfigurationActivity.
 */
package app.raltalin.notepad;

import com.reactnativeandroidwidget.RNWidgetConfigurationActivity;

public class WidgetConfigurationActivity extends RNWidgetConfigurationActivity {
}
