// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): a source made of
// direct play URLs, built with a Builder (vid, url items with cache keys, tag).
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectUrlSource implements StrategySource {
    private final String vid;
    private final Object tag;
    private final List<UrlItem> items;

    private DirectUrlSource(Builder builder) {
        this.vid = builder.vid;
        this.tag = builder.tag;
        this.items = Collections.unmodifiableList(new ArrayList<>(builder.items));
    }

    @Override
    public String vid() {
        return vid;
    }

    @Override
    public Object tag() {
        return tag;
    }

    /** The URL items in the order they were added; the first one is played. */
    public List<UrlItem> urlItems() {
        return items;
    }

    /** Cache key of the first item, or the vid when the item has none. */
    public String cacheKey() {
        if (!items.isEmpty() && items.get(0).cacheKey != null) {
            return items.get(0).cacheKey;
        }
        return vid;
    }

    public static class Builder {
        private String vid;
        private Object tag;
        private final List<UrlItem> items = new ArrayList<>();

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder addItem(UrlItem item) {
            if (item != null) {
                items.add(item);
            }
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DirectUrlSource build() {
            return new DirectUrlSource(this);
        }
    }

    public static class UrlItem {
        public final String url;
        public final String cacheKey;

        private UrlItem(String url, String cacheKey) {
            this.url = url;
            this.cacheKey = cacheKey;
        }

        public static class Builder {
            private String url;
            private String cacheKey;

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public Builder setCacheKey(String cacheKey) {
                this.cacheKey = cacheKey;
                return this;
            }

            public UrlItem build() {
                return new UrlItem(url, cacheKey);
            }
        }
    }
}
