/*
 * Makes Glide key its image cache on the URL with everything from the last '?' removed, so links
 * that differ only in their query string share one cached entry.
 */
package com.jy.recorder.utils;

public class CleanUrl extends com.bumptech.glide.load.model.GlideUrl {
    public CleanUrl(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        String cacheKey = super.getCacheKey();
        if (cacheKey.contains("?"))
        {
            cacheKey = cacheKey.substring(0, cacheKey.lastIndexOf("?"));
        }
        return cacheKey;
    }
}
