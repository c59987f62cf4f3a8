/*
 * An empty final utility class with no fields or methods.
 */
package com.zaldetro.android.livewallpaper.commons;

public final class CommonsUtil {
}
