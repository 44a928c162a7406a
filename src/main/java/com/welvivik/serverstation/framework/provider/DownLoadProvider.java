/*
 * An empty FileProvider subclass; all file sharing comes from androidx FileProvider.
 */
package com.welvivik.serverstation.framework.provider;

import androidx.core.content.FileProvider;

public class DownLoadProvider extends FileProvider {
}
