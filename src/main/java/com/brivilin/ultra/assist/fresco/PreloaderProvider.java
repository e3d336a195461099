/*
 * Interface returning URL strings for a given integer position.
 */
package com.brivilin.ultra.assist.fresco;

import java.util.List;

public interface PreloaderProvider {

    List<String> getUrls(int position);
}
