/*
 * An empty subclass of the AndroidX FileProvider that adds no behavior.
 */
package com.draradex.local.east830c;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
