/*
 * Empty Application subclass that adds nothing to the platform default.
 */
package jp.vallenor.freecell;

import android.app.Application;

public class MyApplication extends Application {
}
